/*
 * Reads and writes ints and strings in one private preferences file shared by all callers.
 */
package com.garmedex.mediationlayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * The SDK's stored values; a missing int reads 0 and a missing string "".
 */
public final class MediationSharedPreferences {
    /**
     * Renaming this file would leave values already stored under the old name unread.
     */
    private static final String PREFERENCES = "garmedex_mediation";

    private MediationSharedPreferences() {
    }

    private static SharedPreferences get(@NonNull Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static int getIntValue(@NonNull String key, @NonNull Context context) {
        return get(context).getInt(key, 0);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value.
     */
    public static void storeInt(@NonNull String key, int value, @NonNull Context context) {
        get(context).edit().putInt(key, value).apply();
    }

    @NonNull
    public static String getStringValue(@NonNull String key, @NonNull Context context) {
        return get(context).getString(key, "");
    }

    public static void storeString(@NonNull String key, @NonNull String value, @NonNull Context context) {
        get(context).edit().putString(key, value).apply();
    }
}
