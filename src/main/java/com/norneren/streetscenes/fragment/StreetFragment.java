package com.norneren.streetscenes.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.xebz.ak3dsjjjdu.R;
import com.norneren.internet.common.vo.ScenicSpot;
import com.norneren.streetscenes.adapter.StreetListAdapter;
import com.norneren.streetscenes.base.BaseFragment;
import com.norneren.streetscenes.databinding.FragmentStreetBinding;
import com.norneren.streetscenes.dialog.VipDialog;
import com.norneren.streetscenes.util.ScenicSpotUtils;
import com.norneren.streetscenes.util.StreetNavigator;
import com.norneren.streetscenes.viewmodel.EmptyModel;

/**
 * Domestic Baidu street views from the server; VIP spots ask for VIP first.
 */
public class StreetFragment extends BaseFragment<FragmentStreetBinding, EmptyModel> implements StreetListAdapter.OnSpotClickListener {

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_street;
    }

    @Override
    protected void initData() {
        ScenicSpotUtils.showSpots(viewBinding.recyclerview, new StreetListAdapter(this), "baidu", false);
    }

    @Override
    public void onSpotClick(ScenicSpot spot) {
        if (ScenicSpotUtils.isLocked(spot)) {
            new VipDialog(mContext).show();
        } else {
            StreetNavigator.open(mContext, spot);
        }
    }
}
