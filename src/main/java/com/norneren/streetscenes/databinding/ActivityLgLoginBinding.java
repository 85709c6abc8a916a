/*
 * Binding for the login form: account and password inputs, a login button and a register link, all
 * found by id in the constructor. The fields are final, so they keep the views found at
 * construction.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.xebz.ak3dsjjjdu.R;

public abstract class ActivityLgLoginBinding extends ViewDataBinding {
    public final EditText etAccount;
    public final EditText etPassword;
    public final Button btLogin;
    public final TextView tvRegister;

    protected ActivityLgLoginBinding(View root) {
        super(root);
        etAccount = root.findViewById(R.id.etAccount);
        etPassword = root.findViewById(R.id.etPassword);
        btLogin = root.findViewById(R.id.btLogin);
        tvRegister = root.findViewById(R.id.tvRegister);
    }
}
