// Stand-in for the product's servers (not the product's server): pictures, uploads, share pages and small equivalents of the outside services the app reads (daily search trends, a video home page, the video download steps).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;

final class MediaRoutes {
    private final DataSet data;
    private final Store store;

    MediaRoutes(DataSet data, Store store) {
        this.data = data;
        this.store = store;
    }

    void register(StandInServer s) {
        // The video site's home page is asked for as "/?app=android"; any other root request
        // (the news page of the new tab page) gets the news list.
        s.route("", req -> "android".equals(req.q("app")) ? videoHome(req) : newsPage(req));
        s.route("trends/api/dailytrends", this::trends);
        // Only videoId and a streamingData holding one mp4 format with a plain URL come back,
        // whereas the public player service answers with many formats and further fields such as
        // the video's details and playability.
        s.route("youtube/player", req -> {
            JsonElement body = req.json();
            String id = body.isJsonObject() && body.getAsJsonObject().has("videoId")
                    ? body.getAsJsonObject().get("videoId").getAsString() : null;
            if (id == null || !id.matches("[A-Za-z0-9_-]+")) return Reply.status(400, "no videoId");
            JsonObject format = new JsonObject();
            format.addProperty("url", "@/youtube/video/" + id + ".mp4");
            format.addProperty("mimeType", "video/mp4");
            JsonArray formats = new JsonArray();
            formats.add(format);
            JsonObject streaming = new JsonObject();
            streaming.add("formats", formats);
            JsonObject o = new JsonObject();
            o.addProperty("videoId", id);
            o.add("streamingData", streaming);
            return Reply.json(o);
        });
        s.prefix("youtube/video/", req -> {
            String name = req.path.substring("youtube/video/".length());
            // Each video request gets just this short header box, so a player receives no media
            // data to decode and play.
            return Reply.bytes(200, "video/mp4", mp4Header(name));
        });
        s.prefix("static/", req -> Reply.bytes(200, "image/png", png(req.path)));
        s.prefix("upload/", req -> {
            String name = req.path.substring("upload/".length());
            if ("PUT".equals(req.method) || "POST".equals(req.method)) {
                String type = req.header("Content-Type");
                store.putUpload(name, type == null ? "application/octet-stream" : type, req.body);
                return Reply.bytes(200, "text/plain", new byte[0]);
            }
            byte[] b = store.upload(name);
            return b == null ? Reply.status(404, "no upload named " + name) : Reply.bytes(200, store.uploadType(name), b);
        });
        s.prefix("share/", req -> {
            String target = req.q("url");
            String title = "Shared from the browser";
            String body = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
                    + html(title) + "</h1>" + (target == null ? "" : "<p><a href=\"" + html(target) + "\">" + html(target) + "</a></p>")
                    + "</body></html>";
            return Reply.text(200, "text/html; charset=utf-8", body);
        });
    }

    private Reply trends(Req req) {
        JsonObject byGeo = data.obj("media", "trends");
        String geo = req.q("geo") == null ? "US" : req.q("geo").toUpperCase(Locale.ROOT);
        JsonArray list = (byGeo.has(geo) ? byGeo.get(geo) : byGeo.get("US")).getAsJsonArray();
        JsonArray searches = new JsonArray();
        int i = 0;
        for (JsonElement e : list) {
            JsonObject t = e.getAsJsonObject();
            JsonObject title = new JsonObject();
            title.add("query", t.get("query"));
            JsonObject o = new JsonObject();
            o.add("title", title);
            o.addProperty("index", i++);
            o.add("formattedTraffic", t.get("formattedTraffic"));
            o.add("articles", t.get("articles"));
            searches.add(o);
        }
        JsonObject day = new JsonObject();
        day.add("date", data.get("media", "trends_date"));
        day.add("trendingSearches", searches);
        JsonArray days = new JsonArray();
        days.add(day);
        JsonObject dflt = new JsonObject();
        dflt.add("trendingSearchesDays", days);
        JsonObject o = new JsonObject();
        o.add("default", dflt);
        // The service prefixes its JSON with ")]}'" and a newline, which the app strips.
        return Reply.text(200, "application/json; charset=utf-8", ")]}',\n" + DataSet.expand(o, req));
    }

    /** A page whose script assigns ytInitialData, holding the data set's videos. */
    private Reply videoHome(Req req) {
        JsonArray contents = new JsonArray();
        for (JsonElement e : data.arr("media", "videos")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject run = new JsonObject();
            run.add("text", v.get("title"));
            JsonArray runs = new JsonArray();
            runs.add(run);
            JsonObject title = new JsonObject();
            title.add("runs", runs);
            JsonObject thumb = new JsonObject();
            thumb.add("url", v.get("thumbnail"));
            JsonArray thumbs = new JsonArray();
            thumbs.add(thumb);
            JsonObject thumbnail = new JsonObject();
            thumbnail.add("thumbnails", thumbs);
            JsonObject renderer = new JsonObject();
            renderer.add("videoId", v.get("videoId"));
            renderer.add("title", title);
            renderer.add("thumbnail", thumbnail);
            contents.add(nest(renderer, "videoRenderer", "content", "richItemRenderer"));
        }
        JsonObject grid = new JsonObject();
        grid.add("contents", contents);
        JsonArray tabs = new JsonArray();
        tabs.add(nest(grid, "richGridRenderer", "content", "tabRenderer"));
        JsonObject browse = new JsonObject();
        browse.add("tabs", tabs);
        JsonObject initial = nest(browse, "twoColumnBrowseResultsRenderer", "contents");
        String json = DataSet.expand(initial, req).toString();
        String page = "<!doctype html><html><head><meta charset=\"utf-8\"><title>Videos</title></head><body>"
                + "<script>var ytInitialData = " + json + ";</script></body></html>";
        return Reply.text(200, "text/html; charset=utf-8", page);
    }

    private Reply newsPage(Req req) {
        StringBuilder items = new StringBuilder();
        for (JsonElement e : data.obj("media", "trends").getAsJsonArray("US")) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("articles")) {
                JsonObject art = a.getAsJsonObject();
                items.append("<li><a href=\"").append(html(art.get("url").getAsString())).append("\">")
                        .append(html(art.get("title").getAsString())).append("</a></li>");
            }
        }
        String title = data.str("media", "news_title");
        return Reply.text(200, "text/html; charset=utf-8", "<!doctype html><html><head><meta charset=\"utf-8\"><title>"
                + html(title) + "</title></head><body><h1>" + html(title) + "</h1><ul>" + items + "</ul></body></html>");
    }

    /** inner wrapped in one object per key, innermost key first. */
    private static JsonObject nest(JsonObject inner, String... keys) {
        JsonObject cur = inner;
        for (String k : keys) {
            JsonObject o = new JsonObject();
            o.add(k, cur);
            cur = o;
        }
        return cur;
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
        if (n.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The start of an MP4 file (its ftyp box) named after the video. */
    private static byte[] mp4Header(String name) {
        byte[] brand = "isom".getBytes(StandardCharsets.US_ASCII);
        byte[] tag = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(24 + tag.length);
        b.putInt(24).put("ftyp".getBytes(StandardCharsets.US_ASCII)).put(brand).putInt(0x200).put(brand)
                .put("mp41".getBytes(StandardCharsets.US_ASCII)).put(tag);
        return b.array();
    }

    /** A 48x48 picture of one colour, chosen from the path so that different pictures differ. */
    static byte[] png(String path) throws IOException {
        int h = path.hashCode();
        // Mid-range channels keep the colours apart from both a white and a black background.
        int r = 60 + (h & 0x7f), g = 60 + ((h >> 8) & 0x7f), bl = 60 + ((h >> 16) & 0x7f);
        int size = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(bl);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z, new Deflater(9))) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
