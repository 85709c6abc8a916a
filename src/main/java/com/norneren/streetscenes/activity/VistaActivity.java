/*
 * Hosts three tabs in one frame: a VR list and two VistaFragment instances created with 1 and 2.
 * setCurrentIndex is the single switch point. It updates the title and logo, hides every known tab
 * fragment, then adds the chosen one on first use or shows it afterwards, so a hidden tab keeps
 * its fragment. The starting tab comes from the index extra. The search action opens a list screen
 * matching the current tab, and each resume asks adControl to show an ad in adLayout.
 */
package com.norneren.streetscenes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prisanor.ZRWorldStreetViewListActivity;
import com.xebz.ak3dsjjjdu.R;
import com.norneren.internet.util.PublicUtil;
import com.norneren.streetscenes.base.BaseActivity;
import com.norneren.streetscenes.databinding.ActivityLgVistaBinding;
import com.norneren.streetscenes.fragment.VistaFragment;
import com.norneren.streetscenes.fragment.VrListFragment;
import com.norneren.streetscenes.ui.vr.VRListActivity;
import com.norneren.streetscenes.viewmodel.EmptyModel;

public class VistaActivity extends BaseActivity<ActivityLgVistaBinding, EmptyModel> implements View.OnClickListener {

    private FragmentManager fragmentManager;

    /**
     * Index of the visible tab. -1 means none yet, so the first setCurrentIndex call never returns
     * early.
     */
    private int position = -1;

    /**
     * Each tab field stays null until that tab is first shown, or until initData finds it by tag
     * after recreation; hideFragment skips the null ones.
     */
    private VrListFragment vrListFragment;
    private VistaFragment chinaFragment;
    private VistaFragment globalFragment;


    private void hideFragment(FragmentTransaction transaction) {
        if (vrListFragment != null) {
            transaction.hide(vrListFragment);
        }
        if (chinaFragment != null) {
            transaction.hide(chinaFragment);
        }
        if (globalFragment != null) {
            transaction.hide(globalFragment);
        }
    }

    private void setCurrentIndex(int index) {
        // Selecting the tab already shown does nothing, so no transaction is begun and the title
        // is not reset.
        if (position == index) {
            return;
        }
        position = index;
        setImageViewAndTextChoice(index);
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Hiding everything before adding or showing one fragment leaves only the chosen tab
        // visible. An index outside 0-2 still records the position and leaves every tab hidden.
        hideFragment(transaction);

        switch (index) {
            case 0:
                if (vrListFragment == null) {
                    vrListFragment = new VrListFragment();
                    // The tags used when adding must match the ones initData looks up; otherwise a
                    // recreated activity would add a second copy of the tab.
                    transaction.add(R.id.frameContent, vrListFragment, VrListFragment.class.getName());
                } else {
                    transaction.show(vrListFragment);
                }
                break;
            case 1:
                if (chinaFragment == null) {
                    chinaFragment = VistaFragment.newInstance(1);
                    transaction.add(R.id.frameContent, chinaFragment, "VistaFragment" + 1);
                } else {
                    transaction.show(chinaFragment);
                }
                break;
            case 2:
                if (globalFragment == null) {
                    globalFragment = VistaFragment.newInstance(2);
                    transaction.add(R.id.frameContent, globalFragment, "VistaFragment" + 2);
                } else {
                    transaction.show(globalFragment);
                }
                break;
            default:
                break;

        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost that this change may not be restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Callers pass the tab to open as the index extra; initData falls back to 0, the VR tab, when
     * the extra is absent.
     */
    public static void startActivity(Context context, int position) {
        Intent intent = new Intent(context, VistaActivity.class);
        intent.putExtra("index", position);
        context.startActivity(intent);

    }

    /**
     * Only the title and logo change per tab; a position outside 0-2 leaves both as they were.
     */
    private void setImageViewAndTextChoice(int position) {
        setImageViewDetails();
        int size = PublicUtil.dip2Px(context, 30);
        switch (position) {
            case 0:
                setTitleCenter("VR全景");
                viewBinding.logoImage.setImageResource(R.drawable.ic_vr1);
                new LinearLayout.LayoutParams(size, size);
                break;
            case 1:
                setTitleCenter("国内街景");
                viewBinding.logoImage.setImageResource(R.drawable.ic_lg_china1);
                new LinearLayout.LayoutParams(size, size);
                break;
            case 2:
                setTitleCenter("全球街景");
                viewBinding.logoImage.setImageResource(R.drawable.ic_lg_global1);
                new LinearLayout.LayoutParams(size, size);
                break;

        }
    }

    private void setImageViewDetails() {
        int size = PublicUtil.dip2Px(context, 25);
        int size1 = PublicUtil.dip2Px(context, 24);
    }


    @Override
    public void initData() {

        fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has restored the tabs already added.
        vrListFragment = (VrListFragment) fragmentManager.findFragmentByTag(VrListFragment.class.getName());
        chinaFragment = (VistaFragment) fragmentManager.findFragmentByTag("VistaFragment" + 1);
        globalFragment = (VistaFragment) fragmentManager.findFragmentByTag("VistaFragment" + 2);

        viewBinding.returnLayout.setOnClickListener(this);
        viewBinding.searchLayout.setOnClickListener(this);

        // Runs after the tag lookups, so a restored tab is shown rather than added again.
        setCurrentIndex(getIntent().getIntExtra("index", 0));
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llReturn:
                finish();
                break;
            case R.id.search:
                // The search target depends on the visible tab: VRListActivity for tab 0, and
                // ZRWorldStreetViewListActivity with 1 or 2 for the other two tabs.
                if (position == 0) {
                    VRListActivity.launch(context);
                } else if (position == 1) {
                    ZRWorldStreetViewListActivity.launch(context, 1);
                } else if (position == 2) {
                    ZRWorldStreetViewListActivity.launch(context, 2);
                }
                break;
            case R.id.vr:
                setCurrentIndex(0);
                break;
            case R.id.china:
                setCurrentIndex(1);
                break;
            case R.id.global:
                setCurrentIndex(2);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the ad request is repeated each time the screen returns to the
        // front.
        adControl.showAd(viewBinding.adLayout, this);

    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {

        return R.layout.activity_lg_vista;
    }
}
