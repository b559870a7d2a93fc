/*
 * Declares the keys as interface constants, so each is implicitly public static final and created
 * only once.
 */
package com.miui.zeus.landingpage.sdk;

import android.graphics.PointF;

/** The keys of the values a caller may replace; each is its own object and is compared by identity. */
public interface LottieProperty {
    Float POLYSTAR_POINTS = 9f;
    Float POLYSTAR_ROTATION = 10f;
    PointF POLYSTAR_POSITION = new PointF();
    Float POLYSTAR_INNER_RADIUS = 11f;
    Float POLYSTAR_OUTER_RADIUS = 12f;
    Float POLYSTAR_INNER_ROUNDEDNESS = 13f;
    Float POLYSTAR_OUTER_ROUNDEDNESS = 14f;
}
