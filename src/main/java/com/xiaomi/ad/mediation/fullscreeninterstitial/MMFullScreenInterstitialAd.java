/*
 * Forms the common base for full screen interstitial ads. Subclasses show and free the ad through
 * showAd and onDestroy, and report events through the notify methods. Those methods forward to the
 * listener given to setInteractionListener and do nothing while it is null. trackInteraction and
 * trackErrorAction log each event under the tag MMFullScreenAd, with the dsp's name first.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

/**
 * Base of the full screen interstitial ads that the dsp adapters expose. Passes events on to the
 * listener the app set and records each event in the log with the dsp's name.
 */
public abstract class MMFullScreenInterstitialAd {
    public static final String TAG = "MMFullScreenAd";

    public FullScreenInterstitialAdInteractionListener mInteractionListener;

    /**
     * Neither argument is kept, unlike MMFeedAd, which stores the config.
     */
    public MMFullScreenInterstitialAd(Context context, AdInternalConfig config) {
    }

    public abstract String getDspName();

    public abstract int getInteractionType();

    public abstract void showAd(Activity activity);

    public abstract void onDestroy();

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        // Replaces any earlier listener; events sent before one is set are dropped, not queued.
        mInteractionListener = listener;
    }

    public void notifyAdShown() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdShown(this);
        }
    }

    public void notifyAdClicked() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClicked(this);
        }
    }

    public void notifyAdClosed() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClosed(this);
        }
    }

    public void notifyAdVideoComplete() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdVideoComplete(this);
        }
    }

    public void trackInteraction(String action) {
        MLog.d(TAG, getDspName() + " " + action);
    }

    public void trackErrorAction(String action, int code, String message) {
        // The order is dsp name, action, bracketed code, then message: dsp x, action SHOW_FAIL,
        // code 2 and message "busy" log "x SHOW_FAIL [2] busy".
        MLog.d(TAG, getDspName() + " " + action + " [" + code + "] " + message);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);
    }
}
