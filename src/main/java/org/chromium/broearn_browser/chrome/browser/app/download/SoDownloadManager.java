/*
 * Downloads the file at a URL into the app's files directory, splitting it into up to four byte
 * ranges that are fetched in parallel on RxJava's io scheduler. downloadSo first reads the content
 * length, plans the ranges as FileBean parts and stores them in a ThreadFileBean under
 * threadFiles, keyed by URL. It then starts downloadPartFile for each part. Each part writes into
 * one shared RandomAccessFile at its own offset and adds to a shared byte counter, which drives
 * progress callbacks at most once per second. Whichever part finishes last reports success; the
 * first part to fail cancels the rest. markReported makes sure only one final callback is sent.
 */
package org.chromium.broearn_browser.chrome.browser.app.download;

import android.text.TextUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;

/**
 * Download SO file
 */
public class SoDownloadManager {
    private OkHttpClient okHttpClient;
    /**
     * Shared between the planning step and every part task, which look up their ThreadFileBean
     * here by URL.
     */
    private HashMap<String, ThreadFileBean> threadFiles = new HashMap<>();

    private static class Holder {
        private static final SoDownloadManager INSTANCE = new SoDownloadManager();
    }

    public static SoDownloadManager get() {
        return SoDownloadManager.Holder.INSTANCE;
    }

    private SoDownloadManager() {
        // A single client is built with 15-second connect, read and write timeouts and reused for
        // every request.
        getClient();
    }

    private OkHttpClient getClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectionPool(new ConnectionPool())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public void downloadSo(String url, DownloadCallBack downloadCallBack) {
        Observable.fromCallable(() -> {
            ArrayList<FileBean> fileBeans = new ArrayList<>();
            HashMap<FileBean, Call> filesHashMap = new HashMap<>();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // This first full GET is used only to read Content-Length; its body is closed without
            // being read.
            Response response = getClient().newCall(request).execute();

            long serverLength = 0;
            if (response != null && response.isSuccessful()) {
                serverLength = response.body().contentLength();
                response.body().close();
            } else {
                if (response != null) {
                    response.close();
                }
                if (downloadCallBack != null) {
                    downloadCallBack.onFail();
                }
                return false;
            }

            // An unknown (-1) or zero length cannot be split into ranges, so the download fails.
            if (serverLength <= 0) {
                if (downloadCallBack != null) {
                    downloadCallBack.onFail();
                }
                return false;
            }

            //分4个文件下载
            int downLoadCount = serverLength < 1024 ? 1 : 4;
            long partialSize = serverLength / (downLoadCount);

            long start = 0;
            for (int i = 0; i < downLoadCount; i++) {
                FileBean fileBean = new FileBean();
                fileBean.id = i;
                fileBean.isFinish = false;
                fileBean.url = url;
                if (i + 1 == downLoadCount) {
                    // The last part also takes the remainder of the division
                    fileBean.start = start;
                    fileBean.end = serverLength;
                } else {
                    fileBean.start = start;
                    fileBean.end = start + partialSize;
                    start = fileBean.end;
                }
                fileBeans.add(fileBean);
                Log.e("aaaa", "aaaa id:" + fileBean.id + " start:" + fileBean.start + " end:" + fileBean.end);
                Call call = getClient().newCall(new Request.Builder()
                        .addHeader("RANGE", "bytes=" + fileBean.start + "-" + fileBean.end)
                        .url(url)
                        .build());
                // FileBean does not override equals or hashCode, so each part finds its Call by
                // object identity.
                filesHashMap.put(fileBean, call);
            }

            ThreadFileBean threadFileBean = new ThreadFileBean();
            threadFileBean.totalSize = serverLength;
            String path = new java.net.URL(url).getPath();
            // Example: "/lib/x.so" gives "x.so"; a path with no dot is used whole as the name.
            if(path.contains(".")) {
                String[] split = path.split("/");
                threadFileBean.fileName = split[split.length - 1];
            } else {
                threadFileBean.fileName = path;
            }

            threadFileBean.filePath = ContextUtils.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + threadFileBean.fileName;
            // Any earlier file with the same name is deleted, so bytes from a previous attempt
            // cannot remain past the new ranges.
            new File(threadFileBean.filePath).delete();
            threadFileBean.url = url;
            threadFileBean.partFiles = fileBeans;
            threadFileBean.partFilesCall = filesHashMap;

            // Registered before any part starts, because downloadPartFile reads the entry as soon
            // as it runs; a second download of the same URL replaces it.
            threadFiles.put(url, threadFileBean);

            for (FileBean fileBean : fileBeans) {
                downloadPartFile(fileBean, downloadCallBack);
            }
            return true;
        }).subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, throwable -> {
                    if (downloadCallBack != null) {
                        downloadCallBack.onFail();
                    }
                }).isDisposed();
    }

    private Disposable downloadPartFile(FileBean fileBean, DownloadCallBack downloadCallBack) {
        return Observable.fromCallable(() -> {
            InputStream inputStream = null;
            RandomAccessFile accessFile = null;
            try {
                ThreadFileBean threadFileBean = threadFiles.get(fileBean.url);
                Response execute = threadFileBean.partFilesCall.get(fileBean).execute();
                // With more than one part, the server must answer 206 Partial Content; a plain 200
                // would send the whole file to every part.
                if (!execute.isSuccessful() || (execute.code() != 206 && threadFileBean.partFiles.size() > 1)) {
                    execute.close();
                    return false;
                }
                // Each part opens its own handle on the shared file. A null return makes seek
                // throw, and the catch below turns that into a failure.
                accessFile = getFile(threadFileBean);
                inputStream = execute.body().byteStream();
                byte[] bytes = new byte[1024 * 4];
                int len;
                while ((len = inputStream.read(bytes)) != -1) {
                    // Seeking before every chunk keeps writes at start + bytes already written for
                    // this part, no matter what the other handles do.
                    accessFile.seek(fileBean.start + fileBean.currentSize);
                    accessFile.write(bytes, 0, len);
                    fileBean.currentSize += len;
                    // Parts run on different io threads, so the shared total is updated under the
                    // ThreadFileBean's lock.
                    synchronized (threadFileBean) { threadFileBean.downloadSize += len; }
                    // Progress is sent at most once per second, using the shared notifyTime across
                    // all parts.
                    if (System.currentTimeMillis() - threadFileBean.notifyTime > 1000) {
                        threadFileBean.notifyTime = System.currentTimeMillis();
                        if (downloadCallBack != null) {
                            downloadCallBack.onProgress(threadFileBean.getProgress());
                        }
                    }
                }
                fileBean.isFinish = true;
                return true;
            } catch (Exception e) {
                Log.e("aaaa", "error id:" + fileBean.id);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (accessFile != null) {
                    accessFile.close();
                }
            }
            return false;
        }).subscribeOn(Schedulers.io())
                .subscribe(connected -> {
                    ThreadFileBean threadFileBean = threadFiles.get(fileBean.url);
                    if (connected) {
                        // Only the part that sees every part finished and wins markReported sends
                        // onSuccess.
                        if (threadFileBean.isFinish() && threadFileBean.markReported()) {
                            if (downloadCallBack != null) {
                                downloadCallBack.onSuccess(new File(threadFileBean.filePath));
                            }
                        }
                    } else {
                        // One failed part cancels every part's Call, and at most one onFail is
                        // sent.
                        threadFileBean.cancelAllTask();
                        if (downloadCallBack != null && threadFileBean.markReported()) {
                            downloadCallBack.onFail();
                        }
                    }
                });
    }

    public RandomAccessFile getFile(ThreadFileBean threadFileBean) {
        if (threadFileBean == null || TextUtils.isEmpty(threadFileBean.filePath)) {
            return null;
        }
        RandomAccessFile randomAccessFile = null;
        try {
            File file = new File(threadFileBean.filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Mode "rwd" writes each change to the file's content to storage before the write
            // returns.
            randomAccessFile = new RandomAccessFile(file, "rwd");
        } catch (Exception e) {
        }
        return randomAccessFile;
    }

    /**
     * Per-URL download state: the target file, the planned parts with their Calls, byte counters
     * and the one-time report flag.
     */
    public static class ThreadFileBean {
        public String url;
        public String filePath;
        public String fileName;
        public ArrayList<FileBean> partFiles = new ArrayList<>();
        public HashMap<FileBean, Call> partFilesCall = new HashMap<>();
        public long totalSize;
        public long downloadSize;
        public long lastDownloadSize;
        public long notifyTime;
        private boolean reported;

        /**
         * Returns true only for the first caller, so success and failure together are reported
         * once per download.
         */
        private synchronized boolean markReported() {
            if (reported) {
                return false;
            }
            reported = true;
            return true;
        }

        public void cancelAllTask() {
            for (Map.Entry<FileBean, Call> entry : partFilesCall.entrySet()) {
                Call call = entry.getValue();
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        }

        public boolean isFinish() {
            // With no planned parts the download never counts as finished.
            if(partFiles.size() == 0) {
                return false;
            }
            for (FileBean fileBean : partFiles) {
                if (!fileBean.isFinish) {
                    return false;
                }
            }
            return true;
        }

        public int getProgress() {
            // Example: 5000 of 10000 bytes gives 50. The value also resets the baseline that the
            // speed log line measures from.
            int progress = totalSize > 0 ? (int)((downloadSize * 1.0f) / (totalSize * 1.0f) * 100.0f) : 0;
            Log.e("aaaa","speed : " + (downloadSize - lastDownloadSize) / 1024);
            lastDownloadSize = downloadSize;
            return progress;
        }
    }

    public static class FileBean {
        public long start;
        public long end;
        public int id;
        public String url;
        public long currentSize;
        /**
         * Volatile because one io thread sets it while another part's completion check reads it.
         */
        public volatile boolean isFinish;
    }

    public interface DownloadCallBack {
        void onStart();
        void onProgress(int progress);
        void onSuccess(File file);
        void onFail();
    }
}
