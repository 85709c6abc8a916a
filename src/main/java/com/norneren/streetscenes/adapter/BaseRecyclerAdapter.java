/*
 * Generic RecyclerView adapter base. It leaves view creation and binding to subclasses and sizes
 * the list from a private item list, reporting zero items while that list is null.
 */
package com.norneren.streetscenes.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {

    private List<T> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public abstract void onBindViewHolder(@NonNull ViewHolder holder, int position);

    @NonNull
    @Override
    public abstract ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) ;

    /**
     * Holder that subclasses wrap their item views in; its protected constructor limits creation
     * to this package and subclasses.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
