/*
 * Sends HTTP requests with HttpURLConnection: form-encoded POSTs, a JSON POST for analytics
 * events, and a GET. All of them pass through one private request method, which applies the server
 * override, the timeouts, the headers and the status check. The class also reads back the last
 * waterfall response that NetworkUtils stored under KEY_STORED_RESPONSE. Every request call blocks
 * its thread until the whole response body has been read.
 */
package com.garmedex.mediationlayer.network;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmedex.mediationlayer.utils.MediationSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * HTTP for Request. The system property "garmedex.server" (such as http://127.0.0.1:8080), read
 * at each request, replaces the scheme and host of every URL; unset, the URLs stay as written.
 */
public final class Network {
    public static final String SERVER_PROPERTY = "garmedex.server";
    static final String KEY_STORED_RESPONSE = "waterfall_response";
    /**
     * Used for both the connect timeout and the read timeout, in milliseconds, so each wait is 15
     * seconds.
     */
    private static final int TIMEOUT = 15000;

    private Network() {
    }

    @NonNull
    public static String doGetRequest(@NonNull String url, @NonNull String appHash, @NonNull List<Pair<String, String>> headers) throws IOException {
        // Only the headers are sent; with a null body, request never opens the output stream.
        return request("GET", url, headers, null, null);
    }

    @NonNull
    static String doPostRequest(@NonNull String url, @NonNull List<Pair<String, String>> headers, @NonNull List<Pair<String, String>> data) throws IOException {
        return request("POST", url, headers, form(data), "application/x-www-form-urlencoded");
    }

    /**
     * Posts the data with the app hash (content) as "apphash".
     */
    @NonNull
    static String doPostRequest(@NonNull String url, @NonNull String content, @NonNull List<Pair<String, String>> headers, @NonNull List<Pair<String, String>> data) throws IOException {
        // Copies data so the caller's list is left unchanged, then adds "apphash" last; for
        // example, [a=1] is posted as a=1&apphash=<content>.
        List<Pair<String, String>> body = new ArrayList<>(data);
        body.add(new Pair<>("apphash", content));
        return doPostRequest(url, headers, body);
    }

    @NonNull
    static String doPostRequestEvent(@NonNull String url, @NonNull List<Pair<String, String>> headers, @NonNull List<Pair<String, String>> data) throws IOException {
        return doPostRequest(url, headers, data);
    }

    /**
     * Posts the event to the analytics stream as one JSON object.
     */
    static void doPostAWS(@NonNull String url, @NonNull List<Pair<String, String>> params) throws IOException {
        JSONObject json = new JSONObject();
        try {
            for (Pair<String, String> param : params) {
                // A null value is put as JSONObject.NULL, so the key stays in the object with a
                // JSON null rather than being left out.
                json.put(param.first, param.second == null ? JSONObject.NULL : param.second);
            }
        } catch (JSONException e) {
            // JSON errors are rethrown as IOException, so callers deal with one exception type.
            throw new IOException(e);
        }
        // The response body is read, which also checks the status, and then discarded.
        request("POST", url, new ArrayList<Pair<String, String>>(), json.toString(), "application/json");
    }

    /**
     * @return the last waterfall response that parsed
     * @throws IOException when none is stored
     */
    @NonNull
    static String getStoredInfo(@NonNull Context context) throws IOException {
        String response = MediationSharedPreferences.getStringValue(KEY_STORED_RESPONSE, context);
        // An empty stored value counts as nothing stored.
        if (response.isEmpty()) {
            throw new IOException("No stored waterfall");
        }
        return response;
    }

    @NonNull
    static String url(@NonNull String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.isEmpty() ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    @NonNull
    public static String form(@NonNull List<Pair<String, String>> data) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Pair<String, String> pair : data) {
            // Pairs are joined with & and both sides are URL-encoded as UTF-8, while
            // String.valueOf turns a null value into the text "null". For example, (a, "x y") and
            // (b, null) give a=x+y&b=null.
            body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(pair.first, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(pair.second), "UTF-8"));
        }
        return body.toString();
    }

    @NonNull
    private static String request(@NonNull String method, @NonNull String url, @NonNull List<Pair<String, String>> headers,
                                  @Nullable String body, @Nullable String contentType) throws IOException {
        // The connection uses the rewritten URL, but the error message below quotes the URL the
        // caller passed.
        HttpURLConnection connection = (HttpURLConnection) new URL(url(url)).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            for (Pair<String, String> header : headers) {
                connection.setRequestProperty(header.first, String.valueOf(header.second));
            }
            // Output is turned on and Content-Type is set only when there is a body, which is
            // written as UTF-8 bytes.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 throws, naming the method, the URL and the code,
            // before any body is read.
            if (code < 200 || code >= 300) {
                throw new IOException(method + " " + url + " answered " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads up to the end of the stream in 4096-byte chunks, so the whole body is held in
            // memory.
            for (int read; (read = in.read(buffer)) != -1; ) {
                content.write(buffer, 0, read);
            }
            in.close();
            // Decoded as UTF-8, whatever charset the response declares.
            return content.toString("UTF-8");
        } finally {
            // disconnect runs after success and after every exception alike.
            connection.disconnect();
        }
    }
}
