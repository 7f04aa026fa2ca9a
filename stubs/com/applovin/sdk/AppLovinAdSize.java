/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): an ad's size.
 */
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(50);
    public static final AppLovinAdSize LEADER = new AppLovinAdSize(90);
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize(-1);
    public final int height;

    private AppLovinAdSize(int height) {
        this.height = height;
    }
}
