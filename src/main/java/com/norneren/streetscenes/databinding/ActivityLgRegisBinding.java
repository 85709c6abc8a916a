/*
 * Holds the registration form's views, found once by id: name, password and confirm inputs, the
 * agreement check box, the submit button and a label.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.xebz.ak3dsjjjdu.R;

public abstract class ActivityLgRegisBinding extends ViewDataBinding {
    public final EditText userNameInput;
    public final EditText passwordInput;
    public final EditText passwordConfirmInput;
    public final CheckBox protocolCheck;
    public final Button registerBtn;
    public final TextView registerLabel;

    /**
     * A missing id leaves its field null, and a view of another type makes the assignment throw a
     * ClassCastException.
     */
    protected ActivityLgRegisBinding(View root) {
        super(root);
        userNameInput = root.findViewById(R.id.userNameInput);
        passwordInput = root.findViewById(R.id.passwordInput);
        passwordConfirmInput = root.findViewById(R.id.passwordConfirmInput);
        protocolCheck = root.findViewById(R.id.protocolCheck);
        registerBtn = root.findViewById(R.id.registerBtn);
        registerLabel = root.findViewById(R.id.registerLabel);
    }
}
