package com.garmedex.mediationlayer.providers.vungle;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.NotifyingInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * Rewarded adapter for Vungle; its placement is registered with the shared manager in setUp.
 */
public final class VungleRewardedMediation extends RewardedProvider implements GeneralInterface, NotifyingInterface {

    private String key_placementId;
    private boolean dispatched = false;
    /**
     * Set when addProviderToMediation reports a cached ad at once, so the load callback of its
     * request does not report a second Loaded.
     */
    private boolean skipFirstCallback = false;
    private final AdConfig adConfig = new AdConfig();
    private boolean loaded = false;

    private final PlayAdCallback playAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String id) {
            // Callbacks for other placements are reported as Error rather than ignored.
            if (id.equals(key_placementId)) {
                providerShowed("");
            } else {
                sendAdEvent("Error");
            }
        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
            if (id.equals(key_placementId)) {
                // After an ad ends, the next addProviderToMediation reports loaded right away when
                // the SDK holds an ad, and preloads again.
                dispatched = true;
                sendAdEvent("Closed");
            }
        }

        @Override
        public void onAdEnd(String id) {
            //Not used on RewardedMediation
        }

        @Override
        public void onAdClick(String id) {
            sendAdEvent("Clicked");
        }

        @Override
        public void onAdRewarded(String id) {
            sendAdEvent("Reward");
        }

        @Override
        public void onAdLeftApplication(String id) {
            //Not used on RewardedMediation
        }

        @Override
        public void onError(String id, VungleException exception) {
            // Code 9 only clears the manager's dispatched flag so the next load reinitialises; no
            // event is sent for it.
            if (exception.getExceptionCode() == 9) {
                VungleMediation.getInstance().dispatched = false;
            } else {
                sendAdEvent("Error", exception.getLocalizedMessage());
            }
        }
    };

    private final LoadAdCallback loadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
            if (id.equals(key_placementId)) {
                // The load that follows an at-once report is swallowed once, then later loads
                // report normally again.
                if (!skipFirstCallback) {
                    loaded = true;
                    sendAdEvent("Loaded");
                } else {
                    skipFirstCallback = false;
                }
            }
        }

        @Override
        public void onError(String id, VungleException exception) {
            if (exception.getExceptionCode() == 9) {
                VungleMediation.getInstance().dispatched = false;
            } else {
                sendAdEvent("Error", exception.getLocalizedMessage());
            }
        }
    };

    @Override
    public void setUp(@NonNull Config config, boolean consent, MediationEventsHandler mediationEventsListener) {
        key_placementId = String.valueOf(config.get(VungleMediation.KEY_PLACEMENT_ID));
        providerManager = VungleMediation.getInstance();
        VungleMediation.getInstance().setup(key_placementId);
        super.setUp(config, consent, mediationEventsListener);
    }

    @Override
    public void load(@NonNull Activity activity) {
        super.load(activity);
        addProviderToMediation();
        // If the SDK is already initialised the ad is requested directly, unless the add step
        // found one loaded and requested it; otherwise init triggers loadAdFromMediation through
        // its success callback.
        if (VungleMediation.getInstance().dispatched && !loaded) {
            loadAdFromMediation();
        } else {
            VungleMediation.getInstance().init(activity);
        }
    }

    public void vungleLoadAd() {
        Vungle.loadAd(key_placementId, loadAdCallback);
    }

    @Override
    public boolean hasDependencies() {
        return VungleMediation.getInstance().hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // All three must hold: SDK initialised, an ad cached for the placement, and a Loaded seen
        // by this adapter.
        return Vungle.isInitialized() && Vungle.canPlayAd(key_placementId) && loaded;
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull String adLocation) {
        setAdLocation(adLocation);
        // With no ad ready Error is sent, as the video adapter does.
        if (isLoaded()) {
            Vungle.playAd(key_placementId, adConfig, playAdCallback);
        } else {
            sendAdEvent("Error");
        }
    }

    @Override
    public void providerLoaded(boolean isReady, String provider) {
        if (isReady) {
            sendAdEvent("Loaded");
        } else {
            sendAdEvent("Error", provider);
        }
    }

    @Override
    public void providerShowed(String provider) {
        // Cleared on show so isLoaded is false until the next load callback.
        loaded = false;
        sendAdEvent("Showed");
    }

    @Override
    public void providerClicked() {
        sendAdEvent("Clicked");
    }

    @Override
    public void providerClosed(boolean complete) {
        if (complete) {
            sendAdEvent("Reward");
        }
        sendAdEvent("Closed");
    }

    @Override
    public void addProviderToMediation() {
        providerManager.addProvider(this);
        // After a previous ad ended, reports Loaded at once when the SDK already holds an ad, and
        // starts a fresh load in the background.
        if (dispatched && Vungle.canPlayAd(key_placementId)) {
            skipFirstCallback = true;
            loaded = true;
            providerLoaded(true, "");
            loadAdFromMediation();
        }
    }

    @Override
    public void loadAdFromMediation() {
        Vungle.loadAd(key_placementId, loadAdCallback);
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_VUNGLE;
    }
}
