/*
 * Takes string-named events from providers and fans each one out in a fixed order. The
 * DelegateManager listener callback comes first, then an Analytics event. For failures, shows and
 * closes, it then calls back into the MediationAdapter that owns the provider's format, so that
 * waterfall continues. The three adapters are fixed at construction, and one is chosen per event
 * from the provider's MediationType. Shows at capped ad locations are also sent to Request on a
 * background thread.
 */
package com.garmedex.mediationlayer.mediationadapters.base;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.adlocations.AdLocationManager;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.network.Request;
import com.garmedex.mediationlayer.providers.base.Provider;

/**
 * Routes each provider event to the listeners, to analytics and to the adapter of the provider's
 * type, which moves its waterfall on.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MediationEventsHandler<T extends Provider> {
    // There is one adapter per format; the raw type lets a single handler serve providers of every
    // format.
    private final MediationAdapter bannerAdapter;
    private final MediationAdapter interstitialAdapter;
    private final MediationAdapter rewardedAdapter;

    public MediationEventsHandler(@NonNull MediationAdapter bannerAdapter, @NonNull MediationAdapter interstitialAdapter, @NonNull MediationAdapter rewardedAdapter) {
        this.bannerAdapter = bannerAdapter;
        this.interstitialAdapter = interstitialAdapter;
        this.rewardedAdapter = rewardedAdapter;
    }

    /**
     * Listeners get the network's name in DelegateManager's adLocation slot and the placement in
     * its mediationName slot, as BannerProvider sends them.
     */
    public void manageEvent(@NonNull String type, @NonNull final T provider, String value) {
        final MediationType adType = provider.getType();
        // BANNER and REWARDED_VIDEO each go to their own adapter; every other type, including
        // INTERSTITIAL and VIDEO, goes to the interstitial adapter.
        MediationAdapter adapter = adType == MediationType.BANNER ? bannerAdapter
                : adType == MediationType.REWARDED_VIDEO ? rewardedAdapter : interstitialAdapter;
        // Read once per event and handed to whichever fetch call the event leads to.
        Activity activity = GarmeDexMediationObject.INSTANCE.getMediationActivity();
        String name = provider.getHumanReadableName();
        String adLocation = provider.getAdLocation();
        switch (type) {
            case "Loaded":
                DelegateManager.INSTANCE.notifyOnLoad(adType, name, provider.isPremium(), adLocation);
                Analytics.INSTANCE.send(provider, AnalyticsEvent.REQUEST_SUCCESSFUL);
                break;
            case "Error":
            case "Timeout":
            case "NoAd":
            case "Connection Error":
            case "Invalid Request":
            case "NoSdk":
            case "Expired":
                // The event name itself, for example "Timeout", is passed on as the error type,
                // with value passed unchanged.
                DelegateManager.INSTANCE.notifyOnError(name, type, adType, value);
                Analytics.INSTANCE.send(provider, AnalyticsEvent.REQUEST_FAILED);
                // The attempt count is raised before fetchProviderFail, so the adapter sees this
                // failure as already counted.
                provider.currentAttempt++;
                adapter.fetchProviderFail(activity, provider);
                break;
            case "Showed":
            case "Started":
                // No show is reported for banners, so a banner's "Showed" or "Started" triggers no
                // callback, no analytics and no waterfall step.
                if (adType != MediationType.BANNER) {
                    DelegateManager.INSTANCE.notifyOnShow(adType, name, provider.isPremium(), adLocation);
                    Analytics.INSTANCE.send(provider, AnalyticsEvent.SHOW);
                    // The capping request is made only for the ad locations that AdLocationManager
                    // marks as capped for this type.
                    if (AdLocationManager.INSTANCE.hasCapping(adType, adLocation)) {
                        sendImpression(adType, adLocation);
                    }
                    // The waterfall moves on only after the show callback and the analytics event,
                    // and after any capping thread has started.
                    adapter.fetchProviderFromShow(activity, provider);
                }
                break;
            case "Clicked":
                DelegateManager.INSTANCE.notifyOnClick(adType, name, provider.isPremium(), adLocation);
                Analytics.INSTANCE.send(provider, AnalyticsEvent.CLICK);
                break;
            case "Reward":
                DelegateManager.INSTANCE.notifyOnReward(adType, name, provider.isPremium(), adLocation);
                Analytics.INSTANCE.send(provider, AnalyticsEvent.REWARD);
                break;
            case "Closed":
            case "Finished":
            case "Aborted":
                DelegateManager.INSTANCE.notifyOnClose(adType, name, provider.isPremium(), adLocation, false);
                Analytics.INSTANCE.send(provider, AnalyticsEvent.CLOSE);
                // "Closed", "Finished" and "Aborted" are handled alike, each with the same false
                // flag passed to notifyOnClose.
                adapter.fetchProviderFromClose(activity, provider);
                break;
            // An unknown event name is dropped silently, with no callback, no analytics and no
            // waterfall step.
            default:
                break;
        }
    }

    private void sendImpression(@NonNull final MediationType adType, @NonNull final String adLocation) {
        // Request.sendCapping runs on a new thread, so manageEvent returns without waiting for it,
        // and any outcome of that call never reaches this handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request.sendCapping(Analytics.INSTANCE.getAppId(), adType, adLocation);
            }
        }).start();
    }
}
