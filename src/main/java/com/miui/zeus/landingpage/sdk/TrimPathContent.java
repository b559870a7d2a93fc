/*
 * Turns a trim path model into three animations of its own, listens to each, and forwards every
 * change to its own listeners, so a shape that uses it learns when to rebuild. trim then reads the
 * current start, end and offset and cuts the path in place. Listeners added through addListener
 * are told in order, on the thread that changed the value.
 */
package com.miui.zeus.landingpage.sdk;

import android.graphics.Path;
import android.graphics.PathMeasure;

import com.bytedance.adsdk.lottie.d.bf.k;

import java.util.ArrayList;
import java.util.List;

/**
 * A trim path: keeps the part of a path from start to end (percent of its length), moved along it
 * by offset (degrees, 360 being the whole length). Its listeners are told when a value changes.
 */
public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
    public final String name;
    public final k.e type;
    public final BaseKeyframeAnimation<?, Float> start;
    public final BaseKeyframeAnimation<?, Float> end;
    public final BaseKeyframeAnimation<?, Float> offset;
    public final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public TrimPathContent(k trimPath) {
        name = trimPath.name;
        type = trimPath.type;
        start = trimPath.start.e();
        end = trimPath.end.e();
        offset = trimPath.offset.e();
        // Registering as listener on all three animations means that a value callback set on any
        // of them reaches this object's listeners through onValueChanged.
        start.addUpdateListener(this);
        end.addUpdateListener(this);
        offset.addUpdateListener(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // A trim path draws nothing itself; the shapes after it take it as a modifier.
    }

    public k.e getType() {
        return type;
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onValueChanged() {
        for (BaseKeyframeAnimation.AnimationListener listener : listeners) {
            listener.onValueChanged();
        }
    }

    /** Replaces the path's (first) contour by its trimmed part; a part spanning the end wraps to the start. */
    public void trim(Path path) {
        // from is the lower of start and end as a fraction, plus offset in turns: start 20, end 50
        // and offset 90 give 0.2 + 0.25 = 0.45.
        float from = Math.min(start.getValue(), end.getValue()) / 100f + offset.getValue() / 360f;
        float span = Math.abs(end.getValue() - start.getValue()) / 100f;
        // A span of the whole length or more leaves the path untouched; start 0 with end 100 gives
        // a span of exactly 1.
        if (span >= 1f) {
            return;
        }
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        // Only the fractional part of from is used, so whole turns change nothing and negative
        // offsets wrap: from 1.45 starts 45% along the path, and from -0.25 starts 75% along.
        float head = (float) (from - Math.floor(from)) * length;
        float tail = head + span * length;
        Path trimmed = new Path();
        // The first segment starts a new contour at head and is cut off at the path's end.
        measure.getSegment(head, Math.min(tail, length), trimmed, true);
        if (tail > length) {
            // The wrapped piece joins the same contour from the path's start: with length 100,
            // head 80 and span 0.4, tail is 120, so 80 to 100 and then 0 to 20 are kept.
            measure.getSegment(0, tail - length, trimmed, false);
        }
        // The trimmed result is copied into the caller's Path object, so the caller sees it
        // without a return value.
        path.set(trimmed);
    }
}
