/*
 * Shows past search keywords in a list; each row has a delete control that reports its keyword to
 * a listener. The adapter keeps its own copy of the keywords, which updateData either replaces or
 * extends. Deletion is only reported: the owning screen decides what to remove and passes the new
 * list back.
 */
package com.norneren.streetscenes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xebz.ak3dsjjjdu.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> data = new ArrayList<>();
    private SearchHistoryDeleteListener deleteListener;

    public SearchHistoryAdapter(Context context, List<String> data) {
        this.context = context;
        updateData(data, true);
    }

    /**
     * When replace is false, the new keywords are appended, duplicates included. No change notice
     * is sent, so a list on screen redraws only after the caller calls notifyDataSetChanged.
     */
    public void updateData(List<String> list, boolean replace) {
        if (replace) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
    }

    public void setOnSearchHistoryDeleteListener(SearchHistoryDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text and click handler are set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        }
        String keyword = data.get(position);
        ((TextView) convertView.findViewById(R.id.tvKeyword)).setText(keyword);
        // The handler is set again on every bind, so a recycled row reports the keyword it shows
        // now, not the first one it showed.
        convertView.findViewById(R.id.tvDelete).setOnClickListener(v -> {
            // A tap before any listener is set is ignored.
            if (deleteListener != null) {
                deleteListener.onSearchHistoryDelete(keyword);
            }
        });
        return convertView;
    }

    public interface SearchHistoryDeleteListener {
        void onSearchHistoryDelete(String keyword);
    }
}
