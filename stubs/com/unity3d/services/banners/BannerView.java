/*
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt): a banner, a real View: a load answers on the main looper, failing to fill for a placement id that is empty or "null".
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    private final String placementId;
    private Listener listener;

    public interface Listener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);

        void onBannerClick(BannerView bannerView);
    }

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty() || placementId.equals("null")) {
                    listener.onBannerFailedToLoad(BannerView.this, new BannerErrorInfo("Banner failed to fill"));
                } else {
                    listener.onBannerLoaded(BannerView.this);
                }
            }
        });
    }
}
