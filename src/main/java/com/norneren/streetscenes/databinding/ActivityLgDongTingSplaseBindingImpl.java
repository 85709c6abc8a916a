/*
 * Concrete binding that passes only the root view up, where the adContainer lookup happens.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLgDongTingSplaseBindingImpl extends ActivityLgDongTingSplaseBinding {
    public ActivityLgDongTingSplaseBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
