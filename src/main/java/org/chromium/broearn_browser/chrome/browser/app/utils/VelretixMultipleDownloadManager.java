/*
 * Downloads files over one shared OkHttp client and keeps, in the app preferences, the byte size
 * of each URL whose download finished. add registers a DownloadTask under its URL and starts it.
 * When the task reports back, the URL leaves the running map, and its size is stored on success or
 * dropped on failure. filePointFor gives the same path for a URL each time, so checkHasDownloaded
 * can match the stored size against the file from an earlier run.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.chromium.broearn_browser.chrome.browser.app.base.net.ServerOverride;
import org.chromium.base.ContextUtils;

/**
 * Runs file downloads (one per URL) into the app's download folder and remembers which URLs were
 * downloaded in full, so a finished file is not fetched again.
 */
public class VelretixMultipleDownloadManager {
    /**
     * Preference key of the map from each URL to the byte size of its finished download.
     */
    private static final String KEY_DONE = "VELRETIX_MULTIPLE_DOWNLOAD_DONE";

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(ServerOverride.INTERCEPTOR)
            .build();
    /**
     * Running downloads by URL. An entry leaves once its task reports an outcome, so the URL can
     * be added again. Guarded by this instance's lock.
     */
    private final Map<String, DownloadTask> mTasks = new HashMap<>();

    private VelretixMultipleDownloadManager() {
    }

    private static class Holder {
        private static final VelretixMultipleDownloadManager INSTANCE =
                new VelretixMultipleDownloadManager();
    }

    public static VelretixMultipleDownloadManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Starts downloading url unless it is already running; a running download keeps its first
     * listener.
     */
    public synchronized void add(String url, DownloadTask.DownloadListner listener) {
        if (TextUtils.isEmpty(url) || mTasks.containsKey(url)) {
            return;
        }
        DownloadTask.FilePoint point = filePointFor(url);
        // The lambda runs later, outside add's synchronized body, so it takes the lock again
        // before touching mTasks. The done map is read, changed and written back whole.
        DownloadTask task = new DownloadTask(mClient, point, listener, (t, success, total) -> {
            synchronized (VelretixMultipleDownloadManager.this) {
                mTasks.remove(url);
            }
            HashMap<String, Long> done = VelretixSharedPreferencesManager.getInstance()
                    .readHashMap(KEY_DONE, Long.class);
            if (success) {
                done.put(url, total);
            } else {
                done.remove(url);
            }
            VelretixSharedPreferencesManager.getInstance().writeHashMap(KEY_DONE, done);
        });
        // The task goes into the map before it starts, so a second add for the same URL is ignored
        // while this one runs.
        mTasks.put(url, task);
        task.start();
    }

    /**
     * Stops the download of url and deletes its partial file.
     */
    public synchronized void cancel(String url) {
        DownloadTask task = mTasks.get(url);
        if (task != null) task.cancel();
    }

    /**
     * The file of a download of url that finished earlier and is still whole on disk, else null.
     */
    public DownloadTask.FilePoint checkHasDownloaded(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Long size = VelretixSharedPreferencesManager.getInstance()
                .readHashMap(KEY_DONE, Long.class).get(url);
        if (size == null) {
            return null;
        }
        DownloadTask.FilePoint point = filePointFor(url);
        File file = point.getFile();
        // A size mismatch, such as a file cut short or replaced, counts as not downloaded.
        return file.exists() && file.length() == size ? point : null;
    }

    private static DownloadTask.FilePoint filePointFor(String url) {
        Context context = ContextUtils.getApplicationContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir gives null when shared storage is not available; the app's internal
        // files folder then holds the downloads.
        if (dir == null) dir = new File(context.getFilesDir(), "download");
        String name = Uri.parse(url).getLastPathSegment();
        // getLastPathSegment is decoded, so an encoded slash could put a directory in the name;
        // getName keeps only the last part, so the file stays in dir.
        if (name != null) name = new File(name).getName();
        // A URL ending in "/app.apk" gives the URL's hex hash plus "_app.apk". A URL with no path,
        // or a last segment of "." or "..", gives "download_" plus the hash. The prefix keeps two
        // URLs with the same file name apart.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) name = "download_" + Integer.toHexString(url.hashCode());
        else name = Integer.toHexString(url.hashCode()) + "_" + name;
        return new DownloadTask.FilePoint(url, dir.getAbsolutePath() + File.separator, name);
    }
}
