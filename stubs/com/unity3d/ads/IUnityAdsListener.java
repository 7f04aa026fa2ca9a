/*
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt): the SDK's callbacks, each naming its placement.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String placementId);
}
