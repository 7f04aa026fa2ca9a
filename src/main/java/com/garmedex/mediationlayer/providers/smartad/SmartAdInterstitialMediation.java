/*
 * Adapts Smart AdServer interstitials to the mediation layer. setUp keeps the page and format ids
 * and points the provider at the shared SmartAdMediation manager. load makes sure the SDK is
 * configured, then builds a fresh SASInterstitialManager for the placement and requests an ad. The
 * listener maps SDK callbacks to named ad events. show displays the ad only when the manager
 * reports it ready.
 */
package com.garmedex.mediationlayer.providers.smartad;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.model.SASAdStatus;
import com.smartadserver.android.library.ui.SASInterstitialManager;

public class SmartAdInterstitialMediation extends InterstitialProvider implements GeneralInterface {
	private String key_format;
	private String key_page;
	private SASInterstitialManager mInterstitialManager;

	@Override
	public void setUp(@NonNull Config config, boolean consent, MediationEventsHandler eventsHandler) {
		key_page = String.valueOf(config.get("page_id"));
		key_format = String.valueOf(config.get("format_id"));
		super.providerManager = SmartAdMediation.getInstance();
		super.setUp(config, consent, eventsHandler);

	}

	@Override
	public boolean isLoaded() {
		// Defers to the SDK's isShowable, so an ad that has already been shown or has expired
		// counts as not loaded.
		return null != mInterstitialManager && mInterstitialManager.isShowable();
	}

	@Override
	public void load(@NonNull final Activity activity) {

		super.load(activity);
		SmartAdMediation.getInstance().init(activity);
		// The site id comes from the shared manager's config and the format id from this
		// provider's config; both must parse as decimal integers.
		int siteId = Integer.valueOf((String) SmartAdMediation.getInstance().config.get("site_id"));
		int formatId = Integer.valueOf(key_format);

		SASAdPlacement placement = new SASAdPlacement(siteId, key_page, formatId, null);
		// Each load replaces any earlier manager, so later status checks and shows use only the
		// newest request.
		mInterstitialManager = new SASInterstitialManager(activity, placement);
		// The listener is set before loadAd so that load callbacks reach this provider.
		mInterstitialManager.setInterstitialListener(interstitialListener);
		mInterstitialManager.loadAd();
	}

	@Override
	public void show(@NonNull final Activity activity, @NonNull final String adLocation) {
		// Any status other than READY sends an Error event with no message instead of showing; the
		// activity and ad location arguments are not used.
		if (mInterstitialManager.getAdStatus() == SASAdStatus.READY) {
			mInterstitialManager.show();
		} else {
			sendAdEvent("Error");
		}
	}

	@Override
	public int getName() {
		return MediationNames.MEDIATION_SMART;
	}

	@Override
	public boolean hasDependencies() {
		return true;
	}

	private SASInterstitialManager.InterstitialListener interstitialListener = new SASInterstitialManager.InterstitialListener() {
		@Override
		public void onInterstitialAdLoaded(SASInterstitialManager interstitialManager, SASAdElement loadedAd) {
			sendAdEvent("Loaded");
		}

		@Override
		public void onInterstitialAdFailedToLoad(SASInterstitialManager interstitialManager, Exception e) {
			// Both a failed load and a failed show end up as an Error event carrying the exception
			// message.
			sendAdEvent("Error", e.getMessage());
		}

		@Override
		public void onInterstitialAdShown(SASInterstitialManager interstitialManager) {
			sendAdEvent("Showed");
		}

		@Override
		public void onInterstitialAdFailedToShow(SASInterstitialManager interstitialManager, Exception e) {
			sendAdEvent("Error", e.getMessage());
		}

		@Override
		public void onInterstitialAdClicked(SASInterstitialManager interstitialManager) {
			sendAdEvent("Clicked");
		}

		@Override
		public void onInterstitialAdDismissed(SASInterstitialManager interstitialManager) {
			// A dismissal is reported as Closed; video events further down send nothing.
			sendAdEvent("Closed");
		}

		@Override
		public void onInterstitialAdVideoEvent(SASInterstitialManager interstitialManager, int videoEvent) {

		}
	};
}
