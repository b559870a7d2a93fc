/*
 * Checks that TencentFullScreenAd shows a bound UnifiedInterstitialAD and passes its show, video
 * and click calls to the app's listener, logging each as a "tencent ..." line under
 * MMFullScreenInterstitialAd.TAG. The tests act as the SDK themselves: they call the media
 * listener the ad installs at bindAd and the ad's onAd methods. They then read the flags the
 * interstitial records and the log through ShadowLog.
 */
package com.miui.zeus.landingpage.sdk;

import static org.junit.Assert.*;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TencentFullScreenAdTest {
    /**
     * Built but never created, because the tests only need an Activity to pass in and compare by
     * identity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final List<String> events = new ArrayList<>();

    /**
     * Returns the tag's log messages in order. Robolectric resets ShadowLog between tests, so each
     * test sees only its own lines.
     */
    private static List<String> recorded() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MMFullScreenInterstitialAd.TAG)) {
            list.add(item.msg);
        }
        return list;
    }

    @Test
    public void boundAdIsShownAndReportsToTheApp() {
        TencentFullScreenAd ad = new TencentFullScreenAd(activity, new AdInternalConfig());
        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            public void onAdShown(MMFullScreenInterstitialAd a) { events.add("shown"); }
            public void onAdClicked(MMFullScreenInterstitialAd a) { events.add("clicked"); }
            public void onAdClosed(MMFullScreenInterstitialAd a) { events.add("closed"); }
            public void onAdVideoComplete(MMFullScreenInterstitialAd a) { events.add("complete"); }
        });
        UnifiedInterstitialAD interstitial = new UnifiedInterstitialAD();
        ad.bindAd(interstitial);
        // Without simple show the ad goes full screen on the given activity, so show() is not
        // called yet.
        ad.showAd(activity);
        assertSame(activity, interstitial.fullScreenActivity);
        assertFalse(interstitial.shown);
        ad.setUseSimpleShow(true);
        ad.showAd(activity);
        assertTrue(interstitial.shown);

        ad.onAdShow();
        // All four video calls are logged, with onVideoReady logged as VIDEO_LOADED, but only
        // onVideoComplete reaches the app, as "complete".
        interstitial.mediaListener.onVideoLoading();
        interstitial.mediaListener.onVideoReady(15000);
        interstitial.mediaListener.onVideoStart();
        interstitial.mediaListener.onVideoComplete();
        ad.onAdClick();
        ad.onAdClose();
        assertEquals(Arrays.asList("shown", "complete", "clicked", "closed"), events);
        assertEquals(Arrays.asList("tencent VIEW", "tencent VIDEO_LOADING", "tencent VIDEO_LOADED",
                "tencent VIDEO_START", "tencent VIDEO_FINISH", "tencent CLICK", "tencent CLOSE"), recorded());
        ad.onDestroy();
        assertTrue(interstitial.destroyed);
    }

    @Test
    public void unboundAdIsNotShownAndVideoErrorsAreOnlyRecorded() {
        TencentFullScreenAd ad = new TencentFullScreenAd(activity, new AdInternalConfig());
        // With nothing bound, showAd and onDestroy must return quietly, and bindAd after onDestroy
        // still installs the media listener.
        ad.showAd(activity);
        ad.onDestroy();
        UnifiedInterstitialAD interstitial = new UnifiedInterstitialAD();
        ad.bindAd(interstitial);
        // No interaction listener is set, so the error is only logged, as the code in brackets
        // followed by the message.
        interstitial.mediaListener.onVideoError(new AdError(5002, "decode"));
        assertEquals(Arrays.asList("tencent VIDEO_FAIL [5002] decode"), recorded());
    }
}
