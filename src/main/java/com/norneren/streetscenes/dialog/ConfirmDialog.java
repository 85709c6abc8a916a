/*
 * Builds and shows a two-button alert. The builder holds the texts and an optional listener, and
 * show creates a fresh dialog on each call, wires both buttons to the listener and displays it.
 * The cancel label has a default that setCancelText replaces.
 */
package com.norneren.streetscenes.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Title, message, a confirm button and a cancel button.
 */
public class ConfirmDialog extends AlertDialog {

    private ConfirmDialog(Context context) {
        super(context);
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Lets callers implement only onConfirm; cancel clicks then do nothing.
     */
    public abstract static class ConfirmListener implements ConfirmDialogListener {
        @Override
        public void onCancel() {
        }
    }

    public static class Builder {
        private final Context context;
        private final String title;
        private final String message;
        private final String confirmText;
        private String cancelText = "取消";
        private ConfirmDialogListener listener;

        public Builder(Context context, String title, String message, String confirmText) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.confirmText = confirmText;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setListener(ConfirmDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * When cancelable is true, a back press closes the dialog without calling onCancel,
         * because only a click on the negative button calls it. With a null listener, both buttons
         * only close the dialog.
         */
        public ConfirmDialog show(boolean cancelable) {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setButton(BUTTON_POSITIVE, confirmText, (d, which) -> {
                if (listener != null) listener.onConfirm();
            });
            dialog.setButton(BUTTON_NEGATIVE, cancelText, (d, which) -> {
                if (listener != null) listener.onCancel();
            });
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
