/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): answers a load on the main looper; a placement id that is empty or "null" gets no fill.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class Fill {
    private Fill() {
    }

    static void answer(final Ad ad, final String placementId, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty() || placementId.equals("null")) {
                    listener.onError(ad, AdError.NO_FILL);
                } else {
                    onLoaded.run();
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
