/*
 * Builds the rewarded waterfall's providers by reflection from the given class names and configs.
 * It shows one through the base adapter's internalShow, tagged REWARDED_VIDEO.
 */
package com.garmedex.mediationlayer.mediationadapters;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.ReflectionMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;

import java.util.List;

/**
 * The rewarded-video waterfall.
 */
public final class RewardedMediationAdapter extends MediationAdapter<RewardedProvider> {

    @NonNull
    @Override
    protected List<RewardedProvider> internalGetMediation(@NonNull String[] adIds, @NonNull List<Config> configs) {
        // A new ReflectionMediationAdapter is made on each call; it has no fields, so no state is
        // shared between builds.
        return internalGetMediation(new ReflectionMediationAdapter(), adIds, configs);
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull String adLocation) {
        internalShow(activity, adLocation, MediationType.REWARDED_VIDEO);
    }
}
