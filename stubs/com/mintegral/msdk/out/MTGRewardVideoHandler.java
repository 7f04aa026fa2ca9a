/*
 * Stand-in for the Mintegral SDK (an ad service, not rebuilt): a rewarded video: a show calls back shown, completed, then closed with the reward.
 */
package com.mintegral.msdk.out;

import android.content.Context;

import com.mintegral.msdk.Fill;

/**
 * Plays nothing: show ignores rewardId and closes at once, ready or not, with a fixed reward
 * "coins" of 1, unlike the real full-screen video.
 */
public class MTGRewardVideoHandler {
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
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

    public void show(String rewardId) {
        ready = false;
        Fill.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onVideoComplete(placementId, unitId);
                listener.onAdClose(true, "coins", 1);
            }
        });
    }
}
