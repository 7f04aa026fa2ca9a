/*
 * Stand-in for the Smart AdServer SDK (an ad service, not rebuilt): a banner, a real View: a load answers on the main looper.
 */
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;

/**
 * Draws nothing: a load only picks a callback from the page id, ignoring site and format, where a
 * real banner fetches and shows an ad.
 */
public class SASBannerView extends FrameLayout {
    private BannerListener listener;

    public interface BannerListener {
        void onBannerAdLoaded(SASBannerView view, SASAdElement element);

        void onBannerAdFailedToLoad(SASBannerView view, Exception e);

        void onBannerAdClicked(SASBannerView view);

        void onBannerAdClosed(SASBannerView view);

        void onBannerAdCollapsed(SASBannerView view);

        void onBannerAdExpanded(SASBannerView view);

        void onBannerAdResized(SASBannerView view);

        void onBannerAdVideoEvent(SASBannerView view, int videoEvent);
    }

    public SASBannerView(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(final SASAdPlacement placement) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placement.fills()) {
                    listener.onBannerAdLoaded(SASBannerView.this, new SASAdElement());
                } else {
                    listener.onBannerAdFailedToLoad(SASBannerView.this, new Exception("No ad"));
                }
            }
        });
    }
}
