/*
 * Keeps one lazily created manager for the AppLovin adapters. init creates and starts the SDK at
 * most once, bound to the first activity passed in. When the SDK reports that it is initialised,
 * each provider then in the inherited providers list is loaded with that activity. getAppLovinSdk
 * returns null until init has run, and consent goes to AppLovinPrivacySettings.
 */
package com.garmedex.mediationlayer.providers.applovin;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.providers.base.ProviderManager;
import com.garmedex.mediationlayer.providers.base.utils.HasDependencies;

import java.util.ArrayList;

/**
 * Process-wide singleton shared by all AppLovin adapters. The SDK starts once; the providers
 * registered with addProvider while it was starting are loaded when it is ready.
 */
public class ApplovinMediation extends ProviderManager {
    private static ApplovinMediation sharedInstance;
    /**
     * Becomes non-null once init has run, and also serves as init's run-once guard.
     */
    private AppLovinSdk appLovinSdk;

    public static ApplovinMediation getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ApplovinMediation();
            sharedInstance.name = "1008";
        }
        return sharedInstance;
    }

    /**
     * @return the SDK, null until init has run
     */
    @Nullable
    public AppLovinSdk getAppLovinSdk() {
        return appLovinSdk;
    }

    public void init(@NonNull final Activity activity) {
        if (appLovinSdk == null) {
            appLovinSdk = AppLovinSdk.getInstance(activity);
            appLovinSdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized() {
                    // Loops over a copy, so providers added or removed during a load do not
                    // disturb the loop.
                    for (Provider provider : new ArrayList<>(providers)) {
                        // Each load uses the activity from the first init call, even if later
                        // calls pass a different one.
                        provider.load(activity);
                    }
                }
            });
        }
    }

    @Override
    public boolean hasDependencies() {
        return HasDependencies.INSTANCE.check(MediationNames.MEDIATION_APPLOVIN, "com.applovin.sdk.AppLovinSdk");
    }

    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        return hasDependencies() ? "9.12.0" : "Unresolved dependencies";
    }

    @Override
    public void setUserConsent(boolean consent) {
        // The mediation activity serves as the Context for the privacy setting.
        AppLovinPrivacySettings.setHasUserConsent(consent, GarmeDexMediationObject.INSTANCE.getMediationActivity());
    }
}
