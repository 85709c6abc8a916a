/*
 * A reply that adds a typed data payload to ApiResponse's flag and message.
 */
package com.norneren.internet;

public class DataResponse<T> extends ApiResponse {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
