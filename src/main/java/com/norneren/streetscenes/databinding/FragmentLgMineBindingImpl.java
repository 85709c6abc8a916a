/*
 * Creates the mine page binding; only the root is passed on and the component is dropped.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentLgMineBindingImpl extends FragmentLgMineBinding {
    public FragmentLgMineBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
