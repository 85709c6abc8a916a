/*
 * Shows the VIP layout in a title-less dialog whose btnKnow button dismisses it; if the layout
 * lacks that id, setup throws.
 */
package com.norneren.streetscenes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.xebz.ak3dsjjjdu.R;

public class VipDialog extends Dialog {

    public VipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_vip);
        findViewById(R.id.btnKnow).setOnClickListener(v -> dismiss());
    }
}
