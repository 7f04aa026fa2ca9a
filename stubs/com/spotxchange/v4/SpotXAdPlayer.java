/*
 * Stand-in for the SpotX SDK (an ad service, not rebuilt): a player: its observer and the events it fires.
 */
package com.spotxchange.v4;

import androidx.annotation.NonNull;

import com.spotxchange.v4.datamodel.SpotXAd;
import com.spotxchange.v4.datamodel.SpotXAdGroup;

public abstract class SpotXAdPlayer {

    public enum AdEvent {
        ADSTARTED,
        ADPLAYING,
        ADPAUSED,
        ADTIMECHANGE,
        ADVIDEOFIRSTQUARTILE,
        ADVIDEOMIDPOINT,
        ADVIDEOTHIRDQUARTILE,
        ADVIDEOCOMPLETE,
        ADVOLUMECHANGE,
        ADUSERCLOSE,
        ADSTOPPED,
        ADSKIPPED
    }

    public interface Observer {
        SpotXRequest requestForPlayer(@NonNull SpotXAdPlayer player);

        void onLoadedAds(SpotXAdPlayer player, SpotXAdGroup group, Exception e);

        void onGroupStart(SpotXAdGroup group);

        void onStart(SpotXAd ad);

        void onTimeUpdate(SpotXAd ad, double seconds);

        void onClick(SpotXAd ad);

        void onComplete(SpotXAd ad);

        void onGroupComplete(SpotXAdGroup group);

        void onUserClose(SpotXAd ad);

        void onPause(SpotXAd ad);

        void onPlay(SpotXAd ad);

        void onError(SpotXAd ad, Exception e);

        void onSkip(SpotXAd ad);
    }
}
