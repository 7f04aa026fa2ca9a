package com.garmedex.mediationlayer.mediationadapters.interfaces;

/**
 * Events a network's shared manager hands to the provider they belong to.
 */
public interface NotifyingInterface {
    void providerLoaded(boolean loaded, String provider);

    void providerShowed(String provider);

    void providerClicked();

    void providerClosed(boolean complete);
}
