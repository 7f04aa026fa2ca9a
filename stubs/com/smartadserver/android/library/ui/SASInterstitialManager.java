/*
 * Stand-in for the Smart AdServer SDK (an ad service, not rebuilt): an interstitial: a load answers on the main looper; a show calls back shown, then dismissed.
 */
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.model.SASAdStatus;

/**
 * Displays nothing: show fires shown then dismissed at once, whatever the status, where the real
 * manager shows a full-screen ad until the user dismisses it.
 */
public class SASInterstitialManager {
    private final SASAdPlacement placement;
    private InterstitialListener listener;
    private SASAdStatus status = SASAdStatus.NOT_AVAILABLE;

    public interface InterstitialListener {
        void onInterstitialAdLoaded(SASInterstitialManager manager, SASAdElement loadedAd);

        void onInterstitialAdFailedToLoad(SASInterstitialManager manager, Exception e);

        void onInterstitialAdShown(SASInterstitialManager manager);

        void onInterstitialAdFailedToShow(SASInterstitialManager manager, Exception e);

        void onInterstitialAdClicked(SASInterstitialManager manager);

        void onInterstitialAdDismissed(SASInterstitialManager manager);

        void onInterstitialAdVideoEvent(SASInterstitialManager manager, int videoEvent);
    }

    public SASInterstitialManager(Context context, SASAdPlacement placement) {
        this.placement = placement;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                if (placement.fills()) {
                    status = SASAdStatus.READY;
                    listener.onInterstitialAdLoaded(SASInterstitialManager.this, new SASAdElement());
                } else {
                    listener.onInterstitialAdFailedToLoad(SASInterstitialManager.this, new Exception("No ad"));
                }
            }
        });
    }

    public boolean isShowable() {
        return status == SASAdStatus.READY;
    }

    public SASAdStatus getAdStatus() {
        return status;
    }

    public void show() {
        status = SASAdStatus.SHOWN;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdShown(SASInterstitialManager.this);
                listener.onInterstitialAdDismissed(SASInterstitialManager.this);
            }
        });
    }
}
