/*
 * Adapts an AppLovin incentivized interstitial as a rewarded provider and turns SDK callbacks into
 * string events sent through sendAdEvent. setUp stores the zone id, binds the ApplovinMediation
 * singleton as provider manager, applies user consent and registers this provider with the
 * singleton. load starts SDK init and returns while the SDK is missing or disabled; when the SDK
 * is ready it creates a new incentivized interstitial and preloads it. show checks readiness
 * through the SDK object. After an ad is hidden, the same object is preloaded again, so a fresh ad
 * follows each show. Reward is reported from video playback, not from the reward listener.
 */
package com.garmedex.mediationlayer.providers.applovin;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.Map;

public final class ApplovinRewardedMediation extends RewardedProvider implements GeneralInterface {
    /**
     * This stays null until the first ready load; isLoaded checks for null before asking the SDK.
     */
    private AppLovinIncentivizedInterstitial appLovinIncentivizedInterstitial;
    private String zone_id;

    @Override
    public void setUp(@NonNull Config config, boolean userConsent, MediationEventsHandler mediator) {
        this.zone_id = String.valueOf(config.get("zone_id"));

        this.providerManager = ApplovinMediation.getInstance();

        AppLovinPrivacySettings.setHasUserConsent(userConsent, GarmeDexMediationObject.INSTANCE.getMediationActivity());

        // Registration with the singleton happens at setup, so load does not register this
        // provider again.
        ApplovinMediation.getInstance().addProvider(this);
        super.setUp(config, userConsent, mediator);
    }

    @Override
    public void load(@NonNull Activity activity) {
        // Without an enabled SDK, only init is started; the base load is not called and no ad
        // object is created.
        if (ApplovinMediation.getInstance().getAppLovinSdk() == null || !ApplovinMediation.getInstance().getAppLovinSdk().isEnabled()) {
            ApplovinMediation.getInstance().init(activity);
            return;
        }
        super.load(activity);
        createRewarded();
    }


    private void createRewarded() {
        // A non-empty zone id selects the zone-specific creator; an empty one uses the SDK
        // default.
        if (!this.zone_id.isEmpty()) {
            this.appLovinIncentivizedInterstitial = AppLovinIncentivizedInterstitial.create(this.zone_id, ApplovinMediation.getInstance().getAppLovinSdk());
        } else {
            this.appLovinIncentivizedInterstitial = AppLovinIncentivizedInterstitial.create(ApplovinMediation.getInstance().getAppLovinSdk());
        }

        loadRewarded();
    }

    private void loadRewarded() {
        // The first preload and every repeat preload from adHidden share the same load listener.
        appLovinIncentivizedInterstitial.preload(this.appLovinAdLoadListener);
    }

    @Override
    public boolean hasDependencies() {
        return ApplovinMediation.getInstance().hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the SDK object rather than a local flag, and it is false before the
        // first create.
        return appLovinIncentivizedInterstitial != null && appLovinIncentivizedInterstitial.isAdReadyToDisplay();
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull String location) {
        // The location is recorded even when the show then fails.
        setAdLocation(location);

        if (isLoaded()) {
            // All four listeners are passed on every show, so each show reports its display,
            // click, playback and reward callbacks.
            appLovinIncentivizedInterstitial.show(activity, adRewardListener, adVideoPlaybackListener, adDisplayListener, adClickListener);
        } else {
            // When the ad is not ready, this sends Error and shows nothing.
            sendAdEvent("Error");
        }
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_APPLOVIN;
    }

    private final AppLovinAdLoadListener appLovinAdLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            sendAdEvent("Loaded");
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            // Maps failure codes: -103 sends Connection Error, -102 and 500 both send Timeout,
            // -100 and 204 send NoAd, and anything else sends Error. For example, 500 sends
            // "Timeout".
            switch(errorCode){
                case -103: sendAdEvent("Connection Error"); break;
                case -102:
                case 500:
                    sendAdEvent("Timeout"); break;
                case -100:
                case 204:
                    sendAdEvent("NoAd");break;
                default: sendAdEvent("Error");break;
            }
        }
    };

    /**
     * Every reward callback is empty; the reward is sent from videoPlaybackEnded.
     */
    private final AppLovinAdRewardListener adRewardListener = new AppLovinAdRewardListener() {
        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map map) {

        }

        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map map) {

        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map map) {

        }

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int i) {

        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {

        }
    };

    private final AppLovinAdVideoPlaybackListener adVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {

        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
            // fullyWatched marks full playback. "Reward" is sent before "Closed", so listeners see
            // the reward before the close.
            if (fullyWatched) {
                sendAdEvent("Reward");
            }
            // Closed comes from the end of playback, not from adHidden, so it is sent whether or
            // not the video was fully watched.
            sendAdEvent("Closed");
        }
    };

    private final AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {
            sendAdEvent("Showed");
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            // Hiding the ad starts the next preload on the same object, so another ad can become
            // ready without a new load call.
            loadRewarded();
        }
    };

    private final AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd appLovinAd) {
            sendAdEvent("Clicked");
        }
    };
}
