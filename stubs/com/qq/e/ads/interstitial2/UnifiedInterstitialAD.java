// Stand-in for the com.qq.e SDK's interstitial ad: keeps its media listener and records how it was shown, so a
// caller plays the SDK's part by calling the kept listener; not the real SDK.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

public class UnifiedInterstitialAD {
    public UnifiedInterstitialMediaListener mediaListener;
    public boolean shown;
    public boolean shownFullScreen;
    public Activity fullScreenActivity;
    public boolean destroyed;

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    /**
     * This stub only sets a flag, while the SDK's show displays the ad.
     */
    public void show() {
        shown = true;
    }

    public void showFullScreenAD(Activity activity) {
        shownFullScreen = true;
        fullScreenActivity = activity;
    }

    public void destroy() {
        destroyed = true;
    }
}
