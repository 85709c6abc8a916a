/*
 * Binding for the about screen. Its constructor looks up the name, version and contact text views
 * and the container by id once, so screens read them as fields.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.xebz.ak3dsjjjdu.R;

public abstract class ActivityLgAboutBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView tvVersion;
    public final TextView tvContact;
    public final LinearLayout container;

    protected ActivityLgAboutBinding(View root) {
        super(root);
        // If the layout lacks an id, its field stays null.
        tvName = root.findViewById(R.id.tvName);
        tvVersion = root.findViewById(R.id.tvVersion);
        tvContact = root.findViewById(R.id.tvContact);
        container = root.findViewById(R.id.container);
    }
}
