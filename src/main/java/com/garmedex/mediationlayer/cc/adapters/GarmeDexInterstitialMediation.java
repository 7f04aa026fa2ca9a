/*
 * Wraps AdsInterstitial for InterstitialProvider. load builds the AdConfig for the subclass's
 * network, creates a new ad and routes its load, show, click and close callbacks to sendAdEvent.
 * It adds a MONEY analytics event on show when ef_type is "CPM", or on click when it is "CPC".
 * show records the ad location and forwards to the current ad only while isLoaded holds, and a
 * close clears that ad, so another load must run before the next show.
 */
package com.garmedex.mediationlayer.cc.adapters;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.cc.AdConfig;
import com.garmedex.mediationlayer.cc.AdsInterstitial;
import com.garmedex.mediationlayer.cc.AdsListener;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;

/**
 * Interstitial adapter; one AdsInterstitial per load, dropped again when that ad closes.
 */
abstract class GarmeDexInterstitialMediation extends InterstitialProvider implements GeneralInterface {

    private AdsInterstitial adsInterstitial;

    @Override
    public void setUp(@NonNull Config config, boolean userConsent, MediationEventsHandler mediationEventsHandler) {
        // Set before super.setUp so the base setup runs with the GarmeDexCCMediation instance in
        // place.
        providerManager = GarmeDexCCMediation.getInstance();
        super.setUp(config, userConsent, mediationEventsHandler);
    }

    protected abstract int getMobusiNetwork();

    @Override
    public void load(@NonNull Activity activity) {
        super.load(activity);

        // Uses a timeout of 0. It is a final local, so the listener's MONEY parameters always come
        // from the load that created this ad, even after later loads.
        final AdConfig adConfig = NoGarmeDexMediation.INSTANCE.getAdConfig(activity, getConfig(), getMobusiNetwork(), MediationType.INTERSTITIAL, 0);

        // The local copy lets onClose tell whether the field still points at this ad or at one
        // made by a later load.
        final AdsInterstitial ad = new AdsInterstitial();
        adsInterstitial = ad;
        adsInterstitial.setListener(new AdsListener() {
            @Override
            public void onLoad(@NonNull MediationType type, boolean success) {
                sendAdEvent(success ? "Loaded" : "NoAd");
            }

            @Override
            public void onShow(@NonNull MediationType type) {
                sendAdEvent("Showed");

                // A missing ef_type becomes "null" through String.valueOf and triggers no MONEY
                // event.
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
            public void onClose(@NonNull MediationType type) {
                sendAdEvent("Closed");
                // Clearing the closed instance makes isLoaded false, so the same ad cannot be
                // shown twice; an ad reloaded on its show is kept.
                if (adsInterstitial == ad) {
                    adsInterstitial = null;
                }
            }
        });
        adsInterstitial.load(adConfig);
    }

    @Override
    public boolean hasDependencies() {
        return NoGarmeDexMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        return adsInterstitial != null && adsInterstitial.isLoaded();
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull String adLocation) {
        // The location is stored before the check. When nothing is loaded it is still recorded,
        // and the call does nothing else.
        setAdLocation(adLocation);
        if (isLoaded()) {
            adsInterstitial.show(activity);
        }
    }
}
