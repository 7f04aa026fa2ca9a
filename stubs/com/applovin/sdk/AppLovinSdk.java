/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): the SDK: initializeSdk answers on the main looper, after which it is enabled.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    private static AppLovinSdk instance;
    private boolean enabled;

    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                enabled = true;
                listener.onSdkInitialized();
            }
        });
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AppLovinAdService getAdService() {
        return new AppLovinAdService();
    }

    /**
     * Answers the load on the main looper: an ad, or no fill (204) for a zone id that is "null".
     */
    public static void load(final String zoneId, final AppLovinAdLoadListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if ("null".equals(zoneId)) {
                    listener.failedToReceiveAd(204);
                } else {
                    listener.adReceived(new AppLovinAd() {
                    });
                }
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
