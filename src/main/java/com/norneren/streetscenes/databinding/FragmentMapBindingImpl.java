/*
 * Creates the map page binding; the root feeds the lookups and the component is ignored.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentMapBindingImpl extends FragmentMapBinding {
    public FragmentMapBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
