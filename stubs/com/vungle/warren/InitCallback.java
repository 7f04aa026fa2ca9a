/*
 * Stand-in for the Vungle SDK (an ad service, not rebuilt): the init callbacks.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
