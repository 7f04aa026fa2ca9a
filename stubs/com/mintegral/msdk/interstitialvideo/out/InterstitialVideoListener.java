/*
 * Stand-in for the Mintegral SDK (an ad service, not rebuilt): the interstitial video callbacks.
 */
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onLoadSuccess(String placementId, String unitId);

    void onVideoLoadSuccess(String placementId, String unitId);

    void onVideoLoadFail(String errorMsg);

    void onAdShow();

    void onShowFail(String errorMsg);

    void onVideoAdClicked(String placementId, String unitId);

    void onVideoComplete(String placementId, String unitId);

    void onEndcardShow(String placementId, String unitId);

    void onAdClose(boolean isCompleteView);

    void onAdCloseWithIVReward(boolean isComplete, int rewardAlertStatus);
}
