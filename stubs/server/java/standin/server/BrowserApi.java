// Stand-in for the product's servers (not the product's server): the REST endpoints of the browser's API hosts (explore, task, Twitter task, report, token-back, geo, VPN), answered from the data set and the request.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;

final class BrowserApi {
    private final DataSet data;
    private final Store store;

    BrowserApi(DataSet data, Store store) {
        this.data = data;
        this.store = store;
    }

    /** The envelope most endpoints answer in: code 0 and the payload in data. */
    static JsonObject ok(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.add("data", payload == null ? JsonNull.INSTANCE : payload);
        return o;
    }

    static JsonObject code(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** Keeps the body (with the request's query and chosen headers) and answers code 0. */
    private StandInServer.Route keep(String... headers) {
        return req -> {
            store.post(req.path, posted(req, headers));
            return Reply.json(code(0, "success"));
        };
    }

    private static JsonObject posted(Req req, String... headers) {
        JsonObject o = new JsonObject();
        o.add("body", req.body.length == 0 ? JsonNull.INSTANCE : req.json());
        JsonObject q = new JsonObject();
        for (Map.Entry<String, String> e : req.query.entrySet()) q.addProperty(e.getKey(), e.getValue());
        o.add("query", q);
        for (String h : headers) o.addProperty(h, req.header(h));
        return o;
    }

    void register(StandInServer s) {
        // ---- new tab page
        s.route("v1/explore/layout/list", req -> {
            JsonObject d = new JsonObject();
            d.add("layout_desc", data.obj("home", "layout"));
            return Reply.json(ok(d));
        });
        s.route("v1/explore/dapp/hot", req -> {
            int rows = intQ(req, "rows", Integer.MAX_VALUE);
            JsonArray out = new JsonArray();
            for (JsonElement e : data.arr("dapps", "dapps")) {
                if (out.size() >= rows) break;
                out.add(dappInfo(e.getAsJsonObject()));
            }
            return Reply.json(ok(out));
        });
        s.route("v1/explore/news", req -> Reply.json(ok(new JsonArray())));
        s.route("v1/explore/dapp/type", req -> {
            JsonObject d = new JsonObject();
            JsonArray chain = new JsonArray();
            for (JsonElement c : data.arr("dapps", "chains")) {
                String name = c.getAsString();
                JsonObject img = new JsonObject();
                img.addProperty("w", "@/static/chain/" + name.toLowerCase(Locale.ROOT) + "_w.png");
                img.addProperty("b", "@/static/chain/" + name.toLowerCase(Locale.ROOT) + "_b.png");
                JsonObject entry = new JsonObject();
                entry.add(name, img);
                chain.add(entry);
            }
            d.add("chain", chain);
            return Reply.json(ok(d));
        });
        s.route("v1/explore/dapp/content/by/url/with/share", req -> Reply.json(ok(dappContent(req.q("url")))));
        s.route("v1/explore/extension/share", req -> {
            String id = req.q("ext_id") == null ? "" : req.q("ext_id");
            JsonObject ext = data.obj("dapps", "extensions");
            JsonObject d = (ext.has(id) ? ext.get(id) : ext.get("default")).getAsJsonObject();
            d.addProperty("share_link", data.str("dapps", "extension_share_link").replace("{id}", enc(id)));
            return Reply.json(ok(d));
        });
        s.route("v1/explore/kits", req -> {
            int type = intQ(req, "type", 0);
            JsonArray out = new JsonArray();
            for (JsonElement g : data.arr("dapps", "kits")) {
                JsonObject group = g.getAsJsonObject();
                if (type > 0 && group.get("type").getAsInt() != type) continue;
                JsonArray list = new JsonArray();
                for (JsonElement id : group.getAsJsonArray("dapps")) {
                    JsonObject dapp = dappById(id.getAsInt());
                    if (dapp == null) continue;
                    JsonObject sub = new JsonObject();
                    sub.add("name", dapp.get("name"));
                    sub.add("icon", dapp.get("logo"));
                    sub.add("url", dapp.get("url"));
                    list.add(sub);
                }
                JsonObject o = new JsonObject();
                o.addProperty("type", group.get("type").getAsInt());
                o.add("list", list);
                out.add(o);
            }
            return Reply.json(ok(out));
        });
        s.route("v1/explore/kits/haveNew", req -> {
            JsonObject d = new JsonObject();
            d.add("have_new", data.get("home", "have_new"));
            return Reply.json(ok(d));
        });
        s.route("v1/explore/tools", req -> {
            JsonObject t = data.file("tools");
            int cate = intQ(req, "cate_id", -1);
            JsonArray detail = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("detail")) {
                if (cate <= 0 || e.getAsJsonObject().get("cate_id").getAsInt() == cate) detail.add(e);
            }
            JsonArray bookmarks = new JsonArray();
            for (JsonElement id : t.getAsJsonArray("bookmarks")) {
                for (JsonElement e : t.getAsJsonArray("detail")) {
                    if (e.getAsJsonObject().get("tool_id").getAsInt() == id.getAsInt()) bookmarks.add(e);
                }
            }
            JsonObject d = new JsonObject();
            d.add("cate", t.get("cate"));
            d.add("detail", detail);
            d.add("bookmarks", bookmarks);
            return Reply.json(ok(d));
        });
        s.route("v1/explore/tools/cate/list", req -> {
            JsonObject t = data.file("tools");
            JsonArray out = new JsonArray();
            for (JsonElement c : t.getAsJsonArray("cate")) {
                JsonObject cate = c.getAsJsonObject();
                JsonArray list = new JsonArray();
                for (JsonElement e : t.getAsJsonArray("detail")) {
                    JsonObject tool = e.getAsJsonObject();
                    if (tool.get("cate_id").getAsInt() != cate.get("cate_id").getAsInt()) continue;
                    JsonObject item = new JsonObject();
                    for (String k : new String[] {"name", "icon", "url", "open_type"}) item.add(k, tool.get(k));
                    list.add(item);
                }
                cate.add("list", list);
                out.add(cate);
            }
            return Reply.json(ok(out));
        });
        s.route("v1/explore/hotTokens", req -> {
            JsonArray all = data.arr("tokens", "tokens");
            String symbols = req.q("symbol");
            if (symbols == null || symbols.isEmpty()) return Reply.json(ok(all));
            JsonArray out = new JsonArray();
            for (String sym : symbols.split(",")) {
                for (JsonElement e : all) {
                    if (e.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(sym.trim())) out.add(e);
                }
            }
            return Reply.json(ok(out));
        });
        s.route("v1/explore/weather", this::weather);
        s.route("apis/banner", req -> {
            JsonObject tb = data.obj("tokens", "token_back");
            JsonObject banners = tb.getAsJsonObject("banners");
            String lang = lang(req.header("lang"));
            JsonObject o = new JsonObject();
            o.add("head", tb.get("head"));
            o.add("data", banners.has(lang) ? banners.get(lang) : banners.get("en"));
            return Reply.json(o);
        });
        s.route("v2/explore/homepage/reminder", req -> {
            JsonObject r = data.obj("home", "reminders");
            String lang = lang(req.q("language"));
            return Reply.json(ok(r.has(lang) ? r.get(lang) : r.get("en")));
        });
        s.route("v1/explore/homepage/popup", req -> Reply.json(ok(data.get("home", "popup"))));
        s.route("v1/explore/homepage/activity/config", req -> Reply.json(ok(data.get("home", "activity_config"))));
        s.route("v1/explore/tab/conf", req -> Reply.json(ok(data.get("home", "tabs"))));
        s.route("v1/explore/check/state", req -> Reply.json(ok(data.get("home", "check_state"))));
        s.route("v2/explore/ad/show/status", req -> Reply.json(ok(data.get("home", "back_ad_switch"))));
        s.route("v1/explore/ad/refresh/interval", req -> Reply.json(ok(data.get("home", "ad_interval"))));
        s.route("v1/explore/advert/index", req -> Reply.json(ok(new JsonObject())));
        s.route("v1/explore/earn/notice", req -> Reply.json(ok(data.get("home", "earn_notice"))));
        s.route("v1/explore/usd/conversion/state", req -> Reply.json(ok(data.get("home", "usd_state"))));
        s.route("v1/explore/promo/unused/dapp", req -> Reply.json(ok(data.get("dapps", "unused"))));
        s.route("v1/explore/content/summary", req -> {
            JsonElement body = req.json();
            String content = body.isJsonObject() && body.getAsJsonObject().has("content")
                    ? body.getAsJsonObject().get("content").getAsString() : "";
            JsonObject d = new JsonObject();
            d.addProperty("summary", summarize(content));
            return Reply.json(ok(d));
        });
        s.route("v1/explore/search/recommend", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonArray words = body.has("keywords") ? body.getAsJsonArray("keywords") : new JsonArray();
            for (JsonElement r : data.arr("home", "recommend")) {
                String key = r.getAsJsonObject().get("keyword").getAsString().toLowerCase(Locale.ROOT);
                for (JsonElement w : words) {
                    if (!w.isJsonNull() && w.getAsString().toLowerCase(Locale.ROOT).contains(key)) {
                        JsonObject d = new JsonObject();
                        d.add("content", r.getAsJsonObject().get("content"));
                        d.add("url", r.getAsJsonObject().get("url"));
                        return Reply.json(ok(d));
                    }
                }
            }
            return Reply.json(ok(null));
        });
        s.route("v1/searchAssociation", req -> {
            String word = req.q("word") == null ? "" : req.q("word");
            String w = word.toLowerCase(Locale.ROOT);
            JsonArray ads = new JsonArray();
            for (JsonElement e : data.arr("home", "keyword_ads")) {
                JsonObject ad = e.getAsJsonObject();
                String k = ad.remove("keyWords").getAsString().toLowerCase(Locale.ROOT);
                if (!w.isEmpty() && (k.startsWith(w) || w.startsWith(k))) ads.add(ad);
            }
            JsonObject d = new JsonObject();
            d.addProperty("keyWords", word);
            d.add("keyAdList", ads);
            return Reply.json(ok(d));
        });
        s.route("v1/navigation", req -> Reply.json(data.get("home", "navigation")));
        s.route("v1/version", req -> {
            JsonObject v = data.file("version");
            v.remove("_about");
            return Reply.json(v);
        });
        s.route("v1/http/ip", req -> Reply.json(ok(data.get("home", "geo"))));
        // ---- channels, pixels and purchases
        s.route("v1/explore/channel/info/by/id", req -> {
            JsonObject ch = channel(req.q("cid"));
            if (ch == null) return Reply.json(ok(null));
            JsonObject d = new JsonObject();
            d.add("url", ch.get("url"));
            return Reply.json(ok(d));
        });
        s.route("v1/explore/promo/info", req -> Reply.json(ok(pixel(channel(req.q("cid")), req.q("lid")))));
        s.route("v1/explore/pixel/config", req -> {
            store.post(req.path, posted(req));
            return Reply.json(ok(pixelsFor(bodyString(req, "content"))));
        });
        s.route("v2/explore/facebook/ref/conf", req -> {
            store.post(req.path, posted(req));
            JsonArray match = pixelsFor(bodyString(req, "s"));
            return Reply.json(ok(match.size() == 0 ? null : match.get(0)));
        });
        s.route("v1/explore/promo/events", req -> {
            JsonObject d = data.obj("dapps", "promo_events");
            d.add("list", pixelsFor(null));
            d.addProperty("time", req.q("ts"));
            return Reply.json(ok(d));
        });
        s.route("v1/explore/promo/fb/info", req -> Reply.json(ok(new JsonObject())));
        StandInServer.Route unverified = req -> {
            // Purchases are kept but never confirmed: the stand-in answers unpaid.
            store.post(req.path, posted(req, "Token"));
            return Reply.json(code(1, "purchase not verified by the stand-in"));
        };
        s.route("v1/explore/vpn/order/validation", unverified);
        s.route("v1/explore/onetime/inAppPur/validation", unverified);
        s.route("v1/explore/vpn/google/sub/info", req -> {
            store.post(req.path, posted(req));
            JsonObject d = new JsonObject();
            d.addProperty("exp_time", 0);
            d.addProperty("expired", true);
            return Reply.json(ok(d));
        });
        s.route("v1/explore/partner/info", req -> {
            String address = req.q("address") == null ? "" : req.q("address").toLowerCase(Locale.ROOT);
            JsonObject partners = data.obj("home", "partners");
            return Reply.json(ok(partners.has(address) ? partners.get(address) : null));
        });
        // ---- tasks, invites, guide and messages
        s.route("v1/task/earn/tele/country", req -> Reply.json(ok(data.get("countries", "countries"))));
        s.route("v1/task/activity/list", req -> Reply.json(ok(data.get("activities", "groups"))));
        s.route("v1/task/fission/status", req -> Reply.json(ok(data.get("guide", "fission_status"))));
        s.route("v1/task/fission/incentives/rank", req -> Reply.json(ok(data.get("guide", "rank"))));
        s.route("v1/task/fission/twitterStatus", req -> Reply.json(ok(data.get("guide", "twitter_status"))));
        s.route("v1/task/novice/tutorial/meta", req -> Reply.json(ok(data.get("guide", "tutorial"))));
        s.route("v1/task/novice/tutorial/status", req -> {
            JsonObject d = new JsonObject();
            d.addProperty("new_user", store.firstSeen(req.q("sn")));
            return Reply.json(ok(d));
        });
        s.route("v1/explore/lang/rpt", keep());
        s.route("v1/explore/sharing/template", req -> {
            JsonObject t = data.obj("guide", "share_templates");
            String type = req.q("type") == null ? "" : req.q("type");
            return Reply.json(ok(t.has(type) ? t.get(type) : t.get("default")));
        });
        s.route("v1/explore/info/history", req -> {
            long from = longQ(req, "start_time", Long.MIN_VALUE);
            long to = longQ(req, "end_time", Long.MAX_VALUE);
            JsonArray out = new JsonArray();
            for (JsonElement e : data.arr("guide", "messages")) {
                JsonObject m = e.getAsJsonObject();
                long at = Long.parseLong(m.get("time_stamp").getAsString());
                if (at < from || at > to) continue;
                JsonObject inner = new JsonObject();
                for (String k : new String[] {"type", "path", "time_stamp", "body_style"}) inner.add(k, m.get(k));
                JsonObject content = new JsonObject();
                content.add("title", m.get("title"));
                content.add("body", m.get("body"));
                content.add("data", inner);
                JsonObject item = new JsonObject();
                item.add("id", m.get("id"));
                item.add("content", content);
                out.add(item);
            }
            return Reply.json(ok(out));
        });
        s.route("v1/explore/log/crash/create", req -> {
            store.post(req.path, posted(req));
            JsonObject d = new JsonObject();
            d.addProperty("url", "@/_standin/posted?path=" + enc(req.path));
            d.addProperty("address", "");
            return Reply.json(ok(d));
        });
        // The Twitter task host's base path is "api/task/"; the sign is the X-Sign header.
        s.route("api/task/v1/twitter/account", req -> {
            JsonObject d = new JsonObject();
            d.add("key", data.get("guide", "twitter_key_hex"));
            JsonObject o = code(200, "success");
            o.add("data", d);
            return Reply.json(o);
        });
        s.route("api/task/v1/twitter/authorize", req -> {
            JsonElement body = req.json();
            store.post(req.path, posted(req, "X-Sign"));
            boolean hasToken = body.isJsonObject() && body.getAsJsonObject().has("token");
            return Reply.json(hasToken ? code(200, "success") : code(400, "no token"));
        });
        s.route("api/task/v1/twitter/following", req -> {
            // Following counts only after an authorization with the same sign.
            JsonElement sign = new JsonPrimitive(String.valueOf(req.header("X-Sign")));
            for (JsonElement e : store.postedTo("api/task/v1/twitter/authorize")) {
                if (sign.equals(e.getAsJsonObject().get("X-Sign"))) {
                    store.post(req.path, posted(req, "X-Sign"));
                    return Reply.json(code(200, "success"));
                }
            }
            return Reply.json(code(401, "not authorized"));
        });
        // ---- reports, push tokens, feedback
        s.route("v1/explore/site/click", keep());
        s.route("v1/api/tag", keep());
        s.route("v1/browser/Subscribe", keep());
        s.route("file/upload", req -> {
            JsonElement body = req.json();
            String type = body.isJsonObject() && body.getAsJsonObject().has("type")
                    ? body.getAsJsonObject().get("type").getAsString() : "bin";
            String name = UUID.randomUUID() + "." + type.replaceAll("[^A-Za-z0-9]", "");
            JsonObject d = new JsonObject();
            d.addProperty("url", "@/upload/" + name);
            d.addProperty("name", name);
            return Reply.json(ok(d));
        });
        s.route("v1/feedback", req -> {
            JsonObject body = req.json().getAsJsonObject();
            if (body.has("imgs") && body.get("imgs").isJsonArray()) {
                for (JsonElement img : body.getAsJsonArray("imgs")) {
                    if (store.upload(img.getAsString()) == null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("code", 1);
                        o.addProperty("message", "no uploaded picture named " + img.getAsString());
                        return Reply.json(o);
                    }
                }
            }
            store.post(req.path, body);
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("message", "success");
            return Reply.json(o);
        });
        // ---- video download steps (the server side of CommonApi)
        s.route("v1/explore/video/yt/param", req -> {
            String url = bodyString(req, "url");
            String id = videoId(url);
            if (id == null) return Reply.json(code(1, "not a video address"));
            JsonObject header = new JsonObject();
            header.add("User-Agent", data.get("media", "video_user_agent"));
            JsonObject v = new JsonObject();
            v.addProperty("videoId", id);
            JsonObject param = new JsonObject();
            param.add("header", header);
            param.add("v", v);
            JsonArray params = new JsonArray();
            params.add(param);
            JsonObject d = new JsonObject();
            d.addProperty("url", "@/youtube/player");
            d.addProperty("method", "post");
            d.add("param", params);
            return Reply.json(ok(d));
        });
        s.route("v1/explore/video/yt/extract", req -> {
            JsonElement body = req.json();
            try {
                JsonObject d = new JsonObject();
                d.add("url", body.getAsJsonObject().getAsJsonObject("streamingData")
                        .getAsJsonArray("formats").get(0).getAsJsonObject().get("url"));
                return Reply.json(ok(d));
            } catch (RuntimeException e) {
                return Reply.json(code(1, "no playable format in the page data"));
            }
        });
        // ---- VPN
        s.route("v2/explore/vpn/products", req -> Reply.json(ok(data.get("vpn", "products"))));
        s.route("v2/explore/vpn/one/time/products", req -> Reply.json(ok(data.get("vpn", "one_time_products"))));
        s.route("v1/explore/vpn/match/conf", req -> Reply.json(ok(data.get("vpn", "match_conf"))));
        s.route("v1/explore/vpn/recomm", req -> {
            store.post(req.path, posted(req));
            return Reply.json(ok(data.get("vpn", "notify")));
        });
        s.route("v2/explore/vpn/nodes", req -> Reply.json(ok(data.get("vpn", "nodes"))));
        s.route("v1/explore/gen/share/link", req -> {
            String link = data.str("vpn", "share_link")
                    .replace("{sn}", enc(req.q("sn") == null ? "" : req.q("sn")))
                    .replace("{type}", enc(req.q("type") == null ? "" : req.q("type")));
            if (req.q("custom_type") != null) link += "&custom_type=" + enc(req.q("custom_type"));
            if (req.q("utm_sp") != null) link += "&utm_sp=" + enc(req.q("utm_sp"));
            JsonObject d = new JsonObject();
            d.addProperty("url", link);
            return Reply.json(ok(d));
        });
    }

    private Reply weather(Req req) {
        JsonObject w = data.file("weather");
        JsonObject place = w.getAsJsonObject("unknown");
        String lat = req.q("lat");
        String lon = req.q("lon");
        if (lat != null && lon != null) {
            double la = Double.parseDouble(lat);
            double lo = Double.parseDouble(lon);
            double best = Double.MAX_VALUE;
            for (JsonElement e : w.getAsJsonArray("cities")) {
                JsonObject c = e.getAsJsonObject();
                double d = distanceKm(la, lo, c.get("lat").getAsDouble(), c.get("lon").getAsDouble());
                if (d < best) {
                    best = d;
                    place = c;
                }
            }
        }
        boolean imperial = "imperial".equals(req.q("units"));
        JsonObject main = new JsonObject();
        for (String k : new String[] {"temp", "temp_min", "temp_max"}) {
            double c = place.get(k).getAsDouble();
            main.addProperty(k, imperial ? Math.round((c * 9 / 5 + 32) * 10) / 10.0 : c);
        }
        JsonObject cond = new JsonObject();
        cond.add("description", place.get("description"));
        cond.add("icon", place.get("icon"));
        JsonArray weather = new JsonArray();
        weather.add(cond);
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("name", place.get("name"));
        o.add("main", main);
        o.add("weather", weather);
        return Reply.json(o);
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject dappInfo(JsonObject dapp) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "name", "url", "logo", "content", "chain", "img"}) o.add(k, dapp.get(k));
        return o;
    }

    private JsonObject dappById(int id) {
        for (JsonElement e : data.arr("dapps", "dapps")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The known dapp on the page's host, or a bare entry (id 0) for any other page. */
    private JsonObject dappContent(String url) {
        String host = host(url);
        JsonObject d = null;
        for (JsonElement e : data.arr("dapps", "dapps")) {
            if (host != null && host.equalsIgnoreCase(host(e.getAsJsonObject().get("url").getAsString()))) {
                d = e.getAsJsonObject();
                break;
            }
        }
        if (d == null) {
            d = new JsonObject();
            d.addProperty("id", 0);
            d.addProperty("url", url);
            d.addProperty("name", host == null ? url : host);
        }
        String id = d.get("id").getAsString();
        d.addProperty("share_link", data.str("dapps", "share_link").replace("{id}", id)
                + "?url=" + enc(url == null ? d.get("url").getAsString() : url));
        return d;
    }

    private JsonObject channel(String cid) {
        JsonObject ch = data.obj("home", "channels");
        return cid != null && ch.has(cid) ? ch.getAsJsonObject(cid) : null;
    }

    private static JsonElement pixel(JsonObject channel, String lid) {
        if (channel == null) return null;
        JsonObject p = channel.getAsJsonObject("pixel");
        if (lid != null) p.addProperty("lid", lid);
        return p;
    }

    /** Pixels of the channels whose page is on the host of url; all of them when url is null. */
    private JsonArray pixelsFor(String url) {
        JsonArray out = new JsonArray();
        String host = host(url);
        for (Map.Entry<String, JsonElement> e : data.obj("home", "channels").entrySet()) {
            JsonObject ch = e.getValue().getAsJsonObject();
            if (url == null || (host != null && host.equalsIgnoreCase(host(ch.get("url").getAsString())))) {
                out.add(ch.get("pixel"));
            }
        }
        return out;
    }

    private static String bodyString(Req req, String key) {
        JsonElement b = req.json();
        return b.isJsonObject() && b.getAsJsonObject().has(key) && !b.getAsJsonObject().get(key).isJsonNull()
                ? b.getAsJsonObject().get(key).getAsString() : null;
    }

    /** The id of a video page address ("v" parameter, or the path of a youtu.be short link); null for any other. */
    static String videoId(String url) {
        if (url == null) return null;
        try {
            URI u = URI.create(url.trim());
            if (u.getRawQuery() != null) {
                for (String kv : u.getRawQuery().split("&")) {
                    if (kv.startsWith("v=") && kv.length() > 2) return kv.substring(2);
                }
            }
            String path = u.getPath();
            if ("youtu.be".equalsIgnoreCase(u.getHost()) && path != null && path.length() > 1 && !path.endsWith("/")) {
                String id = path.substring(path.lastIndexOf('/') + 1);
                if (!id.equals("watch")) return id;
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return null;
    }

    /** The first sentences of the text, up to about 200 characters. */
    static String summarize(String content) {
        String text = content.replaceAll("\\s+", " ").trim();
        StringBuilder out = new StringBuilder();
        for (String sentence : text.split("(?<=[.!?。])\\s*")) {
            if (out.length() > 0 && out.length() + sentence.length() > 200) break;
            if (out.length() > 0) out.append(' ');
            out.append(sentence);
            if (out.length() >= 120) break;
        }
        return out.length() > 200 ? out.substring(0, 200) : out.toString();
    }

    private static String host(String url) {
        if (url == null) return null;
        try {
            return URI.create(url.trim()).getHost();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** "en" for "en-US", "en_GB" or "en"; "en" when absent. */
    static String lang(String language) {
        if (language == null || language.isEmpty()) return "en";
        return language.split("[-_]")[0].toLowerCase(Locale.ROOT);
    }

    private static int intQ(Req req, String name, int dflt) {
        try {
            return req.q(name) == null ? dflt : Integer.parseInt(req.q(name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static long longQ(Req req, String name, long dflt) {
        try {
            return req.q(name) == null ? dflt : Long.parseLong(req.q(name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
