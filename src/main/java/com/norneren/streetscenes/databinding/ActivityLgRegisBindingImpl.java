/*
 * Creates the registration binding; only the root is passed on, and the component is ignored.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLgRegisBindingImpl extends ActivityLgRegisBinding {
    public ActivityLgRegisBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
