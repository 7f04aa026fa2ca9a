package com.garmedex.mediationlayer.providers;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;

/**
 * An interstitial video: served by the interstitial adapter, reported as VIDEO.
 */
public abstract class VideoProvider extends InterstitialProvider {

    @NonNull
    @Override
    public MediationType getType() {
        // MediationEventsHandler sends VIDEO to the interstitial adapter, since it is neither
        // BANNER nor REWARDED_VIDEO.
        return MediationType.VIDEO;
    }
}
