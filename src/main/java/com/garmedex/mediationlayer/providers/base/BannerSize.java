package com.garmedex.mediationlayer.providers.base;

/**
 * A smart banner spans the screen's width; a plain banner wraps its content.
 */
public enum BannerSize {
    SMART_BANNER,
    BANNER
}
