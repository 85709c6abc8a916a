/*
 * Holds the home screen's views, found once by id: a drawer, the map view with a notice, zoom,
 * map-type and location buttons, and five entry views. The Baidu MapView is only referenced here;
 * nothing in this class forwards lifecycle calls to it, so the host must do that.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.baidu.mapapi.map.MapView;
import com.xebz.ak3dsjjjdu.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final MapView mapView;
    public final TextView tvMapNotice;
    public final ImageView ivZoomIn;
    public final ImageView ivZoomOut;
    public final ImageView ivMapType;
    public final ImageView btnLocation;
    public final View search;
    public final View me;
    public final View vr;
    public final View china;
    public final View global;

    protected FragmentHomeBinding(View root) {
        super(root);
        drawerLayout = root.findViewById(R.id.drawerLayout);
        mapView = root.findViewById(R.id.mapView);
        tvMapNotice = root.findViewById(R.id.tvMapNotice);
        ivZoomIn = root.findViewById(R.id.ivZoomIn);
        ivZoomOut = root.findViewById(R.id.ivZoomOut);
        ivMapType = root.findViewById(R.id.ivMapType);
        // btnLocation reads the snake-case id btn_location; the zoom, map-type and location ids
        // match those FragmentMapBinding reads.
        btnLocation = root.findViewById(R.id.btn_location);
        search = root.findViewById(R.id.search);
        me = root.findViewById(R.id.me);
        vr = root.findViewById(R.id.vr);
        china = root.findViewById(R.id.china);
        global = root.findViewById(R.id.global);
    }
}
