// Stand-in for the yingyongduoduo ad SDK (ad service, not rebuilt): no ads, splash ad off, notices off.
package com.yingyongduoduo.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yingyongduoduo.ad.interfaceimpl.SplashAdListener;

public class AdController {
    public void showAd(LinearLayout container, Activity activity) {
    }

    public void showBanner(LinearLayout container, Activity activity) {
    }

    /**
     * Never calls the listener, so neither dismissal nor failure is reported.
     */
    public void showSplashAd(Activity activity, ViewGroup container, View skipView, SplashAdListener listener) {
    }

    public void resumeAd(Activity activity) {
    }

    public void destroy() {
    }
}
