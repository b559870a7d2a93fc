/*
 * A content whose drawing is the Path that getPath returns.
 */
package com.miui.zeus.landingpage.sdk;

import android.graphics.Path;

/** A content drawn as a path. */
public interface PathContent extends Content {
    Path getPath();
}
