/*
 * Starts the street-view screen for a searched place by putting its latitude, longitude and name
 * into the intent. For a world place it also adds a panorama URL built from the same coordinates.
 */
package com.norneren.streetscenes.ui.map;

import android.content.Context;
import android.content.Intent;

import com.prisanor.ZRWorldBaiduStreetActivity;
import com.norneren.streetscenes.ui.map.model.PoiBean;

/**
 * The street view of a searched place: Baidu's, looked up by its position, or for a world place Google's at its position.
 */
public class PoiStreetActivity extends ZRWorldBaiduStreetActivity {

    public static void startIntent(Context context, PoiBean bean, boolean world) {
        Intent intent = new Intent(context, PoiStreetActivity.class);
        intent.putExtra("latitude", bean.getLatitude());
        intent.putExtra("longitude", bean.getLongitude());
        intent.putExtra("title", bean.getName());
        if (world) {
            // The viewpoint is latitude then longitude joined by a comma, so 39.9 and 116.4 end
            // the URL with 39.9,116.4.
            intent.putExtra("url", "https://www.google.com/maps/@?api=1&map_action=pano&viewpoint="
                    + bean.getLatitude() + "," + bean.getLongitude());
        }
        context.startActivity(intent);
    }
}
