/*
 * Stand-in for the AdColony SDK (an ad service, not rebuilt): a banner, a real View.
 */
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {
    AdColonyAdView(Context context) {
        super(context);
        setMinimumHeight((int) (AdColonyAdSize.BANNER.height * getResources().getDisplayMetrics().density));
    }
}
