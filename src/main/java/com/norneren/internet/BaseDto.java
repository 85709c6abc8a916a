/*
 * Base of request bodies, which stamps each body with the running app's package name.
 */
package com.norneren.internet;

import com.norneren.streetscenes.base.MyApplication;

public class BaseDto {
    private String application;

    public BaseDto() {
        // Throws if a body is built before MyApplication.onCreate has set the instance.
        application = MyApplication.getInstance().getPackageName();
    }

    public String getApplication() {
        return application;
    }
}
