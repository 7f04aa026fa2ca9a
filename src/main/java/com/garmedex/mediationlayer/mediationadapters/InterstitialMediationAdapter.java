/*
 * Builds the interstitial waterfall's providers by reflection from the given class names and
 * configs. It shows one through the base adapter's internalShow, tagged INTERSTITIAL.
 */
package com.garmedex.mediationlayer.mediationadapters;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.base.MediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.base.ReflectionMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;

import java.util.List;

/**
 * The interstitial waterfall, which also holds the interstitial-video providers.
 */
public final class InterstitialMediationAdapter extends MediationAdapter<InterstitialProvider> {

    @NonNull
    @Override
    protected List<InterstitialProvider> internalGetMediation(@NonNull String[] adIds, @NonNull List<Config> configs) {
        // A new ReflectionMediationAdapter is made on each call; it has no fields, so nothing
        // carries over from one build to the next.
        return internalGetMediation(new ReflectionMediationAdapter(), adIds, configs);
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull String adLocation) {
        // Every show through this adapter is tagged INTERSTITIAL, even for a provider whose own
        // getType answers VIDEO.
        internalShow(activity, adLocation, MediationType.INTERSTITIAL);
    }
}
