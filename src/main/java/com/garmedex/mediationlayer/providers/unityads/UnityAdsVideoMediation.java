/*
 * Adapts a Unity Ads placement to the mediation layer as an interstitial. It follows the same path
 * as the rewarded adapter: setUp registers with the shared UnityAdsMediation manager, load adds
 * the adapter, initialises the SDK and requests the placement, and readiness is asked of the SDK.
 * The callbacks differ in that Showed carries the provider string and closing sends only Closed,
 * whatever the completion flag.
 */
package com.garmedex.mediationlayer.providers.unityads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.NotifyingInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.utils.PreConditions;
import com.unity3d.ads.UnityAds;

public final class UnityAdsVideoMediation extends InterstitialProvider implements GeneralInterface, NotifyingInterface {

    private String key_appId;
    private String key_placement_id;
    private boolean consent;

    public String getKey_placement_id() {
        return key_placement_id;
    }

    @Override
    public void setUp(@NonNull Config config, boolean consent, MediationEventsHandler mediationEventsListener) {
        key_appId = String.valueOf(config.get("id"));
        key_placement_id = String.valueOf(config.get("placement_id"));
        this.consent = consent;
        providerManager = UnityAdsMediation.getInstance();
        // Registers the adapter object with the manager before the base setup runs.
        UnityAdsMediation.getInstance().setup(this);
        super.setUp(config, consent, mediationEventsListener);
    }

    @Override
    public void load(@NonNull Activity activity) {
        super.load(activity);
        addProviderToMediation();
        // Initialisation goes through the manager before the placement is requested.
        UnityAdsMediation.getInstance().init(activity);
        UnityAds.load(key_placement_id);
    }

    @Override
    public boolean hasDependencies() {
        return UnityAdsMediation.getInstance().hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // Needs a non-empty placement id and the SDK reporting that placement ready.
        return !PreConditions.isEmptyOrNull(key_placement_id) && UnityAds.isReady(key_placement_id);
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull String adLocation) {
        setAdLocation(adLocation);
        // With nothing ready, Error is sent with no message; the location is already stored.
        if (isLoaded()) {
            UnityAds.show(activity, key_placement_id);
        } else {
            sendAdEvent("Error");
        }
    }

    @Override
    public void providerLoaded(boolean isReady, String provider) {
        if (isReady) {
            sendAdEvent("Loaded");
        } else {
            // The provider string is passed as the Error message.
            sendAdEvent("Error", provider);
        }
    }

    @Override
    public void providerShowed(String provider) {
        sendAdEvent("Showed", provider);
    }

    @Override
    public void providerClicked() {
        sendAdEvent("Clicked");
    }

    @Override
    public void providerClosed(boolean complete) {
        // The completion flag is ignored; only Closed is sent.
        sendAdEvent("Closed");
    }

    @Override
    public void addProviderToMediation() {
        providerManager.addProvider(this);
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_UNITYADS;
    }
}
