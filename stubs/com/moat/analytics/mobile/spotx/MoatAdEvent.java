/*
 * Stand-in for the Moat analytics SDK for SpotX (an ad-measurement service, not rebuilt): a video event at a playhead in milliseconds.
 */
package com.moat.analytics.mobile.spotx;

public class MoatAdEvent {
    final MoatAdEventType type;
    final Integer playheadMillis;

    public MoatAdEvent(MoatAdEventType type, Integer playheadMillis) {
        this.type = type;
        this.playheadMillis = playheadMillis;
    }

    @Override
    public String toString() {
        return type + " at " + playheadMillis + " ms";
    }
}
