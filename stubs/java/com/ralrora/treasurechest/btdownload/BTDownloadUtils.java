// Stand-in for the device's native download engine (libdownload.so behind BTDownloadUtils): tasks kept in memory, no bytes moved.
package com.ralrora.treasurechest.btdownload;

import java.io.File;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The engine's calls as the app makes them. Options come as "key=value" lines; a task gets a
 * 16-digit hex gid and is answered through the caller's callback at once (code 0 and the gid, or
 * code 1 and "0000000000000000" for a link the engine cannot take). Tasks stay where their state
 * puts them: a link that starts paused waits, other links are active at 0 bytes, a magnet asked
 * for its metadata only is a metadata task. Nothing is fetched, so no task finishes here.
 */
public class BTDownloadUtils {
    /** getStatusWithGid fields, as the app reads them. */
    private static final int FIELD_STATE = 1;
    private static final int FIELD_PROGRESS = 2;
    private static final int FIELD_NAME = 3;
    private static final int FIELD_PATH = 4;
    private static final int FIELD_GID = 5;
    private static final int FIELD_DOWNLOAD_SPEED = 6;
    private static final int FIELD_UPLOAD_SPEED = 7;
    private static final int FIELD_DONE = 8;
    private static final int FIELD_TOTAL = 9;
    private static final int FIELD_ERROR = 11;
    private static final int FIELD_DIR = 12;

    /** Task states, as DownLoadSDK numbers them. */
    private static final int ACTIVE = 0;
    private static final int WAITING = 1;
    private static final int PAUSED = 2;
    private static final int COMPLETE = 3;
    private static final int ERROR = 4;
    private static final int REMOVED = 5;

    /** Groups of getCount and getStatus: active, waiting or paused, stopped, metadata. */
    private static final int GROUP_ACTIVE = 0;
    private static final int GROUP_PAUSE = 1;
    private static final int GROUP_OTHER = 2;
    private static final int GROUP_METADATA = 3;

    private static final String NO_GID = "0000000000000000";

    private static final class Task {
        final String gid;
        final String url;
        final String dir;
        final String name;
        final boolean metadata;
        int state;

        Task(String gid, String url, String dir, String name, boolean metadata, int state) {
            this.gid = gid;
            this.url = url;
            this.dir = dir;
            this.name = name;
            this.metadata = metadata;
            this.state = state;
        }
    }

    private final Map<String, Task> mTasks = new LinkedHashMap<>();
    private final Map<Long, List<String>> mMetaData = new HashMap<>();
    private final Map<String, String> mGlobalOptions = new HashMap<>();
    private long mNextGid = 1;
    private long mNextHandle = 1;
    private String mCookies = "";

    private BTDownloadUtils() {}

    static class InstanceHolder {
        private static final BTDownloadUtils instance = new BTDownloadUtils();
    }

    public static BTDownloadUtils getInstance() {
        return InstanceHolder.instance;
    }

    public interface AddFileCallback {
        void onCallback(int code, String jsonStr);
    }

    public interface AddUrlCallback {
        void onCallback(int code, String jsonStr);
    }

    public int getVerstion() {
        return 1;
    }

    public String stringFromJNI() {
        return "download stand-in";
    }

    private static Map<String, String> options(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) return map;
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
        return map;
    }

    public synchronized void init(String downloadDir) {
        mGlobalOptions.putAll(options(downloadDir));
    }

    public synchronized void cleanup() {
        mTasks.clear();
        mMetaData.clear();
    }

    private String newGid() {
        return String.format(Locale.ROOT, "%016x", mNextGid++);
    }

    private String dirOf(Map<String, String> opts) {
        String dir = opts.get("dir");
        if (dir == null) dir = mGlobalOptions.get("dir");
        return dir == null ? "" : dir;
    }

    private static String query(String magnet, String field) {
        int q = magnet.indexOf('?');
        if (q < 0) return "";
        for (String part : magnet.substring(q + 1).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).equalsIgnoreCase(field)) {
                try {
                    return URLDecoder.decode(part.substring(eq + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                    return part.substring(eq + 1);
                }
            }
        }
        return "";
    }

    /** Web and FTP links with a host, and magnet links with an info hash. */
    public synchronized void addUrl(String url, String dir, AddUrlCallback callback) {
        Map<String, String> opts = options(dir);
        String link = url == null ? "" : url.trim();
        String name;
        boolean metadata = false;
        if (link.toLowerCase(Locale.ROOT).startsWith("magnet:")) {
            String xt = query(link, "xt");
            if (!xt.toLowerCase(Locale.ROOT).startsWith("urn:btih:") || xt.length() <= 9) {
                callback.onCallback(1, NO_GID);
                return;
            }
            String hash = xt.substring(9).toLowerCase(Locale.ROOT);
            metadata = "true".equals(opts.get("bt-metadata-only"));
            String dn = query(link, "dn");
            name = metadata ? "[metadata]" + hash : (dn.isEmpty() ? hash : dn);
        } else {
            URI uri;
            try {
                uri = new URI(link);
            } catch (Exception e) {
                callback.onCallback(1, NO_GID);
                return;
            }
            String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
            if (!(scheme.equals("http") || scheme.equals("https") || scheme.equals("ftp")) || uri.getHost() == null) {
                callback.onCallback(1, NO_GID);
                return;
            }
            String out = opts.get("out");
            String path = uri.getPath() == null ? "" : uri.getPath();
            name = out != null && !out.isEmpty() ? out : new File(path).getName();
            if (name.isEmpty()) name = "index.html";
        }
        int state = "true".equals(opts.get("pause")) ? PAUSED : ACTIVE;
        Task task = new Task(newGid(), link, dirOf(opts), name, metadata, state);
        mTasks.put(task.gid, task);
        callback.onCallback(0, task.gid);
    }

    /** A .torrent file on disk; the task is named after the file. */
    public synchronized void addFile(String url, String dir, AddFileCallback callback) {
        File file = url == null ? null : new File(url);
        if (file == null || !file.isFile()) {
            callback.onCallback(1, NO_GID);
            return;
        }
        Map<String, String> opts = options(dir);
        String name = file.getName().replaceFirst("(?i)\\.torrent$", "");
        int state = "true".equals(opts.get("pause")) ? PAUSED : ACTIVE;
        Task task = new Task(newGid(), file.getAbsolutePath(), dirOf(opts), name, false, state);
        mTasks.put(task.gid, task);
        callback.onCallback(0, task.gid);
    }

    public synchronized void clearEndTask() {
        mTasks.values().removeIf(t -> t.state >= COMPLETE);
    }

    public synchronized void pause(String gid) {
        Task t = mTasks.get(gid);
        if (t != null && (t.state == ACTIVE || t.state == WAITING)) t.state = PAUSED;
    }

    public synchronized void resume(String gid) {
        Task t = mTasks.get(gid);
        if (t != null && t.state == PAUSED) t.state = ACTIVE;
    }

    public synchronized void remove(String gid) {
        Task t = mTasks.get(gid);
        if (t != null && t.state != COMPLETE) t.state = REMOVED;
    }

    public synchronized void reload_cookies(String gid) {
        mCookies = gid == null ? "" : gid;
    }

    public synchronized void setOptions(String gid, String jsonStr) {
    }

    public synchronized void setGlobalOptions(String jsonStr) {
        mGlobalOptions.putAll(options(jsonStr));
    }

    public void getGlobalUploadSpeed(String ext, int type) {
    }

    public void getGlobalDownloadSpeed(String ext, int type) {
    }

    private static int groupOf(Task t) {
        if (t.metadata && t.state < COMPLETE) return GROUP_METADATA;
        switch (t.state) {
            case ACTIVE:
                return GROUP_ACTIVE;
            case WAITING:
            case PAUSED:
                return GROUP_PAUSE;
            default:
                return GROUP_OTHER;
        }
    }

    private List<Task> group(int group) {
        List<Task> list = new ArrayList<>();
        for (Task t : mTasks.values()) {
            if (groupOf(t) == group) list.add(t);
        }
        return list;
    }

    public synchronized int getCount(int dir) {
        return group(dir).size();
    }

    /** The gid of the index-th task of the group, "" past its end. */
    public synchronized String getStatus(int index, int length, int type) {
        List<Task> list = group(index);
        return length >= 0 && length < list.size() ? list.get(length).gid : "";
    }

    /** One field of the task, "" for an unknown gid. */
    public synchronized String getStatusWithGid(String gid, int type) {
        Task t = mTasks.get(gid);
        if (t == null) return "";
        switch (type) {
            case FIELD_STATE:
                return String.valueOf(t.state);
            case FIELD_NAME:
                return t.name;
            case FIELD_PATH:
            case FIELD_DIR:
                return t.dir;
            case FIELD_GID:
                return t.gid;
            case FIELD_ERROR:
                return t.state == ERROR ? "1" : "0";
            case FIELD_PROGRESS:
            case FIELD_DOWNLOAD_SPEED:
            case FIELD_UPLOAD_SPEED:
            case FIELD_DONE:
            case FIELD_TOTAL:
                return "0";
            default:
                return "";
        }
    }

    private long handle(List<String> files) {
        long h = mNextHandle++;
        mMetaData.put(h, files);
        return h;
    }

    /** The files a torrent holds: here, the one named after it. */
    public synchronized long getMetaDataInfoHandleWithFile(String filePath) {
        List<String> files = new ArrayList<>();
        if (filePath != null && new File(filePath).isFile()) {
            files.add(new File(filePath).getName().replaceFirst("(?i)\\.torrent$", ""));
        }
        return handle(files);
    }

    /** The files of a task, as paths under its folder. */
    public synchronized long getMetaDataInfoHandleWithGid(String gid) {
        List<String> files = new ArrayList<>();
        Task t = mTasks.get(gid);
        if (t != null) files.add(new File(t.dir, t.name).getPath());
        return handle(files);
    }

    public synchronized void deleteMetaDataInfoHandle(long handle) {
        mMetaData.remove(handle);
    }

    public synchronized int getMetaDataInfoCount(long handle) {
        List<String> files = mMetaData.get(handle);
        return files == null ? 0 : files.size();
    }

    public synchronized String getMetaDataInfoValue(long handle, int index) {
        List<String> files = mMetaData.get(handle);
        return files != null && index >= 0 && index < files.size() ? files.get(index) : "";
    }
}
