/*
 * Runs a place-search screen: typed or passed-in keywords are sent through PoiSearchApi in pages
 * of 20, and result pages arrive as SearchBaiduPoiEvent messages on the main thread. The first
 * page replaces the result list and later pages are appended, while mPage tracks which page the
 * next request asks for. A history list of saved keywords is shown until results arrive; it can be
 * tapped to search again, deleted one entry at a time, or cleared. Picking a result opens
 * PoiStreetActivity with the chosen place and the current domestic/global mode. EventBus
 * registration in initView is paired with unregistration in onDestroy.
 */
package com.norneren.streetscenes.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.xebz.ak3dsjjjdu.R;
import com.norneren.internet.DataResponse;
import com.norneren.internet.util.PublicUtil;
import com.norneren.streetscenes.dialog.ConfirmDialog;
import com.norneren.streetscenes.adapter.SearchHistoryAdapter;
import com.norneren.streetscenes.adapter.SearchResultAdapter;
import com.norneren.streetscenes.base.BaseActivity;
import com.norneren.streetscenes.util.MessageToaster;
import com.norneren.streetscenes.databinding.ActivityLgSearcBinding;
import com.norneren.streetscenes.event.SearchBaiduPoiEvent;
import com.norneren.streetscenes.ui.map.util.LocationStore;
import com.norneren.streetscenes.ui.map.search.PoiSearchApi;
import com.norneren.streetscenes.ui.map.model.PoiBean;
import com.norneren.streetscenes.view.LoadMoreListView;
import com.norneren.streetscenes.viewmodel.EmptyModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity
        extends BaseActivity<ActivityLgSearcBinding, EmptyModel>
        implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener, TextWatcher, SearchResultAdapter.SelectPoiListener, View.OnClickListener, LoadMoreListView.OnLoadMoreListener, SearchHistoryAdapter.SearchHistoryDeleteListener {
    /****************************************** 成员变量 ************************************/
    // 检索结果列表视图
    private SearchResultAdapter mResultAdapter;
    private String mCity; // 当前检索城市
    private int mPage = 1;  // 当前检索结果页索引
    /**
     * Created lazily by getHistoryKeyword on first use and then reused, so later refreshes only
     * swap its data.
     */
    private SearchHistoryAdapter searchHistoryAdapter;
    private boolean isSearchWorld = false; //是否是搜索国外地图？

    /**
     * Returns null when there is no launch intent, so callers must null-check before reading
     * extras.
     */
    public Bundle getExtras() {
        return null != this.getIntent() ? this.getIntent().getExtras() : null;
    }

    /****************************************** 成员函数 ************************************/
    private void getHistoryKeyword() {
        // Treats a null list, an empty list, or a first entry that is null or empty as having no
        // history, and gives the adapter null data in that case.
        List<String> history = LocationStore.getHistoryList();
        if (null == history || history.isEmpty() || history.get(0) == null || history.get(0).isEmpty()) {
            if (searchHistoryAdapter == null) {
                searchHistoryAdapter = new SearchHistoryAdapter(this, null);
                viewBinding.listHistory.setAdapter(searchHistoryAdapter);
            } else {
                searchHistoryAdapter.updateData(null, true);
                searchHistoryAdapter.notifyDataSetChanged();
            }
        } else {
            if (searchHistoryAdapter == null) {
                searchHistoryAdapter = new SearchHistoryAdapter(this, history);
                // The delete listener is attached only when the adapter is first built with real
                // history.
                searchHistoryAdapter.setOnSearchHistoryDeleteListener(this);
                viewBinding.listHistory.setAdapter(searchHistoryAdapter);
            } else {
                searchHistoryAdapter.updateData(history, true);
                searchHistoryAdapter.notifyDataSetChanged();
            }
        }
        if (searchHistoryAdapter != null) {
            // The "no history" label is shown exactly when the adapter reports zero rows,
            // whichever branch ran above.
            viewBinding.tvNoHistory.setVisibility(searchHistoryAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    // 没有更多数据。。
    private void onNoData() {
        // Page 1 with nothing found means the keyword matched nothing, while a later page means
        // the list is exhausted; load-more is turned off in both cases.
        if (1 == mPage) {
            MessageToaster.show("未搜索到相关信息，换个关键词试试");
        } else {
            MessageToaster.show("没有更多内容了");
        }
        viewBinding.listResult.setCanLoad(false);
    }

    // 导航Poi
    private void route(int position, PoiBean bean) {
        // The keyboard is closed before leaving so it does not stay over the next screen.
        PublicUtil.closeKeyboard(viewBinding.etKeyword, this);
        PoiStreetActivity.startIntent(this, bean, isSearchWorld);
    }

    private void search(String keyword) {
        search(keyword, false);
    }

    // 设置检索结果列表
    private void setSearchResult(DataResponse<List<PoiBean>> response) {
        List<PoiBean> res = response.getData();
        // If the box was emptied while the request was in flight, the response is discarded so
        // stale results are not shown.
        if (viewBinding.etKeyword.getText().toString().isEmpty()) {
            res.clear();
        }
        // A full page of 20 suggests more may exist. For example, 20 items keeps load-more on, and
        // a later page of 7 turns it off.
        if (res.size() < 20) {
            viewBinding.listResult.setCanLoad(false);
        } else {
            viewBinding.listResult.setCanLoad(true);
        }

        if (null == mResultAdapter) {
            mResultAdapter = new SearchResultAdapter(this, res, true);
            mResultAdapter.setOnSelectPoiListener(this);
            viewBinding.listResult.setAdapter(mResultAdapter);
        } else {
            // mPage decides whether to replace or append: page 1 resets the list and scrolls to
            // the top, and page 2 and above add to the end.
            if (1 == mPage) {
                mResultAdapter.setData(res);
                mResultAdapter.notifyDataSetChanged();
                viewBinding.listResult.setSelection(0);
            } else if (1 < mPage) {
                mResultAdapter.addData(res);
                mResultAdapter.notifyDataSetChanged();
            }
        }
        // The history panel is hidden only once there is at least one result, so an empty first
        // page leaves history visible.
        if (mResultAdapter.getCount() > 0) {
            showSearchResultView();
        }
    }

    private void showSearchResultView() {
        viewBinding.llHistory.setVisibility(View.GONE);
    }
/********************************************** 事件响应函数 **********************************************/
    @Override
    public void afterTextChanged(Editable s) {
        // Each edit that leaves non-blank text starts a fresh page-1 search, which also records
        // the keyword in history. Clearing the box sends nothing.
        String str = viewBinding.etKeyword.getText().toString().trim();
        if (str.length() != 0) {
            search(str);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME done action or an Enter key is handled. Anything else returns false so the
        // system processes it normally.
        if (EditorInfo.IME_ACTION_DONE != actionId && (event == null || KeyEvent.KEYCODE_ENTER != event.getKeyCode())) {
            return false;
        }
        PublicUtil.closeKeyboard(viewBinding.etKeyword, this);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (R.id.list_result == parent.getId()) {
            PoiBean bean;
            // Positions that are not backed by adapter data are ignored for routing, but the
            // keyword is still saved to history.
            if (position < mResultAdapter.getCount()) {
                bean = mResultAdapter.getData().get(position);
                route(position, bean);
            }
            LocationStore.saveHistory(viewBinding.etKeyword.getText().toString().trim());
            PublicUtil.closeKeyboard(viewBinding.etKeyword, this);
        } else if (R.id.list_history == parent.getId()) {
            // The history row's item is the keyword string. Filling the box and placing the cursor
            // at the end mirrors what the user would have typed.
            String key = (String) viewBinding.listHistory.getAdapter().getItem(position);
            if (key != null && !key.isEmpty()) {
                viewBinding.etKeyword.setText(key);
                viewBinding.etKeyword.setSelection(key.length());
                search(key);
                PublicUtil.closeKeyboard(viewBinding.etKeyword, this);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, so the response is treated as an append
        // in setSearchResult.
        mPage++;
        search(viewBinding.etKeyword.getText().toString().trim(), true);
    }

    @Override
    public void onSearchHistoryDelete(String keyword) {
        // The list is reloaded from the store after deleting, so the adapter and the empty label
        // reflect the stored state.
        LocationStore.deleteHistory(keyword);
        getHistoryKeyword();
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_lg_searc;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收传进来的参数
        if (999 == resultCode) {
            if (null != data && null != data.getExtras() && null != data.getExtras().getParcelable("poi")) {
                route(0, data.getExtras().getParcelable("poi"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSearch:
                search(viewBinding.etKeyword.getText().toString().trim());
                break;
            case R.id.change:
                // Toggles between domestic and global search by the label text. isSearchWorld is
                // read by later searches and passed along when routing.
                if (viewBinding.tvArea.getText().toString().equals("国内")) {
                    viewBinding.tvArea.setText("全球");
                    isSearchWorld = true;
                } else {
                    viewBinding.tvArea.setText("国内");
                    isSearchWorld = false;
                }
                break;
            case R.id.tvClearAll:
            case R.id.ivDeleteAll:
                // Clearing requires confirmation. Only onConfirm wipes the stored history and
                // refreshes the list.
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context, "删除提示", "确定要清空历史记录吗？", "确定");
                builder.setCancelText("取消");
                builder.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        LocationStore.clearHistory(null);
                        getHistoryKeyword();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                builder.show(false);
                break;
            case R.id.ivReturn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread because it touches views. A failed event takes the same path as
     * an empty result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchBaiduPoiEvent(SearchBaiduPoiEvent event) {
        if (event.success) {
            setSearchResult(event.response);
        } else {
            onNoData();
        }
    }

    /********************************************** Init **********************************************/
    @Override
    protected void initView() {
        // Guarded so a repeated initView does not register twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewBinding.ivReturn.setOnClickListener(this);
        viewBinding.tvSearch.setOnClickListener(this);
        viewBinding.etKeyword.setOnEditorActionListener(this);
        viewBinding.etKeyword.addTextChangedListener(this);
        viewBinding.listResult.setOnLoadMoreListener(this);
        viewBinding.listResult.setOnItemClickListener(this);
        viewBinding.listHistory.setOnItemClickListener(this);
        viewBinding.tvClearAll.setOnClickListener(this);
        viewBinding.ivDeleteAll.setOnClickListener(this);
        viewBinding.change.setOnClickListener(this);
        //沉浸式
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();
        ImmersionBar.setTitleBar(this, findViewById(R.id.toolbar));
        initData();
    }

    @Override
    public void initData() {
        // An optional "keyword" extra pre-fills the box and starts a search right away.
        Bundle bundle = getExtras();
        String keyword = null;
        if (null != bundle) {
            keyword = bundle.getString("keyword");
        }
        // The city is loaded from LocationStore only if it is not already set, and it scopes every
        // later request.
        if (null == mCity || mCity.isEmpty()) {
            mCity = LocationStore.getCity();
        }
        getHistoryKeyword();
        if (null != keyword && !keyword.isEmpty()) {
            viewBinding.etKeyword.setText(keyword);
            viewBinding.etKeyword.setSelection(keyword.length());
            search(keyword);
        }
    }

    // life Cycle
    @Override
    protected void onResume() {
        super.onResume();
        // Ads are shown on each resume into the layout's adLinearLayout container.
        adControl.showAd(findViewById(R.id.adLinearLayout), this);
    }



    @Override
    public boolean isUserADControl() {
        return true;
    }

    /********************************************** 接口 **********************************************/


    public void setPoiStart(PoiBean bean) {

    }

    @Override
    public void setPoiEnd(PoiBean bean) {
        LogUtils.d("setPoiEnd");
        // Choosing a place from the result adapter routes it like a list tap, with a fixed
        // position of 0.
        route(0, bean);
    }

    private void search(String keyword, boolean loadMore) {
        // Any search that is not a load-more starts over at page 1, so a new keyword never
        // continues an old paging sequence.
        if (!loadMore) {
            mPage = 1;
        }
        // An empty keyword shows a prompt and sends no request. The page reset above has still
        // happened.
        if (keyword.isEmpty()) {
            Snackbar.make(viewBinding.etKeyword, "请输入关键字", Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (isSearchWorld) {
            // In global mode this single fixed keyword is answered with the no-data path and no
            // request is sent.
            if (keyword.equals("钓鱼岛")) {
                onNoData();
                return;
            }
        }
        // Requests 20 results for the current page in the current city and mode. The keyword is
        // saved to history as soon as the request is issued, whatever the outcome.
        PoiSearchApi.searchPoi(isSearchWorld, keyword, mCity, mPage, 20, new SearchBaiduPoiEvent());
        LocationStore.saveHistory(keyword);
    }
}
