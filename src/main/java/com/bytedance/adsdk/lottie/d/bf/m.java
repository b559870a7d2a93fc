/*
 * Holds a star or polygon's settings in final fields that nothing changes after construction, and
 * returns each through a one-letter getter. The getters don't follow the field order: c gives
 * name, e type, a points, b position, h rotation, j outer radius, i outer roundedness, d inner
 * radius, g inner roundedness, k hidden and f reversed. No argument is checked, so a caller can
 * pass null for any value, as a polygon does for its inner radius and roundedness.
 */
package com.bytedance.adsdk.lottie.d.bf;

import android.graphics.PointF;

import com.miui.zeus.landingpage.sdk.AnimatableValue;

/**
 * The model of a star or polygon shape. Radii and position are in pixels, rotation in degrees,
 * roundedness in percent; a polygon has no inner radius or roundedness (null).
 */
public class m {
    /** The kind of shape: e a star, bf a polygon. */
    public enum e { e, bf }

    public final String name;
    public final e type;
    public final AnimatableValue<Float> points;
    public final AnimatableValue<PointF> position;
    public final AnimatableValue<Float> rotation;
    public final AnimatableValue<Float> outerRadius;
    public final AnimatableValue<Float> outerRoundedness;
    public final AnimatableValue<Float> innerRadius;
    public final AnimatableValue<Float> innerRoundedness;
    public final boolean hidden;
    public final boolean reversed;

    /**
     * Parameters come in field order: after name and type come points, position, rotation, outer
     * radius, outer roundedness, inner radius, inner roundedness, hidden and reversed, which
     * matters because the seven value arguments share near-identical types and are easily swapped.
     */
    public m(String name, e type, AnimatableValue<Float> points, AnimatableValue<PointF> position,
             AnimatableValue<Float> rotation, AnimatableValue<Float> outerRadius,
             AnimatableValue<Float> outerRoundedness, AnimatableValue<Float> innerRadius,
             AnimatableValue<Float> innerRoundedness, boolean hidden, boolean reversed) {
        this.name = name;
        this.type = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.outerRadius = outerRadius;
        this.outerRoundedness = outerRoundedness;
        this.innerRadius = innerRadius;
        this.innerRoundedness = innerRoundedness;
        this.hidden = hidden;
        this.reversed = reversed;
    }

    public String c() {
        return name;
    }

    public e e() {
        return type;
    }

    public AnimatableValue<Float> a() {
        return points;
    }

    public AnimatableValue<PointF> b() {
        return position;
    }

    public AnimatableValue<Float> h() {
        return rotation;
    }

    public AnimatableValue<Float> j() {
        return outerRadius;
    }

    public AnimatableValue<Float> i() {
        return outerRoundedness;
    }

    public AnimatableValue<Float> d() {
        return innerRadius;
    }

    public AnimatableValue<Float> g() {
        return innerRoundedness;
    }

    public boolean k() {
        return hidden;
    }

    public boolean f() {
        return reversed;
    }
}
