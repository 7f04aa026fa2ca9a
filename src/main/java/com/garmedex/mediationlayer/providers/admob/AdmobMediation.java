/*
 * Keeps one lazily created manager for the AdMob adapters. hasDependencies checks for the
 * MobileAds class, and init starts the Mobile Ads SDK at most once per process. Consent is passed
 * to the consent library as either personalized or non-personalized.
 */
package com.garmedex.mediationlayer.providers.admob;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.providers.base.ProviderManager;
import com.garmedex.mediationlayer.providers.base.utils.HasDependencies;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;

/**
 * Process-wide singleton shared by all AdMob adapters; the SDK is initialised once through init.
 */
public class AdmobMediation extends ProviderManager {
    private static AdmobMediation sharedInstance;
    /**
     * Set before initialize is called, so every later init call skips the call.
     */
    private boolean dispatched = false;

    public static AdmobMediation getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AdmobMediation();
            sharedInstance.name = "1002";
        }
        return sharedInstance;
    }

    public void init(@NonNull Activity activity) {
        if (!dispatched) {
            dispatched = true;
            MobileAds.initialize(activity);
        }
    }

    @Override
    public boolean hasDependencies() {
        return HasDependencies.INSTANCE.check(MediationNames.MEDIATION_ADMOB, "com.google.android.gms.ads.MobileAds");
    }

    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        // Reports a fixed version string when the SDK class is found, and "Unresolved
        // dependencies" when it is not.
        return hasDependencies() ? "19.1.0" : "Unresolved dependencies";
    }

    @Override
    public void setUserConsent(boolean consent) {
        // The mediation activity serves as the Context for ConsentInformation.
        ConsentInformation.getInstance(GarmeDexMediationObject.INSTANCE.getMediationActivity())
                .setConsentStatus(consent ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED);
    }
}
