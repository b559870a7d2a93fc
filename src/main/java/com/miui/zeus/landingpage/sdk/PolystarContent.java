/*
 * Builds and caches an Android Path for a star or polygon outline whose point count, rotation,
 * position, radii and roundedness come from keyframe animations. The constructor takes these
 * animations from the shape model. It registers them with the layer so they advance with it, and
 * subscribes itself to their updates. Any update clears pathValid and asks the drawable to redraw.
 * getPath then rebuilds lazily: it resets the path, picks the alternating-radius or single-radius
 * builder by type, closes the result and applies the trim paths collected by setContents.
 * addValueCallback lets callers override single animated properties by key.
 */
package com.miui.zeus.landingpage.sdk;

import android.graphics.Path;
import android.graphics.PointF;

import com.bytedance.adsdk.lottie.v;
import com.bytedance.adsdk.lottie.d.bf.k;
import com.bytedance.adsdk.lottie.d.bf.m;

import java.util.List;

public class PolystarContent implements BaseKeyframeAnimation.AnimationListener, PathContent, KeyPathElement {
    /**
     * Reused across rebuilds: getPath resets and refills this one instance instead of allocating,
     * so every caller receives the same object.
     */
    public final Path path = new Path();
    public final String name;
    public final v lottieDrawable;
    public final m.e type;
    public final boolean reversed;
    public final boolean hidden;
    public final BaseKeyframeAnimation<?, Float> pointCount;
    public final BaseKeyframeAnimation<?, Float> rotation;
    public final BaseKeyframeAnimation<?, PointF> position;
    public final BaseKeyframeAnimation<?, Float> outerRadius;
    public final BaseKeyframeAnimation<?, Float> outerRoundedness;
    public final BaseKeyframeAnimation<?, Float> innerRadius;
    public final BaseKeyframeAnimation<?, Float> innerRoundedness;

    /**
     * Filled by setContents with preceding trim paths and applied to the finished outline at the
     * end of getPath.
     */
    public final PathModifierSet pathModifiers = new PathModifierSet();

    /**
     * Cache flag that is true while path matches the current animation values; invalidate clears
     * it on any value change.
     */
    public boolean pathValid;

    public PolystarContent(v lottieDrawable, BaseLayer layer, m polystar) {
        this.lottieDrawable = lottieDrawable;
        name = polystar.c();
        this.type = polystar.e();

        pointCount = polystar.a().e();
        position = polystar.b().e();
        rotation = polystar.h().e();
        outerRadius = polystar.j().e();
        outerRoundedness = polystar.i().e();
        // Inner radius and roundedness animations are created only for type m.e.e, the type
        // getPath routes to createStarPath; for other types they stay null, which addValueCallback
        // checks before using them.
        if (type == m.e.e) {
            innerRadius = polystar.d().e();
            innerRoundedness = polystar.g().e();
        } else {
            innerRadius = null;
            innerRoundedness = null;
        }
        hidden = polystar.k();
        reversed = polystar.f();

        // Adding the animations to the layer lets them advance with the layer's progress; the two
        // inner ones are added only when they were created, so null is never passed.
        layer.addAnimation(pointCount);
        layer.addAnimation(position);
        layer.addAnimation(rotation);
        layer.addAnimation(outerRadius);
        layer.addAnimation(outerRoundedness);
        if (type == m.e.e) {
            layer.addAnimation(innerRadius);
            layer.addAnimation(innerRoundedness);
        }

        // Listening to every animation routes each value change through onValueChanged, which
        // marks the cached path stale.
        pointCount.addUpdateListener(this);
        position.addUpdateListener(this);
        rotation.addUpdateListener(this);
        outerRadius.addUpdateListener(this);
        outerRoundedness.addUpdateListener(this);
        if (type == m.e.e) {
            innerRadius.addUpdateListener(this);
            innerRoundedness.addUpdateListener(this);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    private void invalidate() {
        pathValid = false;
        // The flag is cleared before the redraw request so that the next getPath during drawing
        // rebuilds with the new values.
        lottieDrawable.invalidateSelf();
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden shape yields the reset, empty path, but it is still marked valid so later calls
        // skip the work until a value changes.
        if (hidden) {
            pathValid = true;
            return path;
        }

        // Type e uses the alternating inner/outer radius builder and bf the single-radius builder;
        // any other type leaves the path empty before close and the modifiers run.
        switch (type) {
            case e:
                createStarPath();
                break;
            case bf:
                createPolygonPath();
                break;
        }
        path.close();
        pathModifiers.apply(path);

        pathValid = true;
        return path;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only contents drawn before this shape are scanned, and only trim paths whose type equals
        // k.e.e are kept; each is also given this as listener so its changes reach onValueChanged
        // and invalidate the path.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent
                    && ((TrimPathContent) content).getType() == k.e.e) {
                TrimPathContent trimPath = (TrimPathContent) content;
                pathModifiers.addPathModifier(trimPath);
                trimPath.addListener(this);
            }
        }
    }

    private void createStarPath() {
        // Scales the length of each curve handle relative to radius and roundedness when corners
        // are rounded.
        final float ROUNDED_EDGE_MAGIC_NUMBER = 0.47829f;

        // The point count may be fractional; the remainder draws a partial last point.
        float points = pointCount.getValue();
        // Rotation is in degrees; subtracting 90 puts the first vertex at (0, -radius) when
        // rotation is zero, which is above the centre in Android coordinates where y grows
        // downward.
        double currentAngle = rotation == null ? 0.0 : rotation.getValue().floatValue();
        currentAngle = Math.toRadians(currentAngle - 90);
        // Example: 5 points gives 72 degrees per point and 36 degrees from an outer tip to the
        // next inner vertex; reversed negates the step so the outline winds the other way.
        float anglePerPoint = (float) ((2.0 * Math.PI) / (double) points);
        if (reversed) {
            anglePerPoint *= -1.0f;
        }
        float halfAnglePerPoint = anglePerPoint / 2.0f;

        // Fractional part of the count, e.g. 5.4 gives 0.4, so the partial point's radius is inner
        // + 0.4 × (outer − inner).
        float partialPointAmount = points - (int) points;
        float partialPointRadius = 0;

        float outerRadius = this.outerRadius.getValue();
        float innerRadius = this.innerRadius.getValue();
        // Roundedness values are divided by 100 into factors, so 50 becomes 0.5; a null animation
        // counts as 0.
        float outerRoundedness = this.outerRoundedness == null ? 0 : this.outerRoundedness.getValue() / 100f;
        float innerRoundedness = this.innerRoundedness == null ? 0 : this.innerRoundedness.getValue() / 100f;

        float x = 0;
        float y = 0;
        float previousX = 0;
        float previousY = 0;

        // With a partial point the outline starts mid-step: the angle moves by half a step × (1 −
        // fraction), and the first vertex uses the partial radius instead of the outer one.
        if (partialPointAmount != 0.0f) {
            currentAngle += halfAnglePerPoint * (1.0f - partialPointAmount);
            partialPointRadius = innerRadius + (outerRadius - innerRadius) * partialPointAmount;
            x = (float) (partialPointRadius * Math.cos(currentAngle));
            y = (float) (partialPointRadius * Math.sin(currentAngle));
            path.moveTo(x, y);
            currentAngle += anglePerPoint * partialPointAmount / 2.0f;
        } else {
            // This is the first point.
            x = (float) (outerRadius * Math.cos(currentAngle));
            y = (float) (outerRadius * Math.sin(currentAngle));
            path.moveTo(x, y);
            currentAngle += halfAnglePerPoint;
        }

        boolean longSegment = false;
        // Two segments per point, one to an inner vertex and one to an outer vertex; ceil includes
        // the partial point, e.g. 5.4 gives 12 iterations.
        double numPoints = Math.ceil(points) * 2;
        for (int i = 0; i < numPoints; i++) {
            float radius = longSegment ? outerRadius : innerRadius;
            float dTheta2 = halfAnglePerPoint;
            // For a partial point, the second-to-last step advances only by the fraction's share
            // of a step. The last vertex uses the partial radius, closing back onto the starting
            // vertex.
            if (partialPointRadius != 0 && i == numPoints - 2) {
                dTheta2 = anglePerPoint * partialPointAmount / 2f;
            }
            if (partialPointRadius != 0 && i == numPoints - 1) {
                radius = partialPointRadius;
            }

            previousX = x;
            previousY = y;
            x = (float) (radius * Math.cos(currentAngle));
            y = (float) (radius * Math.sin(currentAngle));
            // Straight edges are enough when neither radius is rounded.
            if (innerRoundedness == 0 && outerRoundedness == 0) {
                path.lineTo(x, y);
            } else {
                // Each handle direction is the vertex's angle from the centre minus 90 degrees,
                // tangent to the circle through that vertex; its length is radius × roundedness ×
                // the constant.
                double cp1Theta = (float) (Math.atan2(previousY, previousX) - Math.PI / 2f);
                float cp1Dx = (float) Math.cos(cp1Theta);
                float cp1Dy = (float) Math.sin(cp1Theta);
                double cp2Theta = (float) (Math.atan2(y, x) - Math.PI / 2f);
                float cp2Dx = (float) Math.cos(cp2Theta);
                float cp2Dy = (float) Math.sin(cp2Theta);

                // longSegment is true when heading to an outer vertex, so the start handle uses
                // inner values and the end handle outer values, and the reverse on the other
                // segments.
                float cp1Roundedness = longSegment ? innerRoundedness : outerRoundedness;
                float cp2Roundedness = longSegment ? outerRoundedness : innerRoundedness;
                float cp1Radius = longSegment ? innerRadius : outerRadius;
                float cp2Radius = longSegment ? outerRadius : innerRadius;
                float cp1x = cp1Radius * cp1Roundedness * ROUNDED_EDGE_MAGIC_NUMBER * cp1Dx;
                float cp1y = cp1Radius * cp1Roundedness * ROUNDED_EDGE_MAGIC_NUMBER * cp1Dy;
                float cp2x = cp2Radius * cp2Roundedness * ROUNDED_EDGE_MAGIC_NUMBER * cp2Dx;
                float cp2y = cp2Radius * cp2Roundedness * ROUNDED_EDGE_MAGIC_NUMBER * cp2Dy;

                // The first and last segments touch the partial point, so their handle at that
                // point shrinks by the fraction to keep the smaller point's curve in proportion.
                if (partialPointAmount != 0) {
                    if (i == 0) {
                        cp1x *= partialPointAmount;
                        cp1y *= partialPointAmount;
                    } else if (i == numPoints - 1) {
                        cp2x *= partialPointAmount;
                        cp2y *= partialPointAmount;
                    }
                }
                // The start handle is offset opposite to cp1 and the end handle along cp2, giving
                // opposite tangent directions at the two ends of the segment.
                path.cubicTo(previousX - cp1x, previousY - cp1y, x + cp2x, y + cp2y, x, y);
            }

            currentAngle += dTheta2;
            longSegment = !longSegment;
        }


        // Vertices are computed around the origin and then shifted to the animated position.
        PointF position = this.position.getValue();
        path.offset(position.x, position.y);
        path.close();
    }

    private void createPolygonPath() {
        final float POLYSTAR_MAGIC_NUMBER = 0.25f;

        // Only whole points are drawn here, so 5.7 becomes 5.
        int points = (int) Math.floor(pointCount.getValue());
        double currentAngle = rotation == null ? 0.0 : rotation.getValue().floatValue();
        currentAngle = Math.toRadians(currentAngle - 90);
        // Example: 6 points gives 60 degrees per step; the loop runs once per point, so the last
        // vertex lands back on the starting one.
        double anglePerPoint = (float) ((2.0 * Math.PI) / points);

        // Only the outer radius and roundedness are used; the inner animations play no part in
        // this builder.
        float roundedness = outerRoundedness.getValue() / 100f;
        float radius = outerRadius.getValue();
        float x;
        float y;
        float previousX;
        float previousY;

        // Init to point 0.
        x = (float) (radius * Math.cos(currentAngle));
        y = (float) (radius * Math.sin(currentAngle));
        path.moveTo(x, y);
        currentAngle += anglePerPoint;

        // Loop though remaining points.
        for (int i = 0; i < (int) Math.ceil(points); i++) {
            previousX = x;
            previousY = y;
            x = (float) (radius * Math.cos(currentAngle));
            y = (float) (radius * Math.sin(currentAngle));
            if (roundedness != 0) {
                double cp1Theta = (float) (Math.atan2(previousY, previousX) - Math.PI / 2f);
                float cp1Dx = (float) Math.cos(cp1Theta);
                float cp1Dy = (float) Math.sin(cp1Theta);
                double cp2Theta = (float) (Math.atan2(y, x) - Math.PI / 2f);
                float cp2Dx = (float) Math.cos(cp2Theta);
                float cp2Dy = (float) Math.sin(cp2Theta);

                // Same tangent construction as the other builder, with one radius for both handles
                // and a different scale constant.
                float cp1x = radius * roundedness * POLYSTAR_MAGIC_NUMBER * cp1Dx;
                float cp1y = radius * roundedness * POLYSTAR_MAGIC_NUMBER * cp1Dy;
                float cp2x = radius * roundedness * POLYSTAR_MAGIC_NUMBER * cp2Dx;
                float cp2y = radius * roundedness * POLYSTAR_MAGIC_NUMBER * cp2Dy;

                path.cubicTo(previousX - cp1x, previousY - cp1y, x + cp2x, y + cp2y, x, y);
            } else {
                path.lineTo(x, y);
            }

            currentAngle += anglePerPoint;
        }
        PointF position = this.position.getValue();
        path.offset(position.x, position.y);
        path.close();
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // Each key routes the callback to its matching animation; inner keys are ignored when
        // those animations were not created, and unmatched keys do nothing.
        if (property == LottieProperty.POLYSTAR_POINTS) {
            pointCount.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_ROTATION) {
            rotation.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_POSITION) {
            position.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.POLYSTAR_INNER_RADIUS && innerRadius != null) {
            innerRadius.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_OUTER_RADIUS) {
            outerRadius.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_INNER_ROUNDEDNESS && innerRoundedness != null) {
            innerRoundedness.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_OUTER_ROUNDEDNESS) {
            outerRoundedness.setValueCallback((LottieValueCallback<Float>) callback);
        }
    }
}
