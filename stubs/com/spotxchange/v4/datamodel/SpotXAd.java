/*
 * Stand-in for the SpotX SDK (an ad service, not rebuilt): an ad: its Moat ids and its duration in seconds.
 */
package com.spotxchange.v4.datamodel;

import org.json.JSONObject;

public class SpotXAd {
    public final JSONObject moatDictionary;
    public final double duration;

    public SpotXAd(JSONObject moatDictionary, double duration) {
        this.moatDictionary = moatDictionary;
        this.duration = duration;
    }
}
