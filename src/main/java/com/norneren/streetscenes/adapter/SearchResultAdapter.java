/*
 * Feeds place search results to a list view from its own copy of PoiBean entries. setData replaces
 * the entries, addData appends to them, and a tap on a row's street button passes that row's
 * PoiBean to the SelectPoiListener.
 */
package com.norneren.streetscenes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xebz.ak3dsjjjdu.R;
import com.norneren.streetscenes.ui.map.model.PoiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Place search results: name, address and, when showStreet is set, a 街景 button.
 */
public class SearchResultAdapter extends BaseAdapter {
    private final Context context;
    private final boolean showStreet;
    private final List<PoiBean> data = new ArrayList<>();
    private SelectPoiListener selectPoiListener;

    public SearchResultAdapter(Context context, List<PoiBean> data, boolean showStreet) {
        this.context = context;
        this.showStreet = showStreet;
        setData(data);
    }

    public void setOnSelectPoiListener(SelectPoiListener listener) {
        this.selectPoiListener = listener;
    }

    public void setData(List<PoiBean> list) {
        // The list is cleared first, so passing null empties the results.
        data.clear();
        addData(list);
    }

    public void addData(List<PoiBean> list) {
        // A null list adds nothing; neither method here sends a change notice.
        if (list != null) {
            data.addAll(list);
        }
    }

    public List<PoiBean> getData() {
        // Returns the live backing list, so edits made through it change what the adapter shows.
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PoiBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
        }
        PoiBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tvAddress)).setText(bean.getAddress());
        View streetView = convertView.findViewById(R.id.tvStreet);
        // The button is hidden rather than removed, so the click handler set below stays in place
        // but cannot be tapped.
        streetView.setVisibility(showStreet ? View.VISIBLE : View.GONE);
        // The handler is set again on each bind, so a recycled row passes the bean it shows now.
        streetView.setOnClickListener(v -> {
            if (selectPoiListener != null) {
                selectPoiListener.setPoiEnd(bean);
            }
        });
        return convertView;
    }

    public interface SelectPoiListener {
        void setPoiEnd(PoiBean bean);
    }
}
