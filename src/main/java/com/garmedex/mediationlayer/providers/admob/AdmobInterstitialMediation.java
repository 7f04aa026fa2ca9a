/*
 * Loads and shows a full-screen Google Mobile Ads interstitial for the mediation layer. setUp
 * stores the consent flag and the shared AdmobMediation manager before the base setup runs. load
 * records that consent in ConsentInformation as personalized or non-personalized, creates a new
 * InterstitialAd with a listener, and starts an asynchronous request. The listener's loaded flag
 * gates show, which either displays the ad or sends an "Error" event.
 */
package com.garmedex.mediationlayer.providers.admob;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

public final class AdmobInterstitialMediation extends InterstitialProvider
    implements GeneralInterface {

  private AdRequest adRequest;
  /**
   * Copied from setUp and read on every load to choose the consent status.
   */
  private boolean consentUser = false;
  private boolean loaded=false;
  private InterstitialAd interstitialAd;


  @Override public void setUp(@NonNull Config config, boolean consentUser,
      MediationEventsHandler mediationEventsHandler) {
    this.consentUser = consentUser;
    providerManager = AdmobMediation.getInstance();
    super.setUp(config, consentUser, mediationEventsHandler);
  }

  @Override public void load(@NonNull Activity activity) {
    super.load(activity);
    AdmobMediation.getInstance().init(activity);

    String adUnitId = String.valueOf(getConfig().get("id"));
    // The consent status is written again on each load, using the flag given to setUp.
    if (consentUser) {
      ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
    } else {
      ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
    }
    interstitialAd = new InterstitialAd(activity);
    interstitialAd.setAdListener(new AdListener() {
      @Override public void onAdClosed() {
        sendAdEvent("Closed");
      }

      @Override public void onAdFailedToLoad(int errorCode) {
        loaded=false;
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

      @Override public void onAdLeftApplication() {
        sendAdEvent("LeftApplication");
      }

      @Override public void onAdOpened() {
        // Clearing loaded when the ad opens makes isLoaded false after display, so a second show
        // sends "Error" until load runs again.
        loaded=false;
        sendAdEvent("Showed");
      }

      @Override public void onAdLoaded() {
        loaded=true;
        sendAdEvent("Loaded");
      }
    });
    interstitialAd.setAdUnitId(adUnitId);
    adRequest = new AdRequest.Builder().addTestDevice("DD9E66D5A81FEDB9CD1ABC673E82033E").build();
    interstitialAd.loadAd(adRequest);
  }

  @Override public boolean hasDependencies() {
    return AdmobMediation.getInstance().hasDependencies();
  }

  @Override public boolean isLoaded() {
    // Both checks are needed because show calls interstitialAd directly, and the field stays null
    // until load creates it.
    return interstitialAd != null && loaded;
  }

  @Override public void show(@NonNull Activity activity, @NonNull String adLocation) {
    // The location is recorded even when the ad is not ready and only an error event follows.
    setAdLocation(adLocation);
    if (isLoaded()) {
      interstitialAd.show();
    } else {
      sendAdEvent("Error");
    }
  }

  @Override public int getName() {
    return MediationNames.MEDIATION_ADMOB;
  }
}
