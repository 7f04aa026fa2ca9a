/*
 * Adapts an AdsBanner view to the BannerProvider base. setUp binds the provider manager; load
 * builds an AdConfig from the adapter's Config and the subclass's network id, creates a fresh
 * banner view and routes its callbacks into sendAdEvent and MONEY analytics. getViewAd hands that
 * view to the base class for display. isLoaded stays false until a load has created a view that
 * reports itself loaded, and subclasses only choose the network id.
 */
package com.garmedex.mediationlayer.cc.adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.cc.AdConfig;
import com.garmedex.mediationlayer.cc.AdsBanner;
import com.garmedex.mediationlayer.cc.AdsListener;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.BannerProvider;

import java.util.ArrayList;
import java.util.List;

abstract class GarmeDexBannerMediation extends BannerProvider implements BannerInterface {

    /**
     * Created anew by every load and null until the first one, so getViewAd returns null before
     * then.
     */
    private AdsBanner adsBanner;

    private AdConfig adConfig;

    GarmeDexBannerMediation() {
        // A placeholder config with no parameters keeps adConfig non-null, so
        // getCustomAnalyticsParams can run before the first load.
        adConfig = new AdConfig(MediationType.BANNER, new ArrayList<Pair<String, String>>());
    }

    @Override
    public void setUp(@NonNull Config config, boolean userConsent, MediationEventsHandler mediationEventsHandler) {
        // Set before super.setUp so the field already holds the GarmeDexCCMediation instance while
        // the base setup runs.
        providerManager = GarmeDexCCMediation.getInstance();
        super.setUp(config, userConsent, mediationEventsHandler);
    }

    @Override
    @Nullable
    protected ViewGroup getViewAd() {
        return adsBanner;
    }

    @Override
    @NonNull
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        return NoGarmeDexMediation.INSTANCE.createCustomAnalyticsParams(adConfig, getConfig());
    }

    protected abstract int getMobusiNetwork();

    @Override
    public void load(@NonNull Activity activity) {
        super.load(activity);

        // Replaces the placeholder. The listener reads this field when an event fires, so events
        // from an older banner report the latest load's parameters.
        adConfig = NoGarmeDexMediation.INSTANCE.getAdConfig(activity, getConfig(), getMobusiNetwork(), MediationType.BANNER, 0);

        adsBanner = new AdsBanner(activity);
        adsBanner.setListener(new AdsListener() {
            @Override
            public void onLoad(@NonNull MediationType type, final boolean success) {
                // Only the banner posts its load event to the main looper; a failed load is
                // reported as "NoAd".
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        sendAdEvent(success ? "Loaded" : "NoAd");
                    }
                });
            }

            @Override
            public void onShow(@NonNull MediationType type) {
                sendAdEvent("Showed");

                // String.valueOf turns a missing ef_type into "null", which matches neither "CPM"
                // nor "CPC", so no MONEY event is sent. With "CPM" revenue is counted per show,
                // with "CPC" per click below.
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
        });
        adsBanner.load(adConfig);
    }

    @Override
    public boolean hasDependencies() {
        return NoGarmeDexMediation.INSTANCE.hasDependencies();
    }

    @Override
    public boolean isLoaded() {
        return adsBanner != null && adsBanner.isLoaded();
    }
}
