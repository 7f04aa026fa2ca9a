package com.garmedex.mediationlayer.providers.adcolony;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.ArrayList;
import java.util.List;

public class AdColonyBannerMediation extends BannerProvider implements BannerInterface {

    private String key_id;
    private boolean consent;

    private AdColonyAdView adview = null;
    private boolean loaded = false;

    /**
     * Init mediator.
     *
     * @param config  Mediator configuration.
     * @param consent true if the user gave consent.
     */
    @Override
    public void setUp(@NonNull Config config, boolean consent, MediationEventsHandler eventsHandler) {
        // String.valueOf turns a missing id into the text "null" rather than throwing, so a bad
        // config shows up only as a failed request.
        key_id = String.valueOf(config.get(AdColonyMediation.KEY_ID));
        this.consent = consent;
        providerManager = AdColonyMediation.getInstance();
        // The zone id must be registered before the first init(), because AdColony.configure
        // receives the zone list only once.
        AdColonyMediation.getInstance().setup(getType(), key_id);
        super.setUp(config, consent, eventsHandler);
    }

    /**
     * Called to load an ad.
     *
     * @param activity Activity related to the Ad request.
     */
    @Override
    public void load(@NonNull final Activity activity) {
        super.load(activity);

        // This configures the SDK only on the first load across all AdColony formats; later calls
        // do nothing.
        AdColonyMediation.getInstance().init(activity, consent);

        AdColonyAdViewListener listener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                // The flag and view are set before the event so that listeners reacting to
                // "Loaded" see isLoaded() true and a non-null view.
                loaded = true;
                adview = ad;
                sendAdEvent("Loaded");
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // The view is cleared only after the error event is sent, so handlers of that
                // event still see the previous view.
                super.onRequestNotFilled(zone);
                loaded = false;
                sendAdEvent("Error");
                adview = null;
            }

            @Override
            public void onClicked(AdColonyAdView ad) {
                super.onClicked(ad);
                sendAdEvent("Clicked");
            }
        };

        // Ad specific options to be sent with request
        AdColonyAdOptions adOptions = new AdColonyAdOptions();

        AdColony.requestAdView(key_id, listener, getBannerType(activity), adOptions);
    }

    /**
     * Tablets get the leaderboard size and everything else gets the standard banner size.
     */
    private AdColonyAdSize getBannerType(Activity activity) {
        GarmeDexMediationObject.BANNER_SIZE.ordinal();
        if (isTablet(activity)) {
            return AdColonyAdSize.LEADERBOARD;
        }
        return AdColonyAdSize.BANNER;
    }

    @Nullable
    @Override
    protected ViewGroup getViewAd() {
        return adview;
    }

    @NonNull
    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        return new ArrayList<>();
    }

    /**
     * Get load status of the AdColony banner.
     * Should return true if ads are ready to be shown.
     *
     * @return true if ready to be shown, false otherwise.
     */
    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Get if the mediator has all the dependencies correctly implemented.
     *
     * @return true if all the dependencies are present. False otherwise
     */
    @Override
    public boolean hasDependencies() {
        return AdColonyMediation.getInstance().hasDependencies();
    }

    /**
     * This matches the name "1003" that the shared manager is given.
     */
    @Override
    public int getName() {
        return MediationNames.MEDIATION_ADCOLONY;
    }
}
