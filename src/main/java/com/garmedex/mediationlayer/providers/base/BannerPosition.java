/*
 * The two screen edges a banner can be placed at: top or bottom.
 */
package com.garmedex.mediationlayer.providers.base;

public enum BannerPosition {
    TOP,
    BOTTOM
}
