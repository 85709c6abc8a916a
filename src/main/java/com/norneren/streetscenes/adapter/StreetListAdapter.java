/*
 * Binds scenic spots into RecyclerView rows and reports taps to a listener. The row count is
 * capped by maxCount, fixed at construction: no cap by default, 4 when isHome is true, or whatever
 * a subclass passes through the protected constructor.
 */
package com.norneren.streetscenes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xebz.ak3dsjjjdu.R;
import com.norneren.internet.common.vo.ScenicSpot;
import com.norneren.streetscenes.util.ScenicSpotUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of scenic spots: poster, title and a VIP badge. On the home page only a preview is shown.
 */
public class StreetListAdapter extends RecyclerView.Adapter<StreetListAdapter.ViewHolder> {
    private final OnSpotClickListener listener;
    /**
     * The upper bound on rows shown; Integer.MAX_VALUE acts as no limit.
     */
    private final int maxCount;
    private List<ScenicSpot> data = new ArrayList<>();

    public StreetListAdapter(OnSpotClickListener listener) {
        this(false, listener);
    }

    public StreetListAdapter(boolean isHome, OnSpotClickListener listener) {
        this(isHome ? 4 : Integer.MAX_VALUE, listener);
    }

    protected StreetListAdapter(int maxCount, OnSpotClickListener listener) {
        this.maxCount = maxCount;
        this.listener = listener;
    }

    public void setData(List<ScenicSpot> data) {
        // Keeps the caller's own list, not a copy, and turns null into an empty list; every row is
        // then redrawn.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<ScenicSpot> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // For example, 10 spots with maxCount 4 show 4 rows, while 3 spots show 3.
        return Math.min(data.size(), maxCount);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_street, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position always stays below getItemCount, so only the leading entries of data are ever
        // bound.
        ScenicSpot spot = data.get(position);
        holder.titleView.setText(spot.getTitle());
        // The badge shows only when ScenicSpotUtils.isLocked returns true for the spot.
        holder.vipView.setVisibility(ScenicSpotUtils.isLocked(spot) ? View.VISIBLE : View.GONE);
        // Glide ties the load to the image view, so a recycled row's new poster replaces the
        // earlier request on that view.
        Glide.with(holder.posterView).load(spot.getPoster()).into(holder.posterView);
        holder.itemView.setOnClickListener(v -> listener.onSpotClick(spot));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView posterView;
        private final TextView titleView;
        private final TextView vipView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.ivPoster);
            titleView = itemView.findViewById(R.id.tvTitle);
            vipView = itemView.findViewById(R.id.tvVip);
        }
    }

    public interface OnSpotClickListener {
        void onSpotClick(ScenicSpot spot);
    }
}
