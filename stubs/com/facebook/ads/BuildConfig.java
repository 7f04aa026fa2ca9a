/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): the class whose presence tells that the SDK is there.
 */
package com.facebook.ads;

public final class BuildConfig {
}
