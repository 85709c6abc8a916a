/*
 * Creates the vista list binding, passing only the root on and dropping the component.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentLgVistaBindingImpl extends FragmentLgVistaBinding {
    public FragmentLgVistaBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
