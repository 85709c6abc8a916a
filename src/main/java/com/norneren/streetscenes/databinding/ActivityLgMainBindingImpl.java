/*
 * Creates the main screen binding; the component argument is dropped and only the root reaches the
 * lookups.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLgMainBindingImpl extends ActivityLgMainBinding {
    public ActivityLgMainBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
