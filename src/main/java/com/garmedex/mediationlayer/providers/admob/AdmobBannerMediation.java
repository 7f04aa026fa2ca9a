/*
 * Builds and loads a Google Mobile Ads banner view for the mediation layer and reports load
 * results as named events through sendAdEvent. setUp must run before load: it installs the shared
 * AdmobMediation singleton as the provider manager and passes the config to the base class, and
 * load later reads the ad unit id from that config. load initializes the SDK, creates a fresh
 * AdView, attaches a listener that updates the loaded and isVisible flags, picks a size and starts
 * the request. getViewAd hands the resulting view to the base class, and pause and resume forward
 * to it when it exists.
 */
package com.garmedex.mediationlayer.providers.admob;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.ArrayList;
import java.util.List;

public final class AdmobBannerMediation extends BannerProvider implements BannerInterface {

  /**
   * Set true when the banner opens its ad content and false when that content is closed.
   */
  private boolean isVisible;
  /**
   * Tells whether the current AdView finished loading; load resets it so a success from an earlier
   * view is not reported for the new one.
   */
  private boolean loaded = false;
  private boolean consentUser = false;
  private AdView adView;

  public AdmobBannerMediation() {
  }

  @Override public void setUp(@NonNull Config config, boolean consentUser, MediationEventsHandler mediationEventsHandler) {
    providerManager = AdmobMediation.getInstance();
    this.consentUser = consentUser;
    super.setUp(config, consentUser, mediationEventsHandler);
  }

  /**
   * Null before the first load and again after a failed load, because the failure callback drops
   * the view.
   */
  @Nullable @Override protected ViewGroup getViewAd() {
    return adView;
  }

  @NonNull @Override protected List<Pair<String, String>> getCustomAnalyticsParams() {
    return new ArrayList<>();
  }

  @Override public void load(@NonNull Activity activity) {
    super.load(activity);
    AdmobMediation.getInstance().init(activity);

    loaded = false;

    String adUnitId = String.valueOf(getConfig().get("id"));

    adView = new AdView(activity);
    AdListener adListener = new AdListener() {
      @Override public void onAdClosed() {
        isVisible = false;
      }

      @Override public void onAdFailedToLoad(int errorCode) {
        loaded = false;
        // With the view dropped, getViewAd returns null and pause and resume do nothing until the
        // next load builds a new view.
        adView = null;
        // Maps the SDK error code to an event name; for example a no-fill code sends "NoAd", and
        // any code not listed sends "Error".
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
        isVisible = true;
      }

      @Override public void onAdLoaded() {
        sendAdEvent("Loaded");
        loaded = true;
      }
    };

    adView.setAdListener(adListener);
    adView.setAdUnitId(adUnitId);

    // A BANNER setting gets fixed sizes, 728x90 on tablets and 320x50 on other devices; any other
    // setting keeps those heights but spans the full width.
    switch (GarmeDexMediationObject.BANNER_SIZE) {
      case BANNER:
        if (isTablet(activity)) {
          adView.setAdSize(new AdSize(728, 90));
        } else {
          adView.setAdSize(new AdSize(320, 50));
        }
        break;
      default:
        if (isTablet(activity)) {
          adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 90));
        } else {
          adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 50));
        }
        break;
    }
    AdRequest adRequest = new AdRequest.Builder().addTestDevice("346853FC95F13CC07CEECC7E8EBE94D1").build();

    // The request is asynchronous, so isLoaded stays false until onAdLoaded fires.
    adView.loadAd(adRequest);
  }

  @Override public boolean hasDependencies() {
    return AdmobMediation.getInstance().hasDependencies();
  }

  @Override public boolean isLoaded() {
    return loaded;
  }

  @Override public void pause() {
    if (adView != null) {
      adView.pause();
    }
  }

  @Override public void resume() {
    if (adView != null) {
      adView.resume();
    }
  }

  @Override public int getName() {
    return MediationNames.MEDIATION_ADMOB;
  }
}
