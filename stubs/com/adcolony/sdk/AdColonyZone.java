/*
 * Stand-in for the AdColony SDK (an ad service, not rebuilt): a zone.
 */
package com.adcolony.sdk;

public class AdColonyZone {
}
