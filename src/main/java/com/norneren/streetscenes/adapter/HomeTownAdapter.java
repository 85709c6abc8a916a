/*
 * Binds a list of scenic spots into rows showing an avatar, a name, a title, up to two poster
 * images and a VIP badge, and reports row taps through OnSpotClickListener. Config values (the
 * image URL prefix, the pay requirement and MAP_VR access) are read once in the constructor, so an
 * existing adapter does not see later changes. setSpots swaps the list and triggers a full rebind.
 * onBindViewHolder cycles the avatars by position and fills in generated names where a spot has
 * none.
 */
package com.norneren.streetscenes.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xebz.ak3dsjjjdu.R;
import com.norneren.internet.CacheUtils;
import com.norneren.internet.common.vo.ScenicSpot;
import com.norneren.internet.common.vo.ScenicSpotPoster;
import com.norneren.internet.constants.FeatureEnum;
import com.norneren.streetscenes.util.ChineseNameGenerator;
import com.norneren.streetscenes.util.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTownAdapter extends RecyclerView.Adapter<HomeTownAdapter.HomeTownViewHolder> {
    private OnSpotClickListener listener;
    private List<ScenicSpot> spots;
    private String imageUrlPrefix;
    private boolean needPay;
    private boolean mapVrEnabled;
    /**
     * Eight avatar drawables; rows use them in order and wrap back to the first after the eighth.
     */
    private List<Integer> headIcons = new ArrayList<>(Arrays.asList(R.drawable.ic_lg_head1, R.drawable.ic_lg_head2, R.drawable.ic_lg_head3, R.drawable.ic_lg_head4, R.drawable.ic_lg_head5, R.drawable.ic_lg_head6, R.drawable.ic_lg_head7, R.drawable.ic_lg_head8));
    /**
     * Replaced in setSpots, so each new list gets its names from a fresh generator.
     */
    private ChineseNameGenerator nameGenerator = new ChineseNameGenerator();

    public HomeTownAdapter(OnSpotClickListener listener) {
        this.listener = listener;
        imageUrlPrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://cdn.example/static/mapvr/");
        needPay = CacheUtils.isNeedPay();
        mapVrEnabled = CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    @NonNull
    @Override
    public HomeTownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_town, parent, false);
        return new HomeTownViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull HomeTownViewHolder holder, int position) {
        ScenicSpot item = spots.get(position);
        // This equals position modulo the icon count. With 8 icons, position 10 gives 10 - 8 * (10
        // / 8) = 2, while positions 0-7 map to themselves.
        int iconIndex = position >= headIcons.size() ? position - (headIcons.size() * (position / headIcons.size())) : position;
        holder.headView.setImageResource(headIcons.get(iconIndex));
        if (TextUtils.isEmpty(item.getName())) {
            // The generated name is written back into the spot, so rebinding the same row shows
            // the same name instead of a new one each time the row scrolls into view.
            item.setName(nameGenerator.fullName());
        }
        holder.nameView.setText(item.getName());
        holder.addressView.setText(item.getTitle());
        loadPosters(holder.image1View, holder.image2View, item.getPosters());
        // The badge shows only when payment is required, the spot is VIP and the MAP_VR feature is
        // not usable; if any of these fails, the badge is hidden with GONE.
        boolean vip = needPay && item.isVip() && !mapVrEnabled;
        holder.vipView.setVisibility(vip ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, so a recycled row reports the spot it currently
        // shows.
        holder.itemLayout.setOnClickListener(v -> dispatchSpotClick(item, v));
    }

    private void dispatchSpotClick(ScenicSpot item, View v) {
        if (listener != null) {
            listener.onSpotClicked(item);
        }
    }

    /**
     * Both ImageViews are cleared first, so a recycled row keeps no earlier spot's poster. A null or
     * empty list then returns early. Exceptions are printed and swallowed so one bad poster does not
     * break binding.
     */
    private void loadPosters(ImageView image1View, ImageView image2View, List<ScenicSpotPoster> posters) {
        try {
            Glide.with(image1View).clear(image1View);
            Glide.with(image2View).clear(image2View);
            if(posters==null||posters.size()==0){
                return;
            }
            // Only the first two posters are used and any further entries are ignored; a poster
            // with an empty URL leaves its view cleared.
            String url = posters.get(0).getUrl();
            if (!TextUtils.isEmpty(url)) {
                // Poster URLs are joined to the configured prefix, and corners are rounded with a
                // radius of 8 through RoundedCornersTransform.
                Glide.with(image1View).load(imageUrlPrefix + url).transform(new RoundedCornersTransform(image1View.getContext(), 8)).into(image1View);
            }
            if (posters.size() > 1) {
                url = posters.get(1).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(image2View).load(imageUrlPrefix + url).transform(new RoundedCornersTransform(image2View.getContext(), 8)).into(image2View);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Never returns null. A null or empty list yields a fresh empty list that is not connected to
     * the adapter. A non-empty list is returned itself, so edits to it change the adapter's data.
     */
    public List<ScenicSpot> getSpots() {
        if (spots == null || spots.isEmpty()) {
            return new ArrayList<>();
        }
        return spots;
    }


    public void setSpots(List<ScenicSpot> spots) {
        // The list is stored by reference, and notifyDataSetChanged then rebinds every row.
        this.spots = spots;
        this.nameGenerator = new ChineseNameGenerator();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return spots == null ? 0 : spots.size();
    }

    static class HomeTownViewHolder extends RecyclerView.ViewHolder {
        private ImageView headView;
        private ImageView vipView;
        private TextView nameView;
        private TextView addressView;
        private ImageView image1View;
        private ImageView image2View;
        private View itemLayout;

        /**
         * Looks up the row's views once, when the holder is created, so binding only sets their
         * content.
         */
        public HomeTownViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            addressView = itemView.findViewById(R.id.tvAddress);
            headView = itemView.findViewById(R.id.ivHead);
            image1View = itemView.findViewById(R.id.ivImage1);
            image2View = itemView.findViewById(R.id.ivImage2);
            vipView = itemView.findViewById(R.id.ivVip);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    public interface OnSpotClickListener {
        void onSpotClicked(ScenicSpot spot);
    }
}
