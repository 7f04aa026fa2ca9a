/*
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt): a banner's size in dp.
 */
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {
    final int height;

    public UnityBannerSize(int width, int height) {
        this.height = height;
    }

    public static UnityBannerSize getDynamicSize(Context context) {
        return new UnityBannerSize(-1, 50);
    }
}
