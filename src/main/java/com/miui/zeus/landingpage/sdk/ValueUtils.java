/*
 * Decides the truth of expression values.
 */
package com.miui.zeus.landingpage.sdk;

/**
 * Truth of expression values.
 */
public class ValueUtils {

    /** null, false, any number equal to zero and "" are false; anything else is true. */
    public static boolean isTrue(Object value) {
        if (value == null || Boolean.FALSE.equals(value) || "".equals(value)) {
            return false;
        }
        if (value instanceof Number) {
            // Numbers compare as doubles, so 0, 0L, 0.0 and -0.0 are false, while NaN counts as
            // true because NaN != 0.
            return ((Number) value).doubleValue() != 0;
        }
        return true;
    }
}
