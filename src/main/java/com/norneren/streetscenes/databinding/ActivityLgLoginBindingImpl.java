/*
 * Builds the login screen's binding by handing the inflated root to its parent and ignoring the
 * component argument.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLgLoginBindingImpl extends ActivityLgLoginBinding {
    public ActivityLgLoginBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
