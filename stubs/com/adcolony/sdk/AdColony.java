/*
 * Stand-in for the AdColony SDK (an ad service, not rebuilt): requests answer on the main looper, filled unless the zone id is empty or "null"; it keeps the app id and options it is configured with.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class AdColony {
    static AdColonyRewardListener rewardListener;
    static String appId;
    static Activity activity;
    static int configurations;

    private AdColony() {
    }

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        AdColony.appId = appId;
        AdColony.activity = activity;
        configurations++;
        return true;
    }

    /**
     * This stub ignores the options; AdColony applies them, consent settings among them.
     */
    public static boolean setAppOptions(AdColonyAppOptions options) {
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    static boolean fills(String zoneId) {
        return appId != null && zoneId != null && !zoneId.isEmpty() && !zoneId.equals("null");
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean requestAdView(final String zoneId, final AdColonyAdViewListener listener, AdColonyAdSize size, AdColonyAdOptions options) {
        post(new Runnable() {
            @Override
            public void run() {
                if (fills(zoneId)) {
                    listener.onRequestFilled(new AdColonyAdView(activity));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        return requestInterstitial(zoneId, listener, null);
    }

    /**
     * An ad requested with options, as a rewarded zone is, rewards the user when it closes.
     */
    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener, final AdColonyAdOptions options) {
        post(new Runnable() {
            @Override
            public void run() {
                if (fills(zoneId)) {
                    listener.onRequestFilled(new AdColonyInterstitial(listener, options != null));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
        return true;
    }
}
