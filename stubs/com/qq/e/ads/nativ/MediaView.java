// Stand-in for the com.qq.e SDK's video view: a plain FrameLayout; not the real SDK.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * This stub plays nothing, while the SDK's MediaView hosts the ad's video.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
