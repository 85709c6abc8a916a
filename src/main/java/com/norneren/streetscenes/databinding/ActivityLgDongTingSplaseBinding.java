/*
 * Binding with a single FrameLayout field, adContainer, found by id in the given root; it is null
 * if the layout lacks that id.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.xebz.ak3dsjjjdu.R;

public abstract class ActivityLgDongTingSplaseBinding extends ViewDataBinding {
    public final FrameLayout adContainer;

    protected ActivityLgDongTingSplaseBinding(View root) {
        super(root);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
