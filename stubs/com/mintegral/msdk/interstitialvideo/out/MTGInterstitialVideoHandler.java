/*
 * Stand-in for the Mintegral SDK (an ad service, not rebuilt): an interstitial video: a show calls back shown, completed, then closed.
 */
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

import com.mintegral.msdk.Fill;

/**
 * Plays nothing and fires shown, complete and close at once, ready or not, where a real video
 * plays full-screen until the user closes it.
 */
public class MTGInterstitialVideoHandler {
    private final String placementId;
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        Fill.answer(unitId, new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onLoadSuccess(placementId, unitId);
                listener.onVideoLoadSuccess(placementId, unitId);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onVideoLoadFail("No fill");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        Fill.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onVideoComplete(placementId, unitId);
                listener.onAdClose(true);
            }
        });
    }
}
