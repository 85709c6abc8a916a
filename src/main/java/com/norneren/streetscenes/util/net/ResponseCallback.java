/*
 * onSuccess receives accepted results. Override onFinish for work that must run after success or
 * failure.
 */
package com.norneren.streetscenes.util.net;

public abstract class ResponseCallback<T> {
    public abstract void onSuccess(T t);

    public void onFinish() {
    }
}
