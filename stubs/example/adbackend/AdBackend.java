/*
 * Stand-in for the GarmeDex backend (prod.adbackend.example, panel-api.adbackend.example and the
 * analytics stream): one small HTTP server on a free loopback port that serves the endpoints
 * Request calls from a JSON data file {"apps": {appHash: waterfall}, "campaigns": {hashcmpg:
 * creative}}. start() points the system property garmedex.server at it. It records and prints
 * what it receives.
 */
package example.adbackend;

import android.util.Base64;

import com.garmedex.mediationlayer.utils.AesCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdBackend implements HttpHandler {
    /** The key the SDK's Request encrypts with. */
    private static final String AUTH = "YOUR_AUTH_KEY";
    private static final String[] PLACEMENT_LISTS = {"", "banner", "interstitial", "interstitial", "rewarded"};

    private final JSONObject data;
    private final HttpServer server;
    private final List<String[]> received = new ArrayList<>();
    private final Map<String, Integer> impressions = new HashMap<>();

    private AdBackend(String dataJson) throws Exception {
        data = new JSONObject(dataJson);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the backend with the data file's text and points garmedex.server at it. */
    public static AdBackend start(String dataJson) throws Exception {
        AdBackend backend = new AdBackend(dataJson);
        System.setProperty("garmedex.server", "http://127.0.0.1:" + backend.server.getAddress().getPort());
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies (or, for a GET, the queries) received at the path, form fields decoded. */
    public synchronized List<String> received(String path) {
        List<String> bodies = new ArrayList<>();
        for (String[] request : received) {
            if (request[0].equals(path)) {
                bodies.add(request[1]);
            }
        }
        return bodies;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = read(exchange.getRequestBody());
        Map<String, String> form = form("GET".equals(exchange.getRequestMethod()) ? query : body);
        String logged = form.isEmpty() ? body : form.toString();
        synchronized (this) {
            received.add(new String[]{path, logged});
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + path + " " + logged);
        try {
            switch (path) {
                case "/api/cmediation":
                    String auth = exchange.getRequestHeaders().getFirst("Authorization");
                    String appHash = AesCipher.decrypt(AUTH, new String(Base64.decode(auth.substring("mazinga ".length()), Base64.DEFAULT), StandardCharsets.UTF_8));
                    JSONObject app = data.getJSONObject("apps").optJSONObject(appHash);
                    if (app == null) {
                        answer(exchange, 401, "");
                    } else {
                        answer(exchange, 200, AesCipher.encrypt(app.toString(), AUTH));
                    }
                    break;
                case "/api/mediation/events":
                    synchronized (this) {
                        String key = impressionKey(form);
                        impressions.put(key, impressions.containsKey(key) ? impressions.get(key) + 1 : 1);
                    }
                    answer(exchange, 200, "true");
                    break;
                case "/api/mediation/allow-imp":
                    answer(exchange, 200, String.valueOf(capReached(form)));
                    break;
                case "/api/campaign":
                    JSONObject campaign = data.getJSONObject("campaigns").optJSONObject(String.valueOf(form.get("hashcmpg")));
                    answer(exchange, campaign == null ? 204 : 200, campaign == null ? "" : campaign.toString());
                    break;
                default:
                    answer(exchange, 200, "");
            }
        } catch (Exception e) {
            answer(exchange, 400, String.valueOf(e));
        }
    }

    private static String impressionKey(Map<String, String> form) {
        return form.get("apphash") + "|" + form.get("format") + "|" + form.get("ad_location") + "|" + form.get("user_id");
    }

    private synchronized boolean capReached(Map<String, String> form) throws Exception {
        JSONObject app = data.getJSONObject("apps").optJSONObject(String.valueOf(form.get("apphash")));
        JSONObject placements = app == null ? null : app.optJSONObject("placements");
        JSONArray list = placements == null ? null : placements.optJSONArray(PLACEMENT_LISTS[Integer.parseInt(form.get("format"))]);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject placement = list.getJSONObject(i);
            if (placement.optString("name").equals(form.get("ad_location"))) {
                Integer count = impressions.get(impressionKey(form));
                return count != null && count >= placement.optInt("capping", Integer.MAX_VALUE);
            }
        }
        return false;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text == null || text.isEmpty() || text.startsWith("{")) {
            return fields;
        }
        for (String field : text.split("&")) {
            String[] pair = field.split("=", 2);
            fields.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
        }
        return fields;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, code == 204 || bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
