/*
 * Stand-in for the Mintegral SDK (an ad service, not rebuilt): a banner, a real View.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

import com.mintegral.msdk.Fill;

/**
 * Draws nothing and ignores size, placement and close button, where a real banner shows its ad
 * here.
 */
public class MTGBannerView extends FrameLayout {
    private String unitId;
    private BannerAdListener listener;

    public MTGBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        Fill.answer(unitId, new Runnable() {
            @Override
            public void run() {
                listener.onLoadSuccessed();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onLoadFailed("No fill");
            }
        });
    }
}
