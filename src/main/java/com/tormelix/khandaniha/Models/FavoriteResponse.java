/*
 * Holds a reply with a state string and a msg string, both read through getters.
 */
package com.tormelix.khandaniha.Models;

public class FavoriteResponse {

    String state;

    public String getMsg() {
        return msg;
    }

    String msg;

    public String getState() {
        return state;
    }
}
