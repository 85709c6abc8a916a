/*
 * Holds the map page's views, found once by id: a toolbar, the Baidu map, an ad text, a search
 * view, and map-type, location and zoom buttons. Fields are final and stay null for ids missing
 * from the layout.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.xebz.ak3dsjjjdu.R;

public abstract class FragmentMapBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final MapView bmapView;
    public final TextView adText;
    public final View searchbtn;
    public final ImageView ivMapType;
    public final ImageView btnLocation;
    public final ImageView ivZoomIn;
    public final ImageView ivZoomOut;

    protected FragmentMapBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        bmapView = root.findViewById(R.id.bmapView);
        adText = root.findViewById(R.id.adText);
        searchbtn = root.findViewById(R.id.searchbtn);
        ivMapType = root.findViewById(R.id.ivMapType);
        // The location button reads the snake-case id btn_location, the same one
        // FragmentHomeBinding uses.
        btnLocation = root.findViewById(R.id.btn_location);
        ivZoomIn = root.findViewById(R.id.ivZoomIn);
        ivZoomOut = root.findViewById(R.id.ivZoomOut);
    }
}
