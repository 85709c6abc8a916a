/*
 * Holds the single recycler list of the vista list page, found by id recyclerview; VistaFragment
 * reads this field in initData.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xebz.ak3dsjjjdu.R;

public abstract class FragmentLgVistaBinding extends ViewDataBinding {
    public final RecyclerView recyclerview;

    protected FragmentLgVistaBinding(View root) {
        super(root);
        recyclerview = root.findViewById(R.id.recyclerview);
    }
}
