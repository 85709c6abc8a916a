/*
 * Binding for the agreement screen, with its toolbar, title and content views looked up by id
 * once.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.xebz.ak3dsjjjdu.R;

public abstract class ActivityLgAgreementBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView tvTitle;
    public final TextView tvContent;

    protected ActivityLgAgreementBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        // Uses the tv_title id that BaseActivity.setTitleCenter searches for, so that method fills
        // this title.
        tvTitle = root.findViewById(R.id.tv_title);
        tvContent = root.findViewById(R.id.tvContent);
    }
}
