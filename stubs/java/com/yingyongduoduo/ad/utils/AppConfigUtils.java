// Stand-in for the yingyongduoduo ad SDK (ad service, not rebuilt): no ads, splash ad off, notices off.
package com.yingyongduoduo.ad.utils;

import android.content.Context;

public class AppConfigUtils {
    public static String getString(Context context, String key) {
        return "";
    }
}
