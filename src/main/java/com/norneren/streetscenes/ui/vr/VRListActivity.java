/*
 * List screen for VR panoramas. It opens type 0 of the base street list and sends each click
 * either to the VR viewer or back to the base class.
 */
package com.norneren.streetscenes.ui.vr;

import android.content.Context;
import android.content.Intent;

import com.prisanor.ZRVRWorldActivity;
import com.prisanor.ZRWorldStreetViewListActivity;
import com.norneren.internet.common.vo.ScenicSpot;
import com.norneren.streetscenes.util.ScenicSpotUtils;

/**
 * The street list screen searching VR panoramas (type 0), opening them in the VR viewer.
 */
public class VRListActivity extends ZRWorldStreetViewListActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, VRListActivity.class);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    @Override
    public void onSpotClick(ScenicSpot spot) {
        // Locked VIP spots go to the base class handling. Every other spot opens straight in the
        // VR viewer with its URL and title.
        if (ScenicSpotUtils.isLocked(spot)) {
            super.onSpotClick(spot);
        } else {
            ZRVRWorldActivity.start(this, spot.getUrl(), spot.getTitle());
        }
    }
}
