// Stand-in for the com.bytedance.sdk.openadsdk SDK's TTNativeAd: holds the ad's material and what it is handed in
// public fields, so a caller plays the SDK's part by calling the kept listeners; not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {
    public TTImage icon;
    public List<TTImage> imageList;
    public String title;
    public String description;
    public String source;
    public int imageMode;
    public int interactionType;
    public ComplianceInfo complianceInfo;
    public Bitmap adLogo;
    public View adView;
    public TTImage videoCoverImage;

    public ViewGroup container;
    public List<View> clickViews;
    public List<View> creativeViews;
    public AdInteractionListener interactionListener;
    public TTAppDownloadListener downloadListener;
    public boolean destroyed;

    /** The SDK's callbacks on a shown or clicked ad. */
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public TTImage getIcon() {
        return icon;
    }

    public List<TTImage> getImageList() {
        return imageList;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public int getImageMode() {
        return imageMode;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public ComplianceInfo getComplianceInfo() {
        return complianceInfo;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public View getAdView() {
        return adView;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    /** Keeps the views and the listener; a click on a click view or a creative view reaches the listener. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        this.container = container;
        this.clickViews = clickViews;
        this.creativeViews = creativeViews;
        this.interactionListener = listener;
        // This stub only wires clicks, so onAdShow never fires unless a caller makes it; the SDK
        // calls it once the ad is shown.
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * This stub only sets a flag, while the SDK's destroy releases the ad.
     */
    public void destroy() {
        destroyed = true;
    }
}
