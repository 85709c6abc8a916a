/*
 * Full-screen text page opened through startIntent with a type extra, showing an agreement text
 * from assets under a matching title. initView sets up the status bar and toolbar, then picks the
 * title and the file from the type.
 */
package com.norneren.streetscenes.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ResourceUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.xebz.ak3dsjjjdu.R;
import com.norneren.streetscenes.base.BaseActivity;
import com.norneren.streetscenes.databinding.ActivityLgAgreementBinding;
import com.norneren.streetscenes.viewmodel.EmptyModel;

/**
 * Shows the user agreement (type 1) or the privacy policy (type 2) from assets.
 */
public class AgreementActivity extends BaseActivity<ActivityLgAgreementBinding, EmptyModel> {

    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Dark status bar icons suit the light page. setTitleBar pads the toolbar below the status
        // bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        ImmersionBar.setTitleBar(this, viewBinding.toolbar);
        viewBinding.toolbar.setNavigationIcon(R.mipmap.ic_zr_back);
        viewBinding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Only type 2 selects the privacy policy. A missing extra defaults to 1, and any other
        // value shows the user agreement.
        boolean privacy = getIntent().getIntExtra("type", 1) == 2;
        viewBinding.tvTitle.setText(privacy ? "隐私政策" : "用户协议");
        viewBinding.tvContent.setText(ResourceUtils.readAssets2String(privacy ? "privacy_policy.txt" : "user_agreement.txt"));
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_lg_agreement;
    }
}
