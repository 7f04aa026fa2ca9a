package com.garmedex.mediationlayer.config;

/**
 * Settings of the ad requests; the builder gives the defaults.
 */
public class AdConfigParams {

    /**
     * The private constructor leaves the builder as the only way to get one.
     */
    private AdConfigParams() {
    }

    public static class AdConfigParamsBuilder {
        public AdConfigParams build() {
            return new AdConfigParams();
        }
    }
}
