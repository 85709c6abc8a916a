/*
 * Concrete binding that passes only the root view up, where all the view lookups happen.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLgAboutBindingImpl extends ActivityLgAboutBinding {
    public ActivityLgAboutBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
