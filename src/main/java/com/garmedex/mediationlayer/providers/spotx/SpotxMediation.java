/*
 * Provides the single shared SpotX manager, the config keys that the interstitial reads, and fixed
 * answers for version and dependencies. It does not store consent, because the SpotX request reads
 * consent itself when it is built.
 */
package com.garmedex.mediationlayer.providers.spotx;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;
import com.garmedex.mediationlayer.providers.base.ProviderManager;

public class SpotxMediation extends ProviderManager implements DependencyInterface, VersionInterface {

    /**
     * Config key for the channel, and on the next line the key for the API key; both are read in
     * SpotxInterstitialMediation.setUp.
     */
    public static final String CHANNEL_ID = "channel_id";
    public static final String API_KEY = "api_key";

    private static SpotxMediation sharedInstance = null;

    /**
     * Created lazily on first use and then shared by every SpotX provider.
     */
    public static SpotxMediation getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new SpotxMediation();
            sharedInstance.name = "1022";
        }
        return sharedInstance;
    }

    @NonNull
	@Override
	public String getVersion(@NonNull Context context) {
		// The fallback text applies only when hasDependencies is false, and the method below
		// always returns true.
		return hasDependencies() ? "4.5.0" : "Unresolved dependencies";
	}

	/**
	 * Left empty: SpotX requests take consent from GarmeDexMediation at the moment they are built.
	 */
	@Override public void setUserConsent(boolean hasConsent) {}

	@Override
	public boolean hasDependencies() {
		return true;
	}
}
