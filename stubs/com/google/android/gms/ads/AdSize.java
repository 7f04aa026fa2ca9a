/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): a banner's size in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final int FULL_WIDTH = -1;
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
