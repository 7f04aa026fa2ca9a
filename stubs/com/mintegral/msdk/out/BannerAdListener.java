/*
 * Stand-in for the Mintegral SDK (an ad service, not rebuilt): the banner callbacks.
 */
package com.mintegral.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(String msg);

    void onLogImpression();

    void onLoadSuccessed();

    void onClick();

    void showFullScreen();

    void closeFullScreen();

    void onCloseBanner();

    void onLeaveApp();
}
