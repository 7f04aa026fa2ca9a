/*
 * Stand-in for the Vungle SDK (an ad service, not rebuilt): init and loads answer on the main looper; a placement id that is empty or "null" is not served; a play calls back start, the reward, then end.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public final class Vungle {
    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();

    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    private Vungle() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Unlike the real SDK, whose init can fail through onError, this always succeeds.
     */
    public static void init(String appId, Context context, final InitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Empty, unlike the real SDK, which records the consent.
     */
    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty() || placementId.equals("null")) {
                    callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
                } else {
                    loaded.add(placementId);
                    callback.onAdLoad(placementId);
                }
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * Unlike the real SDK, every placement is rewarded and completes here.
     */
    public static void playAd(final String placementId, AdConfig settings, final PlayAdCallback callback) {
        loaded.remove(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAdStart(placementId);
                callback.onAdRewarded(placementId);
                callback.onAdEnd(placementId, true, false);
            }
        });
    }
}
