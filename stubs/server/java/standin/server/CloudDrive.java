// Stand-in for the product's servers (not the product's server): the cloud-drive endpoints the app's CloudApi calls, doing the work for real on a temporary folder of the stand-in's own.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;

/**
 * Folder 0 is the drive's root folder. Folders and files get numeric ids when first seen; answers
 * carry "result" 0 on success and the drive's error numbers otherwise (2005 no such folder, 2009
 * no such file). Every token is accepted: the stand-in has a single account.
 */
final class CloudDrive {
    private final DataSet data;
    private final Path root;
    private final Map<Long, Path> ids = new HashMap<>();
    private final Map<Path, Long> paths = new HashMap<>();
    private long nextId = 1000;

    CloudDrive(DataSet data) throws IOException {
        this.data = data;
        root = Files.createTempDirectory("standin-cloud");
        bind(0L, root);
        for (JsonElement e : data.arr("cloud", "folders")) {
            JsonObject f = e.getAsJsonObject();
            Path dir = Files.createDirectories(folder(f.get("parent").getAsLong()).resolve(f.get("name").getAsString()));
            bind(f.get("folderid").getAsLong(), dir);
        }
        for (JsonElement e : data.arr("cloud", "files")) {
            JsonObject f = e.getAsJsonObject();
            Files.write(folder(f.get("folderid").getAsLong()).resolve(f.get("name").getAsString()),
                    f.get("text").getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }

    void register(StandInServer s) {
        s.route("userinfo", req -> {
            JsonObject o = data.obj("cloud", "account");
            o.addProperty("result", 0);
            o.add("auth", data.get("cloud", "auth"));
            o.addProperty("usedquota", usedBytes());
            return Reply.json(o);
        });
        // Registration is answered with result 0 and nothing else: no account is created and no
        // field of the request is read.
        s.route("register", req -> Reply.json(result(0)));
        s.route("listfolder", req -> sync(() -> {
            Path dir = folder(longQ(req, "folderid"));
            if (dir == null) return error(2005, "Directory does not exist.");
            JsonObject o = result(0);
            o.add("metadata", meta(dir, true));
            return o;
        }));
        s.route("createfolderifnotexists", req -> sync(() -> {
            Path parent = folder(longQ(req, "folderid"));
            String name = req.q("name");
            if (parent == null) return error(2005, "Directory does not exist.");
            if (name == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
                return error(2001, "Invalid file/folder name.");
            }
            Path dir = parent.resolve(name);
            boolean created = !Files.isDirectory(dir);
            if (created) Files.createDirectories(dir);
            JsonObject o = result(0);
            o.addProperty("created", created);
            o.add("metadata", meta(dir, false));
            return o;
        }));
        s.route("uploadfile", req -> sync(() -> upload(req)));
        s.route("deletefile", req -> sync(() -> {
            Path file = ids.get(longQ(req, "fileid"));
            if (file == null || !Files.isRegularFile(file)) return error(2009, "File not found.");
            JsonObject m = meta(file, false);
            Files.delete(file);
            m.addProperty("isdeleted", true);
            JsonObject o = result(0);
            o.add("metadata", m);
            return o;
        }));
        s.route("deletefolderrecursive", req -> sync(() -> {
            long id = longQ(req, "folderid");
            Path dir = folder(id);
            if (dir == null || id == 0) return error(2005, "Directory does not exist.");
            int[] counts = new int[2];
            try (Stream<Path> walk = Files.walk(dir)) {
                List<Path> all = new ArrayList<>();
                walk.sorted(Comparator.reverseOrder()).forEach(all::add);
                for (Path p : all) {
                    counts[Files.isDirectory(p) ? 1 : 0]++;
                    Files.delete(p);
                }
            }
            JsonObject o = result(0);
            o.addProperty("deletedfiles", counts[0]);
            o.addProperty("deletedfolders", counts[1]);
            return o;
        }));
        s.route("getfilelink", req -> sync(() -> link(req, "/cloud/file/")));
        s.route("getthumblink", req -> sync(() -> {
            Path file = ids.get(longQ(req, "fileid"));
            if (file != null && !MediaRoutes.contentType(file.getFileName().toString()).startsWith("image/")) {
                return error(1002, "File is not an image.");
            }
            return link(req, "/cloud/thumb/");
        }));
        s.prefix("cloud/file/", req -> sync(() -> fileBytes(req, "cloud/file/")));
        // The thumb route hands back the stored file's full bytes unchanged and ignores the size
        // query that link() copies into the path, so a client gets the original picture, where a
        // real thumbnail service scales it to the asked size.
        s.prefix("cloud/thumb/", req -> sync(() -> fileBytes(req, "cloud/thumb/")));
    }

    /** Removes the drive's folder. */
    void delete() {
        try (Stream<Path> walk = Files.walk(root)) {
            List<Path> all = new ArrayList<>();
            walk.sorted(Comparator.reverseOrder()).forEach(all::add);
            for (Path p : all) Files.deleteIfExists(p);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private interface Work {
        Object run() throws Exception;
    }

    private synchronized Reply sync(Work w) throws Exception {
        Object r = w.run();
        return r instanceof Reply ? (Reply) r : Reply.json((JsonElement) r);
    }

    private JsonObject upload(Req req) throws IOException {
        String type = req.header("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data")) return error(1000, "Expected a multipart body.");
        List<Multipart.Part> parts = Multipart.parse(req.body, type);
        Map<String, String> fields = new HashMap<>();
        for (Multipart.Part p : parts) if (p.filename == null) fields.put(p.name, p.text());
        String fid = fields.containsKey("folderid") ? fields.get("folderid") : req.q("folderid");
        Path dir;
        try {
            dir = folder(fid == null ? 0 : Long.parseLong(fid.trim()));
        } catch (NumberFormatException e) {
            dir = null;
        }
        if (dir == null) return error(2005, "Directory does not exist.");
        boolean rename = "1".equals(fields.get("renameifexists"));
        JsonArray fileIds = new JsonArray();
        JsonArray metas = new JsonArray();
        for (Multipart.Part p : parts) {
            if (p.filename == null) continue;
            String name = fields.containsKey("filename") ? fields.get("filename") : p.filename;
            name = Path.of(name).getFileName().toString();
            Path target = dir.resolve(name);
            if (rename) {
                int n = 1;
                while (Files.exists(target)) target = dir.resolve(numbered(name, n++));
            }
            Files.write(target, p.data);
            JsonObject m = meta(target, false);
            fileIds.add(m.get("fileid"));
            metas.add(m);
        }
        if (metas.size() == 0) return error(1000, "No file in the body.");
        JsonObject o = result(0);
        o.add("fileids", fileIds);
        o.add("metadata", metas);
        return o;
    }

    private JsonObject link(Req req, String prefix) {
        long id = longQ(req, "fileid");
        Path file = ids.get(id);
        if (file == null || !Files.isRegularFile(file)) return error(2009, "File not found.");
        JsonObject o = result(0);
        JsonArray hosts = new JsonArray();
        hosts.add(req.hostPort);
        o.add("hosts", hosts);
        String path = prefix + id + "/" + BrowserApi.enc(file.getFileName().toString()).replace("+", "%20");
        if (req.q("size") != null) path += "?size=" + BrowserApi.enc(req.q("size"));
        o.addProperty("path", path);
        o.addProperty("expires", DateTimeFormatter.RFC_1123_DATE_TIME.format(
                java.time.ZonedDateTime.now(ZoneOffset.UTC).plusHours(4)));
        return o;
    }

    private Reply fileBytes(Req req, String prefix) throws IOException {
        String rest = req.path.substring(prefix.length());
        int slash = rest.indexOf('/');
        Path file;
        try {
            file = ids.get(Long.parseLong(slash < 0 ? rest : rest.substring(0, slash)));
        } catch (NumberFormatException e) {
            file = null;
        }
        if (file == null || !Files.isRegularFile(file)) return Reply.status(404, "no such file");
        String name = file.getFileName().toString();
        return Reply.bytes(200, MediaRoutes.contentType(name), Files.readAllBytes(file));
    }

    private JsonObject meta(Path p, boolean withContents) throws IOException {
        JsonObject m = new JsonObject();
        boolean folder = Files.isDirectory(p);
        m.addProperty("name", p.equals(root) ? "/" : p.getFileName().toString());
        m.addProperty("isfolder", folder);
        m.addProperty(folder ? "folderid" : "fileid", idOf(p));
        if (!p.equals(root)) m.addProperty("parentfolderid", idOf(p.getParent()));
        m.addProperty("modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(
                Files.getLastModifiedTime(p).toInstant().atZone(ZoneOffset.UTC)));
        if (!folder) {
            m.addProperty("size", Files.size(p));
            m.addProperty("contenttype", MediaRoutes.contentType(p.getFileName().toString()));
        }
        if (folder && withContents) {
            JsonArray contents = new JsonArray();
            List<Path> children = new ArrayList<>();
            try (Stream<Path> list = Files.list(p)) {
                list.sorted(Comparator.comparing((Path c) -> !Files.isDirectory(c)).thenComparing(Path::getFileName))
                        .forEach(children::add);
            }
            for (Path c : children) contents.add(meta(c, false));
            m.add("contents", contents);
        }
        return m;
    }

    private long idOf(Path p) {
        Long id = paths.get(p);
        if (id == null) {
            id = nextId++;
            bind(id, p);
        }
        return id;
    }

    private void bind(long id, Path p) {
        ids.put(id, p);
        paths.put(p, id);
    }

    private Path folder(long id) {
        Path p = ids.get(id);
        return p != null && Files.isDirectory(p) ? p : null;
    }

    private long usedBytes() throws IOException {
        try (Stream<Path> walk = Files.walk(root)) {
            return walk.filter(Files::isRegularFile).mapToLong(f -> f.toFile().length()).sum();
        }
    }

    private static String numbered(String name, int n) {
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? name + " (" + n + ")" : name.substring(0, dot) + " (" + n + ")" + name.substring(dot);
    }

    private static long longQ(Req req, String name) {
        try {
            return req.q(name) == null ? 0 : Long.parseLong(req.q(name).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject result(int result) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        return o;
    }

    private static JsonObject error(int result, String message) {
        JsonObject o = result(result);
        o.addProperty("error", message);
        return o;
    }
}
