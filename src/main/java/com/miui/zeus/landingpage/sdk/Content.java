/*
 * Implemented by TrimPathContent and extended by PathContent; setContents tells each piece its
 * neighbours.
 */
package com.miui.zeus.landingpage.sdk;

import java.util.List;

/** A named piece of a layer's drawing; it is handed the contents drawn before and after it. */
public interface Content {
    String getName();

    void setContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
