/*
 * Stand-in for the Smart AdServer SDK (an ad service, not rebuilt): a loaded ad.
 */
package com.smartadserver.android.library.model;

public class SASAdElement {
}
