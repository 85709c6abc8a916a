// Stand-in for the yingyongduoduo ad SDK (ad service, not rebuilt): no ads, splash ad off, notices off.
package com.yingyongduoduo.ad.interfaceimpl;

public interface SplashAdListener {
    void onAdClick();

    void onAdFailed(String message);

    void onAdTick(long millisUntilFinished);

    void onAdDismissed();

    void onAdPresent();
}
