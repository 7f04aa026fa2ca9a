/*
 * Relays Unity Ads callbacks to the video and rewarded adapters registered through setup, matching
 * each callback to providers by placement id. The SDK is initialised once per process with the
 * game id from config, with this object as its listener. A completed finish counts as rewarded for
 * every provider of that placement, and errors are reported as failed loads.
 */
package com.garmedex.mediationlayer.providers.unityads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.mediationadapters.interfaces.NotifyingInterface;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.providers.base.ProviderManager;
import com.garmedex.mediationlayer.providers.base.utils.HasDependencies;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton shared by the Unity Ads video and rewarded adapters. The SDK is
 * initialised once with the config's game id, and its callbacks reach the providers of the
 * placement they name.
 */
public class UnityAdsMediation extends ProviderManager implements IUnityAdsListener {
    static final String KEY_GAME_ID = "game_id";
    private static UnityAdsMediation sharedInstance;
    /**
     * Makes init a one-time call; later calls ignore their activity and any change to the game id.
     */
    private boolean dispatched = false;

    public static UnityAdsMediation getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new UnityAdsMediation();
            sharedInstance.name = "1004";
        }
        return sharedInstance;
    }

    public void setup(@NonNull Provider provider) {
        addProvider(provider);
    }

    public void init(@NonNull Activity activity) {
        if (!dispatched) {
            dispatched = true;
            // A missing game id is sent as the text "null".
            UnityAds.initialize(activity, String.valueOf(config.get(KEY_GAME_ID)), this);
        }
    }

    @NonNull
    private List<NotifyingInterface> providersOf(String placementId) {
        List<NotifyingInterface> found = new ArrayList<>();
        for (Provider provider : providers) {
            // Both adapter types are matched, so a video adapter and a rewarded adapter on the
            // same placement id both receive its events; no other provider type is ever matched.
            if ((provider instanceof UnityAdsVideoMediation && ((UnityAdsVideoMediation) provider).getKey_placement_id().equals(placementId))
                    || (provider instanceof UnityAdsRewardedMediation && ((UnityAdsRewardedMediation) provider).getKey_placement_id().equals(placementId))) {
                found.add((NotifyingInterface) provider);
            }
        }
        return found;
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        for (NotifyingInterface provider : providersOf(placementId)) {
            // On success the message slot carries the placement id.
            provider.providerLoaded(true, placementId);
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        for (NotifyingInterface provider : providersOf(placementId)) {
            provider.providerShowed(placementId);
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        for (NotifyingInterface provider : providersOf(placementId)) {
            // Only COMPLETED counts as rewarded; SKIPPED and ERROR close with false, and video
            // adapters receive the same flag.
            provider.providerClosed(result == UnityAds.FinishState.COMPLETED);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String placementId) {
        for (NotifyingInterface provider : providersOf(placementId)) {
            // Any SDK error is reported as a failed load, carrying the error constant's text.
            provider.providerLoaded(false, String.valueOf(error));
        }
    }

    @Override
    public boolean hasDependencies() {
        return HasDependencies.INSTANCE.check(MediationNames.MEDIATION_UNITYADS, "com.unity3d.ads.UnityAds");
    }

    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        return hasDependencies() ? "3.4.2" : "Unresolved dependencies";
    }

    @Override
    public void setUserConsent(boolean consent) {
        MetaData gdprMetaData = new MetaData(GarmeDexMediationObject.INSTANCE.getMediationActivity());
        // Consent is written under the gdpr.consent metadata key, and commit hands it to the SDK.
        gdprMetaData.set("gdpr.consent", consent);
        gdprMetaData.commit();
    }
}
