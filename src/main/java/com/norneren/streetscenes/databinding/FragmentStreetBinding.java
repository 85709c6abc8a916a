/*
 * Binding for the street fragment that only wraps the root and exposes no views.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentStreetBinding extends ViewDataBinding {
    protected FragmentStreetBinding(View root) {
        super(root);
    }
}
