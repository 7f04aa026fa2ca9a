package com.garmedex.mediationlayer.cc;

/**
 * A custom-campaign interstitial.
 */
public class AdsInterstitial extends AdsFullScreen {
}
