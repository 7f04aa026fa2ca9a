/*
 * Holds the single shared Smart AdServer manager used by both the banner and interstitial
 * providers. It configures the SDK at most once, with the site id from its config, and stores the
 * consent flag in default shared preferences. Its name, version and dependency answers are fixed
 * values.
 */
package com.garmedex.mediationlayer.providers.smartad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.providers.base.ProviderManager;
import com.smartadserver.android.coresdk.util.logging.SCSLog;
import com.smartadserver.android.library.util.SASConfiguration;

public class SmartAdMediation extends ProviderManager {

	static final String KEY_SITE_ID = "site_id";
	static final String KEY_PAGE_KEY = "page_id";
	static final String KEY_FORMAT_ID = "format_id";
	/**
	 * Created lazily by getInstance and then reused by every SmartAd provider.
	 */
	private static SmartAdMediation sharedInstance = null;

	public static SmartAdMediation getInstance() {
		if (sharedInstance == null) {
			sharedInstance = new SmartAdMediation();
			sharedInstance.name = "1021";
		}
		return sharedInstance;
	}

	@Override
	public boolean hasDependencies() {
		return true;
	}

	@NonNull
	@Override
	public String getVersion(@NonNull Context context) {
		return "7.4.1";
	}

	@Override
	public void setUserConsent(boolean hasConsent) {
		// The consent is stored as "1" or "0" under a fixed key in the mediation activity's
		// default preferences; apply saves it without blocking.
		SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(GarmeDexMediationObject.INSTANCE.getMediationActivity()).edit();
		pref.putString("Smart_advertisingConsentStatus", hasConsent ? "1" : "0");
		pref.apply();
	}

	private boolean dispatched;

	public void init(@NonNull Activity activity) {
		if(!dispatched){
			// The flag is set before configuring, so a configuration that throws is not tried
			// again on later loads.
			dispatched = true;
			try {
				SASConfiguration.getSharedInstance().isLogEnabled(SCSLog.Level.DEBUG);
				SASConfiguration.getSharedInstance().configure(activity, Integer.valueOf((String) config.get(KEY_SITE_ID)), "https://www8.smartadserver.com");
			} catch (Exception e) {
				// Any failure, such as a site id that does not parse as an integer, is only
				// printed, and loading goes on.
				e.printStackTrace();
			}
		}
	}
}
