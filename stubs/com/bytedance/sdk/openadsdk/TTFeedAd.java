// Stand-in for the com.bytedance.sdk.openadsdk SDK's TTFeedAd: a TTNativeAd holder with the video's material and
// listener, and a custom video that records the reports it is given; not the real SDK.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class TTFeedAd extends TTNativeAd {
    /** In seconds. */
    public double videoDuration;
    public CustomVideo customVideo;
    public VideoAdListener videoAdListener;

    /** The SDK's callbacks on the ad's video. */
    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int code, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);
    }

    /** A video the app plays itself: its url, and the reports it is given, as "name arguments..." lines. */
    public static class CustomVideo {
        public String videoUrl;
        public final List<String> reports = new ArrayList<>();

        public String getVideoUrl() {
            return videoUrl;
        }

        public void reportVideoAutoStart() {
            reports.add("autoStart");
        }

        public void reportVideoStart() {
            reports.add("start");
        }

        public void reportVideoPause(long position) {
            reports.add("pause " + position);
        }

        public void reportVideoContinue(long position) {
            reports.add("continue " + position);
        }

        public void reportVideoBreak(long position) {
            reports.add("break " + position);
        }

        public void reportVideoFinish() {
            reports.add("finish");
        }

        public void reportVideoError(long position, int what, int extra) {
            reports.add("error " + position + " " + what + " " + extra);
        }

        public void reportVideoStartError(int what, int extra) {
            reports.add("startError " + what + " " + extra);
        }
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public CustomVideo getCustomVideo() {
        return customVideo;
    }

    /**
     * In this stub the listener is only kept, so video events arrive only when a caller invokes
     * it; the SDK calls it itself as the ad's video loads and plays.
     */
    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }
}
