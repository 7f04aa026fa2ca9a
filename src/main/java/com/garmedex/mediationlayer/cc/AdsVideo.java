package com.garmedex.mediationlayer.cc;

/**
 * A custom-campaign interstitial video.
 */
public class AdsVideo extends AdsFullScreen {

    /**
     * Loads again with the last config.
     */
    public void load() {
        // This reuses the config from the last load(AdConfig).
        load(adConfig);
    }
}
