/*
 * Stand-in for the SpotX SDK (an ad service, not rebuilt): the player's configuration.
 */
package com.spotxchange.v4.datamodel;

public class SPXConfig {
    public String getMoatPartnerCode() {
        return "spotxchangenativeappvideo";
    }
}
