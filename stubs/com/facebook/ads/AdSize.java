/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): a banner's size in dp.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(-1, 90);
    final int height;

    /**
     * The width is dropped here, while the real class keeps it.
     */
    public AdSize(int width, int height) {
        this.height = height;
    }
}
