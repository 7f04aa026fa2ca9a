/*
 * Stand-in for the Smart AdServer SDK (an ad service, not rebuilt): the state of an interstitial.
 */
package com.smartadserver.android.library.model;

public enum SASAdStatus {
    NOT_AVAILABLE,
    READY,
    SHOWN
}
