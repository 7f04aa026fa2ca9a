/*
 * Turns a waterfall JSON string into a Mediations object. Along the way it hands the placements to
 * AdLocationManager and the panel and waterfall ids to Analytics, and it stores the consent text
 * and the full response in shared preferences. These stores happen only after the Mediations is
 * built, so a JSONException during parsing leaves all of them untouched.
 */
package com.garmedex.mediationlayer.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.adlocations.AdLocationManager;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.mediationadapters.models.Mediations;
import com.garmedex.mediationlayer.mediationadapters.models.Rnd;
import com.garmedex.mediationlayer.utils.MediationSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Parses the waterfall (the plain text after decryption) and stores it for the next start.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * @throws IOException when the response is not a waterfall
     */
    @NonNull
    public static Mediations parseResponse(@NonNull String response, @NonNull Context context) throws IOException {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject rnd = json.optJSONObject("rnd");
            // A missing "rnd" object is treated as empty, so all three flags come out false.
            if (rnd == null) {
                rnd = new JSONObject();
            }
            HashMap<String, HashMap<String, Object>> mediations = new HashMap<>();
            JSONObject jsonMediations = json.optJSONObject("mediations");
            // Walks the keys of "mediations" when it is present; when it is absent, the map stays
            // empty.
            for (Iterator<String> ids = jsonMediations == null ? null : jsonMediations.keys(); ids != null && ids.hasNext(); ) {
                String id = ids.next();
                JSONObject jsonConfig = jsonMediations.getJSONObject(id);
                HashMap<String, Object> config = new HashMap<>();
                for (Iterator<String> keys = jsonConfig.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Every value is stored as its string form, because getString converts other
                    // types; for example, 5 becomes "5".
                    config.put(key, jsonConfig.getString(key));
                }
                mediations.put(id, config);
            }
            // Missing keys fall back to 2 loops and waterfalls off, matching the empty Mediations.
            Mediations result = new Mediations(json.optInt("loops", 2), json.optBoolean("waterfalls", false),
                    new Rnd(rnd.optBoolean("banner"), rnd.optBoolean("interstitial"), rnd.optBoolean("rewarded")), mediations,
                    GarmeDexMediationObject.getMediationConfigList(list(json, "banner")),
                    GarmeDexMediationObject.getMediationConfigList(list(json, "interstitial")),
                    GarmeDexMediationObject.getMediationConfigList(list(json, "rewarded")));

            // These fields are optional: optJSONObject can pass null placements, and optString
            // gives an empty string for a missing key.
            AdLocationManager.INSTANCE.setPlacements(json.optJSONObject("placements"));
            Analytics.INSTANCE.setWaterfall(json.optString("panel_v"), json.optString("waterfall_uid"));
            MediationSharedPreferences.storeString("info_consent", json.optString("info_consent"), context);
            // The raw response is stored last, after every earlier step has succeeded, so the copy
            // getStoredInfo returns is one that parsed.
            MediationSharedPreferences.storeString(Network.KEY_STORED_RESPONSE, response, context);
            return result;
        } catch (JSONException e) {
            // Wrapped as an IOException, so a malformed body fails the same way a network error
            // does.
            throw new IOException("The waterfall is not valid JSON", e);
        }
    }

    @NonNull
    private static JSONArray list(@NonNull JSONObject json, @NonNull String key) {
        JSONArray list = json.optJSONArray(key);
        // A missing key, or one that is not an array, gives an empty array, so that format gets no
        // entries.
        return list == null ? new JSONArray() : list;
    }
}
