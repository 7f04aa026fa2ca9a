/*
 * Stand-in for the SpotX SDK (an ad service, not rebuilt): a request for ads with its API key and custom parameters.
 */
package com.spotxchange.v4;

import java.util.HashMap;
import java.util.Map;

public class SpotXAdRequest extends SpotXRequest {
    final String apiKey;
    final Map<String, String> custom = new HashMap<>();

    public SpotXAdRequest(String apiKey) {
        this.apiKey = apiKey;
    }

    public void putCustom(String key, String value) {
        custom.put(key, value);
    }
}
