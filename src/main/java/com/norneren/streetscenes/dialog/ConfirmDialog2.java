/*
 * Asks the user to confirm deleting the account and, on confirm, sends the delete request with the
 * stored password through ApiHelper. The success callback clears the stored login and then runs
 * the listener. The listener is read only when the response arrives, so setting it at any time
 * before then is enough.
 */
package com.norneren.streetscenes.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.norneren.internet.ApiResponse;
import com.norneren.internet.CacheUtils;
import com.norneren.streetscenes.util.net.ApiHelper;
import com.norneren.streetscenes.util.net.ResponseCallback;

/**
 * Account deletion confirm. Confirming deletes the account on the server; only then is the stored login
 * cleared and the listener run.
 */
public class ConfirmDialog2 extends AlertDialog {
    private OnConfirmListener onConfirmListener;

    public ConfirmDialog2(Context context) {
        super(context);
        setTitle("注销账号");
        setMessage("注销后将清除您的账号信息和登录状态，确定要注销账号吗？");
        setButton(BUTTON_POSITIVE, "确定", (d, which) -> ApiHelper.request(context, true,
                ApiHelper.getApi().deleteUser(CacheUtils.getUserPassword()), new ResponseCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        CacheUtils.exitLogin();
                        if (onConfirmListener != null) onConfirmListener.onConfirm();
                    }
                }));
        // The negative button has an empty handler; the click still closes the dialog and sends no
        // request.
        setButton(BUTTON_NEGATIVE, "取消", (d, which) -> {
        });
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
