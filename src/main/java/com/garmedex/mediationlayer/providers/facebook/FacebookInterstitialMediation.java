/*
 * Connects a Facebook Audience Network interstitial to the mediation layer's interstitial
 * provider. setUp binds the shared FacebookMediation manager. load initializes the SDK, replaces
 * any earlier ad with a new one for the configured placement, and turns SDK callbacks into string
 * events through sendAdEvent. isLoaded and show both use the ad held in interstitialAd, so show
 * can only display something after a load has finished.
 */
package com.garmedex.mediationlayer.providers.facebook;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.EnumSet;

public final class FacebookInterstitialMediation extends InterstitialProvider
		implements GeneralInterface {

	private InterstitialAd interstitialAd;
	public FacebookInterstitialMediation() {
	}

	@Override
	public void setUp(@NonNull Config config, boolean userConsent, MediationEventsHandler eventsHandler) {
		// Assigned before super.setUp runs, so the base class already holds the shared Facebook
		// manager during setup.
		providerManager = FacebookMediation.getInstance();
		super.setUp(config, userConsent, eventsHandler);
	}

	@Override
	public void load(@NonNull Activity activity) {
		super.load(activity);
		// All Facebook adapters share one FacebookMediation instance, so the SDK is set up only on
		// the first load by any of them.
		FacebookMediation.getInstance().init(activity);

		// A null config value becomes the text "null" here rather than a null placement id.
		final String placementID = String.valueOf(getConfig().get(FacebookMediation.KEY_PLACEMENT_ID));

		// Destroying the previous ad first means only one SDK ad is held at a time, and its late
		// callbacks fail the identity check in onError.
		if (interstitialAd != null) {
			interstitialAd.destroy();
			interstitialAd = null;
		}
		interstitialAd = new InterstitialAd(activity, placementID);
		InterstitialAd.InterstitialLoadAdConfig config = interstitialAd.buildLoadAdConfig().withAdListener(new
				InterstitialAdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {
				// The late error of an ad that a newer load replaced is dropped; that load
				// destroyed it.
				if (ad != interstitialAd) {
					return;
				}
				interstitialAd.destroy();

				// A no-fill error is reported as NoAd and every other error as Error, both
				// carrying the SDK message.
				if (adError.getErrorCode() == AdError.NO_FILL.getErrorCode()) {
					sendAdEvent("NoAd", adError.getErrorMessage());
				} else {
					sendAdEvent("Error", adError.getErrorMessage());
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				sendAdEvent("Loaded");
			}

			@Override
			public void onAdClicked(Ad ad) {
				sendAdEvent("Clicked");
			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				sendAdEvent("Showed");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				sendAdEvent("Closed");
			}
		}).withCacheFlags(EnumSet.of(CacheFlag.VIDEO)).build();

		// Loading is asynchronous; results arrive later through the listener above.
		interstitialAd.loadAd(config);
	}

	@Override
	public boolean isLoaded() {
		// The null check covers calls made before the first load.
		return (interstitialAd != null) && interstitialAd.isAdLoaded();
	}

	@Override
	public void show(@NonNull Activity activity, @NonNull String location) {
		// The location is stored first, even when nothing is loaded and only an Error event
		// follows.
		setAdLocation(location);

		if (isLoaded()) {
			interstitialAd.show();
		} else {
			// Unlike load failures, this Error event carries no message.
			sendAdEvent("Error");
		}
	}

	@Override
	public boolean hasDependencies() {
		return FacebookMediation.getInstance().hasDependencies();
	}

	@Override
	public int getName() {
		// Facebook provider id
		return MediationNames.MEDIATION_FACEBOOK;
	}

}
