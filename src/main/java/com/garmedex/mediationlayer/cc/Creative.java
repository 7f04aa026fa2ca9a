/*
 * Fetches one campaign creative from the ad server and builds its view. fetch sends the config's
 * pairs as a query to the campaign endpoint on a new thread, then hands the result to the callback
 * on the main looper, so listeners run on the UI thread. view puts the HTML in a WebView and
 * covers it with a clickable layer tagged garmedex_creative. A tap opens the click URL with an
 * ACTION_VIEW intent and then runs the caller's tap action.
 */
package com.garmedex.mediationlayer.cc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmedex.mediationlayer.network.Network;
import com.garmedex.mediationlayer.network.Request;
import com.garmedex.mediationlayer.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A campaign's creative from the ad server: its HTML and its click URL.
 */
final class Creative {

    /**
     * Called on the main thread once per fetch, with null when there is no usable creative.
     */
    interface Callback {
        void onCreative(@Nullable Creative creative);
    }

    private final String html;
    private final String clickUrl;

    private Creative(@NonNull String html, @NonNull String clickUrl) {
        this.html = html;
        this.clickUrl = clickUrl;
    }

    /**
     * Asks the ad server off the UI thread and answers on the main looper, with null when there
     * is no campaign.
     */
    static void fetch(@NonNull final AdConfig adConfig, @NonNull final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Creative creative = null;
                try {
                    // The query string is formed from the config's pairs in their order, starting
                    // with bundle.
                    String body = Network.doGetRequest(Request.getUrlBase() + "/campaign?" + Network.form(adConfig.get()), "",
                            new ArrayList<Pair<String, String>>());
                    // An empty body means no campaign, and the callback gets null.
                    if (!body.isEmpty()) {
                        JSONObject json = new JSONObject(body);
                        // html is required, so a missing one throws JSONException and ends as
                        // null. click_url is optional and becomes an empty string when absent.
                        creative = new Creative(json.getString("html"), json.optString("click_url"));
                    }
                } catch (IOException | JSONException e) {
                    // Network and parse errors are logged and end as a null creative, the same
                    // result as no campaign.
                    Logger.INSTANCE.d("Campaign request failed:", e);
                }
                // A final copy, because the inner Runnable can only capture final locals.
                final Creative result = creative;
                // Posting to the main looper lets the callback touch views. Under Robolectric, it
                // runs only when the test idles that looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCreative(result);
                    }
                });
            }
        }).start();
    }

    /**
     * The creative in a WebView under a clear layer that takes the taps: a tap opens the click
     * URL, then runs onTap.
     */
    @NonNull
    FrameLayout view(@NonNull final Activity activity, @NonNull final Runnable onTap) {
        FrameLayout frame = new FrameLayout(activity);
        WebView webView = new WebView(activity);
        // The HTML is loaded as data with no base URL rather than fetched from an address.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the WebView at full size, so it lies on top and takes every tap, and the
        // WebView itself gets none.
        View tapLayer = new View(activity);
        tapLayer.setTag("garmedex_creative");
        tapLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If the device has no activity for the URL, the failure is logged and not
                    // thrown.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                } catch (ActivityNotFoundException e) {
                    Logger.INSTANCE.d("No browser for", clickUrl);
                }
                // Runs even when no browser opened, so every tap reports a click.
                onTap.run();
            }
        });
        frame.addView(tapLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }
}
