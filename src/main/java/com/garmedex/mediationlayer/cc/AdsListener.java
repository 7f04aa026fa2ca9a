package com.garmedex.mediationlayer.cc;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;

/**
 * Callbacks of a custom-campaign ad; each is empty, so a listener overrides only what it needs.
 */
public abstract class AdsListener {

    /**
     * success is false when the server has no campaign or the request failed.
     */
    public void onLoad(@NonNull MediationType type, boolean success) {
    }

    public void onShow(@NonNull MediationType type) {
    }

    public void onClick(@NonNull MediationType type) {
    }

    public void onClose(@NonNull MediationType type) {
    }

    public void onReward(@NonNull MediationType type) {
    }
}
