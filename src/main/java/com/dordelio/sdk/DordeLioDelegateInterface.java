/*
 * Declares the callbacks through which DordeLioAds reports mediation events; DordeLioAdsListener
 * implements all of them with empty bodies.
 */
package com.dordelio.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.models.Info;

public interface DordeLioDelegateInterface {

    /**
     * Marked as expected to run off the main thread, as is onInit, so implementations touching
     * views must switch threads.
     */
    @WorkerThread
    void onAdLoaded(@NonNull MediationType mediationType);

    void onReward(@NonNull MediationType mediationType, @NonNull String network);

    void onError(@NonNull String errorMessage, @NonNull MediationType mediationType, @NonNull String network);

    /**
     * network may be null, as with onClose.
     */
    void onClick(@NonNull MediationType mediationType, @Nullable String network);

    @WorkerThread
    void onInit(boolean finished);

    void onShow(@NonNull MediationType mediationType, @NonNull String network, @NonNull Info info);

    void onClose(@NonNull MediationType mediationType, @Nullable String network);
}
