/*
 * Declares a banner's show and hide calls in two forms: into a given GarmeDexMediationBannerView
 * container, or against an Activity. The show calls also take the ad location.
 */
package com.garmedex.mediationlayer.mediationadapters.interfaces;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediationBannerView;

public interface BannerInterface {
    void show(@NonNull GarmeDexMediationBannerView container, @NonNull String adLocation);

    void show(@NonNull Activity activity, @NonNull String adLocation);

    void hide(@NonNull GarmeDexMediationBannerView container);

    void hide(@NonNull Activity activity);
}
