// Stand-in for the com.qq.e SDK's native ad data: holds the ad's material and what the adapter hands it, so a
// caller plays the SDK's part by calling the kept listeners; not the real SDK.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeUnifiedADData {
    public int adPatternType;
    public String title;
    public String desc;
    public String ctaText;
    public String iconUrl;
    public String imgUrl;
    public List<String> imgList;
    public int pictureWidth;
    public int pictureHeight;
    public int videoDuration;
    public boolean appAd;
    public int appStatus;
    public int progress;
    public NativeUnifiedADAppMiitInfo appMiitInfo;

    public NativeADEventListener eventListener;
    public NativeAdContainer container;
    public List<View> clickViews;
    public MediaView mediaView;
    public VideoOption videoOption;
    public NativeADMediaListener mediaListener;
    public List<View> ctaViews;
    public boolean resumed;
    public boolean destroyed;

    public int getAdPatternType() {
        return adPatternType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCTAText() {
        return ctaText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /** Keeps the container and click views; a click on a click view reaches the event listener. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams layoutParams,
                             List<View> clickViews) {
        // Context and layoutParams are ignored; this stub never calls onADExposed, which the SDK
        // calls once the bound ad is shown.
        this.container = container;
        this.clickViews = clickViews;
        if (clickViews == null) {
            return;
        }
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            });
        }
    }

    /**
     * Only keeps its arguments; the SDK plays the video in the MediaView and reports to the media
     * listener.
     */
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener) {
        this.mediaView = mediaView;
        this.videoOption = videoOption;
        this.mediaListener = listener;
    }

    public void bindCTAViews(List<View> views) {
        ctaViews = views;
    }

    public void resume() {
        resumed = true;
    }

    /**
     * Only sets a flag, while the SDK releases the ad.
     */
    public void destroy() {
        destroyed = true;
    }
}
