package com.garmedex.mediationlayer.providers.facebook;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook banner adapter; loaded tracks the latest load result and is reset on each load and on
 * error.
 */
public final class FacebookBannerMediation extends BannerProvider implements
		BannerInterface {

	private boolean loaded = false;
	private AdView adView;

	public FacebookBannerMediation() {

	}

	@Override
	public void setUp(@NonNull Config config, boolean userConsent,
			MediationEventsHandler eventsHandler) {
		// The shared manager must be assigned before super.setUp, which may rely on
		// providerManager being set.
		providerManager = FacebookMediation.getInstance();
		super.setUp(config, userConsent, eventsHandler);
	}

	@Override
	public void load(@NonNull Activity activity) {
		super.load(activity);
		FacebookMediation.getInstance().init(activity);
		loaded = false;
		// A view that is not on screen is destroyed before it is replaced; one on screen stays
		// until it is hidden.
		if (adView != null && adView.getParent() == null) {
			adView.destroy();
		}
		// A missing placement id becomes the text "null" through String.valueOf rather than
		// failing here.
		adView = getBannerType(activity, String.valueOf(getConfig().get(FacebookMediation.KEY_PLACEMENT_ID)));
		adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				// The late error of a view that a newer load replaced is dropped.
				if (ad != adView) {
					return;
				}
				// Destroying and clearing adView makes getViewAd return null after a failed load,
				// so no stale view is shown.
				loaded = false;
				adView.destroy();
				adView = null;
				// An empty auction is reported as NoAd; every other SDK error is reported as
				// Error.
				if (adError.getErrorCode() == AdError.NO_FILL.getErrorCode()) {
					sendAdEvent("NoAd", adError.getErrorMessage());
				} else {
					sendAdEvent("Error", adError.getErrorMessage());
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// The Loaded event marks the provider Ready, so the banner can be shown.
				loaded = true;
				sendAdEvent("Loaded");
			}

			@Override
			public void onAdClicked(Ad ad) {
				sendAdEvent("Clicked");
			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		}).build());
	}

	@Nullable
	@Override
	protected ViewGroup getViewAd() {
		return adView;
	}

	@NonNull
	@Override
	protected List<Pair<String, String>> getCustomAnalyticsParams() {
		return new ArrayList<>();
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Picks the banner size from the global BANNER_SIZE setting: BANNER uses fixed 728x90 on
	 * tablets and 320x50 on phones, any other value uses the SDK's height-only sizes 90 or 50.
	 */
	private AdView getBannerType(Activity activity, String placementId) {

		AdView temp;
		switch (GarmeDexMediationObject.BANNER_SIZE) {
			case BANNER:
				if (isTablet(activity)) {
					temp = new AdView(activity, placementId, new
							AdSize(728, 90));
				} else {
					temp = new AdView(activity, placementId, new
							AdSize(320, 50));
				}
				break;
			default:
				if (isTablet(activity)) {
					temp = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_90);
				} else {
					temp = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
				}
				break;
		}
		return temp;
	}

	@Override
	public int getName() {
		// Facebook provider id
		return MediationNames.MEDIATION_FACEBOOK;
	}

	@Override
	public boolean hasDependencies() {
		return FacebookMediation.getInstance().hasDependencies();
	}
}
