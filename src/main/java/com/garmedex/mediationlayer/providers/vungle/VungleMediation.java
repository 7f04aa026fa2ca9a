/*
 * Holds the single shared state for the Vungle SDK used by the Vungle adapters. getInstance
 * creates the instance lazily. Adapters register their placement ids through setup and themselves
 * as providers, and the first init call starts the SDK with the app id from the inherited config.
 * On success each registered provider is asked to load its ad, and on error each is told its load
 * failed. The package-visible dispatched flag keeps init from running twice, and adapters clear it
 * to allow another init.
 */
package com.garmedex.mediationlayer.providers.vungle;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.NotifyingInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.providers.base.ProviderManager;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VungleMediation extends ProviderManager implements DependencyInterface, VersionInterface {

    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_PLACEMENT_ID = "placement_id";

    private final static long VUNGLE_DELAY = TimeUnit.SECONDS.toMillis(5);

    private static VungleMediation sharedInstance = null;

    public static VungleMediation getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new VungleMediation();
            // The name is set only when the instance is first created.
            sharedInstance.name = "1005";
        }
        return sharedInstance;
    }

    private final List<String> placementIds = new ArrayList<>();
    /**
     * Package-visible so the adapters in this package can read it and reset it after certain
     * errors.
     */
    boolean dispatched = false;

    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        // hasDependencies returns true in this class, so callers get the fixed version text.
        if (hasDependencies()) {
            return "6.7.0";
        }
        return "Unresolved dependencies";
    }

    @Override
    public void setUserConsent(boolean isConsented) {
        Vungle.updateConsentStatus(isConsented ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT, "1.0.0");
    }

    public void setup(@NonNull String placementId){
        placementIds.add(placementId);
    }

    public void init(@NonNull Activity activity) {
        // The flag is set before Vungle.init is called, so repeat calls are ignored until an
        // adapter clears it.
        if (!dispatched) {
            dispatched = true;
            Vungle.init((String) config.get(KEY_APP_ID), activity.getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    // Iterates a copy, so providers that change the list while loading do not
                    // break the loop.
                    List<Provider> tempProvidersCopy = new ArrayList<>(providers);
                    for (Provider vungleProvider : tempProvidersCopy) {
                        vungleProvider.loadAdFromMediation();
                    }
                }

                @Override
                public void onError(VungleException exception) {
                    List<Provider> tempProvidersCopy = new ArrayList<>(providers);
                    for (Provider provider : tempProvidersCopy) {
                        // Each registered provider must implement NotifyingInterface, or this cast
                        // throws ClassCastException.
                        NotifyingInterface mediationProvidersListener = (NotifyingInterface) provider;
                        mediationProvidersListener.providerLoaded(false, "");
                    }
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                }
            });
        }
    }

    @Override
    public boolean hasDependencies() {
        return true;
    }
}
