/*
 * Holds a reply with a status string and a msg string, both read through getters.
 */
package com.tormelix.khandaniha.Models;

public class LoginResponse {

    private String status;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
