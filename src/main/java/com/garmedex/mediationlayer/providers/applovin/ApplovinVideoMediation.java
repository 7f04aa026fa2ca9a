/*
 * Shows AppLovin full-screen interstitials as an interstitial provider and turns SDK callbacks
 * into string events sent through sendAdEvent. setUp stores the zone id, binds the
 * ApplovinMediation singleton as manager, applies consent and registers this provider. load starts
 * SDK init and returns while the SDK is missing or disabled. Otherwise it builds a dialog,
 * attaches listeners and fetches an ad through the SDK ad service: by zone when a zone id is set,
 * and by interstitial size when not. The fetched ad and the loaded flag are kept apart from the
 * dialog, and show renders the stored ad only when isLoaded finds all three in place.
 */
package com.garmedex.mediationlayer.providers.applovin;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

public final class ApplovinVideoMediation extends InterstitialProvider implements GeneralInterface {
    /**
     * A new dialog is created on each ready load, replacing the previous one.
     */
    private AppLovinInterstitialAdDialog appLovinInterstitialAdDialog;
    /**
     * Holds the last ad the ad service returned; a failed fetch sets it back to null.
     */
    private AppLovinAd appLovinAd;
    private String zone_id;
    /**
     * Set to true by a successful fetch and cleared when the ad is displayed, so an ad that has
     * been shown no longer counts as loaded.
     */
    private boolean loaded = false;

    @Override
    public void setUp(@NonNull Config config, boolean userConsent, MediationEventsHandler mediator) {
        this.zone_id = String.valueOf(config.get("zone_id"));

        this.providerManager = ApplovinMediation.getInstance();

        AppLovinPrivacySettings.setHasUserConsent(userConsent, GarmeDexMediationObject.INSTANCE.getMediationActivity());

        ApplovinMediation.getInstance().addProvider(this);
        super.setUp(config, userConsent, mediator);
    }

    @Override
    public void load(@NonNull Activity activity) {
        if (ApplovinMediation.getInstance().getAppLovinSdk() == null || !ApplovinMediation.getInstance().getAppLovinSdk().isEnabled()) {
            ApplovinMediation.getInstance().init(activity);
            return;
        }
        super.load(activity);
        createInterstitial(activity);
    }

    private void createInterstitial(Activity activity) {
        // The dialog is bound to the activity passed to load, not to the activity later passed to
        // show.
        this.appLovinInterstitialAdDialog = AppLovinInterstitialAd.create(ApplovinMediation.getInstance().getAppLovinSdk(), activity);
        this.appLovinInterstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                // Clearing the flag on display makes isLoaded false from then on, so a second show
                // before a new load sends Error.
                loaded = false;
                sendAdEvent("Showed");
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                // Closing sends Closed but starts no new fetch; another load call is needed before
                // the next show.
                sendAdEvent("Closed");
            }
        });

        this.appLovinInterstitialAdDialog.setAdClickListener(this.appLovinAdClickListener);
        this.appLovinInterstitialAdDialog.setAdVideoPlaybackListener(this.appLovinAdVideoPlaybackListener);

        loadInterstitial();
    }

    private void loadInterstitial() {
        // An empty zone id falls through to the fetch by interstitial size.
        if (!this.zone_id.isEmpty()) {
            ApplovinMediation.getInstance().getAppLovinSdk().getAdService().loadNextAdForZoneId(this.zone_id, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    // The field is qualified here because the callback parameter has the same
                    // name.
                    ApplovinVideoMediation.this.appLovinAd = appLovinAd;
                    loaded = true;
                    sendAdEvent("Loaded");

                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    // No parameter shadows the field here, so this clears the stored ad.
                    appLovinAd = null;
                    loaded = false;

                    // Same mapping as the banner: -103 and -102 get their own events, -100 and 204
                    // send NoAd, and other codes send Error.
                    switch(errorCode){
                        case -103: sendAdEvent("Connection Error"); break;
                        case -102: sendAdEvent("Timeout"); break;
                        case -100:
                        case 204: sendAdEvent("NoAd"); break;
                        default: sendAdEvent("Error");break;
                    }
                }
            });
        } else {
            // On this path, every failure code sends Error; the codes are not mapped.
            ApplovinMediation.getInstance().getAppLovinSdk().getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    ApplovinVideoMediation.this.appLovinAd = appLovinAd;
                    loaded = true;
                    sendAdEvent("Loaded");
                }

                @Override
                public void failedToReceiveAd(int i) {
                    appLovinAd = null;
                    loaded = false;
                    sendAdEvent("Error");
                }
            });
        }
    }


    @Override
    public boolean hasDependencies() {
        return ApplovinMediation.getInstance().hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // All three must hold. For example, after adDisplayed the flag is false, so this returns
        // false even though appLovinAd is still set.
        return appLovinInterstitialAdDialog != null && appLovinAd != null && loaded;
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull String location) {
        setAdLocation(location);

        if (isLoaded()) {
            // Renders the ad fetched earlier rather than having the dialog fetch its own.
            appLovinInterstitialAdDialog.showAndRender(appLovinAd);
        } else {
            sendAdEvent("Error");
        }
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_APPLOVIN;
    }

    private final AppLovinAdClickListener appLovinAdClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd appLovinAd) {
            sendAdEvent("Clicked");
        }
    };

    /**
     * Playback callbacks are attached to the dialog but send no events.
     */
    private final AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {

        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

        }
    };
}
