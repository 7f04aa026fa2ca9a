/*
 * Holds the one Facebook manager shared by the Facebook ad adapters. getInstance creates it lazily
 * and sets its name, and init initializes the Audience Network SDK only on its first call, using
 * the dispatched flag. hasDependencies checks that the SDK is present, and getVersion reports
 * fixed text based on that check.
 */
package com.garmedex.mediationlayer.providers.facebook;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.providers.base.ProviderManager;
import com.garmedex.mediationlayer.providers.base.utils.HasDependencies;

public class FacebookMediation extends ProviderManager implements
		DependencyInterface, VersionInterface {

	/**
	 * Config key that each adapter reads to get its placement id.
	 */
	static final String KEY_PLACEMENT_ID = "placement_id";
	/**
	 * Set before the SDK calls, so later init calls skip setup.
	 */
	private boolean dispatched = false;
	@SuppressWarnings("TypeMayBeWeakened")
	private static FacebookMediation sharedInstance;

	public static FacebookMediation getInstance() {
		if (sharedInstance == null) {
			sharedInstance = new FacebookMediation();
			// Facebook provider id
			sharedInstance.name = "1009";
		}
		return sharedInstance;
	}

	@Override
	public boolean hasDependencies() {
		// Looks up the SDK's class by name, so the check works without linking to it.
		return HasDependencies.INSTANCE.check(MediationNames.MEDIATION_FACEBOOK, "com.facebook.ads.BuildConfig");
	}

	@Override
	public void setUserConsent(boolean canCollectData) {

	}

	@Override
	public @NonNull
	String getVersion(@NonNull final Context context) {
		return hasDependencies() ? "5.9.0" : "Unresolved dependencies";
	}

	public void init(Activity activity) {
		if (!dispatched) {
			dispatched = true;
			AudienceNetworkAds.initialize(activity);
			AdSettings.turnOnSDKDebugger(activity);
			AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
		}
	}
}
