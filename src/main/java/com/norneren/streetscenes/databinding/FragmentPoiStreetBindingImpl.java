/*
 * Creates the place street-view fragment binding from the root alone, dropping the component.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentPoiStreetBindingImpl extends FragmentPoiStreetBinding {
    public FragmentPoiStreetBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
