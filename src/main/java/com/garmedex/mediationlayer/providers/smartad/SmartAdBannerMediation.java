/*
 * Adapts Smart AdServer banners to the mediation layer's banner provider. setUp keeps the page and
 * format ids from the provider config. load builds a SASBannerView sized for the device, attaches
 * the listener and starts the ad request on the UI thread, and the listener turns SDK callbacks
 * into named ad events. The banner view is the shared state: load creates it, a failed load clears
 * it, and isLoaded and getViewAd both read it. setUp must run before load, and both show overloads
 * hand over to the base class on the main thread.
 */
package com.garmedex.mediationlayer.providers.smartad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmedex.mediationlayer.GarmeDexMediationBannerView;
import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.ui.SASBannerView;

import java.util.ArrayList;
import java.util.List;

public class SmartAdBannerMediation extends BannerProvider implements BannerInterface {

	/**
	 * Kept as the raw config text and parsed to an int only in load, so a format id that is not a
	 * decimal integer fails there with NumberFormatException rather than in setUp.
	 */
	private String key_format;
	private String key_page;
	SASBannerView mBannerView;

	@Override
	public void setUp(@NonNull Config config, boolean consent, MediationEventsHandler eventsHandler) {
		key_page = String.valueOf(config.get("page_id"));
		key_format = String.valueOf(config.get("format_id"));
		// The shared SmartAd manager is assigned before the base setup runs; it also holds the
		// site id that load reads.
		super.providerManager = SmartAdMediation.getInstance();
		super.setUp(config, consent, eventsHandler);
	}

	@Nullable
	@Override
	protected ViewGroup getViewAd() {
		return mBannerView;
	}

	/**
	 * Returns a new empty list on each call, so this provider adds no extra analytics pairs.
	 */
	@NonNull
	@Override
	protected List<Pair<String, String>> getCustomAnalyticsParams() {
		return new ArrayList<>();
	}

	@Override
	public boolean isLoaded() {
		// Only tells whether a banner view exists: load creates one before the request finishes,
		// and onBannerAdFailedToLoad sets it back to null.
		if(mBannerView == null)
			return false;
		else
			return true;
	}

	@Override
	public void load(@NonNull final Activity activity) {
		super.load(activity);
		// Called on every load, but the manager's own flag makes the SDK configuration run only
		// once.
		SmartAdMediation.getInstance().init(activity);

		mBannerView = new SASBannerView(activity);

		// The site id comes from the shared manager's config rather than from this banner's
		// config, and must be a decimal integer string.
		int siteId	= Integer.valueOf((String) SmartAdMediation.getInstance().config.get("site_id"));
		int formatId = Integer.valueOf(key_format);

		final SASAdPlacement adPlacement = new SASAdPlacement(siteId, key_page, formatId, null);

		mBannerView.setLayoutParams(getBannerType(activity));
		// The listener is attached before loadAd is posted, so no callback from this request is
		// missed.
		mBannerView.setBannerListener(bannerListener);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// If the activity is already finishing, the ad is never requested, and neither a
				// Loaded nor an Error event follows this load.
				if (!activity.isFinishing()) {
					mBannerView.loadAd(adPlacement);
				}
			}
		});
	}

	/**
	 * BANNER gives a fixed width, 728 dp on tablets and 320 dp otherwise, turned into pixels;
	 * every other size fills the parent width.
	 */
	private ViewGroup.LayoutParams getBannerType(Activity activity){
		float density = activity.getResources().getDisplayMetrics().density;
		// The size is read from a global setting rather than from this provider's config; for
		// example, a phone at density 3.0 with BANNER gets 960 by 150 px.
		switch (GarmeDexMediationObject.BANNER_SIZE){
			case BANNER:
				if(isTablet(activity))
					return new ViewGroup.LayoutParams((int) (728 * density), getBannerHeight());
				return new ViewGroup.LayoutParams((int) (320 * density), getBannerHeight());
			default:
				return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getBannerHeight());
		}
	}

	/**
	 * The height is 90 dp on tablets and 50 dp otherwise, turned into pixels; at density 2.0 a
	 * phone banner is 100 px high.
	 */
	private int getBannerHeight(){
		DisplayMetrics metrics = new DisplayMetrics();
		// The density comes from the mediation object's activity and its default display, not from
		// the activity passed to load.
		GarmeDexMediationObject.INSTANCE.getMediationActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return (int) (metrics.density * (isTablet(GarmeDexMediationObject.INSTANCE.getMediationActivity())? 90:50));
	}


	@Override
	public void show(@NonNull final GarmeDexMediationBannerView banner, @NonNull final String adLocation) {
		// Posting to the main looper runs the base show on the UI thread from any caller; the call
		// returns before the banner is shown.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				SmartAdBannerMediation.super.show(banner, adLocation);
			}
		});
	}

	@Override
	public void show(@NonNull final Activity activity, @NonNull final String adLocation) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				SmartAdBannerMediation.super.show(activity, adLocation);
			}
		});
	}

	@Override
	public int getName() {
		return MediationNames.MEDIATION_SMART;
	}

	@Override
	public boolean hasDependencies() {
		return true;
	}

	private SASBannerView.BannerListener bannerListener = new SASBannerView.BannerListener() {
		@Override
		public void onBannerAdLoaded(SASBannerView view, SASAdElement element) {
			sendAdEvent("Loaded");
		}

		@Override
		public void onBannerAdFailedToLoad(SASBannerView view, Exception e) {
			// Clearing the view makes isLoaded false and getViewAd null until the next load.
			mBannerView = null;
			sendAdEvent("Error", e.getMessage());
		}

		@Override
		public void onBannerAdClicked(SASBannerView view) {
			sendAdEvent("Clicked");
		}

		@Override
		public void onBannerAdClosed(SASBannerView view) {
			sendAdEvent("Closed");
		}

		// Collapse, expand, resize and video callbacks send no events.
		@Override
		public void onBannerAdCollapsed(SASBannerView view) {
		}

		@Override
		public void onBannerAdExpanded(SASBannerView view) {
		}

		@Override
		public void onBannerAdResized(SASBannerView view) {
		}

		@Override
		public void onBannerAdVideoEvent(SASBannerView view, int videoEvent) {
		}
	};
}
