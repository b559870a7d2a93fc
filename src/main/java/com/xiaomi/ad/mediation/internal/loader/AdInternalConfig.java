/*
 * Carries the app's video settings for one ad load as plain public fields; a new instance holds 0
 * and false throughout until the app sets them.
 */
package com.xiaomi.ad.mediation.internal.loader;

/**
 * The app's settings for an ad load, as the adapters read them.
 */
public class AdInternalConfig {
    /** 0, 1 or another value; each adapter maps it to its SDK's policy. */
    public int videoAutoPlayPolicy;
    public boolean videoAutoPlayMuted;
    public boolean videoNeedCoverImage;
    public boolean videoNeedProgressBar;
    public boolean videoEnableDetailPage;
    public boolean videoEnableUserControl;
}
