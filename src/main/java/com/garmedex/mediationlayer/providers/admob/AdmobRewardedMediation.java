/*
 * Loads and shows a Google Mobile Ads rewarded video for the mediation layer and forwards its
 * lifecycle as named events. setUp must come first, because it stores the consent flag and the
 * shared AdmobMediation manager. load then sets the consent status, initializes the SDK and hands
 * off to loadRewarded, which gets the SDK's rewarded video object for the activity, attaches a
 * listener and requests the ad unit named in the config. isLoaded combines the listener-driven
 * loaded flag with a non-null video object, and show either plays the video or reports "Error".
 */
package com.garmedex.mediationlayer.providers.admob;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

public final class AdmobRewardedMediation extends RewardedProvider
    implements GeneralInterface {

  private RewardedVideoAd rewardedVideoAd;
  private AdRequest adRequest;
  private boolean loaded=false;
  private boolean consentUser = false;

  @Override public void setUp(@NonNull Config config, boolean consentUser,
      MediationEventsHandler mediationEventsHandler) {
    this.consentUser = consentUser;
    providerManager = AdmobMediation.getInstance();
    super.setUp(config, consentUser, mediationEventsHandler);
  }

  @Override public boolean hasDependencies() {
    return AdmobMediation.getInstance().hasDependencies();
  }

  /**
   * False before any load, after a failed load drops the video object, and once the video has
   * opened.
   */
  @Override public boolean isLoaded() {
    return rewardedVideoAd != null && loaded;
  }

  @Override public void load(@NonNull Activity activity) {
    super.load(activity);
    if (consentUser) {
      ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
    } else {
      ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
    }
    AdmobMediation.getInstance().init(activity);

    loadRewarded(activity);
  }

  @Override public void show(@NonNull Activity activity, @NonNull String adLocation) {
    setAdLocation(adLocation);
    if (isLoaded()) {
      rewardedVideoAd.show();
    } else {
      sendAdEvent("Error");
    }
  }

  @Override public int getName() {
    return MediationNames.MEDIATION_ADMOB;
  }

  private void loadRewarded(@NonNull Activity activity) {
    super.load(activity);
    String adUnitId = String.valueOf(getConfig().get("id"));

    // MobileAds.getRewardedVideoAdInstance supplies the SDK's rewarded video object for this
    // activity, and the listener is attached to it before the request starts.
    rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
    rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

      @Override public void onRewardedVideoAdClosed() {
        sendAdEvent("Closed");
      }

      // "Reward" is the only event that signals the user earned the reward; the RewardItem's type
      // and amount are not passed on.
      @Override public void onRewarded(RewardItem rewardItem) {
        sendAdEvent("Reward");
      }

      @Override public void onRewardedVideoAdFailedToLoad(int errorCode) {
        loaded=false;
        // A null video object keeps isLoaded false, so show sends "Error" until load runs again.
        rewardedVideoAd = null;
        switch (errorCode) {
          case AdRequest.ERROR_CODE_INVALID_REQUEST:
            sendAdEvent("Invalid Request");
            break;
          case AdRequest.ERROR_CODE_NETWORK_ERROR:
            sendAdEvent("Connection Error");
            break;
          case AdRequest.ERROR_CODE_NO_FILL:
            sendAdEvent("NoAd");
            break;
          default:
            sendAdEvent("Error");
            break;
        }
      }

      @Override public void onRewardedVideoAdLeftApplication() {
        sendAdEvent("LeftApplication");
      }

      // The completion and start callbacks send no event.
      public void onRewardedVideoCompleted() {

      }

      @Override public void onRewardedVideoAdLoaded() {
        loaded=true;
        sendAdEvent("Loaded");
      }

      @Override public void onRewardedVideoAdOpened() {
        // Clearing loaded on open means each loaded video can be shown only once.
        loaded=false;
        sendAdEvent("Showed");
      }

      @Override public void onRewardedVideoStarted() {

      }
    });
    adRequest = new AdRequest.Builder().addTestDevice("DD9E66D5A81FEDB9CD1ABC673E82033E").build();
    // The ad unit id is passed with each loadAd call here, while the interstitial sets it on the
    // ad object before loading.
    rewardedVideoAd.loadAd(adUnitId, adRequest);
  }
}
