/*
 * Holds the first-world screen's toolbar, five action views, a text and two recycler lists, each
 * found once by id in the constructor. Fields are final and stay null where the layout lacks the
 * id.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xebz.ak3dsjjjdu.R;

public abstract class FragmentFirstWorldBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final View searchbtn;
    public final View mapButton;
    public final View vrButton;
    public final View settingButton;
    public final View shareButton;
    public final TextView appNoText;
    public final RecyclerView vrList;
    public final RecyclerView streetList;

    protected FragmentFirstWorldBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        searchbtn = root.findViewById(R.id.searchbtn);
        mapButton = root.findViewById(R.id.mapButton);
        vrButton = root.findViewById(R.id.vrButton);
        settingButton = root.findViewById(R.id.settingButton);
        shareButton = root.findViewById(R.id.shareButton);
        appNoText = root.findViewById(R.id.appNoText);
        // vrList and streetList are only looked up here; nothing in this class sets adapters or
        // layout managers on them.
        vrList = root.findViewById(R.id.vrList);
        streetList = root.findViewById(R.id.streetList);
    }
}
