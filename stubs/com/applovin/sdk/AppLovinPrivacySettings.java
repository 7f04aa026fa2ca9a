/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): keeps the user's consent.
 */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    static boolean hasUserConsent;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }
}
