/*
 * Wraps AdsRewarded for RewardedProvider. load builds a rewarded-video AdConfig for the subclass's
 * network, creates a new ad and forwards its load, show, click, reward and close callbacks to
 * sendAdEvent. A MONEY analytics event is added on show for ef_type "CPM" or on click for "CPC".
 * show only reaches the ad while isLoaded is true, and a close drops the ad so the next show needs
 * a fresh load.
 */
package com.garmedex.mediationlayer.cc.adapters;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.cc.AdConfig;
import com.garmedex.mediationlayer.cc.AdsListener;
import com.garmedex.mediationlayer.cc.AdsRewarded;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.RewardedProvider;

public abstract class GarmeDexRewardedMediation extends RewardedProvider implements GeneralInterface {

    private AdsRewarded adsRewarded;

    @Override
    public void setUp(@NonNull Config config, boolean userConsent, MediationEventsHandler mediationEventsHandler) {
        // Assigned before super.setUp so the base setup sees the GarmeDexCCMediation instance.
        providerManager = GarmeDexCCMediation.getInstance();
        super.setUp(config, userConsent, mediationEventsHandler);
    }

    protected abstract int getMobusiNetwork();

    @Override
    public void load(@NonNull Activity activity) {
        super.load(activity);

        // Timeout 0. It is captured as a final local, so MONEY parameters always describe the load
        // that created this particular ad.
        final AdConfig adConfig = NoGarmeDexMediation.INSTANCE.getAdConfig(activity, getConfig(), getMobusiNetwork(), MediationType.REWARDED_VIDEO, 0);

        // Held locally so onClose can compare it with the field and leave a newer ad from a later
        // load untouched.
        final AdsRewarded ad = new AdsRewarded();
        adsRewarded = ad;
        adsRewarded.setListener(new AdsListener() {
            @Override
            public void onLoad(@NonNull MediationType type, boolean success) {
                sendAdEvent(success ? "Loaded" : "NoAd");
            }

            @Override
            public void onShow(@NonNull MediationType type) {
                sendAdEvent("Showed");

                // String.valueOf makes a missing ef_type the text "null", so neither the CPM nor
                // the CPC branch sends MONEY.
                if (String.valueOf(getConfig().get("ef_type")).equals("CPM")) {
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.MONEY, getAdLocation(), NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig, getConfig()));
                }
            }

            @Override
            public void onClick(@NonNull MediationType type) {
                sendAdEvent("Clicked");

                if (String.valueOf(getConfig().get("ef_type")).equals("CPC")) {
                    Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.MONEY, getAdLocation(), NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig, getConfig()));
                }
            }

            @Override
            public void onReward(@NonNull MediationType type) {
                // Reported as its own event, apart from "Closed"; this adapter adds no analytics
                // for the reward itself.
                sendAdEvent("Reward");
            }

            @Override
            public void onClose(@NonNull MediationType type) {
                sendAdEvent("Closed");
                // Dropping the closed instance forces a fresh load before the next show; an ad
                // reloaded on its show is kept.
                if (adsRewarded == ad) {
                    adsRewarded = null;
                }
            }
        });
        adsRewarded.load(adConfig);
    }

    @Override
    public boolean hasDependencies() {
        return NoGarmeDexMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        return adsRewarded != null && adsRewarded.isLoaded();
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull String adLocation) {
        // The location is set even when isLoaded is false, in which case nothing is shown and no
        // event is sent.
        setAdLocation(adLocation);
        if (isLoaded()) {
            adsRewarded.show(activity);
        }
    }
}
