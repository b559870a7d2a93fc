/*
 * Forms the common base for feed ads: subclasses supply the content through the abstract getters
 * and bind views to their SDK, while this class keeps the listeners and flags they share. Events
 * reach the app through the notify methods, and each one does nothing until its listener is set.
 * Events reach the log through trackInteraction and trackErrorAction, which put the dsp's name
 * first under the tag MMFeedAd. Interaction events need registerView to have run first, and
 * download events need setDownLoadListener. The download and destroy flags are only set and
 * cleared here; what they gate is left to subclasses.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.List;

/**
 * Base of the feed ads that the dsp adapters expose. Keeps the app's listeners, passes events on
 * to them, keeps the download state and records each event in the log with the dsp's name.
 */
public abstract class MMFeedAd {
    public static final String TAG = "MMFeedAd";

    /**
     * Kept for subclasses, which read the video settings from it, such as videoAutoPlayPolicy when
     * binding a video.
     */
    public AdInternalConfig mConfig;
    /**
     * Set only by registerView and null until then, so notifyAdShown, notifyAdClicked and
     * notifyAdError do nothing before it.
     */
    public FeedAdInteractionListener mInteractionListener;
    /**
     * Set by setDownLoadListener; while it is null, every download notification is dropped.
     */
    public FeedAdAppDownLoadListener mDownLoadListener;
    /** Set while a download is seen running; the adapter clears it when it records the success. */
    public boolean mDownloading;
    /** Set when a download finished, cleared when the install is recorded. */
    public boolean mDownloadFinished;
    /**
     * Set by destroy and never cleared in this class; isDestroyed only reports it.
     */
    public boolean mDestroyed;

    /**
     * The Context is not kept; only the config is stored.
     */
    public MMFeedAd(Context context, AdInternalConfig config) {
        mConfig = config;
    }

    public abstract String getDspName();

    public abstract int getPatternType();

    public abstract int getInteractionType();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getCTAText();

    public abstract MMAdImage getIcon();

    public abstract List<MMAdImage> getImageList();

    public abstract Bitmap getAdLogo();

    public abstract long getVideoDuration();

    public abstract String getVideoCoverImage();

    /** The url of a video the app plays itself; none by default. */
    public String getVideoUrl() {
        return "";
    }

    public abstract String getIntroductionUrl();

    public abstract String getPermissionUrl();

    public abstract String getPrivacyUrl();

    public abstract String getAppVersion();

    public abstract String getPackageName();

    public abstract String getBrand();

    public abstract String getAppName();

    public abstract String getDeveloperName();

    public abstract View getVideoView(Context context);

    public abstract void resume();

    /**
     * Keeps the interaction listener; the adapter binds the views to its SDK.
     */
    public void registerView(Context context, ViewGroup container, View clickView, List<View> clickViewList,
                             List<View> creativeViewList, FrameLayout.LayoutParams adaptLayoutParams,
                             FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        // Only the listener is kept here. The views, layout params and video listener matter only
        // to an overriding subclass, and an override that neither calls this nor sets
        // mInteractionListener leaves the interaction notifications silent.
        mInteractionListener = listener;
    }

    public void setDownLoadListener(FeedAdAppDownLoadListener listener) {
        // This base only stores the listener and reports no current state when it is set.
        mDownLoadListener = listener;
    }

    public void destroy() {
        // Only marks the ad: the listeners are kept, and notifications still go out after it.
        mDestroyed = true;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public void setDownLoadState() {
        // Despite its name, it touches only mDownloadFinished; mDownloading is left to subclasses.
        mDownloadFinished = true;
    }

    public void resetDownState() {
        mDownloadFinished = false;
    }

    public void trackInteraction(String action) {
        // Writes one debug line, with the dsp name then the action: a dsp named x with action
        // CLICK logs "x CLICK".
        MLog.d(TAG, getDspName() + " " + action);
    }

    public void trackErrorAction(String action, int code, String message) {
        // The code goes in brackets before the message: action VIDEO_START_FAIL, code 3 and
        // message "9" log "x VIDEO_START_FAIL [3] 9" for a dsp named x.
        MLog.d(TAG, getDspName() + " " + action + " [" + code + "] " + message);
    }

    // Reports of a video the app plays itself (see getVideoUrl).

    public void reportVideoStart() {
        trackInteraction("VIDEO_START");
    }

    public void reportVideoAutoStart() {
        trackInteraction("VIDEO_AUTO_START");
    }

    public void reportVideoPause(long currentPositionMillis) {
        // The position goes into the action text, so a pause at 1500 ms logs "x VIDEO_PAUSE 1500".
        trackInteraction("VIDEO_PAUSE " + currentPositionMillis);
    }

    public void reportVideoContinue(long currentPositionMillis) {
        trackInteraction("VIDEO_CONTINUE " + currentPositionMillis);
    }

    public void reportVideoBreak(long currentPositionMillis) {
        trackInteraction("VIDEO_BREAK " + currentPositionMillis);
    }

    public void reportVideoFinish() {
        trackInteraction("VIDEO_FINISH");
    }

    public void reportVideoError(long currentPositionMillis, int what, int extra) {
        // The player's what code is bracketed and extra becomes the message: position 2000, what 1
        // and extra 7 log "x VIDEO_FAIL 2000 [1] 7".
        trackErrorAction("VIDEO_FAIL " + currentPositionMillis, what, String.valueOf(extra));
    }

    public void reportVideoStartError(int what, int extra) {
        trackErrorAction("VIDEO_START_FAIL", what, String.valueOf(extra));
    }

    public void notifyAdShown() {
        if (mInteractionListener != null) {
            // Passes this ad, so one listener shared across several ads can tell them apart.
            mInteractionListener.onAdShown(this);
        }
    }

    public void notifyAdClicked() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClicked(this);
        }
    }

    /**
     * Errors go only to the interaction listener; unlike the track methods, nothing is logged
     * here.
     */
    public void notifyAdError(MMAdError error) {
        if (mInteractionListener != null) {
            mInteractionListener.onAdError(this, error);
        }
    }

    public void notifyAppIdle() {
        // Each download notify is a plain forward, and none of them changes mDownloading or
        // mDownloadFinished; callers set those separately.
        if (mDownLoadListener != null) {
            mDownLoadListener.onIdle();
        }
    }

    public void notifyDownloadProgress(int progress) {
        // The progress value is forwarded as given, without any range check.
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadProgress(progress);
        }
    }

    public void notifyDownloadPause() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadPaused();
        }
    }

    public void notifyDownloadFailed() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadFailed();
        }
    }

    public void notifyDownloadFinished() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadFinished();
        }
    }

    public void notifyInstalled() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onInstalled();
        }
    }

    /**
     * App callbacks for display, clicks and errors, each carrying the ad it concerns.
     */
    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    /**
     * Passed to registerView but not kept by this base, so only an overriding registerView can
     * drive it.
     */
    public interface FeedAdVideoListener {
        void onVideoLoaded(int duration);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onProgressUpdate(long current, long duration);
    }

    /**
     * These callbacks are not told which ad they concern, so one listener per ad keeps the events
     * apart.
     */
    public interface FeedAdAppDownLoadListener {
        void onIdle();

        void onDownloadProgress(int progress);

        void onDownloadPaused();

        void onDownloadFailed();

        void onDownloadFinished();

        void onInstalled();
    }
}
