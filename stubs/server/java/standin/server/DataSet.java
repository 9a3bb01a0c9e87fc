// Stand-in for the product's servers (not the product's server): the data set it answers from, read from the JSON files of stubs/server/data.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * One JSON object per file, by file name without ".json". Strings in the data may name the
 * stand-in itself, as the client reached it: "@/path" becomes an absolute URL on it, "@host" its
 * host and port, "@hostname" its host alone.
 */
final class DataSet {
    private final Map<String, JsonObject> files = new HashMap<>();

    DataSet(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) throw new IOException("no data set at " + dir.toAbsolutePath());
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.json")) {
            for (Path p : ds) {
                String name = p.getFileName().toString();
                files.put(name.substring(0, name.length() - 5),
                        JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
    }

    /** A copy of the file's object, so that answers can be changed freely. */
    JsonObject file(String name) {
        JsonObject o = files.get(name);
        if (o == null) throw new IllegalStateException("data set has no " + name + ".json");
        return o.deepCopy();
    }

    JsonElement get(String file, String key) {
        return file(file).get(key);
    }

    JsonObject obj(String file, String key) {
        return get(file, key).getAsJsonObject();
    }

    JsonArray arr(String file, String key) {
        return get(file, key).getAsJsonArray();
    }

    String str(String file, String key) {
        return get(file, key).getAsString();
    }

    /** e with the "@" forms resolved against the request's address. */
    static JsonElement expand(JsonElement e, StandInServer.Req req) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(expand(x, req));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                out.add(x.getKey(), expand(x.getValue(), req));
            }
            return out;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isString() ? new JsonPrimitive(expand(p.getAsString(), req)) : p;
    }

    static String expand(String s, StandInServer.Req req) {
        if (s.startsWith("@/")) return req.base + s.substring(1);
        if (s.equals("@host")) return req.hostPort;
        if (s.equals("@hostname")) {
            int i = req.hostPort.lastIndexOf(':');
            String h = i < 0 ? req.hostPort : req.hostPort.substring(0, i);
            return h.startsWith("[") ? h.substring(1, h.length() - 1) : h;
        }
        return s;
    }
}
