/*
 * Creates the VR list binding, passing only the root on and dropping the component.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentVrListBindingImpl extends FragmentVrListBinding {
    public FragmentVrListBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
