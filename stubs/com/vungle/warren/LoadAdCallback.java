/*
 * Stand-in for the Vungle SDK (an ad service, not rebuilt): the load callbacks.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
