/*
 * Creates the place street-view screen's binding, passing only the root on and dropping the
 * component.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLgPoiStreetBindingImpl extends ActivityLgPoiStreetBinding {
    public ActivityLgPoiStreetBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
