/*
 * Holds the one shared AdColony SDK state for the banner, video and rewarded adapters. Each
 * adapter registers its zone id under its MediationType. The first load then makes a single SDK
 * configure call with every id registered so far, plus the GDPR consent flags. Adapters must call
 * setup before that first init, because ids added afterwards are not passed to the SDK. reset
 * clears the configured flag so the next init configures again, and later consent changes reach
 * the SDK only once it has been configured.
 */
package com.garmedex.mediationlayer.providers.adcolony;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.providers.base.ProviderManager;

import java.util.HashMap;
import java.util.Map;

public class AdColonyMediation extends ProviderManager {

    /**
     * Zone ids keyed by ad type; a second setup for the same type replaces the earlier id, so at
     * most one zone per type reaches configure.
     */
    private final Map<MediationType, String> ids = new HashMap<>();
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_ID = "id";
    public static final String KEY_PARAMS_CONFIRMATION_DIALOG = "confirmationDialog";
    public static final String KEY_PARAMS_RESULT_DIALOG = "resultDialog";
    private static AdColonyMediation sharedInstance;
    private boolean dispatched = false;
    /**
     * Lazily creates the shared instance, so every adapter's setUp and load see the same ids map
     * and dispatched flag.
     */
    public static AdColonyMediation getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AdColonyMediation();
            sharedInstance.name = "1003";
        }
        return sharedInstance;
    }

    /**
     * Get the version of the AdColony SDK.
     *
     * @param context Current application context.
     */
    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        return hasDependencies() ? "4.1.4" : "Unresolved dependencies";
    }

    public void setup(@NonNull MediationType type, @NonNull String id) {
        ids.put(type, id);
    }

    public void init(@NonNull Activity activity, boolean consent) {
        // Makes configure run once until reset; later loads skip it whatever consent they pass, so
        // only the first caller's consent is applied here.
        if(!dispatched) {
            dispatched = true;
            AdColonyAppOptions appOptions = new AdColonyAppOptions()
                    .setGDPRConsentString((consent ? "1" : "0"))
                    .setGDPRRequired(GarmeDexMediationObject.INSTANCE.isGdprApply());
            // The app id is read from this manager's own config, and the zone list is a snapshot
            // of the ids map at this moment.
            AdColony.configure(activity, appOptions, (String) config.get(KEY_APP_ID), ids.values().toArray(new String[ids.values().size()]));
        }
    }

    @Override
    public void setUserConsent(boolean consent) {
        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setGDPRConsentString((consent ? "1" : "0"))
                .setGDPRRequired(GarmeDexMediationObject.INSTANCE.isGdprApply());
        // Before configuration the options are built and dropped; configure will use the consent
        // given to the first init instead.
        if (dispatched) {
            AdColony.setAppOptions(appOptions);
        }
    }

    public void reset() {
        dispatched = false;
    }

    /**
     * Get if the mediator has all the dependencies correctly implemented.
     *
     * @return true if all the dependencies are present. False otherwise
     */
    @Override
    public boolean hasDependencies() {
        return true;
    }
}
