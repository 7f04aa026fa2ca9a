/*
 * Wraps AdsVideo for VideoProvider. load builds a video AdConfig and wires the ad's callbacks.
 * Load results go through sendAdEvent, while show, click and close call DelegateManager and
 * Analytics directly with SHOW, CLICK and CLOSE events. Unlike the interstitial and rewarded
 * adapters, a close does not clear the ad: it reloads the instance held in adsVideo, which stays
 * non-null, and show plays it once isLoaded holds.
 */
package com.garmedex.mediationlayer.cc.adapters;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.cc.AdConfig;
import com.garmedex.mediationlayer.cc.AdsListener;
import com.garmedex.mediationlayer.cc.AdsVideo;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.VideoProvider;

abstract class GarmeDexVideoMediation extends VideoProvider implements GeneralInterface {

    /**
     * Set by every load and never cleared; the close handler reloads whichever instance the field
     * holds at that moment.
     */
    private AdsVideo adsVideo;

    @Override
    public void setUp(@NonNull Config config, boolean userConsent, MediationEventsHandler mediationEventsHandler) {
        // Set before super.setUp so the base setup already sees the GarmeDexCCMediation instance.
        providerManager = GarmeDexCCMediation.getInstance();
        super.setUp(config, userConsent, mediationEventsHandler);
    }

    protected abstract int getMobusiNetwork();

    @Override
    public void load(@NonNull Activity activity) {
        super.load(activity);

        // A final local captured by the listener, so analytics parameters come from the load that
        // created this listener.
        final AdConfig adConfig = NoGarmeDexMediation.INSTANCE.getAdConfig(activity, getConfig(), getMobusiNetwork(), MediationType.VIDEO, 0);

        adsVideo = new AdsVideo();
        adsVideo.setListener(new AdsListener() {
            @Override
            public void onLoad(@NonNull MediationType type, boolean success) {
                sendAdEvent(success ? "Loaded" : "NoAd");
            }

            @Override
            public void onShow(@NonNull MediationType type) {
                // Sends SHOW, CLICK and CLOSE events, never MONEY, regardless of ef_type.
                DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getAdLocation());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getAdLocation(), NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig, getConfig()));
            }

            @Override
            public void onClick(@NonNull MediationType type) {
                DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getAdLocation());
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getAdLocation(), NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig, getConfig()));
            }

            @Override
            public void onClose(@NonNull MediationType type) {
                DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getAdLocation(), false);
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLOSE, getAdLocation(), NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig, getConfig()));
                // Reloads through the field, not a captured local, so if a later load replaced
                // adsVideo, the newer instance is reloaded. The argument-less load is used, and
                // this AdConfig is not passed again.
                adsVideo.load();
            }
        });
        adsVideo.load(adConfig);
    }

    @Override
    public boolean hasDependencies() {
        return NoGarmeDexMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        return adsVideo != null && adsVideo.isLoaded();
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull String adLocation) {
        // The location is stored first, so it is set even when nothing is loaded and show does
        // nothing further.
        setAdLocation(adLocation);
        if (isLoaded()) {
            adsVideo.show(activity);
        }
    }
}
