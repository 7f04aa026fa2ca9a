/*
 * Stand-in for the Moat analytics SDK for SpotX (an ad-measurement service, not rebuilt): the SDK's entry point.
 */
package com.moat.analytics.mobile.spotx;

import android.app.Application;

public final class MoatAnalytics {
    private static final MoatAnalytics INSTANCE = new MoatAnalytics();

    private MoatAnalytics() {
    }

    public static MoatAnalytics getInstance() {
        return INSTANCE;
    }

    /**
     * Starts nothing here, unlike the Moat SDK, which begins measurement on start.
     */
    public void start(MoatOptions options, Application application) {
    }
}
