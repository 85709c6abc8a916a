// Stand-in for the Baidu map SDK (renderer; not served by any registry).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
