/*
 * ListView that watches its own scrolling for the end of the list and fires a one-shot load
 * request through OnLoadMoreListener.
 */
package com.norneren.streetscenes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Calls onLoadMore once when the last row comes into view while loading is allowed; the caller
 * allows it again with setCanLoad(true).
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Starts false, so nothing loads until the caller first calls setCanLoad(true).
     */
    private boolean canLoad;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last row is visible. With 20 items, a first visible row of 15 and 5
        // visible rows, 15 + 5 >= 20 fires. An empty list never fires.
        if (canLoad && onLoadMoreListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Reset before the callback, so later scroll events during the same fling do not call
            // it again.
            canLoad = false;
            onLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
