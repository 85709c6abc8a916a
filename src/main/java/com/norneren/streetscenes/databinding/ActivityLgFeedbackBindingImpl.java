/*
 * Concrete feedback binding that hands only the root view to the base lookups.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLgFeedbackBindingImpl extends ActivityLgFeedbackBinding {
    public ActivityLgFeedbackBindingImpl(DataBindingComponent component, View root) {
        super(root);
    }
}
