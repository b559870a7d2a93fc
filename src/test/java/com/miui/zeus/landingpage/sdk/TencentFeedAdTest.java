/*
 * Drives TencentFeedAd, an MMFeedAd adapter over a NativeUnifiedADData object, and records all it
 * passes on. The three listeners append short strings to events, and recorded() gathers the lines
 * logged under MMFeedAd's tag through ShadowLog. The tests check how raw pattern types, images and
 * the auto-play policy are mapped. They check how registerView wraps the click view in a
 * NativeAdContainer and hands views and options to the data object. They also check how the SDK
 * callbacks, fired by hand, and the app statuses become listener calls and log lines.
 */
package com.miui.zeus.landingpage.sdk;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TencentFeedAdTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    private final MMFeedAd.FeedAdInteractionListener listener = new MMFeedAd.FeedAdInteractionListener() {
        public void onAdShown(MMFeedAd ad) { events.add("shown"); }
        public void onAdClicked(MMFeedAd ad) { events.add("clicked"); }
        // Each error is flattened to its code, external code and message, so one string comparison
        // checks all three.
        public void onAdError(MMFeedAd ad, MMAdError e) { events.add("error " + e.errorCode + " " + e.externalErrorCode + " " + e.errorMessage); }
    };

    private final MMFeedAd.FeedAdVideoListener videoListener = new MMFeedAd.FeedAdVideoListener() {
        public void onVideoLoaded(int duration) { events.add("loaded " + duration); }
        public void onVideoStart() { events.add("start"); }
        public void onVideoPause() { events.add("pause"); }
        public void onVideoResume() { events.add("resume"); }
        public void onVideoCompleted() { events.add("completed"); }
        public void onVideoError(MMAdError e) { events.add("video error " + e.errorCode + " " + e.errorMessage); }
        public void onProgressUpdate(long current, long duration) { events.add("progress"); }
    };

    private final MMFeedAd.FeedAdAppDownLoadListener downLoadListener = new MMFeedAd.FeedAdAppDownLoadListener() {
        public void onIdle() { events.add("idle"); }
        public void onDownloadProgress(int progress) { events.add("progress " + progress); }
        public void onDownloadPaused() { events.add("paused"); }
        public void onDownloadFailed() { events.add("failed"); }
        public void onDownloadFinished() { events.add("finished"); }
        public void onInstalled() { events.add("installed"); }
    };

    private static List<String> recorded() {
        List<String> list = new ArrayList<>();
        // Collects the messages in the order they were logged, so the tests can compare whole
        // sequences of tracked actions.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MMFeedAd.TAG)) {
            list.add(item.msg);
        }
        return list;
    }

    private static NativeUnifiedADData videoAppAd() {
        NativeUnifiedADData data = new NativeUnifiedADData();
        data.adPatternType = 2;
        data.title = "Title";
        data.ctaText = "Install";
        data.imgUrl = "http://img";
        data.pictureWidth = 640;
        data.pictureHeight = 360;
        data.appAd = true;
        data.appMiitInfo = new NativeUnifiedADAppMiitInfo();
        data.appMiitInfo.appName = "Game";
        return data;
    }

    @Test
    public void videoAppAdIsShownAndReportsToTheApp() {
        NativeUnifiedADData data = videoAppAd();
        AdInternalConfig config = new AdInternalConfig();
        config.videoAutoPlayPolicy = 0;
        config.videoAutoPlayMuted = true;
        TencentFeedAd ad = new TencentFeedAd(data, context, config);
        // Raw pattern 2 reads back as 5, and the single image keeps the data object's url and
        // picture size.
        assertEquals(5, ad.getPatternType());
        assertEquals(1, ad.getInteractionType());
        assertEquals("Title", ad.getTitle());
        // The app name comes from the nested appMiitInfo, not from the title.
        assertEquals("Game", ad.getAppName());
        assertEquals("http://img", ad.getImageList().get(0).url);
        assertEquals(360, ad.getImageList().get(0).height);

        FrameLayout container = new FrameLayout(context);
        FrameLayout clickView = new FrameLayout(context);
        // The width of 300 lets the test see the wrapper take over the click view's layout params.
        clickView.setLayoutParams(new FrameLayout.LayoutParams(300, 200));
        View mediaView = ad.getVideoView(context);
        clickView.addView(mediaView);
        container.addView(clickView);
        TextView cta = new TextView(context);
        // The click view sits directly in the container, so registerView can put a wrapper around
        // it there.
        ad.registerView(context, container, clickView, Collections.singletonList(clickView),
                Collections.singletonList(cta), null, listener, videoListener);

        // The wrapper is the container's last child, it now holds the click view, and it carries
        // the click view's width of 300.
        NativeAdContainer wrapper = (NativeAdContainer) container.getChildAt(container.getChildCount() - 1);
        assertSame(wrapper, clickView.getParent());
        assertEquals(300, wrapper.getLayoutParams().width);
        assertSame(mediaView, data.mediaView);
        // Policy 0 in the config reaches the SDK as 1, and the muted flag passes through
        // unchanged.
        assertEquals(1, data.videoOption.autoPlayPolicy);
        assertTrue(data.videoOption.autoPlayMuted);
        assertEquals(Collections.singletonList(cta), data.ctaViews);

        // These are the listeners registerView left on the data object, fired by hand in a fixed
        // order.
        data.eventListener.onADExposed();
        // A click on the registered click view is enough to reach onAdClicked.
        clickView.performClick();
        // An SDK error reaches the app as code -800, with the SDK's 5004 as the external code and
        // its message kept.
        data.eventListener.onADError(new AdError(5004, "no ad"));
        data.mediaListener.onVideoLoaded(15);
        data.mediaListener.onVideoStart();
        data.mediaListener.onVideoError(new AdError(401, "bad video"));
        // Setting the listener reports the status in force at once: status 0 gives "idle", and the
        // later change to 8 gives "finished".
        ad.setDownLoadListener(downLoadListener);
        data.appStatus = 8;
        data.eventListener.onADStatusChanged();
        assertEquals(Arrays.asList("shown", "clicked", "error -800 5004 no ad", "loaded 15", "start",
                "video error 401 bad video", "idle", "finished"), events);
        // The ad error and the download notifications add no log line; only exposure, click and
        // the video events are logged.
        assertEquals(Arrays.asList("tencent VIEW", "tencent CLICK", "tencent VIDEO_LOADED", "tencent VIDEO_START",
                "tencent VIDEO_FAIL [401] bad video"), recorded());
    }

    @Test
    public void patternTypesMapToImagesAndAutoPlayPolicy() {
        NativeUnifiedADData data = videoAppAd();
        TencentFeedAd ad = new TencentFeedAd(data, context, new AdInternalConfig());
        // Each pair is a raw pattern and the getPatternType expected for it. The loop ends on 0,
        // which is the pattern the null image list below is read under.
        int[][] patterns = {{4, 1}, {3, 4}, {1, 3}, {0, 0}};
        for (int[] pattern : patterns) {
            data.adPatternType = pattern[0];
            assertEquals(pattern[1], ad.getPatternType());
        }
        assertNull(ad.getImageList());
        data.adPatternType = 3;
        data.imgList = new ArrayList<>();
        // Under pattern 3, imgList is read, and an empty one also yields null rather than an empty
        // list.
        assertNull(ad.getImageList());
        data.imgList = Arrays.asList("a", "b");
        assertEquals("b", ad.getImageList().get(1).url);
        // Every listed image gets the data object's one picture width and height.
        assertEquals(640, ad.getImageList().get(1).width);

        // Config policy 1 reaches the SDK as 0 and 2 stays 2; 0 becoming 1 is checked in the first
        // test.
        int[][] policies = {{1, 0}, {2, 2}};
        for (int[] policy : policies) {
            data.adPatternType = 2;
            ad.mConfig.videoAutoPlayPolicy = policy[0];
            FrameLayout container = new FrameLayout(context);
            FrameLayout clickView = new FrameLayout(context);
            clickView.addView(ad.getVideoView(context));
            container.addView(clickView);
            // Null click and creative lists and a null video listener are accepted here.
            ad.registerView(context, container, clickView, null, null, null, listener, null);
            assertEquals(policy[1], data.videoOption.autoPlayPolicy);
        }
    }

    @Test
    public void registerViewWrapsOnlyDirectChildrenAndStopsEarly() {
        NativeUnifiedADData data = videoAppAd();
        TencentFeedAd ad = new TencentFeedAd(data, context, new AdInternalConfig());
        List<View> cta = Collections.singletonList(new TextView(context));
        FrameLayout container = new FrameLayout(context);
        FrameLayout inner = new FrameLayout(context);
        View clickView = new FrameLayout(context);
        inner.addView(clickView);
        container.addView(inner);
        ad.registerView(context, container, clickView, null, cta, null, listener, videoListener);
        // The click view's parent is inner, not the container, so registerView stops early, wraps
        // nothing and leaves eventListener null.
        assertNull(data.eventListener);
        assertSame(inner, clickView.getParent());

        NativeAdContainer tagged = new NativeAdContainer(context);
        // A NativeAdContainer with this tag in the container is used as the SDK container, and the
        // click view keeps its parent.
        tagged.setTag("ad_container_tag");
        container.addView(tagged);
        ad.registerView(context, container, clickView, null, cta, null, listener, videoListener);
        assertSame(tagged, data.container);
        assertSame(inner, clickView.getParent());
        // On this path mediaView and ctaViews stay null.
        assertNull(data.mediaView);
        assertNull(data.ctaViews);

        data.adPatternType = 1;
        data.ctaText = "";
        ad.registerView(context, container, clickView, null, cta, null, listener, videoListener);
        // Under pattern 1, empty CTA text leaves ctaViews unset, while "Open" passes the creative
        // list on as the same object.
        assertNull(data.ctaViews);
        data.ctaText = "Open";
        ad.registerView(context, container, clickView, null, cta, null, listener, videoListener);
        assertSame(cta, data.ctaViews);
    }

    @Test
    public void appStatusesDriveTheDownloadStates() {
        NativeUnifiedADData data = videoAppAd();
        TencentFeedAd ad = new TencentFeedAd(data, context, new AdInternalConfig());
        data.appStatus = 1;
        ad.setDownLoadListener(downLoadListener);
        // Each pair is a status and a progress value. The final 64 adds no event, as the twelve
        // expected entries below show.
        int[][] statuses = {{4, 0}, {4, 50}, {8, 0}, {8, 0}, {1, 0}, {1, 0}, {4, 30}, {8, 0}, {32, 0}, {2, 0},
                {16, 0}, {64, 0}};
        for (int[] status : statuses) {
            data.appStatus = status[0];
            data.progress = status[1];
            // Setting the listener reports the current status each time, so no status callback is
            // needed in this loop.
            ad.setDownLoadListener(downLoadListener);
        }
        assertEquals(Arrays.asList("installed", "progress 0", "progress 50", "finished", "finished", "installed",
                "installed", "progress 30", "finished", "paused", "idle", "failed"), events);
        // Repeated statuses notify the listener again but log nothing new. A success is logged for
        // each run of 8 that follows a 4. An install is logged only for the 1 after a finished
        // download, not for the 1 at the start.
        assertEquals(Arrays.asList("tencent DOWNLOAD_START", "tencent DOWNLOAD_SUCCESS", "tencent INSTALL_SUCCESS",
                "tencent DOWNLOAD_SUCCESS"), recorded());
        // The last 8 left mDownloadFinished set, and the paused, idle, failed and unhandled
        // statuses after it do not clear it.
        assertTrue(ad.mDownloadFinished);

        data.appAd = false;
        ad.setDownLoadListener(downLoadListener);
        // Once appAd is false, setting the listener reports nothing, so the count stays at 12.
        assertEquals(12, events.size());
    }
}
