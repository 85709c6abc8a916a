/*
 * Creates the first-world binding, passing only the root on and ignoring the component.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentFirstWorldBindingImpl extends FragmentFirstWorldBinding {
    public FragmentFirstWorldBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
