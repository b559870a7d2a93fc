/*
 * Wraps one fixed value, and each call to e makes a fresh BaseKeyframeAnimation, so contents built
 * from one model share no animation or listeners.
 */
package com.miui.zeus.landingpage.sdk;

/** A value of a shape model; each content animates it through its own animation. */
public class AnimatableValue<V> {
    public final V value;

    public AnimatableValue(V value) {
        this.value = value;
    }

    /** Makes a new animation of this value. */
    public BaseKeyframeAnimation<V, V> e() {
        return new BaseKeyframeAnimation<>(value);
    }
}
