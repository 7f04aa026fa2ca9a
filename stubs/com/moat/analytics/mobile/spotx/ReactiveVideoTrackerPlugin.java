/*
 * Stand-in for the Moat analytics SDK for SpotX (an ad-measurement service, not rebuilt): the partner code a tracker reports under.
 */
package com.moat.analytics.mobile.spotx;

public class ReactiveVideoTrackerPlugin {
    final String partnerCode;

    public ReactiveVideoTrackerPlugin(String partnerCode) {
        this.partnerCode = partnerCode;
    }
}
