/*
 * Concrete agreement binding that hands only the root view to the base constructor's lookups.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLgAgreementBindingImpl extends ActivityLgAgreementBinding {
    public ActivityLgAgreementBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
