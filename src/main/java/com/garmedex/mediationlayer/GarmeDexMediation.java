package com.garmedex.mediationlayer;

/**
 * The ad formats init accepts, and the consent that providers read.
 */
public final class GarmeDexMediation {

    /**
     * There is no instance; the class only holds statics.
     */
    private GarmeDexMediation() {
    }

    public static boolean getUserConsent() {
        return GarmeDexMediationObject.INSTANCE.getUserConsent();
    }

    /**
     * The string values are the ones UnityPlugin matches the game's type strings against.
     */
    public enum AD_FORMAT {
        /**
         * toString returns these strings, so AnalyticsUtils's "formats" reads, for example,
         * "rewardedVideo,interstitial".
         */
        REWARDED_VIDEO("rewardedVideo"),
        INTERSTITIAL("interstitial"),
        BANNER("banner");

        private final String mValue;

        AD_FORMAT(String value) {
            this.mValue = value;
        }

        @Override
        public String toString() {
            return mValue;
        }
    }
}
