/*
 * Stand-in for the Moat analytics SDK for SpotX (an ad-measurement service, not rebuilt): tracks one video ad: it keeps, and prints, the ad it is given and each event dispatched to it.
 */
package com.moat.analytics.mobile.spotx;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReactiveVideoTracker {
    /** What every tracker was given, in order. */
    static final List<String> RECEIVED = new ArrayList<>();
    private final String partnerCode;

    ReactiveVideoTracker(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    private static void keep(String line) {
        synchronized (RECEIVED) {
            RECEIVED.add(line);
        }
        System.out.println("[moat] " + line);
    }

    public boolean trackVideoAd(Map<String, String> adIds, Integer durationMillis, View view) {
        keep("track " + partnerCode + " " + adIds + " lasting " + durationMillis + " ms");
        return true;
    }

    public void dispatchEvent(MoatAdEvent event) {
        keep(String.valueOf(event));
    }

    public void stopTracking() {
        keep("stop");
    }
}
