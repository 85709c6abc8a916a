/*
 * Lists scenic spots in a two-column grid, searched by keyword and by a type taken from the "type"
 * extra, and loaded page by page through ApiHelper. Pull-to-refresh sets page to 0, and load-more
 * asks for the current page. ScenicSpotCallback replaces the list on page 0, appends otherwise,
 * and moves page forward only when a reply carries data. The loading flag is set in
 * loadScenicSpots and cleared in onFinish, so one request runs at a time. Tapping a spot opens it
 * with StreetNavigator, unless it is a VIP spot the user may not use, which shows a VIP dialog.
 */
package com.prisanor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xebz.ak3dsjjjdu.R;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yingyongduoduo.ad.AdController;
import com.norneren.internet.CacheUtils;
import com.norneren.internet.DataResponse;
import com.norneren.internet.PagedList;
import com.norneren.internet.common.dto.SearchScenicSpotDto;
import com.norneren.internet.common.vo.ScenicSpot;
import com.norneren.internet.constants.FeatureEnum;
import com.norneren.streetscenes.dialog.VipDialog;
import com.norneren.streetscenes.adapter.StreetListAdapter;
import com.norneren.streetscenes.util.MessageToaster;
import com.norneren.streetscenes.util.ScenicSpotUtils;
import com.norneren.streetscenes.util.StreetNavigator;
import com.norneren.streetscenes.util.net.ApiHelper;
import com.norneren.streetscenes.util.net.ResponseCallback;

import java.util.List;

/**
 * @desc 任意地点坐标的百度街景/Google街景列表入口
 */
public class ZRWorldStreetViewListActivity extends Activity implements View.OnClickListener, StreetListAdapter.OnSpotClickListener {

    /**
     * Created in onCreate and used in onResume and onDestroy.
     */
    private AdController adManager;
    private StreetListAdapter adapter;

    //防止重复加载
    private boolean loading;
    //页码
    private int page = 0;
    /**
     * Starts empty; only a non-empty search replaces it, and clearing the input field never resets
     * it.
     */
    private String keyword = "";

    private View emptyView;
    private View contentView;
    private TextView hintView;

    /**
     * Read from the intent in setupList and mapped to a request type in loadScenicSpots.
     */
    private int searchType;
    private SmartRefreshLayout refreshLayout;
    private VipDialog vipDialog;
    private ImageView clearButton;
    private EditText searchInput;


    /**
     * Handles one page of search results; loading is cleared in onFinish, which runs on every outcome
     * and allows the next request.
     */
    class ScenicSpotCallback extends ResponseCallback<DataResponse<PagedList<ScenicSpot>>> {

        /**
         * Clears loading so the next refresh, load-more or search can run, and stops the indicator
         * that matches page as it stands at this moment.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            loading = false;
            if (page == 0) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onSuccess(DataResponse<PagedList<ScenicSpot>> response) {
            PagedList<ScenicSpot> data = response.getData();
            // Null data, null content and an empty list all go to handleNoData, and page does not
            // advance.
            if (data == null || data.getContent() == null || data.getContent().isEmpty()) {
                handleNoData();
            } else {
                List<ScenicSpot> content = data.getContent();
                // Page 0 replaces the shown list; any later page is appended to the adapter's
                // current list.
                if (page == 0) {
                    ScenicSpotUtils.prepare(content);
                    adapter.setData(content);
                    refreshLayout.finishRefresh();
                } else {
                    List<ScenicSpot> list = adapter.getData();
                    list.addAll(content);
                    // prepare runs over the whole combined list, including items already
                    // shown.
                    ScenicSpotUtils.prepare(list);
                    adapter.setData(list);
                    refreshLayout.finishLoadMore();
                }
                setContentVisible(true);
                hintView.setText("检索到以下信息");
                // page moves forward only after a non-empty reply, so once pages 0 and 1 are
                // loaded page is 2. A load-more after an empty reply asks for the same page again.
                page++;
            }
        }
    }

    /**
     * On page 0 it clears the adapter, picks the toast by whether a keyword is set, and shows the
     * empty view. On later pages it keeps the shown list and only toasts. Both indicators are
     * stopped either way.
     */
    private void handleNoData() {
        if (page == 0) {
            adapter.setData(null);
            if (!TextUtils.isEmpty(keyword)) {
                ToastUtils.showShort("没有搜索到街景");
            } else {
                ToastUtils.showShort("没有相关街景数据");
            }
            setContentVisible(false);
        } else {
            ToastUtils.showShort("没有更多街景数据");
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void bindViews() {
        contentView = findViewById(R.id.content);
        emptyView = findViewById(R.id.empty);
        hintView = findViewById(R.id.tvHint);
        searchInput = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setupList() {
        // A missing extra defaults to 1; 0 lists the VR spots, any other value searches the Google set.
        searchType = getIntent().getIntExtra("type", 1);
        findViewById(R.id.llReturn).setOnClickListener(this);
        //刷新和加载更多
        refreshLayout = findViewById(R.id.refresh_layout);
        // Refresh resets page to 0 before loading; load-more uses whatever page the last
        // successful reply left.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadScenicSpots();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                loadScenicSpots();
            }
        });
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        // Two columns per row.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new StreetListAdapter(this);
        recyclerview.setAdapter(adapter);
        bindViews();
    }

    private void loadScenicSpots() {
        // A call made while a request is in flight is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        boolean isGoogle = false;
        String type;
        if (searchType == 1) {
            type = "baidu";
        } else if (searchType == 0) {
            // VRListActivity's VR spots
            type = "";
        } else {
            type = "google";
            isGoogle = true;
        }
        // page is zero-based; type is "baidu" when searchType is 1, "" when 0 and "google" otherwise,
        // with isGoogle matching.
        SearchScenicSpotDto dto = new SearchScenicSpotDto(page, keyword, type, 0L, 0L, false, isGoogle, null);
        // The two 0L values, false and null are the same for every request; only page, keyword and
        // type vary.
        ApiHelper.request(this, true, ApiHelper.getApi().getSearchScenicspots(dto), new ScenicSpotCallback());
    }

    /**
     * Exactly one of the content and empty views is visible at a time.
     */
    private void setContentVisible(boolean visible) {
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }


    /**
     * The type becomes searchType: 1 for baidu, 0 for the VR spots, any other value for google.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, ZRWorldStreetViewListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 点击街景条目
     */
    @Override
    public void onSpotClick(ScenicSpot spot) {
        // The dialog is shown only when all three hold: the spot is VIP, payment is needed, and
        // MAP_VR cannot be used. In every other case the spot opens.
        if (spot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        StreetNavigator.open(this, spot);
    }

    /**
     * 用户提示Vip
     */
    private void showVipDialog() {
        // The dialog is created once and reused; it is not shown again while already showing or
        // while the activity is finishing.
        if (vipDialog == null) {
            vipDialog = new VipDialog(this);
        }
        if (!isFinishing() && !vipDialog.isShowing()) {
            vipDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The three ID checks are separate ifs, not an else chain, and each is tested on every
        // click.
        int id = v.getId();
        if (id == R.id.llReturn) {
            finish();
        }

        if (id == R.id.btn_search) {
            String search = searchInput.getText().toString();
            // Empty input raises a toast and keeps the previous keyword and page. A non-empty
            // search restarts at page 0, though the load is dropped if a request is still running.
            if (TextUtils.isEmpty(search)) {
                MessageToaster.show("请输入关键字");
                return;
            }
            this.keyword = search;
            this.page = 0;
            loadScenicSpots();
        }

        if (id == R.id.iv_clear) {
            // Only empties the field; keyword and the shown list stay until the next search.
            searchInput.setText("");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lg_street_list);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)//沉浸式状态栏
                .init();
        ImmersionBar.setTitleBar(this, findViewById(R.id.toolbar)); //适用于带有toolbar的头部布局
        //初始化广告
        adManager = new AdController();
        // Runs after setContentView, because every findViewById in it needs the inflated layout.
        setupList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are requested again on every resume.
        adManager.showAd(findViewById(R.id.adLinearLayout), this);
    }

}
