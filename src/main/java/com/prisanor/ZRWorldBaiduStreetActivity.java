/*
 * Shows a Baidu street-view page in an embedded web view, opened either with a ready page URL or
 * with a latitude and longitude. For coordinates, loadStreet converts them with
 * CoordinateConverter and sends a query through StreetHttpClient. The reply comes back as a
 * BaiduLocationMessageEvent on the EventBus, where processBaiduLocationData takes the first
 * panorama ID and builds the viewer URL for loadWeb. onCreate registers on the bus before
 * initViews starts the query, so the reply has a subscriber. Ads are shown on every resume, and
 * onDestroy releases the web view, the bus registration and the ads.
 */
package com.prisanor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.xebz.ak3dsjjjdu.R;
import com.yingyongduoduo.ad.AdController;
import com.norneren.internet.util.SharePreferenceUtils;
import com.norneren.streetscenes.util.StreetHttpClient;
import com.norneren.streetscenes.util.CoordinateConverter;
import com.norneren.streetscenes.event.StreetMessageEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 任意地点坐标的百度街景入口
 */
public class ZRWorldBaiduStreetActivity extends Activity implements View.OnClickListener {

    /**
     * Holds the most recently created web instance; every loadWeb call destroys and replaces it.
     */
    private AgentWeb agentWeb;

    /**
     * Created in onCreate and used by onResume, which relies on onCreate having run first;
     * released in onDestroy.
     */
    private AdController adManager;


    /**
     * 解析街景唯一标识
     */
    private String parseFirstId(String result) {
        // Reads the "content" array of the query reply and returns the "ID" of its first entry, so
        // {"content":[{"ID":"abc"}]} gives "abc". A missing or empty array, a first entry that is
        // not an object, or unparseable JSON all give "", which the caller treats as no street
        // view.
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("content");
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject firstItem = jsonArray.optJSONObject(0);
                if (firstItem != null) {
                    return firstItem.optString("ID");
                }
            }
        } catch (JSONException e) {

        }
        return "";
    }


    /**
     * 加载网页
     */
    private void loadWeb(String url) {
        System.out.println("-----" + url);

        // Each call builds a fresh AgentWeb in web_layout, so any earlier instance is destroyed
        // first.
        LinearLayout linearLayout = findViewById(R.id.web_layout);
        if (agentWeb != null) {
            agentWeb.destroy();
        }
        agentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()//默认进度条颜色与高度
                .setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String requestUrl = request.getUrl().toString();
                        // Links that start with "baidumap" are swallowed by returning true, so the
                        // web view never follows them. The stored "isFirstLoad" flag defaults to
                        // true when absent. Only while it is true is this call's url reloaded, and
                        // the flag is then set to false, so later intercepts only block the link.
                        if (!TextUtils.isEmpty(requestUrl) && requestUrl.startsWith("baidumap")){
                            // 拦截跳转到百度APP的请求，仅首次拦截时重新加载当前街景页面
                            Boolean isFirstLoad = (Boolean) SharePreferenceUtils.get("isFirstLoad", true);
                            if (isFirstLoad) {
                                agentWeb.getUrlLoader().loadUrl(url);
                                SharePreferenceUtils.put("isFirstLoad", false);
                            }
                            return true;
                        }
                        // Every other URL gets the default handling.
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                        // Settings are applied to the WebView this AgentWeb created: JavaScript
                        // and DOM storage on, images allowed, page fitted to the view width, and
                        // no cache.
                        WebSettings webSettings = super.toSetting(agentWeb.getWebCreator().getWebView()).getWebSettings();

                        // 启用javascript
                        webSettings.setJavaScriptEnabled(true);
                        // 启用DOM存储
                        webSettings.setDomStorageEnabled(true);
                        // 设置是否加载图片资源
                        webSettings.setLoadsImagesAutomatically(true);
                        // 不阻止加载网络图片
                        webSettings.setBlockNetworkImage(false);
                        // 使网页新宽度总是等于WebView的宽度
                        webSettings.setUseWideViewPort(true);
                        // 缩小内容以适应屏幕
                        webSettings.setLoadWithOverviewMode(true);
                        // 不使用缓存
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        // The page sees an iPhone Safari user agent instead of the WebView's own.
                        webSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110");
                    }
                }) //      设置 WebSettings。
                .createAgentWeb()
                .ready()
                .go(url);

    }

    /**
     * 根据经纬度查询街景唯一标识
     */
    private void loadStreet(double latitude, double longitude) {
        // convertToXy takes longitude first, the reverse of this method's parameter order. Its "x"
        // and "y" values are truncated toward zero by intValue before they go into the query, so
        // 12958160.7 becomes 12958160.
        Map<String, Double> loc = CoordinateConverter.convertToXy(longitude, latitude);
        int x = loc.get("x").intValue();
        int y = loc.get("y").intValue();
        String url = String.format("http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1", x, y);
        // Nothing is returned here; the reply arrives as the BaiduLocationMessageEvent type that
        // processBaiduLocationData subscribes to.
        StreetHttpClient.getInstance().request(url, new StreetMessageEvent.BaiduLocationMessageEvent());
    }

    /**
     * Starts the activity in coordinate mode; with no "url" extra, initViews takes the lookup
     * path.
     */
    public static void launchAtLocation(Context context, double lat, double lon){
        Intent intent = new Intent(context, ZRWorldBaiduStreetActivity.class);
        intent.putExtra("longitude",lon);
        intent.putExtra("latitude",lat);
        context.startActivity(intent);
    }

    /**
     * Starts the activity with a ready page and title; a non-empty url makes initViews skip the
     * coordinate lookup.
     */
    public static void launchWithUrl(Context context, String url, String title){
        Intent intent = new Intent(context, ZRWorldBaiduStreetActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    protected void initViews() {
        Intent intent = getIntent();
        // Missing coordinate extras default to 0, so an intent with neither url nor coordinates
        // queries the point (0, 0).
        double latitude = intent.getDoubleExtra("latitude", 0);
        double longitude = intent.getDoubleExtra("longitude", 0);
        String webUrl = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        LinearLayout toolbar = findViewById(R.id.llTitleContainer);
        toolbar.setBackgroundColor(Color.parseColor("#000000"));
        // An empty or missing title keeps the text the layout already holds.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        // A non-empty url takes precedence over any coordinates in the same intent.
        if (!TextUtils.isEmpty(webUrl)) {
            loadWeb(webUrl);
        } else {
            loadStreet(latitude, longitude);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lg_street);

        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)//沉浸式状态栏
                .fitsSystemWindows(true)
                .init();
        ImmersionBar.setTitleBar(this, findViewById(R.id.llTitleContainer)); //适用于带有toolbar的头部布局
        //初始化广告
        adManager = new AdController();
        // Runs last, after bus registration and ad setup, because it may start the street query at
        // once.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the current web view, if one was ever built.
        if (agentWeb != null) {
            agentWeb.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (adManager != null) {
            adManager.destroy();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Ads are requested again on every resume, not only on the first.
        adManager.showAd(findViewById(R.id.adLinearLayout), this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so loadWeb can touch views. A failed
     * request, an empty body and a missing ID all end with the same toast and no page loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBaiduLocationData(StreetMessageEvent.BaiduLocationMessageEvent event) {
        if (event.success) {
            String result = event.result;
            if (TextUtils.isEmpty(result)){
                ToastUtils.showShort("加载街景出错");
                return;
            }

            String id = parseFirstId(result);
            // No street view at these coordinates, or a reply that can't be read.
            if (TextUtils.isEmpty(id)) {
                ToastUtils.showShort("加载街景出错");
                return;
            }
            // Heading, pitch and the other query values are fixed; only pid changes, taken from
            // the parsed ID.
            String webUrl = String.format("https://map.baidu.com/mobile/webapp/index/streetview/ss_heading=772.1054172772455&ss_pitch=-16.529575445825927&ss_panoType=street&third_party=uriapi&hidenav=1&pid=%s",id);
            loadWeb(webUrl);


        } else {
            ToastUtils.showShort("加载街景出错");
        }
    }
}
