// Stand-in for the product's servers (not the product's server): one loopback HTTP server that answers the app's REST, ad, upload and cloud calls from the data set in stubs/server/data.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts with {@link #start()}: it listens on this machine's loopback address on a port chosen by
 * the system, and sets the system property {@code velretix.server} (read by the app's
 * ServerOverride) to its address, so the app's HTTP clients reach it. {@link #stop()} ends it and
 * clears the property. The app's requests keep their paths; hosts are not told apart, as no two
 * product hosts share a path.
 */
public final class StandInServer {
    /** Same name as ServerOverride.PROPERTY, which the app reads. */
    public static final String PROPERTY = "velretix.server";
    /** Where the data set is, relative to the project's root. */
    public static final Path DEFAULT_DATA = Paths.get("stubs", "server", "data");

    private final HttpServer server;
    private final ExecutorService executor;
    private final DataSet data;
    private final Store store = new Store();
    private final CloudDrive cloud;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Map.Entry<String, Route>> prefixRoutes = new ArrayList<>();

    /** Answers one request. */
    interface Route {
        Reply handle(Req req) throws Exception;
    }

    private StandInServer(Path dataDir) throws IOException {
        data = new DataSet(dataDir);
        cloud = new CloudDrive(data);
        new BrowserApi(data, store).register(this);
        new AdServer(data, store).register(this);
        cloud.register(this);
        new MediaRoutes(data, store).register(this);
        route("_standin/posted", req -> Reply.json(store.posted(req.q("path"))));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts on the data set in {@link #DEFAULT_DATA} and points the app at it. */
    public static StandInServer start() throws IOException {
        return start(DEFAULT_DATA);
    }

    /** Starts on the data set in dataDir and points the app at it. */
    public static StandInServer start(Path dataDir) throws IOException {
        StandInServer s = new StandInServer(dataDir);
        System.setProperty(PROPERTY, s.baseUrl());
        return s;
    }

    /** Stops answering, clears the property and removes the cloud drive's folder. */
    public void stop() {
        if (baseUrl().equals(System.getProperty(PROPERTY))) System.clearProperty(PROPERTY);
        server.stop(0);
        executor.shutdownNow();
        cloud.delete();
    }

    /** The address the app is pointed at, e.g. "http://host:port". */
    public String baseUrl() {
        InetSocketAddress a = server.getAddress();
        return "http://" + hostPort(a.getAddress().getHostAddress(), a.getPort());
    }

    /** What the app has posted, kept in memory. */
    public Store store() {
        return store;
    }

    void route(String path, Route r) {
        routes.put(path, r);
    }

    void prefix(String prefix, Route r) {
        prefixRoutes.add(Map.entry(prefix, r));
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex);
            Route r = routes.get(req.path);
            if (r == null) {
                for (Map.Entry<String, Route> e : prefixRoutes) {
                    if (req.path.startsWith(e.getKey())) {
                        r = e.getValue();
                        break;
                    }
                }
            }
            reply = r == null ? Reply.status(404, "no such endpoint: /" + req.path) : r.handle(req);
            if (reply.json != null) reply = Reply.bytes(200, "application/json; charset=utf-8",
                    DataSet.expand(reply.json, req).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        byte[] body = "HEAD".equals(ex.getRequestMethod()) ? new byte[0] : reply.body;
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String hostPort(String host, int port) {
        return (host.indexOf(':') >= 0 ? "[" + host + "]" : host) + ":" + port;
    }

    /** One request: its path (without the leading "/"), query, headers and body. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final HttpExchange ex;
        final byte[] body;
        /** "http://" plus the Host header: the address the client reached this server by. */
        final String base;
        final String hostPort;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath();
            path = URLDecoder.decode(p.startsWith("/") ? p.substring(1) : p, StandardCharsets.UTF_8);
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                    String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                    query.put(k, v);
                }
            }
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toByteArray();
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                InetSocketAddress a = ex.getLocalAddress();
                host = hostPort(a.getAddress().getHostAddress(), a.getPort());
            }
            hostPort = host;
            base = "http://" + host;
        }

        String q(String name) {
            return query.get(name);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as JSON; an empty object when there is none. */
        JsonElement json() {
            String t = text().trim();
            return t.isEmpty() ? new JsonObject() : com.google.gson.JsonParser.parseString(t);
        }
    }

    /** An answer: JSON (expanded against the request) or plain bytes. */
    static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        JsonElement json;

        static Reply json(JsonElement e) {
            Reply r = new Reply();
            r.json = e;
            return r;
        }

        static Reply bytes(int status, String type, byte[] body) {
            Reply r = new Reply();
            r.status = status;
            r.type = type;
            r.body = body;
            return r;
        }

        static Reply text(int status, String type, String body) {
            return bytes(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        static Reply status(int status, String message) {
            return text(status, "text/plain; charset=utf-8", message);
        }
    }
}
