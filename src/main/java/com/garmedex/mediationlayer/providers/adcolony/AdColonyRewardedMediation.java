/*
 * Adapts an AdColony rewarded interstitial to the mediation layer's rewarded provider. setUp
 * records the zone id and registers it with the shared AdColonyMediation. load then configures the
 * SDK if needed, reads the two dialog flags from config, requests an ad for the zone and installs
 * the reward listener. The interstitial listener stores the filled ad, which isLoaded and show
 * then use, clears it when a request is not filled, and forwards each SDK callback as a named ad
 * event through sendAdEvent. setUp must run before load, since load relies on the key_id and
 * consent set there.
 */
package com.garmedex.mediationlayer.providers.adcolony;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.HashMap;
import java.util.Map;

public final class AdColonyRewardedMediation extends RewardedProvider implements GeneralInterface {

    private String key_id;
    private boolean consent;
    private AdColonyInterstitial adColonyInterstitial;
    /**
     * Installed on the SDK as a global listener in load, so it replaces whatever reward listener
     * was set before; each reward becomes a Reward event.
     */
    private final AdColonyRewardListener adColonyRewardListener = new AdColonyRewardListener() {
        @Override
        public void onReward(AdColonyReward reward) {
            sendAdEvent("Reward");
        }
    };
    private final AdColonyInterstitialListener adColonyInterstitialListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            adColonyInterstitial = ad;
            sendAdEvent("Loaded");
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            // Clearing the reference makes isLoaded false and makes show send Error rather than
            // show an earlier ad.
            adColonyInterstitial = null;
            sendAdEvent("Error");
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            sendAdEvent("Showed");
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            sendAdEvent("Closed");
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            sendAdEvent("Clicked");
        }

        // The reference is kept here; isLoaded turns false through isExpired instead.
        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            sendAdEvent("Expired");
        }

    };

    /**
     * Init mediator.
     *
     * @param config  Mediator configuration.
     * @param consent true if the user gave consent.
     */
    @Override
    public void setUp(@NonNull Config config, boolean consent, MediationEventsHandler eventsHandler) {
        key_id = String.valueOf(config.get(AdColonyMediation.KEY_ID));
        this.consent = consent;
        providerManager = AdColonyMediation.getInstance();
        // Registering here, before any load, lets this zone id reach the SDK's one-time configure
        // call.
        AdColonyMediation.getInstance().setup(getType(), key_id);
        super.setUp(config, consent, eventsHandler);
    }

    /**
     * Called to load an ad.
     *
     * @param activity Activity related to the Ad request.
     */
    @Override
    public void load(@NonNull Activity activity) {
        super.load(activity);

        // Has to come before the request, since configure runs only on the first load across all
        // AdColony adapters.
        AdColonyMediation.getInstance().init(activity, consent);

        Map<String, Object> customParams = createParams();
        // These unboxing casts never meet null, because createParams always puts both keys with
        // Boolean values.
        boolean confirmationDialog = (boolean) customParams.get(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG);
        boolean resultDialog = (boolean) customParams.get(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG);
        AdColonyAdOptions adOptions = new AdColonyAdOptions()
                .enableConfirmationDialog(confirmationDialog)
                .enableResultsDialog(resultDialog);

        AdColony.requestInterstitial(key_id, adColonyInterstitialListener, adOptions);
        AdColony.setRewardListener(adColonyRewardListener);
    }

    /**
     * Get if the mediator has all the dependencies correctly implemented.
     *
     * @return true if all the dependencies are present. False otherwise
     */
    @Override
    public boolean hasDependencies() {
        return AdColonyMediation.getInstance().hasDependencies();
    }

    /**
     * Get load status of the AdColony rewarded ad.
     * Should return true if ads are ready to be shown.
     *
     * @return true if ready to be shown, false otherwise.
     */
    @Override
    public boolean isLoaded() {
        // An ad that was filled but has since expired counts as not loaded.
        return adColonyInterstitial != null && !adColonyInterstitial.isExpired();
    }

    /**
     * Shows rewarded to the user if possible.
     * Should check if the ad is loaded first.
     *
     * @param activity Activity related to the Ad request.
     */
    @Override
    public void show(@NonNull Activity activity, @NonNull String location) {
        setAdLocation(location);
        // When no ad has been filled, an Error event is sent so the caller learns that nothing was
        // shown.
        if (adColonyInterstitial != null) {
            adColonyInterstitial.show();
        } else {
            sendAdEvent("Error");
        }
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_ADCOLONY;
    }

    @NonNull
    private Map<String, Object> createParams() {
        HashMap<String, Object> config = getConfig().getConfig();
        boolean confirmationDialog = false;
        boolean resultDialog = false;
        // Values are stored as strings and parsed as integers, and only 1 turns a dialog on: "1"
        // gives true, while "0" or "2" give false. Any parse or cast failure, such as the text
        // "yes", is swallowed by the catch. The flag being parsed and any flag not yet parsed then
        // stay false, so a bad confirmationDialog value leaves resultDialog false even when it is
        // "1".
        try {
            if (config.containsKey(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG)){
                confirmationDialog = Integer.parseInt((String) config.get(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG)) == 1;
            }
            if (config.containsKey(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG)){
                resultDialog = Integer.parseInt((String) config.get(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG)) == 1;
            }
        } catch (Exception ignore){}

        Map<String, Object> customParams = new HashMap<>();
        customParams.put(AdColonyMediation.KEY_PARAMS_CONFIRMATION_DIALOG, confirmationDialog);
        customParams.put(AdColonyMediation.KEY_PARAMS_RESULT_DIALOG, resultDialog);
        return customParams;
    }
}
