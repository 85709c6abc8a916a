// Stand-in for the yingyongduoduo ad SDK (ad service, not rebuilt): no ads, splash ad off, notices off.
package com.yingyongduoduo.ad.config;

import android.content.Context;

public class AdConfig {
    public static void initConfig(Context context, String channel, String packageName) {
    }

    public static boolean isSplashAdEnabled() {
        return false;
    }

    public static boolean isShowMapNotice() {
        return false;
    }

    public static String getMapNotice(Context context) {
        return "";
    }
}
