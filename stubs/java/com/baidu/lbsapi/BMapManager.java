// Stand-in for the Baidu panorama SDK (not served by any registry).
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    /**
     * Calls back with state 0 before returning true, and no key check runs, unlike the Baidu SDK.
     */
    public boolean init(MKGeneralListener listener) {
        listener.onGetPermissionState(0);
        return true;
    }
}
