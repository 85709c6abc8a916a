/*
 * Creates the pay screen binding from the root alone; the component argument goes unused.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLgPayBindingImpl extends ActivityLgPayBinding {
    public ActivityLgPayBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
