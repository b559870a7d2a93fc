/*
 * Helpers shared by the contents.
 */
package com.miui.zeus.landingpage.sdk;

import java.util.List;

/** Helpers shared by the contents. */
public class MiscUtils {
    /**
     * Adds the resolved path to the accumulator when the key at depth is the element's name and is
     * keyPath's last key.
     */
    public static <E extends Content & KeyPathElement> void resolveKeyPath(KeyPath keyPath, int depth,
            List<KeyPath> accumulator, KeyPath currentPartialKeyPath, E element) {
        String name = element.getName();
        // Only a match at the last key counts. For keys ["Star"] at depth 0, an element named
        // "Star" is added; at depth 1, or for keys ["Layer", "Star"] at depth 0, nothing is.
        if (depth != keyPath.keys.size() - 1 || !keyPath.keys.get(depth).equals(name)) {
            return;
        }
        // toArray into an array one slot longer leaves the last slot null, and the next line fills
        // it with the name; a partial path ["Layer"] becomes ["Layer", "Star"].
        String[] keys = currentPartialKeyPath.keys.toArray(new String[currentPartialKeyPath.keys.size() + 1]);
        keys[keys.length - 1] = name;
        KeyPath resolved = new KeyPath(keys);
        resolved.resolvedElement = element;
        accumulator.add(resolved);
    }
}
