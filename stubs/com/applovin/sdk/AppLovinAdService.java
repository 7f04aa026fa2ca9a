/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): loads ads.
 */
package com.applovin.sdk;

public class AppLovinAdService {
    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        AppLovinSdk.load(zoneId, listener);
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        AppLovinSdk.load("", listener);
    }
}
