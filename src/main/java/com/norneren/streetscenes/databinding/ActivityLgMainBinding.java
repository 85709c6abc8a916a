/*
 * Holds the main screen's views, each looked up once by id in the constructor from the inflated
 * root: the drawer and pager, three bottom tab buttons with their labels, and a drawer panel with
 * avatar, name, type, login and logout buttons and menu entries. Fields are final, so if a view is
 * later swapped in the layout, these fields still point at the old one. A lookup that finds no
 * view leaves its field null, so code that uses a field needs a layout that carries that id.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.xebz.ak3dsjjjdu.R;

public abstract class ActivityLgMainBinding extends ViewDataBinding {
    public final DrawerLayout drawer;
    public final ViewPager2 viewPager;
    public final View homeBtn;
    public final View vrBtn;
    public final View streetView;
    public final TextView homeTitle;
    public final TextView vrTv;
    public final TextView streetTv;
    public final TextView mine;
    public final ImageView avatar;
    public final TextView userName;
    public final TextView userType;
    public final TextView loginBtn;
    public final TextView loginOutBtn;
    public final TextView ivLoginOut;
    public final TextView ivFeedback;
    public final TextView ivPrivacy;
    public final TextView ivUserAgreement;
    public final TextView ivShare;
    public final TextView ivAbout;

    protected ActivityLgMainBinding(View root) {
        super(root);
        drawer = root.findViewById(R.id.drawer);
        viewPager = root.findViewById(R.id.viewPager);
        // homeBtn comes from home_btn, the only snake-case id here; vrBtn and streetView are typed
        // as plain View, so any widget type in the layout fits.
        homeBtn = root.findViewById(R.id.home_btn);
        vrBtn = root.findViewById(R.id.vrBtn);
        streetView = root.findViewById(R.id.streetView);
        homeTitle = root.findViewById(R.id.homeTitle);
        vrTv = root.findViewById(R.id.vrTv);
        streetTv = root.findViewById(R.id.streetTv);
        mine = root.findViewById(R.id.mine);
        avatar = root.findViewById(R.id.avatar);
        userName = root.findViewById(R.id.userName);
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
