package com.Renrivo.android.chayns.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had here. It runs in-process, takes and gives JSON
 * as the server does and keeps its data in memory, seeded from backend.json beside it. A path
 * names a value in that data ("Settings", "Suffixes/0", "Accounts/&lt;personId&gt;"): GET reads
 * it, POST replaces it. "MyChaynsPush" keeps the per-site push entries with a timestamp that
 * grows on each change. A request it can't serve fails with an IOException naming the error.
 */
public class ChaynsBackend {
    private static ChaynsBackend INSTANCE = null;

    private final JsonObject data;
    private final JsonObject pushEntries = new JsonObject();
    private final Map<String, Integer> pushEntryChanged = new HashMap<>();
    private int timestamp;

    private ChaynsBackend() {
        data = JsonParser.parseReader(new InputStreamReader(ChaynsBackend.class.getResourceAsStream("backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static synchronized ChaynsBackend getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ChaynsBackend();
        }
        return INSTANCE;
    }

    public synchronized String request(String method, String path, String body) throws IOException {
        try {
            if (path.startsWith("MyChaynsPush")) {
                return myChaynsPush(method, path, body);
            }
            String[] keys = path.split("/");
            JsonObject parent = data;
            for (int i = 0; i < keys.length - 1; i++) {
                JsonElement child = parent.get(keys[i]);
                if (child == null || !child.isJsonObject()) {
                    throw new IOException("404 Not Found: " + path);
                }
                parent = child.getAsJsonObject();
            }
            String key = keys[keys.length - 1];
            if ("POST".equals(method)) {
                parent.add(key, JsonParser.parseString(body));
                return body;
            }
            if (!parent.has(key)) {
                throw new IOException("404 Not Found: " + path);
            }
            return parent.get(key).toString();
        } catch (RuntimeException e) {
            throw new IOException("400 Bad Request: " + path, e);
        }
    }

    /**
     * POST takes an array of entries and answers with all entries; GET "MyChaynsPush/&lt;timestamp&gt;"
     * answers with the entries changed since that timestamp.
     */
    private String myChaynsPush(String method, String path, String body) {
        int since = 0;
        if ("POST".equals(method)) {
            for (JsonElement element : JsonParser.parseString(body).getAsJsonArray()) {
                JsonObject entry = new JsonObject();
                entry.add("location", element.getAsJsonObject().getAsJsonObject("location"));
                entry.add("enabled", element.getAsJsonObject().get("enabled"));
                String siteId = entry.getAsJsonObject("location").get("siteId").getAsString();
                if (!entry.equals(pushEntries.get(siteId))) {
                    pushEntries.add(siteId, entry);
                    pushEntryChanged.put(siteId, ++timestamp);
                }
            }
        } else {
            since = Integer.parseInt(path.substring("MyChaynsPush/".length()));
        }
        JsonArray changed = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : pushEntries.entrySet()) {
            if (pushEntryChanged.get(entry.getKey()) > since) {
                changed.add(entry.getValue());
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("timestamp", timestamp);
        response.add("data", changed);
        return response.toString();
    }
}
