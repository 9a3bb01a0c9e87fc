/*
 * Streams one URL into a file on a worker thread, resuming from the file's current length when the
 * server answers a Range request with 206, and posts progress and the outcome to the main thread.
 * start launches run. pause and cancel only set volatile flags and cancel the in-flight Call. run
 * checks those flags after each read and after an IOException to choose the outcome it reports.
 * Each outcome handled in run is posted as one main-thread task that calls the DoneCallback before
 * the matching listener method.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into a file on a worker thread. A partial file is resumed with a Range request
 * when the server allows it. Listener calls arrive on the main thread.
 */
public class DownloadTask {

    /**
     * Where a download is written: directory (ending in a separator) plus file name.
     */
    public static class FilePoint {
        private final String url;
        private final String filePath;
        private final String fileName;

        public FilePoint(String url, String filePath, String fileName) {
            this.url = url;
            this.filePath = filePath;
            this.fileName = fileName;
        }

        public String getUrl() {
            return url;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getFileName() {
            return fileName;
        }

        /**
         * Built with File's parent/child constructor, which puts a separator between the two parts
         * when filePath lacks one.
         */
        public File getFile() {
            return new File(filePath, fileName);
        }
    }

    public interface DownloadListner {
        void onFinished(FilePoint filePoint);

        /**
         * progress is 0..100.
         */
        void onProgress(int progress, long downloadedBytes, long totalBytes);

        void onPause();

        void onCancel();

        void onError();
    }

    /**
     * success is true only alongside onFinished, with totalBytes the byte count now in the file;
     * every other outcome passes false and 0.
     */
    interface DoneCallback {
        void onDone(DownloadTask task, boolean success, long totalBytes);
    }

    /**
     * Shared by all tasks; posting every callback through it keeps them in the order the worker
     * posted them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient mClient;
    private final FilePoint mFilePoint;
    private final DownloadListner mListener;
    private final DoneCallback mDone;
    /**
     * The flags are written on the caller's thread and read by the worker, so volatile makes a
     * pause or cancel visible to the running loop.
     */
    private volatile boolean mCancelled;
    private volatile boolean mPaused;
    /**
     * Set by the worker in run and read by pause and cancel from another thread.
     */
    private volatile Call mCall;

    DownloadTask(OkHttpClient client, FilePoint filePoint, DownloadListner listener, DoneCallback done) {
        mClient = client;
        mFilePoint = filePoint;
        mListener = listener;
        mDone = done;
    }

    public FilePoint getFilePoint() {
        return mFilePoint;
    }

    /**
     * Clears both flags so a paused task can be started again; the new run resumes from whatever
     * bytes are already on disk.
     */
    void start() {
        mCancelled = false;
        mPaused = false;
        Thread thread = new Thread(this::run, "velretix-download");
        thread.start();
    }

    /**
     * The flag is set before the Call is cancelled, so the IOException this causes in the worker
     * is read as a pause, not an error; the partial file is kept.
     */
    void pause() {
        mPaused = true;
        Call call = mCall;
        if (call != null) call.cancel();
    }

    /**
     * Stops the download and deletes what was written.
     */
    void cancel() {
        // Same order as pause; run then deletes the file and reports onCancel.
        mCancelled = true;
        Call call = mCall;
        if (call != null) call.cancel();
    }

    private void run() {
        File dir = new File(mFilePoint.getFilePath());
        File file = mFilePoint.getFile();
        if (!dir.exists() && !dir.mkdirs()) {
            finishWithError();
            return;
        }
        // The bytes already on disk become the resume offset, e.g. 5000 bytes gives the header
        // "bytes=5000-".
        long existing = file.exists() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(mFilePoint.getUrl());
        if (existing > 0) builder.header("Range", "bytes=" + existing + "-");
        try {
            mCall = mClient.newCall(builder.build());
            try (Response response = mCall.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    finishWithError();
                    return;
                }
                // Only 206 means the Range was honoured; a 200 resends the whole body, so the
                // offset drops to 0 and the file is emptied below.
                boolean resumed = response.code() == 206;
                long offset = resumed ? existing : 0;
                long length = body.contentLength();
                // Example: resuming at 5000 with a 206 of content length 15000 gives total 20000;
                // an unknown length (-1) makes total -1 and progress stays 0.
                long total = length < 0 ? -1 : offset + length;
                try (InputStream in = body.byteStream();
                        RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    if (!resumed) out.setLength(0);
                    out.seek(offset);
                    byte[] buffer = new byte[16 * 1024];
                    long done = offset;
                    int lastProgress = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // The flags are checked after a read, so a chunk read after a pause is
                        // dropped and the file only ever holds whole written chunks.
                        if (mCancelled || mPaused) break;
                        out.write(buffer, 0, n);
                        done += n;
                        // E.g. done 10000 of total 20000 gives 50; a post is made only when this
                        // percentage changes, not for every chunk.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            long d = done;
                            MAIN.post(() -> mListener.onProgress(progress, d, total));
                        }
                    }
                    // size includes the resumed offset, so it is the whole file length, not just
                    // this run's bytes.
                    if (!mCancelled && !mPaused) {
                        long size = done;
                        MAIN.post(() -> {
                            mDone.onDone(this, true, size);
                            mListener.onFinished(mFilePoint);
                        });
                        return;
                    }
                }
            }
        } catch (IOException e) {
            // An IOException with a flag set is the expected result of Call.cancel, so it falls
            // through to the pause or cancel report instead of onError.
            if (!mCancelled && !mPaused) {
                finishWithError();
                return;
            }
        }
        // Cancel is checked first, so a cancel after a pause still deletes the file and reports
        // onCancel.
        if (mCancelled) {
            file.delete();
            MAIN.post(() -> {
                mDone.onDone(this, false, 0);
                mListener.onCancel();
            });
        } else if (mPaused) {
            MAIN.post(() -> {
                mDone.onDone(this, false, 0);
                mListener.onPause();
            });
        }
    }

    /**
     * The partial file is left on disk, so a later start resumes from it.
     */
    private void finishWithError() {
        MAIN.post(() -> {
            mDone.onDone(this, false, 0);
            mListener.onError();
        });
    }
}
