/*
 * Stand-in for the AdColony SDK (an ad service, not rebuilt): a banner's size in dp.
 */
package com.adcolony.sdk;

public class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize(50);
    public static final AdColonyAdSize LEADERBOARD = new AdColonyAdSize(90);
    final int height;

    private AdColonyAdSize(int height) {
        this.height = height;
    }
}
