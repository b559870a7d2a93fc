/*
 * Checks TtFeedAdapter, which wraps a TTFeedAd: how it maps the SDK's image mode, interaction type
 * and material, and how it relays show, click, video and download calls to the app while logging
 * "bytedance ..." lines under the tag MMFeedAd. The TTFeedAd keeps the listeners the adapter hands
 * it in public fields, so each test plays the SDK by calling those fields. It then compares what
 * App heard with the log read through ShadowLog.
 */
package com.miui.zeus.landingpage.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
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
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TtFeedAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One ad per test is shared by every adapter() call, so an adapter sees the material set on
     * the ad before it was made, and each new adapter's listeners replace the last one's.
     */
    private final TTFeedAd ad = new TTFeedAd();
    private final List<String> heard = new ArrayList<>();

    /** The app's listeners: each call is written to heard. */
    private class App implements MMFeedAd.FeedAdInteractionListener, MMFeedAd.FeedAdVideoListener,
            MMFeedAd.FeedAdAppDownLoadListener {
        public void onAdShown(MMFeedAd a) { heard.add("shown"); }
        public void onAdClicked(MMFeedAd a) { heard.add("clicked"); }
        public void onAdError(MMFeedAd a, MMAdError e) { heard.add("error"); }
        public void onVideoLoaded(int duration) { heard.add("loaded " + duration); }
        public void onVideoStart() { heard.add("start"); }
        public void onVideoPause() { heard.add("pause"); }
        public void onVideoResume() { heard.add("resume"); }
        public void onVideoCompleted() { heard.add("completed"); }
        public void onVideoError(MMAdError e) { heard.add("videoError " + e.errorCode + " " + e.errorMessage); }
        public void onProgressUpdate(long current, long duration) { heard.add("at " + current + "/" + duration); }
        public void onIdle() { heard.add("idle"); }
        public void onDownloadProgress(int progress) { heard.add(progress + "%"); }
        public void onDownloadPaused() { heard.add("paused"); }
        public void onDownloadFailed() { heard.add("failed"); }
        public void onDownloadFinished() { heard.add("finished"); }
        public void onInstalled() { heard.add("installed"); }
    }

    private TtFeedAdapter adapter() {
        return new TtFeedAdapter(ad, context, new AdInternalConfig());
    }

    private static List<String> tracked() {
        return ShadowLog.getLogsForTag("MMFeedAd").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private void register(TtFeedAdapter adapter, List<View> clickViews, List<View> creativeViews) {
        adapter.registerView(context, new FrameLayout(context), null, clickViews, creativeViews, null, new App(), new App());
    }

    @Test
    public void showAndClicksOnBoundViewsReachTheApp() {
        View button = new View(context);
        View picture = new View(context);
        TtFeedAdapter adapter = adapter();
        register(adapter, List.of(button), List.of(picture));

        // The adapter registered through registerViewForInteraction, so the SDK's show reaches the
        // app as "shown" and is logged as VIEW.
        ad.interactionListener.onAdShow(ad);
        // The button is a click view and the picture a creative view, so the ad routes them to
        // onAdClicked and onAdCreativeClick. The adapter reports each of them as "clicked" plus a
        // CLICK line.
        button.performClick();
        picture.performClick();

        assertEquals(List.of("shown", "clicked", "clicked"), heard);
        assertEquals(List.of("bytedance VIEW", "bytedance CLICK", "bytedance CLICK"), tracked());
    }

    @Test
    public void registerViewBindsClicksOnlyWithClickViewsAndVideoOnlyForPattern5() {
        // Mode 3 maps to pattern 1, and with no click views the adapter registers nothing, so
        // neither SDK listener is set.
        ad.imageMode = 3;
        register(adapter(), Collections.emptyList(), null);
        assertNull(ad.interactionListener);
        assertNull(ad.videoAdListener);

        // Mode 15 maps to pattern 5, which gets a video listener even though the click views are
        // null.
        ad.imageMode = 15;
        // onVideoLoad gives the app the duration in whole seconds, cut down, so 15.75 becomes 15.
        ad.videoDuration = 15.75;
        register(adapter(), null, null);
        TTFeedAd.VideoAdListener sdk = ad.videoAdListener;
        sdk.onVideoLoad(ad);
        sdk.onVideoAdStartPlay(ad);
        sdk.onVideoAdPaused(ad);
        sdk.onVideoAdContinuePlay(ad);
        // Progress, pause and resume reach the app but are not logged. The error's extra code
        // becomes its message, so (3, 7) is heard as code 3 with message 7 and logged as
        // VIDEO_FAIL [3] 7.
        sdk.onProgressUpdate(2000, 15750);
        sdk.onVideoAdComplete(ad);
        sdk.onVideoError(3, 7);
        assertEquals(List.of("loaded 15", "start", "pause", "resume", "at 2000/15750", "completed", "videoError 3 7"),
                heard);
        assertEquals(List.of("bytedance VIDEO_LOADED", "bytedance VIDEO_START", "bytedance VIDEO_FINISH",
                "bytedance VIDEO_FAIL [3] 7"), tracked());
    }

    @Test
    public void mapsTheSdkMaterial() {
        // Image modes 2, 3 and 4 map to 2, 1 and 4, and both 5 and 15 map to 5; every other mode
        // from 0 to 15 gives 0.
        int[] patternOf = new int[16];
        for (int mode = 0; mode < 16; mode++) {
            ad.imageMode = mode;
            patternOf[mode] = adapter().getPatternType();
        }
        assertEquals("[0, 0, 2, 1, 4, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5]", Arrays.toString(patternOf));
        // Interaction types 2, 3, 4 and 5 map to 2, 3, 1 and 4, while 0, 1 and 6 give 0.
        int[] interactionOf = new int[7];
        for (int type = 0; type < 7; type++) {
            ad.interactionType = type;
            interactionOf[type] = adapter().getInteractionType();
        }
        assertEquals("[0, 0, 2, 3, 1, 4, 0]", Arrays.toString(interactionOf));

        // With no material set, the image list comes back empty rather than null, the icon and app
        // name come back null, and the cover and video url come back as empty strings.
        TtFeedAdapter bare = adapter();
        assertEquals(0, bare.getImageList().size());
        assertNull(bare.getIcon());
        assertNull(bare.getAppName());
        assertEquals("", bare.getVideoCoverImage());
        assertEquals("", bare.getVideoUrl());

        ad.icon = new TTImage("icon.png", 48, 48);
        ad.imageList = List.of(new TTImage("a.jpg", 640, 320), new TTImage("b.jpg", 320, 160));
        ad.complianceInfo = new ComplianceInfo();
        ad.complianceInfo.appName = "Game";
        // The duration is given in seconds, but getVideoDuration returns milliseconds, so 15.25
        // becomes 15250.
        ad.videoDuration = 15.25;
        ad.videoCoverImage = new TTImage("cover.jpg", 640, 360);
        TtFeedAdapter full = adapter();
        assertEquals("icon.png", full.getIcon().url);
        assertEquals("b.jpg 320", full.getImageList().get(1).url + " " + full.getImageList().get(1).width);
        assertEquals("Game", full.getAppName());
        assertEquals(15250, full.getVideoDuration());
        assertEquals("cover.jpg", full.getVideoCoverImage());
    }

    @Test
    public void downloadTracksStartSuccessAndInstallInPairs() {
        TtFeedAdapter adapter = adapter();
        adapter.setDownLoadListener(new App());
        // The adapter is itself the SDK's download listener.
        assertSame(adapter, ad.downloadListener);

        // A finish before any progress reaches the app but logs no DOWNLOAD_SUCCESS.
        ad.downloadListener.onDownloadFinished(0, "f", "a");
        // Progress is currBytes as a percentage of totalBytes, and a total of zero or less gives
        // 0%: (0, 0) and (-1, 10) give 0%, while (120, 30) gives 25%. Only the first progress call
        // logs DOWNLOAD_START.
        ad.downloadListener.onDownloadActive(0, 0, "f", "a");
        ad.downloadListener.onDownloadActive(-1, 10, "f", "a");
        ad.downloadListener.onDownloadActive(120, 30, "f", "a");
        ad.downloadListener.onDownloadPaused(120, 30, "f", "a");
        ad.downloadListener.onDownloadFailed(120, 30, "f", "a");
        ad.downloadListener.onIdle();
        ad.downloadListener.onDownloadFinished(120, "f", "a");
        // Both installs reach the app, but INSTALL_SUCCESS is logged once and only after
        // DOWNLOAD_SUCCESS. Pause, failure and idle are not logged.
        ad.downloadListener.onInstalled("f", "a");
        ad.downloadListener.onInstalled("f", "a");

        assertEquals(List.of("finished", "0%", "0%", "25%", "paused", "failed", "idle", "finished", "installed",
                "installed"), heard);
        assertEquals(List.of("bytedance DOWNLOAD_START", "bytedance DOWNLOAD_SUCCESS", "bytedance INSTALL_SUCCESS"),
                tracked());
    }

    @Test
    public void afterDestroyAFinishedDownloadChangesNothing() {
        TtFeedAdapter adapter = adapter();
        adapter.setDownLoadListener(new App());
        ad.downloadListener.onDownloadActive(0, 0, "f", "a");
        // After destroy, a finish neither reaches the app nor logs. An install still reaches the
        // app but logs nothing, as no success was tracked.
        adapter.destroy();
        ad.downloadListener.onDownloadFinished(120, "f", "a");
        ad.downloadListener.onInstalled("f", "a");

        assertEquals(true, ad.destroyed);
        assertEquals(List.of("0%", "installed"), heard);
        assertEquals(List.of("bytedance DOWNLOAD_START"), tracked());
    }

    @Test
    public void reportsAreTrackedAndReachTheCustomVideoWhenThereIsOne() {
        TtFeedAdapter adapter = adapter();
        // A report is still logged even when there is no custom video.
        adapter.reportVideoStart();
        assertEquals(List.of("bytedance VIDEO_START"), tracked());

        ad.customVideo = new TTFeedAd.CustomVideo();
        ad.customVideo.videoUrl = "https://video.mp4";
        adapter.reportVideoAutoStart();
        adapter.reportVideoStart();
        adapter.reportVideoPause(1000);
        adapter.reportVideoContinue(1000);
        adapter.reportVideoBreak(2000);
        adapter.reportVideoFinish();
        adapter.reportVideoError(3000, 1, 2);
        adapter.reportVideoStartError(4, 5);
        // Each report goes to the custom video with its arguments, and getVideoUrl returns that
        // video's url. The log gains one line per report, nine in all counting the first.
        assertEquals("https://video.mp4", adapter.getVideoUrl());
        assertEquals(List.of("autoStart", "start", "pause 1000", "continue 1000", "break 2000", "finish",
                "error 3000 1 2", "startError 4 5"), ad.customVideo.reports);
        assertEquals(9, tracked().size());
    }
}
