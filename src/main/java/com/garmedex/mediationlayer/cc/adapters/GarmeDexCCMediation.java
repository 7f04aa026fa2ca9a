/*
 * Lazily creates one shared provider manager for the custom-campaign adapters and names it after
 * NETWORK_CUSTOM. The dependency check and the version report go to NoGarmeDexMediation.INSTANCE,
 * and setting consent here does nothing.
 */
package com.garmedex.mediationlayer.cc.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.providers.base.ProviderManager;

/**
 * The manager the custom-campaign adapters share.
 */
public class GarmeDexCCMediation extends ProviderManager {
    private static GarmeDexCCMediation sharedInstance;

    public static GarmeDexCCMediation getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new GarmeDexCCMediation();
            // The name is the decimal text of NETWORK_CUSTOM and is set once, when the instance is
            // created.
            sharedInstance.name = String.valueOf(NoGarmeDexMediation.NETWORK_CUSTOM);
        }
        return sharedInstance;
    }

    @Override
    public boolean hasDependencies() {
        return NoGarmeDexMediation.INSTANCE.hasDependencies();
    }

    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        return NoGarmeDexMediation.INSTANCE.getVersion(context);
    }

    /**
     * The SDK's own ads read the consent from GarmeDexMediation when they need it.
     */
    @Override
    public void setUserConsent(boolean consent) {
    }
}
