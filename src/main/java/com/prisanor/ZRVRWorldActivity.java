/*
 * Opens a URL passed as an intent extra by start() in an AgentWeb view inside web_layout, with the
 * matching title shown in the toolbar. Once a page starts loading, a Handler loop injects
 * JavaScript every 50 ms that hides page elements by CSS class name: an ad block, a bottom bar, a
 * title logo and author entries. The activity creates its own AdController instead of using
 * BaseActivity, and shows a banner on each resume. onDestroy stops the loop, then tears down the
 * web view and the ad controller.
 */
package com.prisanor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.xebz.ak3dsjjjdu.R;
import com.yingyongduoduo.ad.AdController;

public class ZRVRWorldActivity extends Activity implements View.OnClickListener {

    private AgentWeb agentWeb;

    private AdController adControl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lg_webview);

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
        ImmersionBar.setTitleBar(this, findViewById(R.id.toolbar));

        // Created in onCreate, before onResume first runs, so onResume always finds it set.
        adControl = new AdController();
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout adLinearLayout = findViewById(R.id.adLinearLayout);
        // Requested on every resume, so the banner is loaded again when the screen returns.
        adControl.showBanner(adLinearLayout, this);
    }

    @Override
    protected void onDestroy() {
        // The null token removes every pending message, which stops the self-rescheduling loop.
        // Without this, it would keep calling into the AgentWeb destroyed just below.
        if(handler != null)
            handler.removeCallbacksAndMessages(null);

        if (agentWeb != null) {

            //移除所有的  WebView 控件。
            agentWeb.destroy();
        }

        // Releases the controller that onCreate created; it is not shared with any other screen.
        if(adControl != null)
            adControl.destroy();

        super.onDestroy();
    }

    private void initWebView() {
        // Both extras come from start(); if the activity is launched any other way, they may be
        // null.
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);

        LinearLayout web_layout = findViewById(R.id.web_layout);
        // The webViewClient and handler fields are declared further down, but field initializers
        // run at construction, before onCreate, so both are already set here.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent( web_layout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {

                        // JavaScript has to be enabled, or the javascript: URLs loaded by the hide
                        // methods would not run. LOAD_NO_CACHE makes every load go to the network.
                        WebSettings webSettings = super.toSetting(agentWeb.getWebCreator().getWebView()).getWebSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setLoadsImagesAutomatically(true);
                        webSettings.setBlockNetworkImage(false);
                        webSettings.setUseWideViewPort(true);
                        webSettings.setLoadWithOverviewMode(true);
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }
    /**
     * 去掉广告提示
     */
    private void hideAds() {
        //去掉广告，第一种方式
        agentWeb.getWebCreator().getWebView().loadUrl("javascript:function hideAd() {var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');adDiv[0].style.display='none'}");

        //去掉广告，第二种方式
        agentWeb.getUrlLoader().loadUrl("javascript:function hideAd() " +
                "{var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');if(adDiv != null) {adDiv[0].style.display='none';} else { alert('addiv is null')}" +
                "document.getElementsByClassName('Button_btn_3I1HLL')[0].style.display = 'none'}");

        // Calls hideAd as last defined, which is the UrlLoader version that also hides the first
        // Button_btn_3I1HLL element. The definition loaded directly on the WebView is replaced
        // when both run.
        agentWeb.getUrlLoader().loadUrl("javascript:hideAd();");
    }

    /**
     * 去掉底部控制栏
     */
    private void hideBottom() {
        // The function is defined by one javascript: load and called by the next, so the call must
        // come second. Only the first element with the class is hidden.
        String js = "javascript:function hideBottom() " +
                "{var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ');" +
                "btnRight[0].style.display='none'}";

        agentWeb.getUrlLoader().loadUrl(js);

        agentWeb.getUrlLoader().loadUrl("javascript:hideBottom()");
    }

    /**
     * 去掉logo
     */
    private void hideLogo() {
        String js = "javascript:function hideLogo() " +
                "{var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo');" +
                "btnRight[0].style.display='none'}";

        agentWeb.getUrlLoader().loadUrl(js);

        // Same define-then-call order as hideBottom. Only the first matching element is hidden.
        agentWeb.getUrlLoader().loadUrl("javascript:hideLogo()");
    }

    /**
     * 去掉头部控制栏
     */
    private void hideTop() {
        // Unlike the other hide scripts, this one loops over every match, so all author elements
        // are hidden, and a page with none runs the loop zero times.
        String js = "javascript:function hideTop() " +
                "{var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');" +
                "for(var index = 0; index < btnRight.length; index++) {btnRight[index].style.display = 'none';}}";

        agentWeb.getUrlLoader().loadUrl(js);

        agentWeb.getUrlLoader().loadUrl("javascript:hideTop()");
    }

    /**
     * Each call loads both a defining script and a calling script, so one tick of the loop injects
     * all four functions again.
     */
    private void hideElements() {
        hideAds();
        hideBottom();
        hideLogo();
        hideTop();
    }

    // Re-applies the hiding scripts every 50 ms once a page has started loading
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            hideElements();
            // Rescheduling from inside the handler makes the loop open-ended; only onDestroy's
            // removeCallbacksAndMessages stops it.
            sendEmptyMessageDelayed(1, 50);
        }
    };

    private WebViewClient webViewClient = new WebViewClient(){

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // hasMessages(1) is true while the loop is running, so a later page start, such as a
            // redirect, adds no second 50 ms chain. If the chain is not running, it hides the
            // elements at once and starts the loop.
            if(!handler.hasMessages(1)) {
                hideElements();
                handler.sendEmptyMessageDelayed(1, 50);
            }
        }

    };

    /**
     * Packs url and title under the extra keys that initWebView reads, then launches the screen
     * from the given context.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, ZRVRWorldActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Closes the screen outright instead of stepping back through the web view's history.
        if(v.getId() == R.id.iv_back) {
            finish();
        }
    }

}
