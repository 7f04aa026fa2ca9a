/*
 * Keeps the context, app id and current waterfall ids set by init and setWaterfall, and attaches
 * them to each event a provider reports. send copies the caller's params, adds the app hash and
 * user id, then posts the event with the provider's type and name on a new thread. The user id is
 * a random UUID kept in shared preferences, so once made it stays the same across runs. Before
 * init, events carry an empty app hash and an empty user id.
 */
package com.garmedex.mediationlayer.analytics;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmedex.mediationlayer.network.Request;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.utils.MediationSharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Sends the SDK's events to the analytics stream, each on its own background thread.
 */
public enum Analytics {
    INSTANCE;

    private static final String KEY_USER_ID = "user_id";

    /**
     * Seconds a provider may take to load before it reports a Timeout.
     */
    public final int DEFAULT_MEDIATION_TIMEOUT = 30;

    public boolean bannerRnd = false;
    public boolean interRnd = false;
    public boolean rewardedRnd = false;

    private Context context;
    private String appId = "";
    private String panelVersion = "";
    private String waterfallUid = "";

    public void init(@NonNull Context context, @NonNull String appId) {
        this.context = context;
        this.appId = appId;
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    public void setWaterfall(@Nullable String panelVersion, @Nullable String waterfallUid) {
        this.panelVersion = panelVersion;
        this.waterfallUid = waterfallUid;
    }

    /**
     * The user's id, made once and stored; "" before init.
     */
    @NonNull
    public String getUserId() {
        // There is no context until init, so no stored id can be read or made.
        if (context == null) {
            return "";
        }
        String userId = MediationSharedPreferences.getStringValue(KEY_USER_ID, context);
        // An empty stored value means no id has been made yet, so one is created and stored; later
        // calls read it back.
        if (userId.isEmpty()) {
            userId = UUID.randomUUID().toString();
            MediationSharedPreferences.storeString(KEY_USER_ID, userId, context);
        }
        return userId;
    }

    @NonNull
    public String getMediationUserId() {
        return getUserId();
    }

    public void send(@NonNull Provider provider, @NonNull AnalyticsEvent event) {
        // Tags the event with the provider's ad location and sends no extra params.
        send(provider, event, provider.getAdLocation(), new ArrayList<Pair<String, String>>());
    }

    public void send(@NonNull final Provider provider, @NonNull final AnalyticsEvent event, @Nullable final String tag, @NonNull List<Pair<String, String>> params) {
        // Copies the params, so adding apphash and user_id never changes the caller's list.
        final List<Pair<String, String>> data = new ArrayList<>(params);
        data.add(new Pair<>("apphash", appId));
        // getUserId runs on the calling thread, so the id is settled, and stored if new, before
        // the post starts.
        data.add(new Pair<>(KEY_USER_ID, getUserId()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // panelVersion and waterfallUid are read when the thread runs, so a setWaterfall
                // call made in between changes what this event carries.
                Request.postEvent(provider.getType(), provider.getName(), event, panelVersion, waterfallUid, tag, data);
            }
        }).start();
    }
}
