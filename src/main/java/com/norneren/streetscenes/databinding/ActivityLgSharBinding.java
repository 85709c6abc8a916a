/*
 * Holds the share screen's icon, button and container, each found once by id from the inflated
 * root.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.xebz.ak3dsjjjdu.R;

public abstract class ActivityLgSharBinding extends ViewDataBinding {
    public final ImageView shareIcon;
    public final Button shareBtn;
    public final LinearLayout container;

    protected ActivityLgSharBinding(View root) {
        super(root);
        shareIcon = root.findViewById(R.id.shareIcon);
        // shareBtn is read from id btShare, so the field name and the layout id differ.
        shareBtn = root.findViewById(R.id.btShare);
        container = root.findViewById(R.id.container);
    }
}
