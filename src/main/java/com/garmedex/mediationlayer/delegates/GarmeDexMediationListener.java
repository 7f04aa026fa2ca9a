package com.garmedex.mediationlayer.delegates;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.delegates.base.DelegateInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Info;

/**
 * Adapter over DelegateInterface with empty bodies, so a subclass overrides only the events it
 * needs.
 */
@SuppressWarnings("unused")
public abstract class GarmeDexMediationListener implements DelegateInterface {

    /**
     * Called with the init result; DelegateManager posts it to the main looper, but the contract
     * still allows a background thread.
     */
    @WorkerThread
    @Override
    public void onInit(boolean state) {
        //nothing to do;
        //you may be in background thread when this event can occur
    }

    @Override
    public void onError(@NonNull String placement, @NonNull MediationType adType, @NonNull String error) {
        //nothing to do
    }

    /**
     * Receives only the ad type; the location and provider name logged by notifyOnLoad are not
     * passed on.
     */
    @WorkerThread
    @Override
    public void onMediationTypeLoad(@NonNull MediationType adType) {
        //nothing to do
        //you may be in background thread when this event can occur
    }

    @Override
    public void onClick(@NonNull MediationType adType, @NonNull String adLocation, @Nullable String extra) {
        //nothing to do
    }

    @Override
    public void onReward(@NonNull MediationType adType, @NonNull String adLocation, @NonNull String extra) {
        //nothing to do
    }

    @Override
    public void onShow(@NonNull MediationType adType, @NonNull String adLocation, @NonNull String extra, @NonNull Info info) {
        //nothing to do
    }

    @Override
    public void onClose(@NonNull MediationType adType, @NonNull String adLocation, @Nullable String extra) {
        //nothing to do
    }

    /**
     * Variant carrying an extra Boolean; DelegateManager only ever calls the three-argument
     * onClose.
     */
    @Override
    public void onClose(@NonNull MediationType adType, @NonNull String adLocation, @Nullable String extra, @NonNull Boolean bool) {
        //nothing to do
    }
}
