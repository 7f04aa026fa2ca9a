/*
 * Stand-in for the SpotX SDK (an ad service, not rebuilt): an interstitial player: a load asks its observer for the request and answers on the main looper, with no ad for a channel that is empty or "null"; start plays a 15 s ad and, as the real player does, drives an SPXMoatTracker with the events it fires.
 */
package com.spotxchange.v4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.spotxchange.internal.SPXContext;
import com.spotxchange.internal.utility.SPXMoatTracker;
import com.spotxchange.v4.datamodel.SPXConfig;
import com.spotxchange.v4.datamodel.SpotXAd;
import com.spotxchange.v4.datamodel.SpotXAdGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SpotXInterstitialAdPlayer extends SpotXAdPlayer {
    private static final double DURATION = 15.0;
    private final List<Observer> observers = new ArrayList<>();
    private Activity activity;
    private SpotXRequest request;
    private SpotXAdGroup group;

    public void registerObserver(Observer observer) {
        observers.add(observer);
    }

    public void load(Activity activity) {
        this.activity = activity;
        request = observers.get(0).requestForPlayer(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean filled = request.channel != null && !request.channel.isEmpty() && !request.channel.equals("null");
                group = filled ? new SpotXAdGroup() : null;
                for (Observer observer : observers) {
                    observer.onLoadedAds(SpotXInterstitialAdPlayer.this, group, filled ? null : new Exception("No ads for channel " + request.channel));
                }
            }
        });
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    play();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /**
     * Unlike the real player, which shows a video and reports progress as it plays, this fires
     * every event at once in one main-looper turn, with nothing shown and no pause, skip, click or
     * close.
     */
    private void play() throws JSONException {
        SPXMoatTracker tracker = new SPXMoatTracker(new SPXContext(activity), new SPXConfig());
        if (request instanceof SpotXAdRequest) {
            tracker.setAdRequest((SpotXAdRequest) request);
        }
        SpotXAd ad = new SpotXAd(new JSONObject().put("level1", request.channel).put("level2", "interstitial"), DURATION);
        View view = activity.getWindow().getDecorView();
        tracker.trackEvent(AdEvent.ADSTARTED, new JSONObject(), ad, view);
        for (Observer observer : observers) {
            observer.onGroupStart(group);
            observer.onStart(ad);
        }
        AdEvent[] quartiles = {AdEvent.ADVIDEOFIRSTQUARTILE, AdEvent.ADVIDEOMIDPOINT, AdEvent.ADVIDEOTHIRDQUARTILE, AdEvent.ADVIDEOCOMPLETE};
        for (int i = 0; i < quartiles.length; i++) {
            double seconds = DURATION * (i + 1) / 4;
            tracker.trackEvent(AdEvent.ADTIMECHANGE, new JSONObject().put("data", seconds), ad, view);
            for (Observer observer : observers) {
                observer.onTimeUpdate(ad, seconds);
            }
            tracker.trackEvent(quartiles[i], new JSONObject(), ad, view);
        }
        for (Observer observer : observers) {
            observer.onComplete(ad);
            observer.onGroupComplete(group);
        }
    }
}
