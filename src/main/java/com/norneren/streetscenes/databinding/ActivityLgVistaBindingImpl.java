/*
 * Creates the vista screen binding; the root goes to the lookups and the component is dropped.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLgVistaBindingImpl extends ActivityLgVistaBinding {
    public ActivityLgVistaBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
