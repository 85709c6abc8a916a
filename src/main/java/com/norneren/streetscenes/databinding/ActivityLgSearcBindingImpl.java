/*
 * Creates the search screen binding, passing only the root on and leaving the component unused.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLgSearcBindingImpl extends ActivityLgSearcBinding {
    public ActivityLgSearcBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
