/*
 * Stand-in for the IronSource SDK in demand-only mode (an ad service, not rebuilt): loads answer on the main looper, not filled (error 509) for an instance id that is empty or "null"; a show calls back opened, for rewarded the reward, then closed. It keeps whether the app is paused.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows nothing: each show fires its callbacks at once, ready or not, where the real SDK displays
 * a full-screen ad the user closes.
 */
public final class IronSource {
    private static final int NO_FILL = 509;
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;
    private static final Set<String> ready = new HashSet<>();
    static boolean paused;

    public enum AD_UNIT {
        INTERSTITIAL,
        REWARDED_VIDEO
    }

    private IronSource() {
    }

    /**
     * Initialises nothing and ignores its arguments, where the real call starts the SDK for the
     * app key and ad units.
     */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /**
     * Ignored here, where the real SDK applies the consent flag to its ads.
     */
    public static void setConsent(boolean consent) {
    }

    public static void setMetaData(String key, String value) {
    }

    public static void onPause(Activity activity) {
        paused = true;
    }

    public static void onResume(Activity activity) {
        paused = false;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static boolean fills(String instanceId) {
        return instanceId != null && !instanceId.isEmpty() && !instanceId.equals("null");
    }

    public static void loadISDemandOnlyInterstitial(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (fills(instanceId)) {
                    ready.add("is:" + instanceId);
                    interstitialListener.onInterstitialAdReady(instanceId);
                } else {
                    interstitialListener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(NO_FILL, "No ads to show"));
                }
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return ready.contains("is:" + instanceId);
    }

    public static void showISDemandOnlyInterstitial(final String instanceId) {
        ready.remove("is:" + instanceId);
        post(new Runnable() {
            @Override
            public void run() {
                interstitialListener.onInterstitialAdOpened(instanceId);
                interstitialListener.onInterstitialAdClosed(instanceId);
            }
        });
    }

    public static void loadISDemandOnlyRewardedVideo(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (fills(instanceId)) {
                    ready.add("rv:" + instanceId);
                    rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
                } else {
                    rewardedVideoListener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(NO_FILL, "No ads to show"));
                }
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return ready.contains("rv:" + instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        ready.remove("rv:" + instanceId);
        post(new Runnable() {
            @Override
            public void run() {
                rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
                rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
                rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
            }
        });
    }
}
