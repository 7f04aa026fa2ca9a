/*
 * Fixes a provider's type to INTERSTITIAL. Whether it is random is read from the shared flag
 * Analytics.INSTANCE.interRnd, so every interstitial provider gives the same answer at any moment.
 */
package com.garmedex.mediationlayer.providers;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.providers.base.Provider;

/**
 * Ties a provider to the interstitial type and its random flag.
 */
public abstract class InterstitialProvider extends Provider implements GeneralInterface {

    @NonNull
    @Override
    public MediationType getType() {
        return MediationType.INTERSTITIAL;
    }

    @Override
    public boolean isRandom() {
        return Analytics.INSTANCE.interRnd;
    }
}
