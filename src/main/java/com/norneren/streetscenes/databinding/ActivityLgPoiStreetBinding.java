/*
 * Binding for the place street-view screen; it wraps the root and exposes no views.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLgPoiStreetBinding extends ViewDataBinding {
    protected ActivityLgPoiStreetBinding(View root) {
        super(root);
    }
}
