/*
 * Acts as the host app's screen. onCreate registers a listener, declares one placement per format,
 * sets consent, prints the version and then calls init with the key from the example.key system
 * property. The listener chains the formats: a finished init shows the banner on menu, the first
 * non-banner load shows the interstitial on level_end, and closing the interstitial shows the
 * rewarded video on extra_life. Every callback is printed through print, which the other examples
 * also use.
 */
package com.dordelio.example;

import android.app.Activity;
import android.os.Bundle;

import com.dordelio.sdk.DordeLioAds;
import com.dordelio.sdk.DordeLioAdsListener;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.mediationadapters.models.Info;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An app's screen using DordeLioAds as its users would: it shows each format once it is loaded.
 */
public class ExampleActivity extends Activity {
    /**
     * Set on the first non-banner load, so later loads, such as a rewarded video or a reload, do
     * not call showInterstitial again.
     */
    private boolean interstitialShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DordeLioAds.setListener(new DordeLioAdsListener() {
            @Override
            public void onInit(boolean finished) {
                print("onInit " + finished);
                if (finished) {
                    DordeLioAds.showBanner(ExampleActivity.this, "menu");
                }
            }

            @Override
            public void onAdLoaded(MediationType type) {
                print("onAdLoaded " + type);
                // Any type other than BANNER counts here, including REWARDED_VIDEO, so the first
                // full-screen load of any kind calls showInterstitial.
                if (type != MediationType.BANNER && !interstitialShown) {
                    interstitialShown = true;
                    DordeLioAds.showInterstitial(ExampleActivity.this, "level_end");
                }
            }

            @Override
            public void onError(String message, MediationType type, String network) {
                print("onError " + type + " " + message + " " + network);
            }

            @Override
            public void onShow(MediationType type, String placement, Info info) {
                print("onShow " + type + " " + placement + " " + info.getInfo());
            }

            @Override
            public void onClick(MediationType type, String placement) {
                print("onClick " + type + " " + placement);
            }

            @Override
            public void onClose(MediationType type, String placement) {
                print("onClose " + type + " " + placement);
                if (type == MediationType.INTERSTITIAL) {
                    // Prints the rewarded video's load state just before asking to show it, so the
                    // log shows the state the show call finds.
                    print("isAdTypeLoaded(REWARDED_VIDEO) " + DordeLioAds.isAdTypeLoaded(MediationType.REWARDED_VIDEO));
                    DordeLioAds.showRewardedVideo(ExampleActivity.this, "extra_life");
                }
            }

            @Override
            public void onReward(MediationType type, String placement) {
                print("onReward " + type + " " + placement);
            }
        });
        // Each placement list is a new mutable ArrayList and is set before init, so the lists are
        // in place when init runs.
        DordeLioAds.setBannerAdPlacements(new ArrayList<>(Arrays.asList("menu")));
        DordeLioAds.setInterstitialAdPlacements(new ArrayList<>(Arrays.asList("level_end")));
        DordeLioAds.setRewardedAdPlacements(new ArrayList<>(Arrays.asList("extra_life")));
        // Consent is set before the version line, so the printed getUserConsent comes right after
        // this call.
        DordeLioAds.setUserConsent(this, true);
        print("DordeLioAds " + DordeLioAds.getVersion() + " (" + DordeLioAds.getVersionCode() + "), consent " + DordeLioAds.getUserConsent());
        // Falls back to example-key when the example.key system property is not set, for instance
        // on a run without -Dexample.key.
        DordeLioAds.init(this, System.getProperty("example.key", "example-key"));
    }

    static void print(String line) {
        System.out.println("[app] " + line);
    }
}
