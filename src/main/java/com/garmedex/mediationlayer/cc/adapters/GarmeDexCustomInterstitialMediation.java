/*
 * Binds the interstitial provider base to the custom-campaign network: the network it requests and
 * the name it reports are both NETWORK_CUSTOM.
 */
package com.garmedex.mediationlayer.cc.adapters;

/**
 * Custom campaigns (network 1011) as a interstitial provider.
 */
public class GarmeDexCustomInterstitialMediation extends GarmeDexInterstitialMediation {

    @Override
    protected int getMobusiNetwork() {
        return NoGarmeDexMediation.NETWORK_CUSTOM;
    }

    @Override
    public int getName() {
        return NoGarmeDexMediation.NETWORK_CUSTOM;
    }
}
