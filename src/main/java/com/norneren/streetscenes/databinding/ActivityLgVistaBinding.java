/*
 * Holds four views of the vista screen, found once by id: a return area, a search area, a logo and
 * an ad container.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.xebz.ak3dsjjjdu.R;

public abstract class ActivityLgVistaBinding extends ViewDataBinding {
    public final View returnLayout;
    public final View searchLayout;
    public final ImageView logoImage;
    public final LinearLayout adLayout;

    protected ActivityLgVistaBinding(View root) {
        super(root);
        // Field names differ from ids here: returnLayout reads llReturn and searchLayout reads
        // search.
        returnLayout = root.findViewById(R.id.llReturn);
        searchLayout = root.findViewById(R.id.search);
        logoImage = root.findViewById(R.id.logoImage);
        adLayout = root.findViewById(R.id.adLayout);
    }
}
