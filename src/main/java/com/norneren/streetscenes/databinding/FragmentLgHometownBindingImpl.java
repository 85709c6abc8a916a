/*
 * Creates the hometown binding from the root alone, leaving the component argument unused.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentLgHometownBindingImpl extends FragmentLgHometownBinding {
    public FragmentLgHometownBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
