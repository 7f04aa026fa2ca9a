package com.garmedex.mediationlayer.providers.base;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The shared part of one network: its id, the config the waterfall gives it under that id, and
 * the providers that wait for its SDK's callbacks.
 */
public abstract class ProviderManager implements DependencyInterface, VersionInterface {
    public String name;
    public HashMap<String, Object> config = new HashMap<>();
    /**
     * Final, so the list is never replaced. The managers' callbacks walk this same list.
     */
    public final List<Provider> providers = new ArrayList<>();

    /**
     * Each provider is added once, by equals, so repeated setup calls never make one callback
     * reach the same provider twice.
     */
    public void addProvider(@NonNull Provider provider) {
        if (!providers.contains(provider)) {
            providers.add(provider);
        }
    }

    public abstract void setUserConsent(boolean consent);
}
