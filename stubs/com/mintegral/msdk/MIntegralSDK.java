/*
 * Stand-in for the Mintegral SDK (an ad service, not rebuilt): the SDK's settings and init.
 */
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("app_key", appKey);
        return map;
    }

    public void setUserPrivateInfoType(Context context, String key, int status) {
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
    }

    /**
     * Does nothing here, while the Mintegral SDK starts with this configuration.
     */
    public void init(Map<String, String> configuration, Context context) {
    }
}
