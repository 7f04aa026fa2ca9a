/*
 * Binds the rewarded provider base to the custom-campaign network: the network it requests and the
 * name it reports are both NETWORK_CUSTOM.
 */
package com.garmedex.mediationlayer.cc.adapters;

/**
 * Custom campaigns (network 1011) as a rewarded provider.
 */
public class GarmeDexCustomRewardedMediation extends GarmeDexRewardedMediation {

    @Override
    protected int getMobusiNetwork() {
        return NoGarmeDexMediation.NETWORK_CUSTOM;
    }

    @Override
    public int getName() {
        return NoGarmeDexMediation.NETWORK_CUSTOM;
    }
}
