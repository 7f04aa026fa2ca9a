/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): a rewarded ad: a show calls back displayed, the played video, then hidden.
 */
package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId);
    }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial("");
    }

    public void preload(final AppLovinAdLoadListener listener) {
        ad = null;
        AppLovinSdk.load(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                listener.adReceived(received);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /**
     * The reward and click listeners are ignored in this stub, while the AppLovin SDK reports the
     * reward validation result to the reward listener after the video.
     */
    public void show(Activity activity, AppLovinAdRewardListener rewardListener, final AppLovinAdVideoPlaybackListener playbackListener,
                     final AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        final AppLovinAd shown = ad;
        ad = null;
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(shown);
                playbackListener.videoPlaybackBegan(shown);
                playbackListener.videoPlaybackEnded(shown, 100, true);
                displayListener.adHidden(shown);
            }
        });
    }
}
