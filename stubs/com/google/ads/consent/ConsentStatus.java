/*
 * Stand-in for Google's consent library (part of an ad service, not rebuilt): the user's consent to personalised ads.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
