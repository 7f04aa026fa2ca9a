/*
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt): the SDK's settings, such as the user's consent.
 */
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    /**
     * Stores nothing here, unlike Unity Ads, which hands the values to the SDK.
     */
    public void commit() {
    }
}
