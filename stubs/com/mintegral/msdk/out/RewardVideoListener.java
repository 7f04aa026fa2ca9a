/*
 * Stand-in for the Mintegral SDK (an ad service, not rebuilt): the rewarded video callbacks.
 */
package com.mintegral.msdk.out;

public interface RewardVideoListener {
    void onLoadSuccess(String placementId, String unitId);

    void onVideoLoadSuccess(String placementId, String unitId);

    void onVideoLoadFail(String errorMsg);

    void onAdShow();

    void onShowFail(String errorMsg);

    void onVideoAdClicked(String placementId, String unitId);

    void onVideoComplete(String placementId, String unitId);

    void onEndcardShow(String placementId, String unitId);

    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);
}
