package com.garmedex.mediationlayer.cc;

import androidx.annotation.NonNull;

/**
 * A custom-campaign rewarded ad: closing it after it was shown rewards the user.
 */
public class AdsRewarded extends AdsFullScreen {

    @Override
    void closed(@NonNull AdsListener listener) {
        // The reward comes before the close, on every dismiss of a shown ad.
        listener.onReward(adConfig.getType());
        super.closed(listener);
    }
}
