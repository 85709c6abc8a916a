/*
 * Shows an about screen with the app icon and name taken from the package info, a fixed version
 * label, and a customer-service QQ number read from manifest metadata under KEFU_QQ. BaseActivity
 * inflates the layout that initContentView returns, initView fills in the views, and a banner ad
 * is requested each time the screen resumes.
 */
package com.prisanor;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.xebz.ak3dsjjjdu.R;
import com.norneren.internet.util.PublicUtil;
import com.norneren.streetscenes.base.BaseActivity;
import com.norneren.streetscenes.databinding.ActivityLgAboutBinding;
import com.norneren.streetscenes.viewmodel.EmptyModel;

public class ZRAboutActivity extends BaseActivity<ActivityLgAboutBinding, EmptyModel> {

    @Override
    public boolean isUserADControl() {
        return true;
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        setTitle("关于我们");
    }

    @Override
    protected void initView() {
        initTitle();
        ImageView imageView = findViewById(R.id.ivIcon);
        imageView.setImageResource(PublicUtil.getAppInfo(context).applicationInfo.icon);
        viewBinding.tvName.setText(PublicUtil.getAppName(ZRAboutActivity.this));
        // The version label is a literal, so it does not change with the installed package
        // version.
        viewBinding.tvVersion.setText("v1.1.6");
        viewBinding.tvContact.setText("客服QQ：" + PublicUtil.metadata(this, "KEFU_QQ"));
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Pads the toolbar by the status bar height, so it is not drawn under the status bar that
        // ImmersionBar has just set up.
        ImmersionBar.setTitleBar(this, findViewById(R.id.toolbar));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home/up item is handled here; any other item falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the banner is requested again whenever the
        // screen comes back to the front.
        adControl.showBanner(viewBinding.container, this);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_lg_about;
    }

}
