/*
 * Carries one custom-campaign request's ad type and its ordered key/value pairs. Builder always
 * starts the list with the app's package name as bundle, then appends pairs in the order add is
 * called. Creative reads get() to build the campaign query, and the ads read getType() to report
 * loads, shows and closes.
 */
package com.garmedex.mediationlayer.cc;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of one custom-campaign ad request, sent to the ad server as they are.
 */
public class AdConfig {
    private final MediationType type;
    private final List<Pair<String, String>> params;

    public AdConfig(@NonNull MediationType type, @NonNull List<Pair<String, String>> params) {
        this.type = type;
        // Stores the given list itself, not a copy.
        this.params = params;
    }

    @NonNull
    public MediationType getType() {
        return type;
    }

    @NonNull
    public List<Pair<String, String>> get() {
        return params;
    }

    public static class Builder {
        private final MediationType type;
        private final List<Pair<String, String>> params = new ArrayList<>();

        public Builder(@NonNull Context context, @NonNull MediationType type) {
            this.type = type;
            // bundle is always the first pair. add does not check for repeated keys, so adding
            // another bundle sends both.
            params.add(new Pair<>("bundle", context.getPackageName()));
        }

        @NonNull
        public Builder add(@NonNull String key, @NonNull String value) {
            params.add(new Pair<>(key, value));
            return this;
        }

        @NonNull
        public AdConfig build() {
            // build hands over the builder's own list, so adds made after build also change the
            // built config.
            return new AdConfig(type, params);
        }
    }
}
