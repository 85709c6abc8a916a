/*
 * Invite screen that draws a QR code from the app download URL in the cached login config and
 * offers a share button. The share action chooses a link or a no-link share, depending on whether
 * that URL is configured. Both paths read CacheUtils.getLoginData(), so login data must already be
 * cached. A banner ad is requested on each resume.
 */
package com.prisanor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.xebz.ak3dsjjjdu.R;
import com.norneren.internet.CacheUtils;
import com.norneren.internet.util.PublicUtil;
import com.norneren.streetscenes.base.BaseActivity;
import com.norneren.streetscenes.util.ShareHelper;
import com.norneren.streetscenes.util.QrCodeHelper;
import com.norneren.streetscenes.databinding.ActivityLgSharBinding;
import com.norneren.streetscenes.viewmodel.EmptyModel;

public class ZRInviteActivity extends BaseActivity<ActivityLgSharBinding,EmptyModel> implements View.OnClickListener{

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        ImmersionBar.setTitleBar(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_zr_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewBinding.shareBtn.setOnClickListener(this);
        // When app_download_url is missing, the app name is the fallback, so the QR code encodes
        // the name text instead of a link. The size is 120 dp converted to pixels, in both
        // directions.
        viewBinding.shareIcon.setImageBitmap(QrCodeHelper.createQrCode(
                CacheUtils.getLoginData().getConfig("app_download_url", PublicUtil.getAppName(this)),
                SmartUtil.dp2px(120.0F), SmartUtil.dp2px(120.0F), null));
    }

    @Override
    public void onClick(View v) {
        // Only a click on the view with id btShare leads to sharing; any other view sent to this
        // listener is ignored.
        if (v.getId() == R.id.btShare) {
            shareApp();
        }
    }

    /**
     * 分享APP
     */
    private void shareApp() {
        // Unlike initView, the fallback here is an empty string, so an unset URL is caught by
        // isEmpty and the no-link share is used.
        String url = CacheUtils.getLoginData().getConfig("app_download_url", "");
        if(TextUtils.isEmpty(url)) {
            ShareHelper.shareWithoutLink(this);
        } else {
            ShareHelper.shareWithLink(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested again on every resume, not only when the screen is first shown.
        adControl.showBanner(viewBinding.container, this);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_lg_shar;
    }

}
