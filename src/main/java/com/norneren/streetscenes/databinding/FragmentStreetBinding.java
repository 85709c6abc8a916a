package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xebz.ak3dsjjjdu.R;

public abstract class FragmentStreetBinding extends ViewDataBinding {
    public final RecyclerView recyclerview;

    protected FragmentStreetBinding(View root) {
        super(root);
        recyclerview = root.findViewById(R.id.recyclerview);
    }
}
