package com.garmedex.mediationlayer.mediationadapters.base;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.base.LMLProviderStatus;
import com.garmedex.mediationlayer.providers.base.Provider;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a waterfall's providers from the registry's class names: a class that is absent from
 * this build is skipped.
 */
public class ReflectionMediationAdapter {

    /**
     * For each config in waterfall order, every listed class that loads, whose getName is the
     * config's name and whose SDK is present becomes a provider set up with that config.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public <T extends Provider> List<T> getLocalMediations(@NonNull String[] classNames, @NonNull List<Config> configs, MediationEventsHandler mediationEventsHandler) {
        // The result follows config order, and within one config the order of classNames.
        List<T> providers = new ArrayList<>();
        for (Config config : configs) {
            for (String className : classNames) {
                try {
                    // A new instance is made for each config and class, so two configs with the
                    // same id give two separate providers.
                    T provider = (T) Class.forName(className).newInstance();
                    // Names are ints, so == compares their values.
                    if (provider.getName() == config.getName() && provider.hasDependencies()) {
                        provider.setUp(config, GarmeDexMediationObject.INSTANCE.getUserConsent(), mediationEventsHandler);
                        provider.setProviderStatus(LMLProviderStatus.NotReady);
                        providers.add(provider);
                    }
                } catch (ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
                }
            }
        }
        return providers;
    }
}
