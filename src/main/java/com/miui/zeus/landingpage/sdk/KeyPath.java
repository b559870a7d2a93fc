/*
 * Keeps its keys as a fixed-size list backed by the given array; resolvedElement stays null until
 * MiscUtils.resolveKeyPath sets it.
 */
package com.miui.zeus.landingpage.sdk;

import java.util.Arrays;
import java.util.List;

/** The names leading to a content, and, once resolved, the content they reached. */
public class KeyPath {
    public final List<String> keys;
    public KeyPathElement resolvedElement;

    public KeyPath(String... keys) {
        this.keys = Arrays.asList(keys);
    }
}
