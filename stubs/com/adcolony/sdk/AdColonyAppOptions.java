/*
 * Stand-in for the AdColony SDK (an ad service, not rebuilt): the app's options, consent among them.
 */
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public AdColonyAppOptions setGDPRConsentString(String consent) {
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean required) {
        return this;
    }
}
