/*
 * Wraps a UnifiedInterstitialAD for the full-screen interstitial mediation type. bindAd stores the
 * SDK ad and attaches mediaListener, which turns video callbacks into tracked interactions and a
 * completion notification. onAdShow, onAdClick and onAdClose each pair a base notification with a
 * tracked interaction. showAd and onDestroy do nothing until bindAd has supplied an ad.
 */
package com.miui.zeus.landingpage.sdk;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public class TencentFullScreenAd extends MMFullScreenInterstitialAd {
    public static final String TAG = "z70";

    public UnifiedInterstitialAD interstitialAd;

    /**
     * Chooses between the SDK's plain show() and showFullScreenAD(activity) in showAd; false by
     * default.
     */
    public boolean useSimpleShow = false;

    public TencentFullScreenAd(Context context, AdInternalConfig internalConfig) {
        super(context, internalConfig);
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    /**
     * Notifies listeners before tracking VIEW; onAdClick and onAdClose below follow the same order
     * with CLICK and CLOSE.
     */
    public void onAdShow() {
        notifyAdShown();
        trackInteraction("VIEW");
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAd != null) {
            // With useSimpleShow set, the activity argument is not used.
            if (useSimpleShow) {
                interstitialAd.show();
            } else {
                interstitialAd.showFullScreenAD(activity);
            }
        }
    }

    public void setUseSimpleShow(boolean useSimpleShow) {
        this.useSimpleShow = useSimpleShow;
    }

    public void onAdClick() {
        notifyAdClicked();
        trackInteraction("CLICK");
    }

    public void onAdClose() {
        notifyAdClosed();
        trackInteraction("CLOSE");
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * These static helpers forward to base tracking and notification, so the anonymous
     * mediaListener can call them with the outer instance.
     */
    public static void trackVideoError(TencentFullScreenAd ad, String interaction, int code, String message) {
        ad.trackErrorAction(interaction, code, message);
    }

    public static void trackVideoComplete(TencentFullScreenAd ad, String interaction) {
        ad.trackInteraction(interaction);
    }

    public static void trackVideoStart(TencentFullScreenAd ad, String interaction) {
        ad.trackInteraction(interaction);
    }

    public static void trackVideoLoading(TencentFullScreenAd ad, String interaction) {
        ad.trackInteraction(interaction);
    }

    public static void trackVideoLoaded(TencentFullScreenAd ad, String interaction) {
        ad.trackInteraction(interaction);
    }

    public static void dispatchVideoComplete(TencentFullScreenAd ad) {
        ad.notifyAdVideoComplete();
    }

    /**
     * The ad must be non-null, since the listener is set on it directly; mediaListener is already
     * initialised by then because field initialisers run during construction.
     */
    public void bindAd(UnifiedInterstitialAD ad) {
        interstitialAd = ad;
        interstitialAd.setMediaListener(mediaListener);
    }

    /**
     * Only loading, ready, start, complete and error are acted on; init, pause and the video page
     * callbacks are left empty.
     */
    public UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {
        @Override
        public void onVideoInit() {

        }

        @Override
        public void onVideoLoading() {
            MLog.d(getTag(), "onVideoLoading");
            trackVideoLoading(TencentFullScreenAd.this, "VIDEO_LOADING");
        }

        // Ready is tracked as VIDEO_LOADED; the duration argument is not used.
        @Override
        public void onVideoReady(long duration) {
            MLog.d(getTag(), "onVideoReady");
            trackVideoLoaded(TencentFullScreenAd.this, "VIDEO_LOADED");
        }

        @Override
        public void onVideoStart() {
            MLog.d(getTag(), "onVideoStart");
            trackVideoStart(TencentFullScreenAd.this, "VIDEO_START");
        }

        @Override
        public void onVideoPause() {

        }

        // The only video callback that notifies listeners: completion is reported before
        // VIDEO_FINISH is tracked.
        @Override
        public void onVideoComplete() {
            dispatchVideoComplete(TencentFullScreenAd.this);
            trackVideoComplete(TencentFullScreenAd.this, "VIDEO_FINISH");
        }

        // Errors are logged and tracked with the SDK code and message but not passed to any
        // listener.
        @Override
        public void onVideoError(AdError error) {
            MLog.w(getTag(), "onError [" + error.getErrorCode() + "] " + error.getErrorMsg());
            trackVideoError(TencentFullScreenAd.this, "VIDEO_FAIL", error.getErrorCode(), error.getErrorMsg());
        }

        @Override
        public void onVideoPageOpen() {

        }

        @Override
        public void onVideoPageClose() {

        }
    };
}
