/*
 * Builds and sends every request the mediation layer makes to its backend. Each is a static call
 * that puts header or form pairs together and hands them to Network. Mediation configuration comes
 * from one of three places: a fetch with an AES-derived Authorization value whose reply is
 * decrypted before NetworkUtils parses it, stored info, or a response the caller supplies, which
 * is parsed without any network call. Capping calls turn the reply text into a boolean, while
 * analytics, error and placement posts swallow IOException and return nothing. Ad types are sent
 * as the codes from convertMediationTypeToBackendType.
 */
package com.garmedex.mediationlayer.network;

import android.app.Activity;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmedex.mediationlayer.GarmeDexMediationObject;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.analytics.AnalyticsUtils;
import com.garmedex.mediationlayer.mediationadapters.models.Mediations;
import com.garmedex.mediationlayer.utils.AesCipher;
import com.garmedex.mediationlayer.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Supported API for mediation purpose
 */
public final class Request {
    /**
     * Most endpoints are paths under URL_BASE; the placements and analytics-stream endpoints are
     * on separate hosts.
     */
    private static final String URL_BASE = "https://prod.adbackend.example/api";
    private static final String URL_SERVICE = URL_BASE + "/cmediation";
    private static final String URL_PLACEMENTS = "https://panel-api.adbackend.example/api/app-ad-placements";
    private static final String URL_ANALYTICS = URL_BASE + "/app-event";
    private static final String URL_ANALYTICS_AWS = "https://firehose.eu-west-1.amazonaws.com/";
    private static final String URL_SEND_CAPPING = URL_BASE + "/mediation/events";
    private static final String URL_CAPPING = URL_BASE + "/mediation/allow-imp";
    private static final String URL_ERROR = URL_BASE + "/waterfall-error-event";

    /**
     * Sent as the raw Authorization header on capping, error and placement calls, and passed to
     * AesCipher when the mediation request is built and its reply decrypted.
     */
    private static final String AUTH = "YOUR_AUTH_KEY";

    private Request() {
    }

    /**
     * Get mediation json from the server, or parse the given response if it is not empty
     *
     * @param appHash  app hash to get waterfall specific to app
     * @param response specified mediation,
     *                 specific response instead of server response,
     *                 useful for testing
     * @return Mediations parsed object
     */
    @NonNull
    public static Mediations getMediations(@NonNull String appHash,
                                           @NonNull String response,
                                           @NonNull Activity activity) throws IOException {
        // Headers are built even when a response is given, so the AesCipher call and its possible
        // exceptions run in either case.
        List<Pair<String, String>> data = new ArrayList<>();
        // AesCipher.encrypt returns text whose UTF-8 bytes are Base64-encoded with NO_WRAP, which
        // keeps the header value on one line. An UnsupportedEncodingException is an IOException,
        // so it leaves through this method's throws clause.
        String authEncKey = Base64.encodeToString(AesCipher.encrypt(appHash, AUTH).getBytes("UTF-8"), Base64.NO_WRAP);
        data.add(new Pair<>("Authorization", "mazinga " + authEncKey));
        data.add(new Pair<>("SDK-version", GarmeDexMediationObject.INSTANCE.getVersionCode()));
        data.add(new Pair<>("code-version", GarmeDexMediationObject.INSTANCE.getVersionCode()));
        data.addAll(AnalyticsUtils.INSTANCE.getDeviceRequestParams());

        // An empty response means fetch from the service. A non-empty one, such as a fixed test
        // reply, skips both the network and the decrypt step and is parsed as is.
        if (response.isEmpty()) {
            String content = Network.doGetRequest(URL_SERVICE, appHash, data);
            response = AesCipher.decrypt(AUTH, content);
        }

        return NetworkUtils.parseResponse(response, activity);
    }

    @NonNull
    public static Mediations getMediationsStored(@NonNull Activity activity) throws IOException {
        // Parses whatever Network has stored for this activity without contacting the server,
        // using the same parser as getMediations.
        String response = Network.getStoredInfo(activity);
        return NetworkUtils.parseResponse(response, activity);
    }

    /**
     * Send a capping event; defaults to true when the request fails
     */
    public static boolean sendCapping(@NonNull String appHash, @NonNull MediationType type, @Nullable String adLocation) {
        // Starts true, so an IOException from the post makes the method return true.
        boolean retVal = true;
        List<Pair<String, String>> data = new ArrayList<>();
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("Authorization", AUTH));
        data.add(new Pair<>("apphash", appHash));
        data.add(new Pair<>("format", convertMediationTypeToBackendType(type)));
        data.add(new Pair<>("ad_location", adLocation));
        data.add(new Pair<>("user_id", Analytics.INSTANCE.getMediationUserId()));

        try {
            String response = Network.doPostRequestEvent(URL_SEND_CAPPING, headers, data);
            Logger.INSTANCE.debug("Reached capping for  " + adLocation + " of type  " + type + " " + response);
            // parseBoolean gives true only for "true" in any letter case; any other reply,
            // including null, gives false.
            retVal = Boolean.parseBoolean(response);
        } catch (IOException e) {
        }
        return retVal;
    }

    public static boolean getCapping(@NonNull String appHash, @NonNull MediationType type, @Nullable String adLocation) {
        // Starts empty, so after an IOException the method returns Boolean.valueOf(""), which is
        // false: the opposite default from sendCapping.
        String retVal = "";
        List<Pair<String, String>> data = new ArrayList<>();
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("Authorization", AUTH));
        data.add(new Pair<>("apphash", appHash));
        data.add(new Pair<>("format", convertMediationTypeToBackendType(type)));
        data.add(new Pair<>("ad_location", adLocation));
        data.add(new Pair<>("user_id", Analytics.INSTANCE.getUserId()));

        try {
            retVal = Network.doPostRequest(URL_CAPPING, headers, data);
        } catch (IOException e) {
        }
        return Boolean.valueOf(retVal);
    }

    /**
     * Post analytics data
     */
    public static void postEvent(@NonNull MediationType type,
                                 int provider,
                                 @NonNull AnalyticsEvent event,
                                 @Nullable String panelVersion,
                                 @Nullable String waterfallUid,
                                 @Nullable String tag,
                                 @NonNull List<Pair<String, String>> data) {

        // The six fixed keys go first, and the caller's data pairs follow in their given order.
        List<Pair<String, String>> eventParams = new ArrayList<>();
        eventParams.add(new Pair<>("waterfall_uid", waterfallUid));
        eventParams.add(new Pair<>("panel_v", panelVersion));
        eventParams.add(new Pair<>("type", convertMediationTypeToBackendType(type)));
        // provider and the event's getType value are sent as decimal strings, so 3 becomes "3".
        eventParams.add(new Pair<>("provider", String.valueOf(provider)));
        eventParams.add(new Pair<>("event", String.valueOf(event.getType())));
        eventParams.add(new Pair<>("tag", tag));
        eventParams.addAll(data);

        try {
            // Posts to the stream endpoint with no Authorization header; an IOException drops the
            // event without a retry or a log.
            Network.doPostAWS(URL_ANALYTICS_AWS, eventParams);
        } catch (IOException e) {
        }
    }

    /**
     * Post waterfall error event
     */
    public static void postError(@NonNull String content,
                                 @Nullable String sdkVersion,
                                 @Nullable String osVersion) {
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("Authorization", AUTH));
        List<Pair<String, String>> data = new ArrayList<>();
        data.add(new Pair<>("so", "ANDROID"));
        data.add(new Pair<>("SDK-version", sdkVersion));
        // String concatenation turns a null osVersion into "AND-null", and "13" into "AND-13".
        data.add(new Pair<>("OS-version", "AND-" + osVersion));

        try {
            // content is passed alongside the form pairs. Any IOException is swallowed, so callers
            // never learn whether the error reached the server.
            Network.doPostRequest(URL_ERROR, content, headers, data);
        } catch (IOException e) {
        }
    }

    /**
     * Post ad placements
     */
    public static void postPlacements(@NonNull String content,
                                      @NonNull String placements,
                                      @Nullable String sdkVersion) {
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("Authorization", AUTH));
        List<Pair<String, String>> data = new ArrayList<>();
        data.add(new Pair<>("so", "ANDROID"));
        data.add(new Pair<>("SDK-version", sdkVersion));
        data.add(new Pair<>("ad_placements", placements));

        try {
            // Same shape as postError: placements go as a form pair next to content, and a failure
            // is silent.
            Network.doPostRequest(URL_PLACEMENTS, content, headers, data);
        } catch (IOException e) {
        }
    }

    /**
     * Map SDK type to backend type
     */
    @NonNull
    private static String convertMediationTypeToBackendType(@NonNull MediationType type) {
        // Each known type maps to a fixed code from "1" to "4", which requests here send as format
        // or type.
        switch (type) {
            case BANNER:
                return "1";
            case INTERSTITIAL:
                return "2";
            case VIDEO:
                return "3";
            case REWARDED_VIDEO:
                return "4";
            default:
                // Any other constant yields String.valueOf(UNKNOWN), the enum's string form, not a
                // numeric code.
                return String.valueOf(MediationType.UNKNOWN);
        }
    }

    /**
     * Exposes only the shared base, not the individual endpoint paths.
     */
    public static String getUrlBase() {
        return URL_BASE;
    }
}
