/*
 * Opens the system share chooser with a plain-text recommendation naming the app, with or without
 * a download link.
 */
package com.norneren.streetscenes.util;

import android.app.Activity;
import android.content.Intent;

import com.norneren.internet.CacheUtils;
import com.norneren.internet.util.PublicUtil;

public class ShareHelper {

    public static void shareWithLink(Activity activity) {
        // The link comes from the config in the cached login data, under the key app_download_url.
        String url = CacheUtils.getLoginData().getConfig("app_download_url", "");
        share(activity, "我在用「" + PublicUtil.getAppName(activity) + "」看全球街景，快来下载吧：" + url);
    }

    public static void shareWithoutLink(Activity activity) {
        share(activity, "我在用「" + PublicUtil.getAppName(activity) + "」看全球街景，推荐给你！");
    }

    private static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
