// Stand-in for the product's servers (not the product's server): the ad server the ad SDK's HttpUtil calls (POST /a for ads of a zone, GET /ts for the third-party ad settings) and the tracking addresses its ads carry.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.adx3.library.util.EncryptUtil;

import java.util.Map;

import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;

/**
 * Speaks the protocol as HttpUtil expects it: the request body is the encoded JSON of an
 * AdRequestBean, and the answer is {"code":0,"data":"..."} with data the encoded JSON of
 * {ads, count, zone} (empty when the zone has no ads). The encoding is EncryptUtil's, with the
 * key of the data set.
 */
final class AdServer {
    private final DataSet data;
    private final Store store;

    AdServer(DataSet data, Store store) {
        this.data = data;
        this.store = store;
    }

    void register(StandInServer s) {
        s.route("a", this::ads);
        s.route("ts", req -> {
            JsonElement third = DataSet.expand(data.get("ads", "third"), req);
            return Reply.json(BrowserApi.ok(new com.google.gson.JsonPrimitive(
                    EncryptUtil.encode(third.toString(), data.str("ads", "key")))));
        });
        s.prefix("track/", req -> {
            JsonObject hit = new JsonObject();
            for (Map.Entry<String, String> e : req.query.entrySet()) hit.addProperty(e.getKey(), e.getValue());
            store.post(req.path, hit);
            return Reply.bytes(200, "text/plain", new byte[0]);
        });
    }

    private Reply ads(Req req) throws Exception {
        String key = data.str("ads", "key");
        JsonObject request;
        try {
            request = JsonParser.parseString(EncryptUtil.decode(req.text().trim(), key)).getAsJsonObject();
        } catch (Exception e) {
            return Reply.json(BrowserApi.code(1, "request not readable"));
        }
        store.post(req.path, request);
        String zone = request.has("Z") && !request.get("Z").isJsonNull() ? request.get("Z").getAsString() : "";
        int count = request.has("N") ? Math.max(request.get("N").getAsInt(), 1) : 1;
        JsonObject zones = data.obj("ads", "zones");
        JsonObject z = (zones.has(zone) ? zones.get(zone) : zones.get("default")).getAsJsonObject();
        JsonObject pool = data.obj("ads", "ads");
        JsonArray ads = new JsonArray();
        for (JsonElement id : z.getAsJsonArray("ads")) {
            if (ads.size() >= count) break;
            JsonObject ad = pool.getAsJsonObject(id.getAsString());
            if (ad == null) continue;
            ad.addProperty("id", id.getAsString());
            ads.add(withId(ad, id.getAsString()));
        }
        if (ads.size() == 0) return Reply.json(BrowserApi.ok(new com.google.gson.JsonPrimitive("")));
        JsonObject answer = new JsonObject();
        answer.add("ads", DataSet.expand(ads, req));
        answer.addProperty("count", ads.size());
        answer.add("zone", data.get("ads", "zone_settings"));
        return Reply.json(BrowserApi.ok(new com.google.gson.JsonPrimitive(EncryptUtil.encode(answer.toString(), key))));
    }

    /** The ad with "{id}" in its tracking addresses replaced by its id. */
    private static JsonElement withId(JsonObject ad, String id) {
        return JsonParser.parseString(ad.toString().replace("{id}", id));
    }
}
