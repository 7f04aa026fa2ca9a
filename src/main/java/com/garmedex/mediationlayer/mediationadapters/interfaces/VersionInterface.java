/*
 * Declares how a network reports its SDK version string for a Context; the result is marked
 * non-null.
 */
package com.garmedex.mediationlayer.mediationadapters.interfaces;

import android.content.Context;

import androidx.annotation.NonNull;

public interface VersionInterface {
    @NonNull
    String getVersion(@NonNull Context context);
}
