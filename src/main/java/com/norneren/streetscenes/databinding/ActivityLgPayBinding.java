/*
 * Binding for the pay screen that wraps the root and exposes no views.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLgPayBinding extends ViewDataBinding {
    protected ActivityLgPayBinding(View root) {
        super(root);
    }
}
