/*
 * Stand-in for the AdColony SDK (an ad service, not rebuilt): a reward.
 */
package com.adcolony.sdk;

public class AdColonyReward {
}
