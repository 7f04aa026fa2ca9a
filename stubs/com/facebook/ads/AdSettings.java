/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): the SDK's settings.
 */
package com.facebook.ads;

import android.content.Context;

public final class AdSettings {
    private AdSettings() {
    }

    public static void turnOnSDKDebugger(Context context) {
    }

    public static void addTestDevice(String deviceHash) {
    }
}
