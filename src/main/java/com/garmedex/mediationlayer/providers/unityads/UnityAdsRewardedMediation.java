/*
 * Adapts a Unity Ads rewarded placement to the mediation layer. setUp reads the placement id and
 * registers this adapter with the shared UnityAdsMediation manager; load adds it to the manager's
 * provider list, initialises the SDK and requests the placement. Readiness is asked of the SDK on
 * each check. The NotifyingInterface callbacks map their arguments to ad events, with Reward sent
 * before Closed for a completed view.
 */
package com.garmedex.mediationlayer.providers.unityads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.NotifyingInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.utils.PreConditions;
import com.unity3d.ads.UnityAds;

public final class UnityAdsRewardedMediation extends RewardedProvider implements GeneralInterface, NotifyingInterface {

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
        // Passes the adapter object itself to the manager, not only the placement id.
        UnityAdsMediation.getInstance().setup(this);
        super.setUp(config, consent, mediationEventsListener);
    }

    @Override
    public void load(@NonNull Activity activity) {
        super.load(activity);
        // The adapter is added to the manager and the SDK initialised before the placement is
        // requested.
        addProviderToMediation();
        UnityAdsMediation.getInstance().init(activity);
        UnityAds.load(key_placement_id);
    }

    @Override
    public boolean hasDependencies() {
        return UnityAdsMediation.getInstance().hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // An empty or null placement id yields false without querying the SDK.
        return !PreConditions.isEmptyOrNull(key_placement_id) && UnityAds.isReady(key_placement_id);
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull String adLocation) {
        // The location is stored before the readiness check, so it is set even when Error is sent.
        setAdLocation(adLocation);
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
            // On failure the provider string becomes the Error message.
            sendAdEvent("Error", provider);
        }
    }

    @Override
    public void providerShowed(String provider) {
        sendAdEvent("Showed");
    }

    @Override
    public void providerClicked() {
        sendAdEvent("Clicked");
    }

    @Override
    public void providerClosed(boolean complete) {
        // A completed view yields Reward then Closed; an incomplete one yields only Closed.
        if (complete) {
            sendAdEvent("Reward");
        }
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
