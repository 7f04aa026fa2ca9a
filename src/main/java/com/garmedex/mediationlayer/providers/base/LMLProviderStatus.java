/*
 * The five states that a provider's status can take, from not ready to error.
 */
package com.garmedex.mediationlayer.providers.base;

public enum LMLProviderStatus {
    NotReady,
    Fetching,
    Ready,
    Playing,
    Error
}
