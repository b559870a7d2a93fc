/*
 * Holds a trim path's settings in immutable fields. TrimPathContent copies name and type and turns
 * start, end and offset into animations of its own through AnimatableValue.e.
 */
package com.bytedance.adsdk.lottie.d.bf;

import com.miui.zeus.landingpage.sdk.AnimatableValue;

/** The model of a trim path: start and end in percent of the path's length, offset in degrees. */
public class k {
    /** How shapes are trimmed: e all together, bf one by one. */
    public enum e { e, bf }

    public final String name;
    public final e type;
    public final AnimatableValue<Float> start;
    public final AnimatableValue<Float> end;
    public final AnimatableValue<Float> offset;

    public k(String name, e type, AnimatableValue<Float> start, AnimatableValue<Float> end,
             AnimatableValue<Float> offset) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
    }
}
