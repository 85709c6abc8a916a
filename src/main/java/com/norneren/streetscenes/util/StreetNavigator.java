/*
 * Opens a spot's street view in ZRWorldBaiduStreetActivity, passing only its URL and title.
 */
package com.norneren.streetscenes.util;

import android.content.Context;

import com.norneren.internet.common.vo.ScenicSpot;
import com.prisanor.ZRWorldBaiduStreetActivity;

public class StreetNavigator {

    public static void open(Context context, ScenicSpot spot) {
        ZRWorldBaiduStreetActivity.launchWithUrl(context, spot.getUrl(), spot.getTitle());
    }
}
