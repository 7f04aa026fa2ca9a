/*
 * Declares the one show call of the full-screen formats, which takes an Activity and an ad
 * location.
 */
package com.garmedex.mediationlayer.mediationadapters.interfaces;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface GeneralInterface {
    void show(@NonNull Activity activity, @NonNull String adLocation);
}
