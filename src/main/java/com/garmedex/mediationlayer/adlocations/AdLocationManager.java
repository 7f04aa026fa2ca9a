package com.garmedex.mediationlayer.adlocations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.network.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The waterfall's placements by format. A placement not listed is active, has no campaign and
 * no capping.
 */
public enum AdLocationManager {
    INSTANCE;

    /**
     * Keys are "format/name", for example "interstitial/level_end".
     */
    private final Map<String, JSONObject> placements = new HashMap<>();

    /**
     * Replaces the placements with the waterfall's "placements" object (banner, interstitial and
     * rewarded lists of {name, active, campaign, capping}).
     */
    public void setPlacements(@Nullable JSONObject json) {
        // The map is cleared before the null check, so null drops every placement.
        placements.clear();
        if (json == null) {
            return;
        }
        for (String format : new String[]{"banner", "interstitial", "rewarded"}) {
            JSONArray list = json.optJSONArray(format);
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject placement = list.optJSONObject(i);
                // A name listed twice in one format keeps the later entry.
                placements.put(format + "/" + placement.optString("name"), placement);
            }
        }
    }

    @NonNull
    private JSONObject get(@NonNull MediationType type, @NonNull String adLocation) {
        // VIDEO and UNKNOWN share the interstitial list.
        String format = type == MediationType.BANNER ? "banner" : type == MediationType.REWARDED_VIDEO ? "rewarded" : "interstitial";
        JSONObject placement = placements.get(format + "/" + adLocation);
        // The empty object makes every lookup fall back to its default.
        return placement == null ? new JSONObject() : placement;
    }

    public boolean isPlacementActive(@NonNull MediationType type, @NonNull String adLocation) {
        // Active defaults to true, so an unlisted placement is active.
        return get(type, adLocation).optBoolean("active", true);
    }

    public boolean placementHasCampaign(@NonNull MediationType type, @NonNull String adLocation) {
        return !getPlacementCampaign(type, adLocation).isEmpty();
    }

    /**
     * @return the placement's campaign tags (comma separated in the waterfall), empty for none
     */
    @NonNull
    public List<String> getPlacementCampaign(@NonNull MediationType type, @NonNull String adLocation) {
        String campaign = get(type, adLocation).optString("campaign");
        // "a,b" gives ["a", "b"]. Nothing is trimmed, so "a, b" gives "a" and " b". "," gives an
        // empty list. The list is fixed-size.
        return campaign.isEmpty() ? new ArrayList<String>() : Arrays.asList(campaign.split(","));
    }

    public boolean hasCapping(@NonNull MediationType type, @NonNull String adLocation) {
        // A missing, zero or negative capping means none.
        return get(type, adLocation).optInt("capping", 0) > 0;
    }

    /**
     * Asks the backend whether the placement's cap is reached; a placement with no capping never
     * is.
     */
    public boolean isPlacementCapped(@NonNull MediationType type, @NonNull String adLocation) {
        // The backend is asked only when the placement has capping; the && skips the request
        // otherwise.
        return hasCapping(type, adLocation) && Request.getCapping(Analytics.INSTANCE.getAppId(), type, adLocation);
    }
}
