/*
 * Carries only a DeviceID string, with no constructor or accessor.
 */
package com.tormelix.khandaniha.Models;

public class RequestObject {

    String DeviceID;

}
