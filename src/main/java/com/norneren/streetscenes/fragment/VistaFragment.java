/*
 * Shows a list of street-view spots and opens a tapped one. initData picks the source from the
 * type argument and hands the recycler, a new StreetListAdapter and that choice to
 * ScenicSpotUtils.showSpots. The adapter reports taps back through onSpotClick.
 */
package com.norneren.streetscenes.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.xebz.ak3dsjjjdu.R;
import com.norneren.internet.common.vo.ScenicSpot;
import com.norneren.streetscenes.adapter.StreetListAdapter;
import com.norneren.streetscenes.base.BaseFragment;
import com.norneren.streetscenes.databinding.FragmentLgVistaBinding;
import com.norneren.streetscenes.dialog.VipDialog;
import com.norneren.streetscenes.util.ScenicSpotUtils;
import com.norneren.streetscenes.util.StreetNavigator;
import com.norneren.streetscenes.viewmodel.EmptyModel;

/**
 * Street views of VistaActivity: type 1 domestic (Baidu, also without arguments), type 2 global (Google).
 */
public class VistaFragment extends BaseFragment<FragmentLgVistaBinding, EmptyModel> implements StreetListAdapter.OnSpotClickListener {

    public static VistaFragment newInstance(int type) {
        VistaFragment fragment = new VistaFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_lg_vista;
    }

    @Override
    protected void initData() {
        // global is true only when arguments exist and their type is 2: newInstance(2) gives
        // "google" and true, while newInstance(1), any other value or no arguments give "baidu"
        // and false.
        boolean global = getArguments() != null && getArguments().getInt("type") == 2;
        ScenicSpotUtils.showSpots(viewBinding.recyclerview, new StreetListAdapter(this), global ? "google" : "baidu", global);
    }

    @Override
    public void onSpotClick(ScenicSpot spot) {
        // A locked spot shows the VIP dialog instead of opening.
        if (ScenicSpotUtils.isLocked(spot)) {
            new VipDialog(mContext).show();
        } else {
            StreetNavigator.open(mContext, spot);
        }
    }
}
