/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): the SDK's entry point.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
