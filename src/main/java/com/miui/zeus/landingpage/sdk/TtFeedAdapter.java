/*
 * Adapts a wrapped feed ad object to the MMFeedAd base class. Getters translate the ad's text,
 * images, compliance info and numeric codes into the base class's forms. Listener callbacks turn
 * its click, show, download and video events into the base class's notify and track calls. The
 * icon and image list are copied into MMAdImage objects once, in the constructor. registerView
 * must run for click, show and video callbacks to be wired, and setDownLoadListener must run for
 * download callbacks to arrive. The downloadStarted flag links start and success tracking across
 * separate download callbacks.
 */
package com.miui.zeus.landingpage.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.ArrayList;
import java.util.List;

public class TtFeedAdapter extends MMFeedAd implements TTNativeAd.AdInteractionListener, TTAppDownloadListener {
    public static final String TAG = "f80";
    /**
     * Several getters dereference this directly, so they rely on it being non-null for the
     * adapter's lifetime.
     */
    public TTFeedAd ttFeedAd;
    public MMAdImage icon;
    public List<MMAdImage> imageList;
    /**
     * Set when the video pauses and cleared when it starts or continues.
     */
    public boolean videoPaused = false;
    /**
     * Set on the first progress callback with an unknown total and cleared on finish, so
     * DOWNLOAD_START and DOWNLOAD_SUCCESS are each tracked once per download.
     */
    public boolean downloadStarted = false;


    public TtFeedAdapter(TTFeedAd ttFeedAd, Context context, AdInternalConfig adInternalConfig) {
        super(context, adInternalConfig);
        this.ttFeedAd = ttFeedAd;
        // The icon stays null when the ad has none; the image list is always non-null and stays
        // empty when the ad returns no list.
        TTImage icon = this.ttFeedAd.getIcon();
        if (icon != null) {
            this.icon = new MMAdImage(icon.getImageUrl(), icon.getWidth(), icon.getHeight());
        }
        List<TTImage> ttImageList = this.ttFeedAd.getImageList();
        imageList = new ArrayList<>();
        if (ttImageList != null) {
            for (TTImage ttImage : ttImageList) {
                MMAdImage image = new MMAdImage(ttImage.getImageUrl(), ttImage.getWidth(), ttImage.getHeight());
                imageList.add(image);
            }
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the wrapped ad is released if present.
        super.destroy();
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
    }

    @Override
    public String getAppName() {
        // All compliance-backed getters return null when the ad provides no compliance info.
        ComplianceInfo complianceInfo = ttFeedAd.getComplianceInfo();
        if (complianceInfo == null) {
            return null;
        }
        return complianceInfo.getAppName();
    }

    @Override
    public Bitmap getAdLogo() {
        return ttFeedAd.getAdLogo();
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }

    @Override
    public String getIntroductionUrl() {
        return null;
    }

    @Override
    public String getPermissionUrl() {
        return null;
    }

    @Override
    public String getPackageName() {
        // An empty string is returned here, while the other absent text values in this class are
        // null.
        return "";
    }

    @Override
    public String getAppVersion() {
        ComplianceInfo complianceInfo = ttFeedAd.getComplianceInfo();
        if (complianceInfo == null) {
            return null;
        }
        return complianceInfo.getAppVersion();
    }

    @Override
    public String getPrivacyUrl() {
        ComplianceInfo complianceInfo = ttFeedAd.getComplianceInfo();
        if (complianceInfo == null) {
            return null;
        }
        return complianceInfo.getPrivacyUrl();
    }

    @Override
    public String getCTAText() {
        return null;
    }

    @Override
    public String getDeveloperName() {
        ComplianceInfo complianceInfo = ttFeedAd.getComplianceInfo();
        if (complianceInfo == null) {
            return null;
        }
        return complianceInfo.getDeveloperName();
    }

    @Override
    public String getDescription() {
        return ttFeedAd.getDescription();
    }

    @Override
    public String getTitle() {
        return ttFeedAd.getTitle();
    }

    @Override
    public long getVideoDuration() {
        if (ttFeedAd != null) {
            // The ad's duration is multiplied by 1000 and truncated, e.g. 15.5 becomes 15500; with
            // no ad the result is 0.
            return (long) (ttFeedAd.getVideoDuration() * 1000d);
        }
        return 0;
    }

    @Override
    public String getVideoCoverImage() {
        // Returns an empty string, not null, when there is no ad or no cover image.
        if (ttFeedAd == null || ttFeedAd.getVideoCoverImage() == null) {
            return "";
        }
        return ttFeedAd.getVideoCoverImage().getImageUrl();
    }

    @Override
    public String getBrand() {
        return ttFeedAd.getSource();
    }


    @Override
    public String getVideoUrl() {
        // Returns an empty string when the ad has no custom video object.
        if (ttFeedAd.getCustomVideo() != null) {
            return ttFeedAd.getCustomVideo().getVideoUrl();
        }
        return "";
    }

    @Override
    public MMAdImage getIcon() {
        return icon;
    }

    @Override
    public List<MMAdImage> getImageList() {
        return imageList;
    }

    @Override
    public int getPatternType() {
        // Maps the ad's image mode to a pattern type: 2 to 2, 3 to 1, 4 to 4, 5 and 15 to 5,
        // anything else to 0. registerView uses pattern 5 to decide whether to attach video
        // callbacks.
        int patternType = 0;
        switch (ttFeedAd.getImageMode()) {
            case 4:
                patternType = 4;
                break;
            case 2:
                patternType = 2;
                break;
            case 3:
                patternType = 1;
                break;
            case 5:
            case 15:
                patternType = 5;
                break;
        }
        return patternType;
    }

    @Override
    public int getInteractionType() {
        // Maps interaction codes: 2 to 2, 3 to 3, 4 to 1, 5 to 4, anything else to 0.
        int interactionType = 0;
        switch (ttFeedAd.getInteractionType()) {
            case 2:
                interactionType = 2;
                break;
            case 3:
                interactionType = 3;
                break;

            case 4:
                interactionType = 1;
                break;

            case 5:
                interactionType = 4;
                break;
        }
        return interactionType;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        // Listeners are notified first, then a CLICK interaction is recorded.
        notifyAdClicked();
        trackInteraction("CLICK");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // Creative clicks take the same path as ordinary clicks, so both notify and record CLICK.
        onAdClicked(view, ad);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        // A VIEW interaction is recorded on every show callback, after listeners are notified.
        notifyAdShown();
        trackInteraction("VIEW");
    }

    @Override
    public View getVideoView(Context context) {
        return ttFeedAd.getAdView();
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // A total of zero or less means the size is unknown: 0 percent is reported, and
        // DOWNLOAD_START is tracked only on the first such call. Otherwise the percent uses
        // integer math, e.g. 250 of 1000 bytes gives 25.
        if (totalBytes <= 0) {
            if (!downloadStarted) {
                downloadStarted = true;
                trackInteraction("DOWNLOAD_START");
            }
            notifyDownloadProgress(0);
        } else {
            notifyDownloadProgress((int) (currBytes * 100 / totalBytes));
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        notifyDownloadPause();
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        notifyDownloadFailed();
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        MLog.d(TAG, "onDownloadFinished");
        // Once the adapter is destroyed the whole callback is ignored, including the finished
        // notification.
        if (isDestroyed()) {
            return;
        }
        setDownLoadState();
        // DOWNLOAD_SUCCESS is tracked only if a start was tracked; clearing the flag lets the next
        // download track both again.
        if (downloadStarted) {
            downloadStarted = false;
            trackInteraction("DOWNLOAD_SUCCESS");
        }
        notifyDownloadFinished();
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        // INSTALL_SUCCESS is tracked, and the download state reset, only when the inherited
        // mDownloadFinished flag is set; notifyInstalled runs either way.
        if (mDownloadFinished) {
            resetDownState();
            trackInteraction("INSTALL_SUCCESS");
        }
        notifyInstalled();
    }

    @Override
    public void onIdle() {
        notifyAppIdle();
    }

    @Override
    public void registerView(Context context, ViewGroup viewGroup, View nativeAdView, List<View> clickViewList, List<View> creativeViewList, FrameLayout.LayoutParams renderSize, FeedAdInteractionListener feedAdInteractionListener, FeedAdVideoListener videoListener) {
        super.registerView(context, viewGroup, nativeAdView, clickViewList, creativeViewList, renderSize, feedAdInteractionListener, videoListener);
        // Registration needs a non-empty click list; without it this adapter is not registered as
        // the ad's interaction listener, so its click and show callbacks are not wired here.
        if (clickViewList != null && !clickViewList.isEmpty()) {
            this.ttFeedAd.registerViewForInteraction(viewGroup, clickViewList, creativeViewList, this);
        }
        // Video callbacks are attached only for pattern 5, which comes from image modes 5 or 15.
        if (getPatternType() == 5) {
            this.ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ttFeedAd) {
                    MLog.d(TAG, "onVideoLoad");
                    trackInteraction("VIDEO_LOADED");
                    if (videoListener != null) {
                        // Passes the ad's raw duration cast to int, not the value scaled by 1000
                        // that getVideoDuration returns.
                        videoListener.onVideoLoaded((int) TtFeedAdapter.this.ttFeedAd.getVideoDuration());
                    }
                }

                @Override
                public void onVideoError(int code, int extraCode) {
                    MLog.d(TAG, "onVideoError code is " + code + "error is " + extraCode);
                    // The extra code is sent as text both to error tracking and as the error
                    // message given to the listener.
                    trackErrorAction("VIDEO_FAIL", code, "" + extraCode);
                    if (videoListener != null) {
                        MMAdError error = new MMAdError(code);
                        error.errorMessage = "" + extraCode;
                        videoListener.onVideoError(error);
                    }
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                    MLog.d(TAG, "onVideoAdStartPlay");
                    // Starting playback clears the paused state before tracking VIDEO_START.
                    videoPaused = false;
                    trackInteraction("VIDEO_START");
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                    videoPaused = false;
                    MLog.d(TAG, "onVideoAdContinuePlay");
                    if (videoListener != null) {
                        videoListener.onVideoResume();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        // Logging and forwarding both happen only when a video listener was
                        // supplied.
                        MLog.d(TAG, "onProgressUpdate: current= " + current + ", duration= " + duration);
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                    MLog.d(TAG, "onVideoAdComplete");
                    // VIDEO_FINISH is tracked even when no video listener was supplied.
                    trackInteraction("VIDEO_FINISH");
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                    videoPaused = true;
                    MLog.d(TAG, "onVideoAdPaused");
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }

                }
            });
        }
    }

    @Override
    public void setDownLoadListener(FeedAdAppDownLoadListener appDownLoadListener) {
        super.setDownLoadListener(appDownLoadListener);
        // The base class keeps the app-level listener; registering this adapter with the ad makes
        // its download callbacks reach the onDownload methods above.
        this.ttFeedAd.setDownloadListener(this);
    }

    @Override
    public void reportVideoAutoStart() {
        // Each report method records through the base class first, then forwards to the ad's
        // custom video object when it has one; otherwise only the base report happens.
        super.reportVideoAutoStart();
        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoAutoStart();
        }
    }

    @Override
    public void reportVideoBreak(long currentPositionMillis) {
        super.reportVideoBreak(currentPositionMillis);
        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoBreak(currentPositionMillis);
        }
    }

    @Override
    public void reportVideoContinue(long currentPositionMillis) {
        super.reportVideoContinue(currentPositionMillis);
        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoContinue(currentPositionMillis);
        }
    }

    @Override
    public void reportVideoError(long currentPositionMillis, int what, int extra) {
        super.reportVideoError(currentPositionMillis, what, extra);
        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoError(currentPositionMillis, what, extra);
        }
    }

    @Override
    public void reportVideoFinish() {
        super.reportVideoFinish();
        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoFinish();
        }
    }

    @Override
    public void reportVideoPause(long currentPositionMillis) {
        super.reportVideoPause(currentPositionMillis);
        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoPause(currentPositionMillis);
        }
    }

    @Override
    public void reportVideoStart() {
        super.reportVideoStart();
        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoStart();
        }
    }

    @Override
    public void reportVideoStartError(int what, int extra) {
        super.reportVideoStartError(what, extra);
        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoStartError(what, extra);
        }
    }
}
