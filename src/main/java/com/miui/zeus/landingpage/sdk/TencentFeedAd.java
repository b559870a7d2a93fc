/*
 * Adapts a NativeUnifiedADData from the bundled native ad SDK to the MMFeedAd interface. Getters
 * translate the SDK's pattern codes, image URLs and app info into mediation types, and return null
 * or empty values where the SDK gives nothing. registerView wraps the click view in a
 * NativeAdContainer and installs an event listener that turns exposure, click, error and status
 * changes into base-class notifications and tracking. It also binds the video MediaView for one
 * pattern and binds CTA views. handleAppStatus maps SDK app status codes onto download and install
 * notifications, using the mDownloading and mDownloadFinished flags to decide which events get
 * tracked.
 */
package com.miui.zeus.landingpage.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.ArrayList;
import java.util.List;

public class TencentFeedAd extends MMFeedAd {
    public static final String TAG = "y70";

    /**
     * Tag set by getVideoView and searched for inside the click view in registerView; a video view
     * created any other way is not bound.
     */
    public static final String MEDIA_VIEW_TAG = "tencentMediaView";

    /**
     * The SDK ad that every getter and binding delegates to; most getters dereference it without a
     * null check.
     */
    public NativeUnifiedADData nativeAd;
    public TencentFeedAd(NativeUnifiedADData ad, Context context, AdInternalConfig internalConfig) {
        super(context, internalConfig);
        this.nativeAd = ad;
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public int getPatternType() {
        // Maps the SDK pattern code to the mediation code: 4 to 1, 3 to 4, 2 to 5, 1 to 3, and
        // anything else to 0. registerView treats the mapped 5 as the video case.
        switch (nativeAd.getAdPatternType()) {
            case 4:
                return 1;
            case 3:
                return 4;
            case 2:
                return 5;
            case 1:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public int getInteractionType() {
        return nativeAd.isAppAd() ? 1 : 0;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDescription() {
        return nativeAd.getDesc();
    }

    @Override
    public String getCTAText() {
        return nativeAd.getCTAText();
    }

    @Override
    public MMAdImage getIcon() {
        return new MMAdImage(nativeAd.getIconUrl());
    }

    @Override
    public List<MMAdImage> getImageList() {
        List<String> imgUrlList = new ArrayList<>();
        // Codes 4, 1 and 2 contribute the single main image URL, and code 3 contributes the SDK's
        // full list; any other code leaves the list empty, so the method returns null.
        switch (nativeAd.getAdPatternType()) {
            case 4:
            case 1:
                imgUrlList.add(nativeAd.getImgUrl());
                break;
            case 3:
                imgUrlList.addAll(nativeAd.getImgList());
                break;
            case 2:
                imgUrlList.add(nativeAd.getImgUrl());
                break;
        }

        if (imgUrlList.size() == 0) {
            return null;
        }

        // Every image gets the ad's one picture width and height, e.g. code 3 with three URLs
        // yields three MMAdImage entries of identical size.
        int width = nativeAd.getPictureWidth();
        int height = nativeAd.getPictureHeight();
        List<MMAdImage> list = new ArrayList<>();
        for (String urlItem : imgUrlList) {
            list.add(new MMAdImage(urlItem, width, height));
        }
        return list;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public long getVideoDuration() {
        // Unlike the other getters, these two tolerate a null ad, returning 0 and an empty string.
        return nativeAd != null ? nativeAd.getVideoDuration() : 0L;
    }

    @Override
    public String getVideoCoverImage() {
        return nativeAd != null ? nativeAd.getImgUrl() : "";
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
    public String getPrivacyUrl() {
        // The four app-info getters return null when the SDK supplies no app info object.
        NativeUnifiedADAppMiitInfo appMiiInfo = nativeAd.getAppMiitInfo();
        return appMiiInfo == null ? null : appMiiInfo.getPrivacyAgreement();
    }

    @Override
    public String getAppVersion() {
        NativeUnifiedADAppMiitInfo appMiiInfo = nativeAd.getAppMiitInfo();
        return appMiiInfo == null ? null : appMiiInfo.getVersionName();
    }

    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public String getBrand() {
        return "";
    }

    @Override
    public String getAppName() {
        NativeUnifiedADAppMiitInfo appMiiInfo = nativeAd.getAppMiitInfo();
        return appMiiInfo == null ? null : appMiiInfo.getAppName();
    }

    @Override
    public String getDeveloperName() {
        NativeUnifiedADAppMiitInfo appMiiInfo = nativeAd.getAppMiitInfo();
        return appMiiInfo == null ? null : appMiiInfo.getAuthorName();
    }

    @Override
    public View getVideoView(final Context context) {
        // The tag lets registerView find this view again; the caller must place it inside the
        // click view for video binding to happen.
        MediaView mediaView = new MediaView(context);
        mediaView.setTag(MEDIA_VIEW_TAG);
        return mediaView;
    }

    @Override
    public void registerView(Context context, ViewGroup container, View clickView, List<View> clickViewList, List<View> creativeViewList,
                             FrameLayout.LayoutParams adaptLayoutParams, FeedAdInteractionListener listener, final FeedAdVideoListener videoListener) {
        // Base registration runs first, before any view rearranging or SDK binding.
        super.registerView(context, container, clickView, clickViewList, creativeViewList, adaptLayoutParams, listener, videoListener);
        // A wrapper tagged ad_container_tag already in the container is reused, so repeated
        // registration does not nest wrappers.
        NativeAdContainer adContainer = container.findViewWithTag("ad_container_tag");
        if (adContainer == null) {
            // If the click view is not a direct child of the container, the method returns here,
            // so no event listener, SDK binding or CTA binding happens.
            if (container.indexOfChild(clickView) < 0) {
                return;
            }
            // The click view moves into a new NativeAdContainer that takes over its layout params,
            // while the click view itself fills the wrapper. The wrapper is appended as the
            // container's last child, so its position among siblings can change.
            container.removeView(clickView);
            adContainer = new NativeAdContainer(context);
            adContainer.setTag("ad_container_tag");
            adContainer.setLayoutParams(clickView.getLayoutParams());
            clickView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adContainer.addView(clickView);
            container.addView(adContainer);
        }
        // Exposure and click become a base-class notification plus a tracked interaction, errors
        // become an error notification, and status changes rerun handleAppStatus.
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                dispatchAdShown(TencentFeedAd.this);
                trackAdView(TencentFeedAd.this, "VIEW");
            }

            @Override
            public void onADClicked() {
                dispatchAdClicked(TencentFeedAd.this);
                trackAdClick(TencentFeedAd.this, "CLICK");
            }

            @Override
            public void onADError(AdError errorInfo) {
                // SDK errors are wrapped with the fixed code -800, with the SDK's numeric code
                // passed as a string.
                dispatchAdError(TencentFeedAd.this, new MMAdError(-800,
                        String.valueOf(errorInfo.getErrorCode()), errorInfo.getErrorMsg()));

            }

            @Override
            public void onADStatusChanged() {
                dispatchAppStatus(TencentFeedAd.this, getNativeAd(TencentFeedAd.this));
            }
        });
        // Binds the ad to the wrapper, whichever path produced it, with clickViewList as the
        // clickable views.
        nativeAd.bindAdToView(context, adContainer, adaptLayoutParams, clickViewList);
        // Only the mapped pattern 5 gets a MediaView binding, with options built from mConfig.
        if (getPatternType() == 5) {
            // video config
            VideoOption videoOption = buildVideoOption();
            MediaView mediaView = clickView.findViewWithTag(MEDIA_VIEW_TAG);
            // Without a tagged MediaView under the click view, the method returns here, which also
            // skips the CTA binding below.
            if (mediaView == null) {
                return;
            }
            //If the ad material is not a video, you need not bind the MediaView
            nativeAd.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    MLog.d(getTag(), "onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    MLog.d(getTag(), "onVideoLoading");
                    trackVideoLoading(TencentFeedAd.this, "VIDEO_LOADING");
                }

                // Each callback that reaches videoListener checks it for null first; tracking
                // still runs when it is null.
                @Override
                public void onVideoLoaded(int videoDuration) {
                    MLog.d(getTag(), "onVideoLoaded");
                    trackVideoLoaded(TencentFeedAd.this, "VIDEO_LOADED");
                    if (videoListener != null) {
                        videoListener.onVideoLoaded(videoDuration);
                    }
                }

                @Override
                public void onVideoReady() {
                    MLog.d(getTag(), "onVideoReady duration: + " + getNativeAd(TencentFeedAd.this).getVideoDuration());
                }

                @Override
                public void onVideoStart() {
                    MLog.d(getTag(), "onVideoStart");
                    trackVideoStart(TencentFeedAd.this, "VIDEO_START");
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    MLog.d(getTag(), "onVideoPause");
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    MLog.d(getTag(), "onVideoResume");
                    if (videoListener != null) {
                        videoListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    MLog.d(getTag(), "onVideoCompleted");
                    trackVideoFinish(TencentFeedAd.this, "VIDEO_FINISH");
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoClicked() {
                    MLog.d(getTag(), "onVideoClicked");
                }

                // Here the SDK error code becomes the MMAdError code itself, unlike the -800
                // wrapper used for ad errors.
                @Override
                public void onVideoError(AdError adError) {
                    MLog.d(getTag(), "onVideoError code is " + adError.getErrorCode() + "error is " + adError.getErrorMsg());
                    trackVideoError(TencentFeedAd.this, "VIDEO_FAIL", adError.getErrorCode(), adError.getErrorMsg());
                    if (videoListener != null) {
                        MMAdError error = new MMAdError(adError.getErrorCode());
                        error.errorMessage = adError.getErrorMsg();
                        videoListener.onVideoError(error);
                    }
                }

                @Override
                public void onVideoStop() {
                    MLog.d(getTag(), "onVideoStop");
                }
            });
        }
        // CTA views are bound only when there are some and the ad has non-empty CTA text.
        if (creativeViewList != null && creativeViewList.size() > 0 && !TextUtils.isEmpty(getCTAText())) {
            nativeAd.bindCTAViews(creativeViewList);
        }
    }

    @Override
    public void setDownLoadListener(FeedAdAppDownLoadListener listener) {
        // Reports the current app status right away, so a newly set listener does not wait for the
        // next status change.
        super.setDownLoadListener(listener);
        handleAppStatus(nativeAd);
    }

    @Override
    public void resume() {
        nativeAd.resume();
    }

    @Override
    public void destroy() {
        // Base cleanup runs before the SDK ad is destroyed.
        super.destroy();
        nativeAd.destroy();
    }

    private int mapAutoPlayPolicy() {
        // Maps config policy 0 to 1, 1 to 0, and any other value to 2 for the SDK's VideoOption.
        switch (mConfig.videoAutoPlayPolicy) {
            case 0:
                return 1;
            case 1:
                return 0;
        }
        return 2;
    }

    private VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(mapAutoPlayPolicy());
        builder.setAutoPlayMuted(mConfig.videoAutoPlayMuted);
        builder.setNeedCoverImage(mConfig.videoNeedCoverImage);
        builder.setNeedProgressBar(mConfig.videoNeedProgressBar);
        builder.setEnableDetailPage(mConfig.videoEnableDetailPage);
        builder.setEnableUserControl(mConfig.videoEnableUserControl);
        return builder.build();
    }

    /**
     * The static helpers below forward to instance or base methods; the anonymous listeners call
     * them with TencentFeedAd.this.
     */
    public static String getTag() {
        return TAG;
    }

    public static NativeUnifiedADData getNativeAd(TencentFeedAd ad) {
        return ad.nativeAd;
    }

    public static void trackAdView(TencentFeedAd ad, String interaction) {
        ad.trackInteraction(interaction);
    }

    public static void trackAdClick(TencentFeedAd ad, String interaction) {
        ad.trackInteraction(interaction);
    }

    public static void trackVideoStart(TencentFeedAd ad, String interaction) {
        ad.trackInteraction(interaction);
    }

    public static void trackVideoFinish(TencentFeedAd ad, String interaction) {
        ad.trackInteraction(interaction);
    }
    public static void trackVideoError(TencentFeedAd ad, String interaction, int code, String message) {
        ad.trackErrorAction(interaction, code, message);
    }

    public static void trackVideoLoading(TencentFeedAd ad, String interaction) {
        ad.trackInteraction(interaction);
    }

    public static void trackVideoLoaded(TencentFeedAd ad, String interaction) {
        ad.trackInteraction(interaction);
    }

    public static void dispatchAdShown(TencentFeedAd ad) {
        ad.notifyAdShown();
    }

    public static void dispatchAdClicked(TencentFeedAd ad) {
        ad.notifyAdClicked();
    }

    public static void dispatchAdError(TencentFeedAd ad, MMAdError error) {
        ad.notifyAdError(error);
    }

    public static void dispatchAppStatus(TencentFeedAd ad, NativeUnifiedADData nativeUnifiedADData) {
        ad.handleAppStatus(nativeUnifiedADData);
    }

    private void handleAppStatus(NativeUnifiedADData ad) {
        // Status changes of non-app ads are ignored entirely.
        if (!ad.isAppAd()) {
            return;
        }
        switch (ad.getAppStatus()) {
            // Status 1 tracks INSTALL_SUCCESS only when mDownloadFinished is already set, after
            // calling resetDownState; notifyInstalled is sent every time.
            case 1:
                if (mDownloadFinished) {
                    resetDownState();
                    trackInteraction("INSTALL_SUCCESS");
                }
                notifyInstalled();
                break;
            // Status 4 marks a download in progress. DOWNLOAD_START is tracked whenever progress
            // reads 0, and the progress is always forwarded.
            case 4:
                mDownloading = true;
                if (ad.getProgress() == 0) {
                    trackInteraction("DOWNLOAD_START");
                }
                notifyDownloadProgress(ad.getProgress());
                break;
            // Status 8 tracks DOWNLOAD_SUCCESS only while mDownloading is set, as status 4 does,
            // then clears it; e.g. 4, 4, 8, 8 tracks one success but notifies finished twice.
            case 8:
                setDownLoadState();
                if (mDownloading) {
                    mDownloading = false;
                    MLog.d(TAG, "track ACTION_DOWNLOAD_SUCCESS");
                    trackInteraction("DOWNLOAD_SUCCESS");
                }
                notifyDownloadFinished();
                break;
            // Statuses 32, 0, 2 and 16 map to pause, idle and failed notifications; unknown codes
            // are ignored.
            case 32:
                notifyDownloadPause();
                break;
            case 0:
            case 2:
                notifyAppIdle();
                break;
            case 16:
                notifyDownloadFailed();
                break;
            default:
                break;
        }
    }

}
