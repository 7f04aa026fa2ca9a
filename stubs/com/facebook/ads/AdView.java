/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): a banner, a real View of the ad's height.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    /**
     * No onLoggingImpression or onAdClicked ever reaches the listener in this stub, while Audience
     * Network reports the banner's impressions.
     */
    public void loadAd(AdViewLoadConfig config) {
        Fill.answer(this, placementId, config.listener, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }

    public static class AdViewLoadConfig {
        private AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
