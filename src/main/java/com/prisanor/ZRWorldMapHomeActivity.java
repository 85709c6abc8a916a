/*
 * Hosts the home screen: a pager of four fragments behind a custom bottom tab bar, plus a local
 * web server started while views are built and stopped in onDestroy. initView, a BaseActivity
 * hook, fills the fragment list and wires the pager with swiping off, so only tabClick changes
 * pages. It also checks that a WeChat pay callback class exists in the package. tabClick resets
 * all four tabs to the inactive look and then highlights the chosen one, keeping the current tab
 * in mLastTab. Leaving the app takes two back presses within 1.5 seconds.
 */
package com.prisanor;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.xebz.ak3dsjjjdu.R;
import com.norneren.streetscenes.server.LocalWebServer;
import com.norneren.streetscenes.base.BaseActivity;
import com.norneren.streetscenes.databinding.ActivityLgMainBinding;
import com.norneren.streetscenes.fragment.FragmentAdapter;
import com.norneren.streetscenes.fragment.MineFragment;
import com.norneren.streetscenes.fragment.MyMapFragment;
import com.norneren.streetscenes.fragment.StreetFragment;
import com.norneren.streetscenes.fragment.VrFragment;
import com.norneren.streetscenes.viewmodel.EmptyModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 功能：首页
 */
public class ZRWorldMapHomeActivity extends BaseActivity<ActivityLgMainBinding, EmptyModel> {

    /**
     * Order sets the page index that tabClick uses: 0 map, 1 VR, 2 street, 3 mine.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private LocalWebServer mLocalWebServer;

    /**
     * The tab view currently selected; null until initView records the home button.
     */
    private View mLastTab;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long time;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_lg_main;
    }

    /**
     * Gives all four tabs black text and their "_no" icons; tabClick calls this before
     * highlighting, so only one tab looks selected.
     */
    private void resetMenuState() {
        viewBinding.homeTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
        viewBinding.homeTitle.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_home_no), null, null);

        viewBinding.vrTv.setTextColor(ContextCompat.getColor(this, R.color.black));
        viewBinding.vrTv.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_vr_no), null, null);

        viewBinding.streetTv.setTextColor(ContextCompat.getColor(this, R.color.black));
        viewBinding.streetTv.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_street_no), null, null);

        viewBinding.mine.setTextColor(ContextCompat.getColor(this, R.color.black));
        viewBinding.mine.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_mine_no), null, null);
    }


    @Override
    protected void initView() {
        // The server starts before any fragment is created. A start failure only raises a toast,
        // and initView carries on.
        startWebServer();
        fragments.add(new MyMapFragment());
        fragments.add(new VrFragment());
        fragments.add(new StreetFragment());
        fragments.add(new MineFragment());
        FragmentAdapter pagerAdapter = new FragmentAdapter(this);
        pagerAdapter.setFragments(fragments);
        // Swiping is off, and an offscreen limit equal to the fragment count (4) keeps every page
        // alive while tabs switch.
        viewBinding.viewPager.setUserInputEnabled(false);
        viewBinding.viewPager.setOffscreenPageLimit(fragments.size());
        viewBinding.viewPager.setAdapter(pagerAdapter);
        viewBinding.viewPager.setCurrentItem(0, false);
        // On first setup the home button is recorded as current, matching page 0, without any
        // restyling.
        if (mLastTab == null) {
            mLastTab = viewBinding.homeBtn;
        } else {
            tabClick(mLastTab);
        }

        // 检查是否已添加微信支付回调WXPayEntryActivity
        try {
            // Looks up <package>.wxapi.WXPayEntryActivity by reflection; if it is absent, a dialog
            // that ignores touches outside it reports this.
            Class.forName(getPackageName() + ".wxapi.WXPayEntryActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage("还未添加微信支付WXPayEntryActivity")
                    .create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen resumes ads and applies the dark status-bar font again.
        adControl.resumeAd(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)//沉浸式状态栏
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)//沉浸式状态栏
                .init();
    }

    /**
     * A click on the already selected tab, compared by view ID, does nothing. Otherwise the view
     * is recorded, all tabs are reset, and the four known IDs move the pager without animation to
     * index 0 to 3 and color that tab. For example, vrBtn shows page 1 and gives vrTv c_999999
     * text and the VR "_yes" icon. An unknown ID still resets every tab but changes neither the
     * page nor the highlight.
     */
    public void tabClick(View view) {
        if (mLastTab.getId() == view.getId()) {
            return;
        }
        mLastTab = view;
        resetMenuState();
        if (view.getId() == R.id.home_btn) {
            viewBinding.viewPager.setCurrentItem(0, false);
            viewBinding.homeTitle.setTextColor(ContextCompat.getColor(this, R.color.c_999999));
            viewBinding.homeTitle.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_home_yes), null, null);

        } else if (view.getId() == R.id.vrBtn) {
            viewBinding.viewPager.setCurrentItem(1, false);
            viewBinding.vrTv.setTextColor(ContextCompat.getColor(this, R.color.c_999999));
            viewBinding.vrTv.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_vr_yes), null, null);
        } else if (view.getId() == R.id.streetView) {
            viewBinding.viewPager.setCurrentItem(2, false);
            viewBinding.streetTv.setTextColor(ContextCompat.getColor(this, R.color.c_999999));
            viewBinding.streetTv.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_steet_yes), null, null);
        } else if (view.getId() == R.id.myself_btn) {
            viewBinding.viewPager.setCurrentItem(3, false);
            viewBinding.mine.setTextColor(ContextCompat.getColor(this, R.color.c_999999));
            viewBinding.mine.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_mine_yes), null, null);
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the server only if startWebServer created it.
        if (mLocalWebServer != null) {
            mLocalWebServer.stop();
        }

    }

    /**
     * 启动自己内部的服务
     *
     */
    private void startWebServer() {
        // The field is set before start is tried, so even after a failed start onDestroy still
        // calls stop on it.
        mLocalWebServer = new LocalWebServer();
        try {
            mLocalWebServer.start(30 * 1000);
        } catch (IOException e) {
            ToastUtils.showShort("街景服务启动失败，请重启App");
        }
    }

    @Override
    public void onBackPressed() {
        // For example, a press at 10000 ms shows the hint and stores that time. A press at 11200
        // ms, 1200 ms later, exits. A press at 11600 ms instead, 1600 ms later, shows the hint
        // again.
        if (System.currentTimeMillis() - time > 1500) {
            ToastUtils.showShort("再按一次退出应用");
            time = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }
}
