// Stand-in for the com.bytedance.sdk.openadsdk SDK's TTImage: holds an image's url and size; not the real SDK.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    public String imageUrl;
    public int width;
    public int height;

    public TTImage(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
