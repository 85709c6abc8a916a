/*
 * Base reply of a request: a success flag and a message, read-only here.
 */
package com.norneren.internet;

public class ApiResponse {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
