package com.garmedex.mediationlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * The container a banner ad is shown in: put it in a layout or build it in code.
 */
public class GarmeDexMediationBannerView extends FrameLayout {

    public GarmeDexMediationBannerView(@NonNull Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from a layout.
     */
    public GarmeDexMediationBannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * add does not remove the current ad; call clear first to replace it.
     */
    public void add(@NonNull View adView, @NonNull ViewGroup.LayoutParams params) {
        addView(adView, params);
    }

    public void clear() {
        removeAllViews();
    }
}
