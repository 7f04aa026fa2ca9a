/*
 * Argument and state checks: null or empty arguments throw IllegalArgumentException, while an
 * uninitialised state only logs and returns false.
 */
package com.garmedex.mediationlayer.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PreConditions {

    private PreConditions() {
    }

    public static void check(@Nullable Object argument) {
        if (argument == null) {
            throw new IllegalArgumentException("A required argument is null");
        }
    }

    public static void checkAppId(@Nullable String appId) {
        if (isEmptyOrNull(appId)) {
            throw new IllegalArgumentException("The mediation key is empty");
        }
    }

    /**
     * @return the flag; false is logged, since the call it guards is then dropped
     */
    public static boolean checkInitialized(boolean initialized) {
        // Logs through D at info level, unless logging is switched off.
        if (!initialized) {
            Logger.INSTANCE.D("DordeLioAds is not initialized yet");
        }
        return initialized;
    }

    @NonNull
    public static String checkAdLocation(@Nullable String adLocation) {
        // Never returns null, so later code can use the location without a null check.
        return adLocation == null ? "" : adLocation;
    }

    public static boolean isEmptyOrNull(@Nullable String value) {
        return value == null || value.isEmpty();
    }
}
