/*
 * Holds one parsed waterfall in fields that are never reassigned. These are the loop count, the
 * waterfalls flag, the per-format Rnd flags, the per-network manager settings keyed by id text,
 * and the ordered Config lists for banner, interstitial and rewarded. NetworkUtils.parseResponse
 * fills it from the server's JSON, and the no-argument form gives the empty state used before any
 * waterfall is known.
 */
package com.garmedex.mediationlayer.mediationadapters.models;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed waterfall: the three format lists, the managers' configs by network id and the
 * waterfall settings. The empty one stands before init.
 */
public class Mediations {
    private final int loops;
    private final boolean waterFalls;
    private final Rnd rnd;
    /**
     * Keys are the network ids taken from the JSON "mediations" object, and each inner map holds
     * that network's keys with string values.
     */
    private final Map<String, HashMap<String, Object>> mediations;
    private final List<Config> banners;
    private final List<Config> interstitials;
    private final List<Config> rewardedVideos;

    /**
     * These defaults match parseResponse's fallbacks for missing keys: 2 loops, waterfalls off,
     * every Rnd flag false, and no entries at all.
     */
    public Mediations() {
        this(2, false, new Rnd(false, false, false), new HashMap<String, HashMap<String, Object>>(),
                new ArrayList<Config>(), new ArrayList<Config>(), new ArrayList<Config>());
    }

    public Mediations(int loops, boolean waterFalls, @NonNull Rnd rnd, @NonNull Map<String, HashMap<String, Object>> mediations,
                      @NonNull List<Config> banners, @NonNull List<Config> interstitials, @NonNull List<Config> rewardedVideos) {
        this.loops = loops;
        this.waterFalls = waterFalls;
        this.rnd = rnd;
        this.mediations = mediations;
        this.banners = banners;
        this.interstitials = interstitials;
        this.rewardedVideos = rewardedVideos;
    }

    public int getLoops() {
        return loops;
    }

    public boolean getWaterFalls() {
        return waterFalls;
    }

    @NonNull
    public Rnd isRnd() {
        return rnd;
    }

    @NonNull
    public Map<String, HashMap<String, Object>> getMediations() {
        return mediations;
    }

    @NonNull
    public List<Config> getMediationBanners() {
        return banners;
    }

    @NonNull
    public List<Config> getMediationInterstitials() {
        return interstitials;
    }

    @NonNull
    public List<Config> getMediationRewardedVideos() {
        return rewardedVideos;
    }
}
