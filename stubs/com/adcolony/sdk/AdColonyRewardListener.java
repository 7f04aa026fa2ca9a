/*
 * Stand-in for the AdColony SDK (an ad service, not rebuilt): the reward callback.
 */
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
