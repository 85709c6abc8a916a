/*
 * Binding for the hometown fragment; it only wraps the root and exposes no views.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentLgHometownBinding extends ViewDataBinding {
    protected FragmentLgHometownBinding(View root) {
        super(root);
    }
}
