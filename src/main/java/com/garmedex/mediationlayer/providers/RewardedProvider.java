/*
 * Base for rewarded-video providers, which reports its mediation type as rewarded video and takes
 * its random flag from the shared Analytics settings.
 */
package com.garmedex.mediationlayer.providers;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.providers.base.Provider;

public abstract class RewardedProvider extends Provider implements GeneralInterface {

    @NonNull
    @Override
    public MediationType getType() {
        return MediationType.REWARDED_VIDEO;
    }

    @Override
    public boolean isRandom() {
        // Read from the shared Analytics instance on every call, so a later change to this flag
        // applies at once.
        return Analytics.INSTANCE.rewardedRnd;
    }
}
