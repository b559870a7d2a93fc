/*
 * Holds an ad image's url and size; the one-argument constructor leaves width and height at 0 when
 * the size is not known.
 */
package com.xiaomi.ad.mediation;

/**
 * An ad image: its url and, where known, its size.
 */
public class MMAdImage {
    public String url;
    public int width;
    public int height;

    public MMAdImage(String url) {
        this.url = url;
    }

    public MMAdImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
