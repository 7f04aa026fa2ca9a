/*
 * Stand-in for the Moat analytics SDK for SpotX (an ad-measurement service, not rebuilt): makes trackers.
 */
package com.moat.analytics.mobile.spotx;

public class MoatFactory {
    public static MoatFactory create() {
        return new MoatFactory();
    }

    public ReactiveVideoTracker createCustomTracker(ReactiveVideoTrackerPlugin plugin) {
        return new ReactiveVideoTracker(plugin.partnerCode);
    }
}
