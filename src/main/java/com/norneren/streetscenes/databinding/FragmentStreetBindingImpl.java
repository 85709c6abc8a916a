/*
 * Creates the street fragment binding, passing on only the root; the component goes unused.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentStreetBindingImpl extends FragmentStreetBinding {
    public FragmentStreetBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
