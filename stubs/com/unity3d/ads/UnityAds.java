/*
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt): loads answer on the main looper to the listener given at initialize: ready, or a no-fill error for a placement id that is empty or "null"; a show calls back start, then finish.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    private static IUnityAdsListener listener;
    private static final Set<String> ready = new HashSet<>();

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        NO_FILL
    }

    private UnityAds() {
    }

    /**
     * The game id is ignored here, unlike Unity Ads, which initializes the SDK with it.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void load(final String placementId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placementId == null || placementId.isEmpty() || placementId.equals("null")) {
                    listener.onUnityAdsError(UnityAdsError.NO_FILL, placementId);
                } else {
                    ready.add(placementId);
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        ready.remove(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
