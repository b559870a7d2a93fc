/*
 * Checks PolystarContent, which turns a star or polygon shape into a Path. Each shape is centred
 * at (100, 50) with outer radius 20 and inner radius 10 unless a test changes them. PathMeasure
 * and computeBounds measure closure, size and length, and several properties are checked. The path
 * is cached until a value callback changes a property the shape uses. Partial point counts and
 * roundedness are covered, a hidden shape stays empty, and trim paths cut the outline. A counting
 * Drawable.Callback records each invalidation, and native graphics mode gives real path
 * measurements.
 */
package com.miui.zeus.landingpage.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.bytedance.adsdk.lottie.d.bf.k;
import com.bytedance.adsdk.lottie.d.bf.m;
import com.bytedance.adsdk.lottie.v;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PolystarContentTest {
    /**
     * Outer radius 20 gives each side 20·√2, so the perimeter is 4·20·√2 ≈ 113.14.
     */
    private static final float SQUARE = (float) (4 * 20 * Math.sqrt(2));
    private final v drawable = new v();
    private int invalidations;
    /**
     * Counts invalidateDrawable calls; JUnit builds a fresh instance for each test, so the count
     * starts at 0.
     */
    private final Drawable.Callback counter = new Drawable.Callback() {
        public void invalidateDrawable(Drawable who) { invalidations++; }
        public void scheduleDrawable(Drawable who, Runnable what, long when) { }
        public void unscheduleDrawable(Drawable who, Runnable what) { }
    };

    @Test
    public void drawsStarAndPolygonAroundPosition() {
        PolystarContent star = content(m.e.e, 5f, 0f, false);
        Path path = star.getPath();
        assertTrue(new PathMeasure(path, false).isClosed());
        // The star's outer points are the top one at y 30, the side ones at 100 ± 20·sin 72° ≈
        // 80.98 and 119.02, and the lower two at 50 + 20·cos 36° ≈ 66.18.
        assertBounds(80.98f, 30f, 119.02f, 66.18f, path);
        // Ten equal edges join outer and inner points 36° apart, each √(20² + 10² − 2·20·10·cos
        // 36°) long, which is 10·√(500 − 400·cos 36°) in total.
        assertEquals(10 * Math.sqrt(500 - 400 * Math.cos(Math.toRadians(36))), length(path), 0.01);
        PolystarContent square = content(m.e.bf, 4f, 0f, false);
        // With four points the first corner is at the top, (100, 30), so the square stands on a
        // corner with bounds 80..120 by 30..70.
        assertBounds(80f, 30f, 120f, 70f, square.getPath());
        assertEquals(SQUARE, length(square.getPath()), 0.01f);

        List<KeyPath> found = new ArrayList<>();
        star.resolveKeyPath(new KeyPath("Layer", "Other"), 1, found, new KeyPath("Layer"));
        star.resolveKeyPath(new KeyPath("Layer", "Star"), 1, found, new KeyPath("Layer"));
        // The unmatched name adds nothing, and only the Star key path is found, with this content
        // as its resolved element.
        assertEquals(1, found.size());
        assertEquals(List.of("Layer", "Star"), found.get(0).keys);
        found.get(0).resolvedElement.addValueCallback(LottieProperty.POLYSTAR_OUTER_RADIUS, new LottieValueCallback<>(30f));
        // Outer radius 30 lifts the top point to 50 − 30 = 20, which shows the callback reached
        // this content and the path was rebuilt.
        assertEquals(20f, bounds(star.getPath()).top, 0.01f);
    }

    @Test
    public void keepsPathUntilAValueChanges() {
        PolystarContent star = content(m.e.e, 5f, 0f, false);
        star.getPath();
        int[] reads = {0};
        // Counts reads of the position, to show when the path is rebuilt.
        star.addValueCallback(LottieProperty.POLYSTAR_POSITION, new LottieValueCallback<PointF>(new PointF(0, 0)) {
            public PointF getValue() { reads[0]++; return super.getValue(); }
        });
        // Adding a callback for a property the shape uses invalidates the drawable once.
        assertEquals(1, invalidations);
        // Position (0, 0) moves the top point to 0 − 20 = −20.
        assertEquals(-20f, bounds(star.getPath()).top, 0.01f);
        star.getPath();
        // The second getPath reuses the cached path, so the position is read only once.
        assertEquals(1, reads[0]);
        // A polygon has no inner values: their keys change nothing.
        PolystarContent polygon = content(m.e.bf, 5f, 0f, false);
        polygon.addValueCallback(LottieProperty.POLYSTAR_INNER_RADIUS, new LottieValueCallback<>(1f));
        assertEquals(1, invalidations);
    }

    @Test
    public void partialPointsAndRoundedness() {
        float[] start = new float[2];
        // At distance 0, getPosTan gives the path's start point.
        new PathMeasure(content(m.e.e, 5.5f, 0f, false).getPath(), false).getPosTan(0, start, null);
        // With 5.5 points the path starts at a half point whose radius lies halfway between inner
        // 10 and outer 20, that is 10 + 0.5·10 = 15 from the centre.
        assertEquals(15f, (float) Math.hypot(start[0] - 100, start[1] - 50), 0.01f);
        float pentagon = length(content(m.e.bf, 5f, 0f, false).getPath());
        // A polygon drops the fraction of its point count, so 5.7 points draw the same pentagon as
        // 5.
        assertEquals(pentagon, length(content(m.e.bf, 5.7f, 0f, false).getPath()), 0.01f);
        // Outer roundedness 100 curves the edges, which lengthens both the polygon and the star by
        // more than 1.
        assertTrue(length(content(m.e.bf, 5f, 100f, false).getPath()) > pentagon + 1);
        float star = length(content(m.e.e, 5f, 0f, false).getPath());
        assertTrue(length(content(m.e.e, 5f, 100f, false).getPath()) > star + 1);
    }

    @Test
    public void hiddenShapeStaysEmpty() {
        PolystarContent hidden = content(m.e.e, 5f, 0f, true);
        assertTrue(hidden.getPath().isEmpty());
        hidden.addValueCallback(LottieProperty.POLYSTAR_POINTS, new LottieValueCallback<>(6f));
        // A hidden shape's path is empty, and a later change to its points does not fill it.
        assertTrue(hidden.getPath().isEmpty());
    }

    @Test
    public void trimPathsTogetherBeforeTheShapeTrimIt() {
        TrimPathContent half = trim(k.e.e, 50f);
        PolystarContent square = content(m.e.bf, 4f, 0f, false);
        // Only half changes the length: the k.e.bf trim listed before the shape and the k.e.e trim
        // listed after it leave the path alone, so the square keeps 0..50 % of its perimeter.
        square.setContents(List.of(half, trim(k.e.bf, 10f)), List.of(trim(k.e.e, 10f)));
        assertEquals(SQUARE / 2, length(square.getPath()), 0.01f);
        // 75..100 moved on by 45 degrees runs past the end and on from the start, over the top corner.
        half.start.setValueCallback(new LottieValueCallback<>(75f));
        half.end.setValueCallback(new LottieValueCallback<>(100f));
        half.offset.setValueCallback(new LottieValueCallback<>(45f));
        // Each of the three trim callbacks invalidates once, counted from 0 in this test.
        assertEquals(3, invalidations);
        // Offset 45° is 45/360 = 12.5 %, so 75..100 becomes 87.5..112.5, which is a quarter of the
        // perimeter wrapping through 0.
        assertEquals(SQUARE / 4, length(square.getPath()), 0.01f);
        // The kept pieces run from (90, 40) up to the top corner (100, 30) and on to (110, 40).
        assertBounds(90f, 30f, 110f, 40f, square.getPath());
    }

    private PolystarContent content(m.e type, float points, float outerRoundedness, boolean hidden) {
        // Sets the counting callback on the shared drawable each time. The shape is centred at
        // (100, 50) with outer radius 20 and inner radius 10, and its other values are 0.
        drawable.setCallback(counter);
        m shape = new m("Star", type, value(points), new AnimatableValue<>(new PointF(100, 50)), value(0f),
                value(20f), value(outerRoundedness), value(10f), value(0f), hidden, false);
        return new PolystarContent(drawable, new BaseLayer(), shape);
    }

    private static TrimPathContent trim(k.e type, float end) {
        return new TrimPathContent(new k("Trim", type, value(0f), value(end), value(0f)));
    }

    private static AnimatableValue<Float> value(float value) {
        return new AnimatableValue<>(value);
    }

    private static float length(Path path) {
        return new PathMeasure(path, false).getLength();
    }

    private static RectF bounds(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        return bounds;
    }

    private static void assertBounds(float left, float top, float right, float bottom, Path path) {
        RectF bounds = bounds(path);
        assertEquals(left, bounds.left, 0.01f);
        assertEquals(top, bounds.top, 0.01f);
        assertEquals(right, bounds.right, 0.01f);
        assertEquals(bottom, bounds.bottom, 0.01f);
    }
}
