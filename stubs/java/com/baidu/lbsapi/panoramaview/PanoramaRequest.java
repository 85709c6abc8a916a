// Stand-in for the Baidu panorama SDK (not served by any registry).
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

public class PanoramaRequest {
    private static final PanoramaRequest instance = new PanoramaRequest();

    public static PanoramaRequest getInstance(Context context) {
        return instance;
    }
}
