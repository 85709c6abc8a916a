// Stand-in for the yingyongduoduo ad SDK (ad service, not rebuilt): no ads, splash ad off, notices off.
package com.yingyongduoduo.ad.util;

import android.content.Context;

public class AdUtil {
    public static boolean isShowAdText() {
        return false;
    }

    public static String getAdText(Context context) {
        return "";
    }
}
