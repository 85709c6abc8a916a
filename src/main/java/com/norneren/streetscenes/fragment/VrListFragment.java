package com.norneren.streetscenes.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisanor.ZRVRWorldActivity;
import com.xebz.ak3dsjjjdu.R;
import com.norneren.internet.common.vo.ScenicSpot;
import com.norneren.streetscenes.adapter.VRListAdapter;
import com.norneren.streetscenes.base.BaseFragment;
import com.norneren.streetscenes.databinding.FragmentVrListBinding;
import com.norneren.streetscenes.dialog.VipDialog;
import com.norneren.streetscenes.util.ScenicSpotUtils;
import com.norneren.streetscenes.viewmodel.EmptyModel;

/**
 * VR panoramas from the server; VIP spots ask for VIP first.
 */
public class VrListFragment extends BaseFragment<FragmentVrListBinding, EmptyModel> implements VRListAdapter.OnItemClickListener {

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_vr_list;
    }

    @Override
    protected void initData() {
        ScenicSpotUtils.showSpots(viewBinding.recyclerview, new VRListAdapter(this, false), "", null);
    }

    @Override
    public void onItemClick(ScenicSpot spot) {
        if (ScenicSpotUtils.isLocked(spot)) {
            new VipDialog(mContext).show();
        } else {
            ZRVRWorldActivity.start(mContext, spot.getUrl(), spot.getTitle());
        }
    }
}
