package com.garmedex.mediationlayer;

/**
 * Ad types, in the order of the backend codes Request sends (BANNER 1 to REWARDED_VIDEO 4);
 * UnityPlugin sends the ordinal to the game.
 */
public enum MediationType {
    BANNER,
    INTERSTITIAL,
    VIDEO,
    REWARDED_VIDEO,
    /**
     * UNKNOWN is last, so the other ordinals stay 0 to 3.
     */
    UNKNOWN
}
