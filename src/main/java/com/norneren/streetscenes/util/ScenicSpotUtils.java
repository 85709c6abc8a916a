/*
 * Helpers for ScenicSpot lists. prepare sets each spot's VIP flag and poster URL, and isLocked
 * decides whether a spot is gated. showSpots loads one request of spots into a grid and passes
 * them through prepare before the adapter sees them.
 */
package com.norneren.streetscenes.util;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norneren.internet.CacheUtils;
import com.norneren.internet.DataResponse;
import com.norneren.internet.PagedList;
import com.norneren.internet.common.dto.SearchScenicSpotDto;
import com.norneren.internet.common.vo.OpenTypeEnum;
import com.norneren.internet.common.vo.ScenicSpot;
import com.norneren.internet.constants.FeatureEnum;
import com.norneren.streetscenes.adapter.StreetListAdapter;
import com.norneren.streetscenes.util.net.ApiHelper;
import com.norneren.streetscenes.util.net.ResponseCallback;

import java.util.List;

public class ScenicSpotUtils {

    public static void prepare(List<ScenicSpot> spots) {
        // The prefix is read once per call rather than once per spot.
        String prefix = CacheUtils.getConfig("mapvr_image_url_prefix", "");
        for (ScenicSpot spot : spots) {
            // The VIP flag is derived from the open type each time and overwrites any earlier
            // value.
            spot.setVip(spot.getOpenType() == OpenTypeEnum.VIP);
            String poster = spot.getPoster();
            // Only relative paths get the configured prefix. Any value starting with http, https
            // included, is kept, and empty posters stay empty.
            if (!TextUtils.isEmpty(poster) && !poster.startsWith("http")) {
                spot.setPoster(prefix + poster);
            }
        }
    }

    /**
     * VIP spot while payment is required and the user lacks MAP_VR.
     */
    public static boolean isLocked(ScenicSpot spot) {
        // All three conditions must hold. A VIP spot stays open when payment is not required or
        // when the user has MAP_VR.
        return spot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    /**
     * Shows the first page of spots of the given type in a two-column grid.
     */
    public static void showSpots(RecyclerView recyclerView, StreetListAdapter adapter, String type, Boolean international) {
        // The layout manager and adapter are set before the request, so the grid exists while the
        // data loads.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        recyclerView.setAdapter(adapter);
        SearchScenicSpotDto dto = new SearchScenicSpotDto(0, "", type, 0L, 0L, false, international, null);
        // No loading dialog is shown. Failures are toasted by ApiHelper, and the adapter keeps its
        // current items.
        ApiHelper.request(recyclerView.getContext(), false, ApiHelper.getApi().getSearchScenicspots(dto),
                new ResponseCallback<DataResponse<PagedList<ScenicSpot>>>() {
                    @Override
                    public void onSuccess(DataResponse<PagedList<ScenicSpot>> response) {
                        PagedList<ScenicSpot> page = response.getData();
                        // A response without a page or without content is ignored.
                        if (page != null && page.getContent() != null) {
                            prepare(page.getContent());
                            adapter.setData(page.getContent());
                        }
                    }
                });
    }
}
