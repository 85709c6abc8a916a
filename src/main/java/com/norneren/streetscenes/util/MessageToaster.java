/*
 * Shows a message as a short toast through ToastUtils.
 */
package com.norneren.streetscenes.util;

import com.blankj.utilcode.util.ToastUtils;

public class MessageToaster {

    public static void show(String message) {
        ToastUtils.showShort(message);
    }
}
