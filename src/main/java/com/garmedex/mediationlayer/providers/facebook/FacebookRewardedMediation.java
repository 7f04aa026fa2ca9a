/*
 * Connects a Facebook rewarded video ad to the mediation layer's rewarded provider. It follows the
 * same load-then-show flow as the interstitial adapter, keeping one ad in rewardedAd and replacing
 * it on each load. Impressions are reported as Showed, a completed video as Reward, and closing as
 * Closed.
 */
package com.garmedex.mediationlayer.providers.facebook;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

public class FacebookRewardedMediation extends RewardedProvider implements GeneralInterface {

	private RewardedVideoAd rewardedAd;

	@Override
	public void setUp(@NonNull Config config, boolean userConsent, MediationEventsHandler eventsHandler) {
		// Assigned before super.setUp runs, so the base class already holds the shared Facebook
		// manager.
		providerManager = FacebookMediation.getInstance();
		super.setUp(config, userConsent, eventsHandler);
	}

	@Override
	public void load(@NonNull Activity activity) {
		super.load(activity);
		// The shared manager initializes the SDK only once, even though every load calls this.
		FacebookMediation.getInstance().init(activity);

		final String mPlacementId = String.valueOf(getConfig().get(FacebookMediation.KEY_PLACEMENT_ID));

		// The old ad is destroyed and cleared, so only the newest ad can pass the identity check
		// in onError.
		if (rewardedAd != null) {

			rewardedAd.destroy();
			rewardedAd = null;
		}

		rewardedAd = new RewardedVideoAd(activity, mPlacementId);
		RewardedVideoAd.RewardedVideoLoadAdConfig config = rewardedAd.buildLoadAdConfig().withAdListener(new
				RewardedVideoAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				// The late error of an ad that a newer load replaced is dropped; that load
				// destroyed it.
				if (ad != rewardedAd) {
					return;
				}
				rewardedAd.destroy();

				// A no-fill error becomes NoAd and any other error becomes Error, each with the
				// SDK message.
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
				// Showed is sent from the impression callback, because this listener has no
				// separate displayed callback.
				sendAdEvent("Showed");
			}

			@Override
			public void onRewardedVideoCompleted() {
				sendAdEvent("Reward");
			}

			@Override
			public void onRewardedVideoClosed() {
				sendAdEvent("Closed");
			}
		}).withFailOnCacheFailureEnabled(true).build();
		// With fail-on-cache-failure enabled, a failed cache is reported through onError rather
		// than as a load.
		rewardedAd.loadAd(config);
	}

	@Override
	public boolean isLoaded() {
		// Returns false until the first load creates an ad.
		return (rewardedAd != null) && rewardedAd.isAdLoaded();
	}

	@Override
	public void show(@NonNull Activity activity, @NonNull String location) {
		setAdLocation(location);

		if (isLoaded()) {
			rewardedAd.show();
		} else {
			// Sent without a message when show is called before an ad has loaded.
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
