/*
 * resolveKeyPath adds each match to the accumulator, and addValueCallback replaces the value that
 * property names.
 */
package com.miui.zeus.landingpage.sdk;

import java.util.List;

/** A content that a KeyPath can reach and whose values a caller can replace. */
public interface KeyPathElement {
    void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

    <T> void addValueCallback(T property, LottieValueCallback<T> callback);
}
