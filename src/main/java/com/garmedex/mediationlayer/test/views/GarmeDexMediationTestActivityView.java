package com.garmedex.mediationlayer.test.views;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.BannerMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.InterstitialMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Mediations;

public class GarmeDexMediationTestActivityView extends Activity {

    public static void start(@NonNull Activity activity, @NonNull String placement, boolean testing, boolean autoLoad, @NonNull Mediations mediations,
                             @NonNull BannerMediationAdapter bannerAdapter, @NonNull InterstitialMediationAdapter interstitialAdapter,
                             @NonNull RewardedMediationAdapter rewardedAdapter) {
    }
}
