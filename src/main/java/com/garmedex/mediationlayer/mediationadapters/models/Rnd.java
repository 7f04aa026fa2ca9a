/*
 * Holds the three per-format flags from the waterfall's "rnd" object. parseResponse reads each one
 * with optBoolean, so a missing key, or a missing "rnd" object, gives false.
 */
package com.garmedex.mediationlayer.mediationadapters.models;

/**
 * The waterfall's "rnd" flags, one per format.
 */
public class Rnd {
    private final boolean banner;
    private final boolean interstitial;
    private final boolean rewarded;

    public Rnd(boolean banner, boolean interstitial, boolean rewarded) {
        this.banner = banner;
        this.interstitial = interstitial;
        this.rewarded = rewarded;
    }

    public boolean getBannerRnd() {
        return banner;
    }

    public boolean getInterstitialRnd() {
        return interstitial;
    }

    public boolean getRewardedRnd() {
        return rewarded;
    }
}
