/*
 * Applies the trim paths in insertion order, each to the path the one before left, so two trims
 * compound rather than each cutting the original.
 */
package com.miui.zeus.landingpage.sdk;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/** The trim paths applied to a shape's path, in the order they were added. */
public class PathModifierSet {
    public final List<TrimPathContent> trimPaths = new ArrayList<>();

    public void addPathModifier(TrimPathContent trimPath) {
        trimPaths.add(trimPath);
    }

    public void apply(Path path) {
        for (TrimPathContent trimPath : trimPaths) {
            trimPath.trim(path);
        }
    }
}
