package com.garmedex.mediationlayer.providers.adcolony;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.garmedex.mediationlayer.mediationadapters.base.MediationEventsHandler;
import com.garmedex.mediationlayer.mediationadapters.interfaces.GeneralInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.InterstitialProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;

import java.util.HashMap;

public final class AdColonyVideoMediation extends InterstitialProvider implements GeneralInterface {

    private String key_id;
    private boolean consent;
    private AdColonyInterstitial adColonyInterstitial;

    /**
     * A single listener instance serves every request, so each fill overwrites the stored ad.
     */
    private final AdColonyInterstitialListener adColonyInterstitialListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            adColonyInterstitial = ad;
            sendAdEvent("Loaded");
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            adColonyInterstitial = null;
            sendAdEvent("Error");
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            // Handler() binds to the calling thread's looper. The check runs 3000 ms after the ad
            // opens, and "Showed" is sent only from check().
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    check(ad);
                }
            }, 3000);
        }

        // Reads the product id from the ad's internal WebView via reflection
        private void check(AdColonyInterstitial ad) {
            try {
                // Reflection on the SDK's internal fields: if any lookup or cast fails, the catch
                // still sends a plain "Showed".
                final FrameLayout b = (FrameLayout) getFieldValue(ad, ad.getClass(), "b");
                HashMap<Integer, WebView> g = (HashMap<Integer, WebView>) getFieldValue(b, b.getClass(), "g");
                // If key 1 is absent, adWebView is null and the call below throws, which falls
                // back to a plain "Showed".
                final WebView adWebView = g.get(1);
                // Below KITKAT no "Showed" event is sent at all, because evaluateJavascript is
                // unavailable and nothing throws.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    adWebView.evaluateJavascript("(function() { return window.ADC_DEVICE_INFO.product_id; })();",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String result) {
                                    // result is the JSON-encoded script result delivered by the
                                    // WebView, which may be the text "null".
                                    sendAdEvent("Showed", result);
                                }
                            });
                }
            } catch (Exception e) {
                sendAdEvent("Showed");
            }
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            sendAdEvent("Closed");
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            sendAdEvent("Clicked");
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            // An expiring ad is reported as "Error" here, whereas the rewarded format reports it
            // as "Expired".
            sendAdEvent("Error");
        }
    };

    /**
     * Init mediator.
     *
     * @param config  Mediator configuration.
     * @param consent true if the user gave consent.
     */
    @Override
    public void setUp(@NonNull Config config, boolean consent, MediationEventsHandler eventsHandler) {
        // String.valueOf turns a missing id into the text "null" rather than throwing.
        key_id = String.valueOf(config.get(AdColonyMediation.KEY_ID));
        this.consent = consent;
        providerManager = AdColonyMediation.getInstance();
        // The zone id must be registered before the first init() so that it is included in
        // configure.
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

        AdColonyMediation.getInstance().init(activity, consent);

        // The request carries no ad options, so no dialogs are configured, unlike in the rewarded
        // format.
        AdColony.requestInterstitial(key_id, adColonyInterstitialListener);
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
     * Get load status of the AdColony interstitial.
     * Should return true if ads are ready to be shown.
     *
     * @return true if ready to be shown, false otherwise.
     */
    @Override
    public boolean isLoaded() {
        // An ad that has been filled but has since expired counts as not loaded.
        return adColonyInterstitial != null && !adColonyInterstitial.isExpired();
    }

    /**
     * Shows interstitial to the user if possible.
     * Should check if the ad is loaded first.
     *
     * @param activity Activity related to the Ad request.
     */
    @Override
    public void show(@NonNull final Activity activity, @NonNull String location) {
        setAdLocation(location);
        // Only null is checked here, not expiry.
        if (adColonyInterstitial != null) {
            adColonyInterstitial.show();
        } else {
            sendAdEvent("Error");
        }
    }

    @Override
    public int getName() {
        return MediationNames.MEDIATION_ADCOLONY;
    }
}
