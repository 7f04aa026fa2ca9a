/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): a banner, a real View.
 */
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {
    private final String zoneId;
    private AppLovinAdLoadListener loadListener;

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, String zoneId, Context context) {
        super(context);
        this.zoneId = zoneId;
        setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
        this(sdk, size, "", context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    /**
     * The listener is ignored in this stub, while the AppLovin SDK calls it back when the banner's
     * ad is displayed and hidden.
     */
    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    public void loadNextAd() {
        AppLovinSdk.load(zoneId, loadListener);
    }
}
