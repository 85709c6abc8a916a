/*
 * Binding for the place street-view fragment; it wraps the root and exposes no views.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentPoiStreetBinding extends ViewDataBinding {
    protected FragmentPoiStreetBinding(View root) {
        super(root);
    }
}
