/*
 * Builds, at init, a fixed list of device and app pairs: bundle, OS level, maker and model,
 * requested formats, and SDK version. It hands out copies of that list for requests.
 */
package com.garmedex.mediationlayer.analytics;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.GarmeDexMediationObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device and app details sent with the waterfall request.
 */
public enum AnalyticsUtils {
    INSTANCE;

    private final List<Pair<String, String>> deviceParams = new ArrayList<>();

    public void init(@NonNull Activity activity, @NonNull GarmeDexMediationObject mediation, @NonNull GarmeDexMediation.AD_FORMAT... formats) {
        // Cleared first, so a second init replaces the pairs instead of appending duplicates.
        deviceParams.clear();
        deviceParams.add(new Pair<>("bundle", activity.getPackageName()));
        deviceParams.add(new Pair<>("OS-version", "AND-" + Build.VERSION.SDK_INT));
        deviceParams.add(new Pair<>("device", Build.MANUFACTURER + " " + Build.MODEL));
        // Formats are joined by their toString values; for example, REWARDED_VIDEO and BANNER give
        // "rewardedVideo,banner".
        deviceParams.add(new Pair<>("formats", TextUtils.join(",", Arrays.asList(formats))));
        deviceParams.add(new Pair<>("SDK-version-name", mediation.getVersion()));
    }

    @NonNull
    public List<Pair<String, String>> getDeviceRequestParams() {
        // Returns a copy, so callers can add their own pairs without changing the stored ones.
        return new ArrayList<>(deviceParams);
    }
}
