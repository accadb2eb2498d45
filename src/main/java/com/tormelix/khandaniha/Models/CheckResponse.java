/*
 * Carries a single device id string, readable only through getDeviceID.
 */
package com.tormelix.khandaniha.Models;

public class CheckResponse {

    private String DeviceID;

    public String getDeviceID() {
        return DeviceID;
    }
}
