/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): the load callbacks.
 */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
