/*
 * Holds a reply of three strings, status, msg and userid, each exposed through a read-only getter.
 */
package com.tormelix.khandaniha.Models;

public class CodeResponse {

    private String status;
    private String msg;
    private String userid;


    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserid() {
        return userid;
    }
}
