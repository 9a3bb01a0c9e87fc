// Stand-in for the product's servers (not the product's server): what the app posts, kept in memory for later reads.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What was posted, by endpoint path (e.g. "v1/feedback"): the body itself for feedback and ad
 * requests, the query for tracking hits, otherwise {"body", "query"} plus the headers that carry
 * data (Token, X-Sign). Also the files put to the upload host and the devices seen so far. Safe
 * for the server's request threads.
 */
public final class Store {
    private final Map<String, List<JsonElement>> posted = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> uploadTypes = new HashMap<>();
    private final Set<String> devices = new HashSet<>();

    /** Keeps body as posted to path. */
    public synchronized void post(String path, JsonElement body) {
        posted.computeIfAbsent(path, k -> new ArrayList<>()).add(body.deepCopy());
    }

    /** Everything posted to path, oldest first; every path when path is null. */
    public synchronized JsonElement posted(String path) {
        if (path == null) {
            JsonObject all = new JsonObject();
            for (Map.Entry<String, List<JsonElement>> e : posted.entrySet()) all.add(e.getKey(), list(e.getValue()));
            return all;
        }
        return list(posted.getOrDefault(path, new ArrayList<>()));
    }

    /** The bodies posted to path, oldest first. */
    public synchronized List<JsonElement> postedTo(String path) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : posted.getOrDefault(path, new ArrayList<>())) out.add(e.deepCopy());
        return out;
    }

    public synchronized void putUpload(String name, String type, byte[] bytes) {
        uploads.put(name, bytes.clone());
        uploadTypes.put(name, type);
    }

    /** The bytes put under name, or null. */
    public synchronized byte[] upload(String name) {
        byte[] b = uploads.get(name);
        return b == null ? null : b.clone();
    }

    synchronized String uploadType(String name) {
        return uploadTypes.get(name);
    }

    /** Records the device; true the first time it is seen. */
    synchronized boolean firstSeen(String sn) {
        return devices.add(sn == null ? "" : sn);
    }

    private static JsonArray list(List<JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e.deepCopy());
        return a;
    }
}
