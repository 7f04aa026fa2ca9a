/*
 * Holds the banner, interstitial and rewarded placement names the app sets. On sendPlacements it
 * turns them into one JSON object and posts it to the backend. The setters store the caller's list
 * itself, so later changes to that list appear in the next send. Each send builds the JSON on the
 * calling thread and posts it on a new thread, without waiting for or reporting the result.
 */
package com.garmedex.mediationlayer.adlocations;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.network.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The placements the app declares before init, sent to the backend at init.
 */
public class AdLocationDataCreator {
    /**
     * Empty by default, so a format the app never set is sent as an empty array.
     */
    private ArrayList<String> bannerAdPlacements = new ArrayList<>();
    private ArrayList<String> interstitialAdPlacements = new ArrayList<>();
    private ArrayList<String> rewardedAdPlacements = new ArrayList<>();

    public void setBannerAdPlacements(@NonNull ArrayList<String> placements) {
        bannerAdPlacements = placements;
    }

    public void setInterstitialAdPlacements(@NonNull ArrayList<String> placements) {
        interstitialAdPlacements = placements;
    }

    public void setRewardedAdPlacements(@NonNull ArrayList<String> placements) {
        rewardedAdPlacements = placements;
    }

    /**
     * Posts {"banner": [...], "interstitial": [...], "rewarded": [...]} on a background thread.
     */
    public void sendPlacements(@NonNull final String appId, @NonNull final String sdkVersion) {
        // Built before the thread starts, so the lists are read at call time rather than when the
        // post runs.
        final JSONObject json = new JSONObject();
        try {
            json.put("banner", new JSONArray(bannerAdPlacements));
            json.put("interstitial", new JSONArray(interstitialAdPlacements));
            json.put("rewarded", new JSONArray(rewardedAdPlacements));
        } catch (JSONException e) {
            // A JSON error drops the whole send, and nothing is posted.
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request.postPlacements(appId, json.toString(), sdkVersion);
            }
        }).start();
    }
}
