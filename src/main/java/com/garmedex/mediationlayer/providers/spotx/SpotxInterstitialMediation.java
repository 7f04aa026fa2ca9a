/*
 * Adapts SpotX interstitial video ads to the mediation layer. setUp keeps the channel and API key
 * and hands consent to the shared SpotxMediation manager. load creates a new player and registers
 * the observer before loading. The observer supplies the ad request and turns player callbacks
 * into named events. A loaded flag, set by the observer and read by isLoaded, tracks whether an ad
 * is ready for show to start.
 */
package com.garmedex.mediationlayer.providers.spotx;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.spotxchange.v4.SpotXAdPlayer;
import com.spotxchange.v4.SpotXAdRequest;
import com.spotxchange.v4.SpotXInterstitialAdPlayer;
import com.spotxchange.v4.SpotXRequest;
import com.spotxchange.v4.datamodel.SpotXAd;
import com.spotxchange.v4.datamodel.SpotXAdGroup;

public class SpotxInterstitialMediation extends InterstitialProvider implements GeneralInterface {

	private String api_key;
	private String channel;
	/**
	 * Becomes true only after a load with no error, and goes back to false when playback starts or
	 * when loading or playback fails.
	 */
	private boolean loaded;
	private SpotXInterstitialAdPlayer spx_player;

	@Override
	public void setUp(@NonNull Config config, boolean consent, MediationEventsHandler eventsHandler) {
		channel = String.valueOf(config.get(SpotxMediation.CHANNEL_ID));
		api_key = String.valueOf(config.get(SpotxMediation.API_KEY));
		super.providerManager = SpotxMediation.getInstance();
		// Consent is passed to the manager before the base setup. The request builder below reads
		// consent again from GarmeDexMediation each time it runs.
		super.providerManager.setUserConsent(consent);
		super.setUp(config, consent, eventsHandler);
	}

	@Override
	public boolean isLoaded() {
		return spx_player != null && loaded;
	}

	@Override
	public void show(@NonNull final Activity activity, @NonNull final String adLocation) {
		// Starts the player created by the most recent load; the activity and ad location are not
		// used.
		spx_player.start();
	}

	@Override
	public boolean hasDependencies() {
		return SpotxMediation.getInstance().hasDependencies();
	}

	@Override
	public void load(@NonNull final Activity activity) {
		super.load(activity);
		// A new player is made on every load, so any observer state from an earlier player is left
		// behind.
		spx_player = new SpotXInterstitialAdPlayer();
		// The observer is registered before load so that its callbacks, requestForPlayer included,
		// are in place when loading begins.
		spx_player.registerObserver(observer);
		spx_player.load(activity);
	}

	@Override public int getName() { return MediationNames.MEDIATION_SPOTX; }

	private SpotXAdPlayer.Observer observer = new SpotXAdPlayer.Observer() {

		@Override
		public SpotXRequest requestForPlayer(@NonNull SpotXAdPlayer spotXAdPlayer) {
			// A new request is built on each call from the stored API key and channel. The two
			// custom values follow the current consent: true gives "1" and "1YNN", false gives "0"
			// and "1NYN".
			SpotXAdRequest request =  new SpotXAdRequest(api_key);
			request.putCustom("regs[gdpr]", GarmeDexMediation.getUserConsent() ? "1" : "0");
			request.putCustom("us_privacy", GarmeDexMediation.getUserConsent() ? "1YNN" : "1NYN");
			request.channel = channel;
			return request;
		}

		@Override
		public void onLoadedAds(SpotXAdPlayer spxInterstitialAdPlayer, SpotXAdGroup spotXAdGroup, Exception e) {
			if (e == null) {
				sendAdEvent("Loaded");
				// The event is sent before the flag is set, so a handler that checks isLoaded
				// during the Loaded event still sees false.
				loaded = true;
			} else{
				sendAdEvent("Error", e.getLocalizedMessage());
				loaded = false;
			}
		}
		@Override
		public void onGroupStart(SpotXAdGroup spotXAdGroup) {}

		@Override
		public void onStart(SpotXAd spotXAd) {
			// Clearing the flag at start keeps the same ad from counting as loaded again after it
			// has played.
			loaded = false;
			sendAdEvent("Started");
		}

		@Override
		public void onTimeUpdate(SpotXAd spotXAd, double v) {}

		@Override
		public void onClick(SpotXAd spotXAd) {
			sendAdEvent("Clicked");
		}

		@Override
		public void onComplete(SpotXAd spotXAd) {
			// Both finishing playback and the user closing the ad are reported as Closed.
			sendAdEvent("Closed");
		}

		@Override
		public void onGroupComplete(SpotXAdGroup spotXAdGroup) {}

		@Override
		public void onUserClose(SpotXAd ad) {
			sendAdEvent("Closed");
		}

		@Override
		public void onPause(SpotXAd spotXAd) {}

		@Override
		public void onPlay(SpotXAd spotXAd) {}

		@Override
		public void onError(SpotXAd ad, Exception e) {
			sendAdEvent("Error", e.getLocalizedMessage());
			// A playback error also drops readiness, so isLoaded is false until the next
			// successful load.
			loaded = false;
		}

		@Override
		public void onSkip(SpotXAd spotXAd) {}

	};
}
