/*
 * Wraps an AppLovin banner view as a banner provider for the mediation layer, and reports load,
 * failure and click outcomes as string events through sendAdEvent. setUp reads the zone id from
 * the config, applies the user's consent to AppLovin privacy settings and binds the shared
 * ApplovinMediation singleton as the provider manager before the base setup runs. load waits for
 * that singleton to hold an enabled SDK; until then it registers this provider and starts init
 * instead. Once the SDK is ready, load builds a fresh view, attaches listeners and requests the
 * next ad, and the load callbacks set the loaded flag that isLoaded reports.
 */
package com.garmedex.mediationlayer.providers.applovin;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.ArrayList;
import java.util.List;

public class ApplovinBannerMediation extends BannerProvider implements GeneralInterface {
    /**
     * Current banner view: a new one is built on each ready load, and it is set to null when a
     * load fails, so getViewAd can return null.
     */
    private AppLovinAdView adView;
    private String zone_id;
    /**
     * Only adReceived sets this to true and only failedToReceiveAd sets it to false; isLoaded
     * returns it as is.
     */
    private boolean loaded = false;

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    @Nullable
    protected ViewGroup getViewAd() {
        return adView;
    }

    @Override
    public void setUp(@NonNull Config config, boolean userConsent, MediationEventsHandler mediator) {
        // The zone id is kept as text; an empty value later picks the view constructor that takes
        // no zone.
        this.zone_id = String.valueOf(config.get("zone_id"));

        // Consent goes to the AppLovin privacy settings before the base setup runs.
        AppLovinPrivacySettings.setHasUserConsent(userConsent, GarmeDexMediationObject.INSTANCE.getMediationActivity());

        this.providerManager = ApplovinMediation.getInstance();
        super.setUp(config, userConsent, mediator);
    }

    @Override
    public void load(@NonNull Activity activity) {
        // The SDK is missing or not enabled: register this provider with the singleton, start init
        // and return without calling the base load or creating a view.
        if (ApplovinMediation.getInstance().getAppLovinSdk() == null || !ApplovinMediation.getInstance().getAppLovinSdk().isEnabled()) {
            ApplovinMediation.getInstance().addProvider(this);
            ApplovinMediation.getInstance().init(activity);
            return;
        }
        // The base load runs first, and only then is a new view created, replacing any earlier
        // one.
        super.load(activity);
        createAdView(activity);
    }

    public void createAdView(@NonNull Activity activity) {
        this.adView = getBannerType(activity);


        this.adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                loaded = true;
                sendAdEvent("Loaded");
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                loaded = false;
                adView = null;
                // Maps SDK error codes to event names: -103 and -102 each get their own event,
                // -100 and 204 both send NoAd, and any other code sends Error. For example, code
                // 204 sends "NoAd" after the view has already been cleared.
                switch(errorCode){
                    case -103: sendAdEvent("Connection Error"); break;
                    case -102: sendAdEvent("Timeout"); break;
                    case -100:
                    case 204:
                        sendAdEvent("NoAd");break;
                    default: sendAdEvent("Error");break;
                }
            }
        });


        // Display and hide callbacks are accepted but send no events.
        this.adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {

            }
        });

        this.adView.setAdClickListener(this.appLovinAdClickListener);

        loadAdView();
    }



    @Override
    public boolean hasDependencies() {
        return ApplovinMediation.getInstance().hasDependencies();
    }

    @NonNull
    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        return new ArrayList<>();
    }

    /**
     * The switch has only a default branch, so BANNER_SIZE never changes the result. Tablets get
     * LEADER and other devices get BANNER, and the zone constructor is used only when zone_id is
     * not empty.
     */
    private AppLovinAdView getBannerType(Activity activity) {
        switch (GarmeDexMediationObject.BANNER_SIZE){
            default:
                if (!this.zone_id.isEmpty()) {
                    return new AppLovinAdView(ApplovinMediation.getInstance().getAppLovinSdk(), isTablet(activity) ? AppLovinAdSize.LEADER : AppLovinAdSize.BANNER, this.zone_id, activity);
                } else {
                    return new AppLovinAdView(ApplovinMediation.getInstance().getAppLovinSdk(), isTablet(activity) ? AppLovinAdSize.LEADER : AppLovinAdSize.BANNER, activity);
                }
        }
    }

    private void loadAdView() {
        this.adView.loadNextAd();
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_APPLOVIN;
    }

    /**
     * A single click listener, created with the instance, is shared by every view this provider
     * builds.
     */
    private final AppLovinAdClickListener appLovinAdClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd appLovinAd) {
            sendAdEvent("Clicked");
        }
    };
}
