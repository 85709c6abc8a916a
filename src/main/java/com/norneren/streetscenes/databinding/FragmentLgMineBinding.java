/*
 * Holds the mine page's views, found once by id: a toolbar, avatar, name and user type, login and
 * logout buttons, and six menu entries. The login, logout and menu ids are the same names
 * ActivityLgMainBinding reads for its drawer, but avatar and name come from avatarImage and
 * nameText instead of avatar and userName.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.xebz.ak3dsjjjdu.R;

public abstract class FragmentLgMineBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ImageView avatarImage;
    public final TextView nameText;
    public final TextView userType;
    public final TextView loginBtn;
    public final TextView loginOutBtn;
    public final TextView ivLoginOut;
    public final TextView ivFeedback;
    public final TextView ivPrivacy;
    public final TextView ivUserAgreement;
    public final TextView ivShare;
    public final TextView ivAbout;

    protected FragmentLgMineBinding(View root) {
        super(root);
        // Each lookup yields null when the layout lacks the id, and the final fields are never
        // refreshed afterwards.
        toolbar = root.findViewById(R.id.toolbar);
        avatarImage = root.findViewById(R.id.avatarImage);
        nameText = root.findViewById(R.id.nameText);
        userType = root.findViewById(R.id.userType);
        loginBtn = root.findViewById(R.id.loginBtn);
        loginOutBtn = root.findViewById(R.id.loginOutBtn);
        ivLoginOut = root.findViewById(R.id.ivLoginOut);
        ivFeedback = root.findViewById(R.id.ivFeedback);
        ivPrivacy = root.findViewById(R.id.ivPrivacy);
        ivUserAgreement = root.findViewById(R.id.ivUserAgreement);
        ivShare = root.findViewById(R.id.ivShare);
        ivAbout = root.findViewById(R.id.ivAbout);
    }
}
