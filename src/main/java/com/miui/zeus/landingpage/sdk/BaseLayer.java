/*
 * Keeps every animation handed to it in an open list, in the order added; adding the same
 * animation twice keeps both entries.
 */
package com.miui.zeus.landingpage.sdk;

import java.util.ArrayList;
import java.util.List;

/** A layer of contents; it keeps the animations of the contents drawn in it. */
public class BaseLayer {
    public final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

    public void addAnimation(BaseKeyframeAnimation<?, ?> animation) {
        animations.add(animation);
    }
}
