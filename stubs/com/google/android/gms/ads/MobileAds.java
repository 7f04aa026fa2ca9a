/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): the SDK's entry point.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    /**
     * Gives a new object on each call, while Google Mobile Ads returns one shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
