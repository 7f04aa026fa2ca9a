/*
 * Gives each of the seven DordeLioDelegateInterface callbacks an empty body, so an instance with
 * no overrides, like the default one DordeLioAds holds, drops every event until setListener
 * replaces it.
 */
package com.dordelio.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.models.Info;

/**
 * Empty defaults, so subclasses override only the callbacks they need. The "network" parameters
 * receive the placement name passed on by DordeLioAds.
 */
public abstract class DordeLioAdsListener implements DordeLioDelegateInterface {

    @Override
    public void onReward(@NonNull MediationType mediationType, @NonNull String network) {
    }

    /**
     * Unlike the other callbacks, network here is the mediation layer's own network value, passed
     * on unchanged.
     */
    @Override
    public void onError(@NonNull String errorMessage, @NonNull MediationType mediationType, @NonNull String network) {
    }

    /**
     * Fed by the mediation layer's onMediationTypeLoad callback.
     */
    @WorkerThread
    @Override
    public void onAdLoaded(@NonNull MediationType mediationType) {
    }

    @Override
    public void onClick(@NonNull MediationType mediationType, @Nullable String network) {
    }

    @WorkerThread
    @Override
    public void onInit(boolean finished) {
    }

    @Override
    public void onShow(@NonNull MediationType mediationType, @NonNull String network, @NonNull Info info) {
    }

    /**
     * network is null when the mediation layer reports no placement.
     */
    @Override
    public void onClose(@NonNull MediationType mediationType, @Nullable String network) {
    }
}
