/*
 * Runs one Vungle placement as an interstitial in the mediation layer. setUp records the placement
 * id with the shared VungleMediation manager. load adds the adapter, then either requests the ad
 * directly when the manager has started the SDK and nothing is loaded, or calls init, whose
 * success callback runs loadAdFromMediation. Three flags hold the state: loaded is set by a
 * successful load and cleared on show, this adapter's own dispatched marks that an ad loaded or
 * ended, and skipFirstCallback stops a second Loaded after the add step has already reported one.
 */
package com.garmedex.mediationlayer.providers.vungle;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.NotifyingInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public final class VungleVideoMediation extends InterstitialProvider implements GeneralInterface, NotifyingInterface {

    private String key_placementId;
    private boolean loaded;
    private final AdConfig adConfig = new AdConfig();
    /**
     * This flag is separate from the manager's dispatched field, and only this adapter's add step
     * reads it.
     */
    private boolean dispatched = false;
    private boolean skipFirstCallback = false;

    private final PlayAdCallback playAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String id) {
            if (id.equals(key_placementId)) {
                providerShowed("");
            }
        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
            if (id.equals(key_placementId)) {
                // Marks that an ad has played so a later addProviderToMediation can report loaded
                // immediately when the SDK holds an ad.
                dispatched = true;
                // Clicks are reported here from the end callback when the call-to-action was
                // clicked, before Closed; onAdClick sends nothing.
                if (isCTAClicked) {
                    providerClicked();

                }
                // Passes true, but providerClosed ignores the flag.
                providerClosed(true);
            }
        }

        @Override
        public void onAdEnd(String id) {
            // Not used
        }

        @Override
        public void onAdClick(String id) {
            // Not used
        }

        @Override
        public void onAdRewarded(String id) {
            // Not used
        }

        @Override
        public void onAdLeftApplication(String id) {
            // Not used
        }

        @Override
        public void onError(String id, VungleException exception) {
            // Exception code 9 resets the manager's dispatched flag instead of sending Error, so
            // the next load goes through init again.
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
                if (!skipFirstCallback) {
                    // A successful load also sets dispatched, so re-adding this provider reports
                    // Loaded without waiting while the SDK holds an ad.
                    dispatched = true;
                    loaded = true;
                    providerLoaded(true, "");
                } else {
                    // The skip is consumed once, and later load callbacks report normally.
                    skipFirstCallback = false;
                }
            }
        }

        @Override
        public void onError(String id, VungleException exception) {
            // Load errors follow the same rule: code 9 only resets the manager's flag, and any
            // other code sends Error with the message.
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
        // The add step comes first because it may set loaded and start a request itself, and the
        // check below depends on that.
        addProviderToMediation();
        // Requests the ad directly once the SDK is up, unless the add step found one loaded and
        // requested it; otherwise init's success callback starts the load.
        if (VungleMediation.getInstance().dispatched && !loaded) {
            loadAdFromMediation();
        } else {
            // Example: after an ad has ended and the SDK holds another, the add step sets loaded
            // to true, so this branch runs. Once the manager's flag is set, init does nothing, and
            // only the add step's request goes out.
            VungleMediation.getInstance().init(activity);
        }
    }


    @Override
    public boolean hasDependencies() {
        return VungleMediation.getInstance().hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // All three checks must hold. Because showing clears loaded, a shown ad reads as not
        // loaded until a load callback or the add step sets it again.
        return Vungle.isInitialized() && Vungle.canPlayAd(key_placementId) && loaded;
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull String adLocation) {
        setAdLocation(adLocation);
        if (isLoaded()) {
            AdConfig adConfig = new AdConfig();
            Vungle.playAd(key_placementId, adConfig, playAdCallback);
        } else {
            sendAdEvent("Error");
        }
    }

    @Override
    public void addProviderToMediation() {
        providerManager.addProvider(this);
        // Applies only after this adapter has seen a load or an ad end, and only while the SDK can
        // play the placement.
        if (dispatched && Vungle.canPlayAd(key_placementId)) {
            // The load callback of the request below is swallowed, as Loaded is reported here.
            skipFirstCallback = true;
            loaded = true;
            providerLoaded(true, "");
            loadAdFromMediation();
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
        // Cleared on show so isLoaded turns false for the ad just played.
        loaded = false;
        sendAdEvent("Showed");
    }

    @Override
    public void providerClicked() {
        sendAdEvent("Clicked");
    }

    @Override
    public void providerClosed(boolean complete) {
        sendAdEvent("Closed");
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
