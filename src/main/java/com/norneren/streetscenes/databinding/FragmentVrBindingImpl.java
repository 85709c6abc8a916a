/*
 * Creates the VR binding from the root alone; the component argument is ignored.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentVrBindingImpl extends FragmentVrBinding {
    public FragmentVrBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
