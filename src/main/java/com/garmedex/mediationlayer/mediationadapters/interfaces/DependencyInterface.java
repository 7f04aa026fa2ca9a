package com.garmedex.mediationlayer.mediationadapters.interfaces;

/**
 * When hasDependencies is false, ReflectionMediationAdapter skips the provider.
 */
public interface DependencyInterface {
    /**
     * @return true when the network's SDK classes are present
     */
    boolean hasDependencies();
}
