/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): what an interstitial caches.
 */
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
