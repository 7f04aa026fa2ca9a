/*
 * Stand-in for the SpotX SDK (an ad service, not rebuilt): a request for ads.
 */
package com.spotxchange.v4;

public class SpotXRequest {
    public String channel;
}
