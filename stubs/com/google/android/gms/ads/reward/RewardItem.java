/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): the reward a rewarded video grants.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
