/*
 * Stand-in for the AdColony SDK (an ad service, not rebuilt): a full-screen ad: a show calls back opened, then for a rewarded one the reward, then closed.
 */
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private final boolean rewarded;

    AdColonyInterstitial(AdColonyInterstitialListener listener, boolean rewarded) {
        this.listener = listener;
        this.rewarded = rewarded;
    }

    /**
     * This stub always returns false; real AdColony ads can expire.
     */
    public boolean isExpired() {
        return false;
    }

    public boolean show() {
        AdColony.post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(AdColonyInterstitial.this);
                if (rewarded && AdColony.rewardListener != null) {
                    AdColony.rewardListener.onReward(new AdColonyReward());
                }
                listener.onClosed(AdColonyInterstitial.this);
            }
        });
        return true;
    }
}
