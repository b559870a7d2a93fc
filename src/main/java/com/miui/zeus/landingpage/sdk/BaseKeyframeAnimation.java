/*
 * Holds a fixed value that a LottieValueCallback may override: getValue asks the callback when one
 * is set. Setting a callback, even null, notifies every registered listener synchronously, in the
 * order they were added.
 */
package com.miui.zeus.landingpage.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * An animated value of type A made from keyframes of type K. It holds one value, which a value
 * callback may replace; setting the callback tells the listeners.
 */
public class BaseKeyframeAnimation<K, A> {
    /** Told when the animation's value changes. */
    public interface AnimationListener {
        void onValueChanged();
    }

    public final List<AnimationListener> listeners = new ArrayList<>();
    public final A value;
    public LottieValueCallback<A> valueCallback;

    public BaseKeyframeAnimation(A value) {
        this.value = value;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public A getValue() {
        // Setting the callback back to null makes getValue return the held value again.
        return valueCallback != null ? valueCallback.getValue() : value;
    }

    public void setValueCallback(LottieValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
        // A listener added after the callback was set is not told of that change.
        for (AnimationListener listener : listeners) {
            listener.onValueChanged();
        }
    }
}
