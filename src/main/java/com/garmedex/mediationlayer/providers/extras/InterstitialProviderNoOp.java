package com.garmedex.mediationlayer.providers.extras;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.providers.InterstitialProvider;

/**
 * A provider that shows nothing: it carries analytics events that belong to no network.
 */
public class InterstitialProviderNoOp extends InterstitialProvider {

    @Override
    public void show(@NonNull Activity activity, @NonNull String location) {
    }

    @Override
    public int getName() {
        // Always 0 and never loaded, so there is nothing to show.
        return 0;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public boolean hasDependencies() {
        // True because it needs no network SDK.
        return true;
    }
}
