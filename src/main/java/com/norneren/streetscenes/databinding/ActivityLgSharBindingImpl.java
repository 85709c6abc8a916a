/*
 * Creates the share screen binding from the root alone; the component argument is not used.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLgSharBindingImpl extends ActivityLgSharBinding {
    public ActivityLgSharBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
