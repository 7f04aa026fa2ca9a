/*
 * Stand-in for the Moat analytics SDK for SpotX (an ad-measurement service, not rebuilt): the SDK's options.
 */
package com.moat.analytics.mobile.spotx;

public class MoatOptions {
}
