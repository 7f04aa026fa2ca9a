/*
 * Stand-in for Google's consent library (part of an ad service, not rebuilt): keeps the consent status it is given for the app.
 */
package com.google.ads.consent;

import android.content.Context;

public final class ConsentInformation {
    private static ConsentInformation instance;
    private ConsentStatus status = ConsentStatus.UNKNOWN;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /**
     * Kept in memory only, while the real library persists it.
     */
    public void setConsentStatus(ConsentStatus status) {
        this.status = status;
    }
}
