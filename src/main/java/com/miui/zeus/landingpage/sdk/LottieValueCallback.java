/*
 * getValue returns the held value unchanged; BaseKeyframeAnimation.getValue returns it in place of
 * its own.
 */
package com.miui.zeus.landingpage.sdk;

/** A value the caller gives in place of an animated one. */
public class LottieValueCallback<T> {
    public final T value;

    public LottieValueCallback(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
