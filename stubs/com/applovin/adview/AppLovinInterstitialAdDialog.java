/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): an interstitial: showing an ad calls back displayed, then hidden.
 */
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    /**
     * This stub ignores it; AppLovin reports interstitial video playback through it.
     */
    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
    }

    public void showAndRender(final AppLovinAd ad) {
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(ad);
                displayListener.adHidden(ad);
            }
        });
    }
}
