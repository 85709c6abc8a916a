/*
 * The application entry point. It keeps a static reference to itself for code that has no Context,
 * and it holds one shared current point of interest.
 */
package com.norneren.streetscenes.base;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.norneren.streetscenes.ui.map.model.PoiBean;

public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * Shared by every screen; it starts as an empty PoiBean, so it is not null before a place is
     * picked.
     */
    public static PoiBean currentPoi = new PoiBean();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        Utils.init(this);
    }

    /**
     * Called once the user has agreed to the privacy policy.
     */
    public void initSdk() {
        SDKInitializer.initialize(this);
    }
}
