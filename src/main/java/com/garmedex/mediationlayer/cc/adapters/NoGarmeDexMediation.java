/*
 * A singleton helper shared by the GarmeDex adapters. getAdConfig turns an adapter's Config into
 * an AdConfig of request parameters: app and campaign hashes, network id, user agent, eCPM, user
 * id and orientation. createCustomAnalyticsParams picks the campaign hash out of that AdConfig and
 * adds the configured ef_value for analytics events. getDefaultUserAgent supplies a WebView user
 * agent across API levels. hasDependencies backs every adapter's own hasDependencies and the
 * string getVersion reports.
 */
package com.garmedex.mediationlayer.cc.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Pair;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.cc.AdConfig;
import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public enum NoGarmeDexMediation implements DependencyInterface, VersionInterface {

    /**
     * An enum singleton; the adapters reach it only through INSTANCE.
     */
    INSTANCE;

    static final int NETWORK_GENERAL = 1001;
    static final int NETWORK_CROSS = 1010;
    public static final int NETWORK_CUSTOM = 1011;

    /**
     * These keys both read values from the adapter Config and name AdConfig parameters. KEY_ID is
     * read from Config but sent under "hashapp".
     */
    static final String KEY_ORIENTATION = "orientation";
    static final String KEY_USERID = "idfa";
    static final String KEY_FILTER_UA = "filtroUA";
    static final String KEY_ID = "hash";
    static final String KEY_HASH = "hashcmpg";
    static final String KEY_BUNDLE = "bundle";
    static final String KEY_ECPM = "ecpm";
    static final String KEY_SSP_ID = "spp_id";

    @Override
    @NonNull
    public String getVersion(@NonNull Context appContext) {
        // hasDependencies always returns true here, so the version string is what gets returned.
        return hasDependencies() ? "2.12.2" : "Unresolved dependencies";
    }

    @Override
    public boolean hasDependencies() {
        return true;
    }

    @NonNull
    public AdConfig getAdConfig(@NonNull Context context, @NonNull Config config, int idNetwork, @NonNull MediationType type, @NonNull float timeout) {
        AdConfig adConfig = null;
        // Only the NETWORK_CUSTOM id (1011) has a case that builds parameters.
        switch (idNetwork) {
            case NoGarmeDexMediation.NETWORK_CUSTOM:
                // String.valueOf turns a missing key into the text "null" rather than throwing,
                // and that text is sent as the value.
                String hash = String.valueOf(config.get(NoGarmeDexMediation.KEY_ID));
                String hashcmpg = String.valueOf(config.get(NoGarmeDexMediation.KEY_HASH));
                String ecpm = String.valueOf(config.get(NoGarmeDexMediation.KEY_ECPM));
                // An ecpm of "1" is sent empty and any other value as is: "1" gives "", "2.5"
                // gives "2.5". Orientation is "portrait" only for ORIENTATION_PORTRAIT; any other
                // value, including undefined, is sent as "landscape".
                adConfig = new AdConfig.Builder(context, type)
                        .add("hashapp", hash)
                        .add("idnetwork", String.valueOf(idNetwork))
                        .add(NoGarmeDexMediation.KEY_HASH, hashcmpg)
                        .add(NoGarmeDexMediation.KEY_FILTER_UA, getDefaultUserAgent(context))
                        .add(NoGarmeDexMediation.KEY_ECPM, ecpm.equals("1") ? "" : ecpm)
                        .add(NoGarmeDexMediation.KEY_USERID, Analytics.INSTANCE.getUserId())
                        .add(NoGarmeDexMediation.KEY_ORIENTATION, context.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape")
                        .build();
                break;
        }
        return adConfig;
    }

    @NonNull
    public List<Pair<String, String>> createCustomAnalyticsParams(AdConfig adConfig, Config config) {
        List<Pair<String, String>> params = new ArrayList<>();
        // Keeps only pairs keyed "hashcmpg"; if the AdConfig has none, the result holds just the
        // ecpm pair. Example: [hashapp=a, hashcmpg=b] gives [hashcmpg=b, ecpm=<ef_value>]. This
        // ecpm carries ef_value, not the ecpm Config value used for the request.
        for (Pair<String, String> data : adConfig.get()) {
            if (data.first.equals(NoGarmeDexMediation.KEY_HASH)) {
                params.add(data);
            }
        }
        params.add(new Pair<>(NoGarmeDexMediation.KEY_ECPM, config.get("ef_value").toString()));
        return params;
    }

    public String getDefaultUserAgent(@NonNull Context context) {
        // API 17 and up has a static accessor that needs no WebView instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return WebSettings.getDefaultUserAgent(context);
        }
        try {
            // On older releases the hidden (Context, WebView) constructor is called by reflection
            // with a null WebView.
            Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
            constructor.setAccessible(true);
            try {
                return constructor.newInstance(context, null).getUserAgentString();
            } finally {
                // Accessibility is reset whether or not construction succeeds.
                constructor.setAccessible(false);
            }
        } catch (Exception e) {
            // Any reflection failure falls back to building a real WebView and reading its
            // settings.
            return new WebView(context).getSettings().getUserAgentString();
        }
    }
}
