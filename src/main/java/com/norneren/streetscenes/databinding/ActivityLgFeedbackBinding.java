/*
 * Binding for the feedback form: phone and content inputs, a count label, a commit button and a
 * container, each found by id once in the constructor so screens use them as fields. A field is
 * null if its id is absent.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.xebz.ak3dsjjjdu.R;

public abstract class ActivityLgFeedbackBinding extends ViewDataBinding {
    public final EditText etPhone;
    public final EditText etContent;
    public final TextView tvCount;
    public final Button btCommit;
    public final LinearLayout container;

    protected ActivityLgFeedbackBinding(View root) {
        super(root);
        etPhone = root.findViewById(R.id.etPhone);
        etContent = root.findViewById(R.id.etContent);
        tvCount = root.findViewById(R.id.tvCount);
        btCommit = root.findViewById(R.id.btCommit);
        container = root.findViewById(R.id.container);
    }
}
