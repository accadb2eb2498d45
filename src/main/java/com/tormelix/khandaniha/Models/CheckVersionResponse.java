/*
 * Holds a version-check reply as three strings, state, msg and URL, each read through its own
 * getter.
 */
package com.tormelix.khandaniha.Models;

public class CheckVersionResponse {

    private String state;
    private String msg;
    private String URL;

    public String getMsg() {
        return msg;
    }

    public String getState() {
        return state;
    }

    public String getURL() {
        return URL;
    }
}
