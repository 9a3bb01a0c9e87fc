/*
 * Wraps the BTDownloadUtils engine in a process-wide singleton that tracks download tasks by gid
 * in an in-memory map of DownloadBean. download and addMagnetFile hand a URL or file to the
 * engine, and the engine's callback posts a message to the main-thread startHandler. That handler
 * polls until the task reports a status, then checkStartDonwlod builds the bean, checks for a name
 * clash, records the bean in the map and the database, and tells the caller's listener. A
 * "checkHandler" background thread first rebuilds the map from the engine's task groups in
 * initDownload. It then runs checkDownload about once a second and ends with finalCheckDownload
 * when nothing is active or changing. init must run before any method that posts to
 * downloadHandler or reads globalBuilder, because both are assigned only there.
 */
package org.chromium.broearn_browser.chrome.browser.app.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.velretix.browser.BuildConfig;
import com.ralrora.treasurechest.btdownload.BTDownloadUtils;

import java.io.File;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDbManager;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.chrome.browser.content.ContentUtils;

public class DownLoadSDK {
    public static final String TAG = "DownLoadSDK";
    /**
     * Task state codes compared with the engine's state field (index 1 of getStatusWithGid).
     * updateDownloadBean falls back to 4, the error state, when that field does not parse as a
     * number.
     */
    public static final int DLDownloadStatusActive = 0;
    public static final int DLDownloadStatusWating = 1;
    public static final int DLDownloadStatusPause = 2;
    public static final int DLDownloadStatusComplete = 3;
    public static final int DLDownloadStatusError = 4;
    public static final int DLDownloadStatusRemoved = 5;

    /**
     * Group indexes passed to getCount and getStatus to enumerate the engine's tasks. Each poll
     * walks groups 0 to 3 separately.
     */
    public static final int DLGroupTypeActive = 0;
    public static final int DLGroupTypePause = 1;
    public static final int DLGroupTypeOther = 2;
    public static final int DLGroupTypeMetaData = 3;
    /**
     * Message codes handled by the downloadHandler callback in init. START_MESSAGE is not among
     * them; start checks go through startHandler keyed by gid hash instead.
     */
    public static final int INIT_MESSAGE = 3;
    public static final int START_MESSAGE = 4;
    public static final int CHECK_MESSAGE = 5;
    public static final int FINAL_CHECCK_MESSAGE = 6;

    /**
     * Task counts per group seen on the previous checkDownload pass. A difference from the current
     * count is what marks the pause and other groups as changed.
     */
    private int activeCount = 0;
    private int pauseCount = 0;
    private int otherCount = 0;
    private int MetaCount = 0;
    /**
     * Guards init so the engine and handler thread are set up once. setInit lets callers force it
     * either way.
     */
    private boolean isInit;
    // Read and changed both on the main thread (new tasks, deletes, the page) and on the
    // "checkHandler" thread (init and status checks).
    private Map<String, DownloadBean> downloadList = new ConcurrentHashMap<>();
    /**
     * Caller listeners keyed as url + "_" + gid. Each entry is removed once checkStartDonwlod or
     * the failure branch has reported a result for that task.
     */
    private HashMap<String, DownloadListener> downloadListenerList = new HashMap<>();
    private DownloadPageListener downloadPageListener;
    /**
     * Background thread whose looper runs initDownload, checkDownload and finalCheckDownload, so
     * engine polling stays off the main thread.
     */
    private HandlerThread downloadHandlerThread = new HandlerThread("checkHandler");
    private Handler downloadHandler;
    /**
     * Runs on the main looper and handles only messages whose what equals the hash of the gid
     * carried in obj. Each start-check message is built that way, so each one is routed to
     * checkStartDonwlod for its own gid.
     */
    private Handler startHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String gid = (String) msg.obj;
            if (msg.what == gid.hashCode()) {
                checkStartDonwlod(msg, gid);
            }
        }
    };
    private OptionBuilder globalBuilder;
    /**
     * True from the moment a download is requested until its start check finishes or fails.
     * checkTime stamps the request so isCheckDownloading can expire the flag.
     */
    private boolean isCheckDownloading = false;
    private long checkTime;
    /**
     * Number of initDownload attempts so far; init retries are capped by this count.
     */
    private int initCount;


    private DownLoadSDK() {
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public static DownLoadSDK get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final DownLoadSDK INSTANCE = new DownLoadSDK();
    }

    /**
     * Reads the saved "thread_count" setting (default 3) as the engine's concurrency limit and
     * starts the engine paused with the global options. The handler thread must be started before
     * getLooper is called, and the first INIT_MESSAGE is delayed 500 ms to give the engine time to
     * restore its session. The callback returns false, so the Handler's own handleMessage still
     * runs after it.
     */
    public void init() {
        if (isInit) {
            return;
        }
        int threadCount = VelretixSharedPreferencesManager.getInstance().readInt("thread_count", 3);
        globalBuilder = new OptionBuilder()
                .setDir(DownloadUtils.downloadDir())
                .setMax_concurrent_downloads(threadCount)
                .setPause(true)
                .setSingle(false)
        ;
        BTDownloadUtils.getInstance().init(globalBuilder.build());
        downloadHandlerThread.start();
        downloadHandler = new Handler(downloadHandlerThread.getLooper(), s -> {
            if (s.what == INIT_MESSAGE) {
                initDownload();
            } else if (s.what == CHECK_MESSAGE) {
                checkDownload();
            } else if (s.what == FINAL_CHECCK_MESSAGE) {
                finalCheckDownload();
            }
            return false;
        });
        // The first rebuild of downloadList. initDownload then either starts the check loop or
        // retries.
        downloadHandler.sendEmptyMessageDelayed(INIT_MESSAGE, 500);
        isInit = true;
    }

    public boolean isInit() {
        return isInit;
    }


    //0 task active, 1 task waiting, 2 task pause, 3 download finish, 4 task fail
    public void download(String url, String fileName, boolean ispause, DownloadListener listener) {
        // Raised before the engine call so isCheckDownloading reports busy while the task is being
        // registered.
        isCheckDownloading = true;
        checkTime = System.currentTimeMillis();
        // Per-task options use isSingle, so build emits only the per-task keys plus dir and out,
        // not the global session and limit keys.
        OptionBuilder builder = new OptionBuilder()
                .setDir(DownloadUtils.downloadDir())
                .setOut(fileName)
                .setPause(ispause)
                .setSingle(true).set_url(url);
        // Magnet links are added metadata-only with metadata saving on. checkDownload later turns
        // the finished metadata task into a torrent download through addMagnetFile.
        if (DownloadUtils.isMagnetUrl(url)) {
            builder.setBt_metadata_only(true);
            builder.setBt_save_metadata(true);
        }
        BTDownloadUtils.getInstance().addUrl(url, builder.build(), (status, gid) -> {
            // Stored before the status test so checkStartDonwlod can find the listener under the
            // same url + "_" + gid key.
            downloadListenerList.put(url + "_" + gid, listener);
            // Success path: a zero status with a usable gid posts a start check to the main thread
            // 200 ms later. The message's what is set to the gid's hash so startHandler accepts
            // it.
            if (status == 0 && !TextUtils.isEmpty(gid) && !gid.equals("0000000000000000")) {
                Message msg = Message.obtain();
                msg.obj = gid;
                Bundle bundle = new Bundle();
                bundle.putString("gid", gid);
                bundle.putString("url", url);
                msg.setData(bundle);
                msg.what = gid.hashCode();
                startHandler.sendMessageDelayed(msg, 200);
            } else {
                if (listener != null) {
                    listener.onFailure(status);
                    downloadListenerList.remove(url + "_" + gid);
                }
                deleteDownload(gid);
                isCheckDownloading = false;
            }
        });
    }

    /**
     * Adds a saved .torrent file as a new task. checkDownload and finalCheckDownload call it when
     * a metadata-only task completes. The start check reuses the file path as the "url" key, so
     * the resulting bean's download URL is that path.
     */
    public void addMagnetFile(String fileName) {
        OptionBuilder builder = new OptionBuilder()
                .setDir(DownloadUtils.downloadDir())
                .setSingle(true);
        BTDownloadUtils.getInstance().addFile(fileName, builder.build(), (status, gid) -> {
            if (status == 0 && !TextUtils.isEmpty(gid)) {
                Message msg = Message.obtain();
                msg.obj = gid;
                Bundle bundle = new Bundle();
                bundle.putString("gid", gid);
                bundle.putString("url", fileName);
                msg.setData(bundle);
                msg.what = gid.hashCode();
                startHandler.sendMessageDelayed(msg, 200);
            } else {
                // No listener exists on this path, so a failure is reported only by a short toast.
                Toast.makeText(ContextUtils.getApplicationContext(), "download failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Finishes registering a new task once the engine reports it. An empty value at index
     * DLDownloadStatusRemoved means the task is not ready, so the same data is reposted every 200
     * ms until a value appears.
     */
    private void checkStartDonwlod(Message s, String gid) {
        String status = BTDownloadUtils.getInstance().getStatusWithGid(gid, DLDownloadStatusRemoved);
        if (TextUtils.isEmpty(status)) {
            Message msg = Message.obtain();
            msg.obj = gid;
            msg.setData(s.getData());
            msg.what = gid.hashCode();
            startHandler.sendMessageDelayed(msg, 200);
        } else {
            // The task is ready. Decide whether it replaces an earlier failed task for the same
            // URL or is new and must pass the duplicate-name check.
            String url = s.getData().getString("url");
            DownloadBean downloadBean;
            DownloadBean downloadBeanByUrl = getDownloadBeanByUrl(gid, url);
            // Retrying a failed URL: the old engine task is removed and its bean refreshed, then
            // the bean is taken off its old gid key and given the new gid. It is stored again
            // under the new gid below if it has a file name.
            if (downloadBeanByUrl != null && downloadBeanByUrl.getState() == DLDownloadStatusError) {
                BTDownloadUtils.getInstance().remove(downloadBeanByUrl.getGid());
                downloadBean = updateDownloadBean(downloadBeanByUrl.getGid(), url);
                downloadList.remove(downloadBean.getGid());
                downloadBean.setGid(gid);
            } else {
                // A new task: if another task or database row already has this file name, the new
                // task is dropped and the re-download dialog is shown with the suggested next
                // name. The check is skipped when the bean is flagged as a deliberate re-download.
                downloadBean = updateDownloadBean(gid, url);
                String name = checkFileRepeat(downloadBean);
                if (!downloadBean.isFailReDownload() && !TextUtils.isEmpty(name)) {
                    downloadListenerList.remove(url + "_" + gid);
                    deleteDownload(gid);
                    MagneticDownLoadManager.get().showReDownloadDialog(url, false, name);
                    isCheckDownloading = false;
                    return;
                }
            }
            // An empty file name means the task could not be resolved. The listener gets the
            // bean's error code; magnet beans stay in the map so they keep being polled, and any
            // other task is deleted.
            if (TextUtils.isEmpty(downloadBean.getFileName())) {
                DownloadListener listener = downloadListenerList.get(url + "_" + gid);
                if (listener != null) {
                    listener.onFailure(downloadBean.getErrorCode());
                }
                downloadListenerList.remove(url + "_" + gid);
                if (downloadBean.isMagnet()) {
                    DownloadBean innerDownloadBean = downloadList.get(gid);
                    if (innerDownloadBean == null) {
                        downloadList.put(gid, downloadBean);
                    }
                } else {
                    deleteDownload(gid);
                }
                downloadHandler.sendEmptyMessageDelayed(CHECK_MESSAGE, 1000);
            } else {
                downloadList.put(gid, downloadBean);
                if (downloadPageListener != null) {
                    downloadPageListener.onDownloadListChange(getDownloadBeans());
                }
                DownloadListener listener = downloadListenerList.get(url + "_" + gid);
                if (listener != null) {
                    listener.onSuccess(downloadBean);
                }
                VelretixDbManager.get().insert(downloadBean);
                downloadListenerList.remove(url + "_" + gid);
                downloadHandler.sendEmptyMessageDelayed(CHECK_MESSAGE, 1000);
            }
            // Reached on both the failure and success branches, so the busy flag clears and the
            // one-time re-download flag is reset for the next request.
            isCheckDownloading = false;
            downloadBean.setFailReDownload(false);
        }
    }

    /**
     * Returns the next free "name(n).ext" if the bean's file name is already used by a database
     * row or a live task, otherwise "". Magnet beans and beans without a file name always get "".
     */
    private String checkFileRepeat(DownloadBean bean) {
        if (TextUtils.isEmpty(bean.getFileName()) || DownloadUtils.isMagnetUrl(bean.downloadUrl)) {
            return "";
        }
        String parameters = "";
        try {
            URL url = new URL(bean.getDownloadUrl());
            parameters = "?" + url.getQuery();
        } catch (MalformedURLException e) {
            Log.e(DownLoadSDK.class.getName(), "checkFileRepeat e:" + e);
        }
        String fileName = bean.getFileName().replace(parameters, "");
        String fileNameSuffix = ""; //文件名后缀如".mp4"
        String fileNameWithoutSuffix = fileName; //文件名后缀前半部分
        // Splits at the last dot, so "video.mp4" gives "video" and ".mp4". A name with no dot
        // keeps an empty suffix.
        int index = fileName.lastIndexOf(".");
        if (index != -1) {
            fileNameWithoutSuffix = fileName.substring(0, index);
            fileNameSuffix = fileName.substring(index);
        }
        List<DownloadBean> downLoadList = new ArrayList<>();
        // Candidates come from database rows found by the base name plus every live task. The live
        // list holds all tasks, which is why the loop must compare names exactly.
        List<DownloadBean> localDownLoadList = VelretixDbManager.get().getAllByFileName(fileNameWithoutSuffix);
        ArrayList<DownloadBean> innerDownLoadList = DownLoadSDK.get().getDownloadBeans();
        if (localDownLoadList != null) {
            downLoadList.addAll(localDownLoadList);
        }
        downLoadList.addAll(innerDownLoadList);
        String repeatBeanName = "";
        if (downLoadList.size() <= 0) {
            return repeatBeanName;
        }
        boolean isRepeat = false; //有没有下载
        int index1 = 0; //文件名后最大的下标
        // Any exact match sets the clash, and numbered copies raise index1 to the highest n seen.
        // With "video.mp4" and "video(2).mp4" present, the exact match sets isRepeat and
        // "video(2).mp4" yields n = 2, so the result is "video(3).mp4". With only "video.mp4"
        // present, the result is "video(1).mp4".
        for (DownloadBean item : downLoadList
        ) {
            if (item.getFileName().equals(fileName)) {
                isRepeat = true;
            } else {
                // Reads the text between the last "(" and the last ")". A non-numeric value stays
                // -1 and is ignored, and the n only counts if rebuilding base + "(n)" + suffix
                // gives the item's exact name.
                int from = item.getFileName().lastIndexOf("(");
                int to = item.getFileName().lastIndexOf(")");
                if (from != -1 && to != -1 && from + 1 < item.getFileName().length()) {
                    String fileIndexStr = item.getFileName().substring(from + 1, to);
                    int fileIndex = -1; //已命名文件名的下标
                    try {
                        fileIndex = Integer.parseInt(fileIndexStr);
                    } catch (Exception ignore) {

                    }
                    if (fileIndex != -1) {
                        if (fileIndex > index1) {
                            String tempFileNmae = fileNameWithoutSuffix + "(" + fileIndex + ")" + fileNameSuffix; //已命名文件名
                            if (tempFileNmae.equals(item.getFileName())) {
                                index1 = fileIndex;
                                isRepeat = true;
                            }
                        }
                    }
                }
            }
        }
        if (isRepeat) {
            repeatBeanName = fileNameWithoutSuffix + "(" + (index1 + 1) + ")" + fileNameSuffix;
        }
        return repeatBeanName;
    }

    /**
     * One polling tick on the checkHandler thread. The active and metadata groups are refreshed on
     * every tick while they have tasks; the pause and other groups are refreshed only when their
     * count changed since the last tick.
     */
    private void checkDownload() {
        int activeStatusCount = BTDownloadUtils.getInstance().getCount(DLGroupTypeActive);
        int pauseStatusCount = BTDownloadUtils.getInstance().getCount(DLGroupTypePause);
        int otherStatusCount = BTDownloadUtils.getInstance().getCount(DLGroupTypeOther);
        int metaDataCount = BTDownloadUtils.getInstance().getCount(DLGroupTypeMetaData);
        boolean isChange = false;
        boolean isFileChange = false;
        if (activeCount != activeStatusCount || activeStatusCount > 0) {
            isChange = true;
            for (int i = 0; i < activeStatusCount; i++) {
                String gid = BTDownloadUtils.getInstance().getStatus(DLGroupTypeActive, i, DLDownloadStatusRemoved);
                updateDownloadBean(gid, "");
            }
        }

        if (pauseCount != pauseStatusCount) {
            isChange = true;
            for (int i = 0; i < pauseStatusCount; i++) {
                String gid = BTDownloadUtils.getInstance().getStatus(DLGroupTypePause, i, DLDownloadStatusRemoved);
                updateDownloadBean(gid, "");
            }
        }

        // A task in the other group that is tracked in the map and now complete is saved to the
        // database if its stored file data differs. It is then taken out of the map, handed to
        // MagneticDownLoadManager as finished, and removed from the engine.
        if (otherCount != otherStatusCount) {
            isChange = true;
            for (int i = 0; i < otherStatusCount; i++) {
                String gid = BTDownloadUtils.getInstance().getStatus(DLGroupTypeOther, i, DLDownloadStatusRemoved);
                DownloadBean downloadBean = updateDownloadBean(gid, "");
                if (downloadList.get(gid) != null && downloadBean.getState() == DLDownloadStatusComplete) {
                    if (!VelretixDbManager.get().isFileSame(downloadBean)) {
                        VelretixDbManager.get().update(downloadBean);
                    }
                    downloadList.remove(downloadBean.getGid());
                    MagneticDownLoadManager.get().finishDownload(downloadBean);
                    deleteDownload(downloadBean.getGid());
                    isFileChange = true;
                }
            }
        }

        // A completed metadata task is converted into a real download. For a bean with path "/d"
        // and file name "[metadata]abc", the torrent path is "/d/abc.torrent", which is added
        // through addMagnetFile before the metadata task is removed.
        if (MetaCount != metaDataCount || metaDataCount > 0) {
            isChange = true;
            for (int i = 0; i < metaDataCount; i++) {
                String gid = BTDownloadUtils.getInstance().getStatus(DLGroupTypeMetaData, i, DLDownloadStatusRemoved);
                DownloadBean downloadBean = updateDownloadBean(gid, "");
                if (downloadList.get(gid) != null && downloadBean.getState() == DLDownloadStatusComplete) {
                    if (!VelretixDbManager.get().isFileSame(downloadBean)) {
                        VelretixDbManager.get().update(downloadBean);
                    }
                    downloadList.remove(downloadBean.getGid());
                    String path = downloadBean.getPath() + "/" + downloadBean.getFileName().replace("[metadata]", "") + ".torrent";
                    addMagnetFile(path);
                    deleteDownload(downloadBean.getGid());
                    isFileChange = true;
                }
            }
        }

        // The page gets the sorted list only when some group was refreshed, and a file-change
        // event only when a task left the map because it completed.
        if (isChange && downloadPageListener != null) {
            downloadPageListener.onDownloadListChange(getDownloadBeans());
            if (isFileChange) {
                downloadPageListener.onDownloadFilesChange();
            }
        }
        // The loop stops and a final check is scheduled only when nothing is active and no group
        // count changed on this tick; otherwise another tick follows in one second.
        if (activeStatusCount == 0 && !isChange) {
            isCheckDownloading = false;
            downloadHandler.sendEmptyMessageDelayed(FINAL_CHECCK_MESSAGE, 1000);
        } else {
            downloadHandler.sendEmptyMessageDelayed(CHECK_MESSAGE, 1000);
        }

        // Saved after the comparisons above so that the next tick measures changes against this
        // one.
        activeCount = activeStatusCount;
        pauseCount = pauseStatusCount;
        otherCount = otherStatusCount;
        MetaCount = metaDataCount;
    }

    /**
     * Last pass after the loop stops. It refreshes paused tasks and, like checkDownload, moves
     * completed tasks out of the map and converts completed metadata tasks, but it skips the
     * active group. It always pushes the list, a file-change event and the list size to the page,
     * if one is registered.
     */
    private void finalCheckDownload() {
        int pauseStatusCount = BTDownloadUtils.getInstance().getCount(DLGroupTypePause);
        int otherStatusCount = BTDownloadUtils.getInstance().getCount(DLGroupTypeOther);
        int metaDataCount = BTDownloadUtils.getInstance().getCount(DLGroupTypeMetaData);

        for (int i = 0; i < pauseStatusCount; i++) {
            String gid = BTDownloadUtils.getInstance().getStatus(DLGroupTypePause, i, DLDownloadStatusRemoved);
            updateDownloadBean(gid, "");
        }
        for (int i = 0; i < otherStatusCount; i++) {
            String gid = BTDownloadUtils.getInstance().getStatus(DLGroupTypeOther, i, DLDownloadStatusRemoved);
            DownloadBean downloadBean = updateDownloadBean(gid, "");
            if (downloadList.get(gid) != null && downloadBean.getState() == DLDownloadStatusComplete) {
                if (!VelretixDbManager.get().isFileSame(downloadBean)) {
                    VelretixDbManager.get().update(downloadBean);
                }
                downloadList.remove(downloadBean.getGid());
                MagneticDownLoadManager.get().finishDownload(downloadBean);
                deleteDownload(downloadBean.getGid());
            }
            Log.e("", "aaaa finalCheckDownload otherCount downloadBean:" + downloadBean);
        }
        for (int i = 0; i < metaDataCount; i++) {
            String gid = BTDownloadUtils.getInstance().getStatus(DLGroupTypeMetaData, i, DLDownloadStatusRemoved);
            DownloadBean downloadBean = updateDownloadBean(gid, "");
            if (downloadList.get(gid) != null && downloadBean.getState() == DLDownloadStatusComplete) {
                if (!VelretixDbManager.get().isFileSame(downloadBean)) {
                    VelretixDbManager.get().update(downloadBean);
                }
                downloadList.remove(downloadBean.getGid());
                String path = downloadBean.getPath() + "/" + downloadBean.getFileName().replace("[metadata]", "") + ".torrent";
                addMagnetFile(path);
                deleteDownload(downloadBean.getGid());
            }
        }

        if (downloadPageListener != null) {
            downloadPageListener.onDownloadListChange(getDownloadBeans());
            downloadPageListener.onDownloadFilesChange();
            downloadPageListener.onDownLoadListSize(getDownloadBeans().size());
        }
    }

    /**
     * True while the number of active engine tasks is at or below the saved "thread_count" setting
     * (default 3).
     */
    public boolean isDownloadNow() {
        int threadCount = VelretixSharedPreferencesManager.getInstance().readInt("thread_count", 3);
        int activeStatusCount = BTDownloadUtils.getInstance().getCount(DLGroupTypeActive);
        return activeStatusCount <= threadCount;
    }

    /**
     * Builds a new list from the map's values, sorted ascending by download time so the oldest
     * task comes first. Callers may change the list without touching the map.
     */
    public ArrayList<DownloadBean> getDownloadBeans() {
        ArrayList<DownloadBean> list = new ArrayList<>();
        for (Map.Entry<String, DownloadBean> item : downloadList.entrySet()
        ) {
            list.add(item.getValue());
        }

        Collections.sort(list, (o1, o2) ->
                Long.compare(o1.getDownLoadTime(), o2.getDownLoadTime())
        );

        return list;
    }

    /**
     * Finds a tracked bean with the same download URL. Magnet beans match on URL alone; other
     * beans also need the engine's file name for the given gid (index 3) to equal the bean's file
     * name. Returns null when nothing matches.
     */
    public DownloadBean getDownloadBeanByUrl(String gid, String url) {
        for (Map.Entry<String, DownloadBean> item : downloadList.entrySet()
        ) {
            DownloadBean downloadBean = item.getValue();
            if (downloadBean.getDownloadUrl().equals(url)) {
                if (downloadBean.isMagnet()) {
                    return downloadBean;
                } else {
                    String fileName = BTDownloadUtils.getInstance().getStatusWithGid(gid, 3);
                    if (!TextUtils.isEmpty(fileName) && fileName.equals(downloadBean.getFileName())) {
                        return downloadBean;
                    }
                }
            }
        }
        return null;
    }

    public void registerDownloadPageListener(DownloadPageListener listener) {
        downloadPageListener = listener;
    }

    public void unRegisterDownloadPageListener() {
        downloadPageListener = null;
    }

    /**
     * The engine changes state asynchronously, so status checks are queued at 600 and 1000 ms to
     * catch the transition.
     */
    public void pauseDownload(String gid) {
        BTDownloadUtils.getInstance().pause(gid);
        downloadHandler.sendEmptyMessageDelayed(CHECK_MESSAGE, 600);
        downloadHandler.sendEmptyMessageDelayed(CHECK_MESSAGE, 1000);
    }

    /**
     * Same as pauseDownload, with an extra check at 800 ms while the task resumes.
     */
    public void startDownload(String gid) {
        BTDownloadUtils.getInstance().resume(gid);
        downloadHandler.sendEmptyMessageDelayed(CHECK_MESSAGE, 600);
        downloadHandler.sendEmptyMessageDelayed(CHECK_MESSAGE, 800);
        downloadHandler.sendEmptyMessageDelayed(CHECK_MESSAGE, 1000);
    }

    /**
     * Removes the task from the engine and the map and refreshes the page list. It is used for
     * user deletes, failed starts, name clashes and completed tasks.
     */
    public void deleteDownload(String gid) {
        BTDownloadUtils.getInstance().remove(gid);
        downloadList.remove(gid);
        if (downloadPageListener != null) {
            downloadPageListener.onDownloadListChange(getDownloadBeans());
        }
    }

    /**
     * Collects the file names listed in the task's metadata through a temporary engine handle. The
     * handle is deleted only after every value has been read, so no value may be read after that
     * call.
     */
    public ArrayList<String> getDeleteFiles(String gid) {
        ArrayList<String> files = new ArrayList<>();
        long handle = BTDownloadUtils.getInstance().getMetaDataInfoHandleWithGid(gid);
        int fileCount = BTDownloadUtils.getInstance().getMetaDataInfoCount(handle);
        for (int i = 0; i < fileCount; i++) {
            String fileName = BTDownloadUtils.getInstance().getMetaDataInfoValue(handle, i);
            files.add(fileName);
        }
        BTDownloadUtils.getInstance().deleteMetaDataInfoHandle(handle);
        return files;
    }

    /**
     * Re-reads "thread_count" into the global options and pushes the full global option text to
     * the engine. This requires init, since globalBuilder is assigned only there.
     */
    public void setGlobalThreadCount() {
        int threadCount = VelretixSharedPreferencesManager.getInstance().readInt("thread_count", 3);
        globalBuilder.setMax_concurrent_downloads(threadCount);
        BTDownloadUtils.getInstance().setGlobalOptions(globalBuilder.build());
    }


    public void releaseDownload() {
        BTDownloadUtils.getInstance().cleanup();
    }

    /**
     * Reports the busy flag, but clears it once 15000 ms have passed since the last download call.
     * For example, a request made 16 s ago that never finished its check reads as not busy.
     */
    public boolean isCheckDownloading() {
        if (isCheckDownloading) {
            long time = System.currentTimeMillis() - checkTime;
            if (time >= 15000) {
                isCheckDownloading = false;
            }
        }
        return isCheckDownloading;
    }

    /**
     * Returns the live map itself, not a copy, so changes made through it change this object's
     * task list.
     */
    public Map<String, DownloadBean> getInnerDownloadList() {
        return downloadList;
    }

    /**
     * Rebuilds downloadList from every engine group. Completed tasks in the other group are
     * skipped so finished downloads do not reappear. If any task is found, polling starts after
     * 100 ms. Otherwise the rebuild is retried every 500 ms while initCount is below 6, so the
     * sixth empty attempt reports a size of 0 to the page instead.
     */
    private void initDownload() {
        initCount++;
        int activeStatusCount = BTDownloadUtils.getInstance().getCount(DLGroupTypeActive);
        int pauseStatusCount = BTDownloadUtils.getInstance().getCount(DLGroupTypePause);
        int otherStatusCount = BTDownloadUtils.getInstance().getCount(DLGroupTypeOther);
        int metaDataCount = BTDownloadUtils.getInstance().getCount(DLGroupTypeMetaData);
        downloadList.clear();
        if (activeStatusCount != 0) {
            for (int i = 0; i < activeStatusCount; i++) {
                String status = BTDownloadUtils.getInstance().getStatus(DLGroupTypeActive, i, DLDownloadStatusRemoved);
                DownloadBean downloadBean = updateDownloadBean(status, "");
                downloadList.put(status, downloadBean);
            }
        }
        if (pauseStatusCount != 0) {
            for (int i = 0; i < pauseStatusCount; i++) {
                String status = BTDownloadUtils.getInstance().getStatus(DLGroupTypePause, i, DLDownloadStatusRemoved);
                DownloadBean downloadBean = updateDownloadBean(status, "");
                downloadList.put(status, downloadBean);
            }
        }
        if (otherStatusCount != 0) {
            for (int i = 0; i < otherStatusCount; i++) {
                String status = BTDownloadUtils.getInstance().getStatus(DLGroupTypeOther, i, DLDownloadStatusRemoved);
                String stateStr = BTDownloadUtils.getInstance().getStatusWithGid(status, 1);
                int state = Integer.parseInt(stateStr);
                // finished downloads are not listed again
                if (state != DLDownloadStatusComplete) {
                    DownloadBean downloadBean = updateDownloadBean(status, "");
                    downloadList.put(status, downloadBean);
                }
            }
        }
        if (metaDataCount != 0) {
            for (int i = 0; i < metaDataCount; i++) {
                String status = BTDownloadUtils.getInstance().getStatus(DLGroupTypeMetaData, i, DLDownloadStatusRemoved);
                DownloadBean downloadBean = updateDownloadBean(status, "");
                downloadList.put(status, downloadBean);
            }
        }
        if (downloadList.size() > 0) {
            downloadHandler.sendEmptyMessageDelayed(CHECK_MESSAGE, 100);
        } else if (initCount < 6) {
            downloadHandler.sendEmptyMessageDelayed(INIT_MESSAGE, 500);
        } else {
            if (downloadPageListener != null) {
                downloadPageListener.onDownLoadListSize(downloadList.size());
            }
        }
    }

    public void setCookies(String cookies) {
        BTDownloadUtils.getInstance().reload_cookies(cookies);
    }

    /**
     * Reads the engine's status fields for a gid by index and returns an up-to-date bean. Each
     * numeric field is validated by parsing it as a BigDecimal and replaced on failure, so an
     * empty state becomes "4", the error state, and empty sizes or speeds become "0".
     */
    private DownloadBean updateDownloadBean(String gid, String url) {
        String state = BTDownloadUtils.getInstance().getStatusWithGid(gid, 1);
        String progress = BTDownloadUtils.getInstance().getStatusWithGid(gid, 2);
        String fileName = BTDownloadUtils.getInstance().getStatusWithGid(gid, 3);
        String path = BTDownloadUtils.getInstance().getStatusWithGid(gid, 4);
        String downloadSpeed = BTDownloadUtils.getInstance().getStatusWithGid(gid, 6);
        String uploadSpeed = BTDownloadUtils.getInstance().getStatusWithGid(gid, 7);
        String downloadSize = BTDownloadUtils.getInstance().getStatusWithGid(gid, 8);
        String fileSize = BTDownloadUtils.getInstance().getStatusWithGid(gid, 9);
        String errorCode = BTDownloadUtils.getInstance().getStatusWithGid(gid, 11);
        String dir = BTDownloadUtils.getInstance().getStatusWithGid(gid, 12);
        try {
            new BigDecimal(state).intValue();
        } catch (Exception e) {
            state = "4";
        }
        try {
            new BigDecimal(progress).intValue();
        } catch (Exception e) {
            progress = "0";
        }
        try {
            new BigDecimal(downloadSpeed).intValue();
        } catch (Exception e) {
            downloadSpeed = "0";
        }
        try {
            new BigDecimal(uploadSpeed).intValue();
        } catch (Exception e) {
            uploadSpeed = "0";
        }
        try {
            new BigDecimal(downloadSize).longValue();
        } catch (Exception e) {
            downloadSize = "0";
        }
        try {
            new BigDecimal(fileSize).longValue();
        } catch (Exception e) {
            fileSize = "0";
        }
        try {
            new BigDecimal(errorCode).intValue();
        } catch (Exception e) {
            errorCode = "0";
        }

        // Lookup order: the in-memory map, then the database, then a new bean. A database bean is
        // refreshed and returned without being put in the map, so callers decide whether to store
        // it. Any exception is logged and the bean found so far, possibly null, is returned.
        DownloadBean downloadBean = null;
        try {
            downloadBean = downloadList.get(gid);
            if (downloadBean == null) {
                DownloadBean dbBean = VelretixDbManager.get().queryDownLoadData(gid);
                if (dbBean != null) {
                    dbBean.setState(new BigDecimal(state).intValue());
                    dbBean.setProgress(new BigDecimal(progress).intValue());
                    // Magnet beans keep their stored display name rather than the engine's file
                    // name.
                    if (!dbBean.isMagnet()) {
                        dbBean.setFileName(fileName);
                    }
                    dbBean.setPath(path);
                    dbBean.setDir(dir);
                    dbBean.setDownloadSpeed(new BigDecimal(downloadSpeed).intValue());
                    dbBean.setDownloadSize(new BigDecimal(downloadSize).longValue());
                    dbBean.setFileSize(new BigDecimal(fileSize).longValue());
                    dbBean.setErrorCode(new BigDecimal(errorCode).intValue());
                    return dbBean;
                }
                // A new bean starts at the current time, which orders it in getDownloadBeans. Its
                // magnet flag and file type come from the URL and the file name. Calls that pass
                // "" as the URL create beans with an empty download URL.
                downloadBean = new DownloadBean(
                        new BigDecimal(state).intValue(),
                        new BigDecimal(progress).intValue(),
                        fileName,
                        url,
                        DownloadUtils.isMagnetUrl(url),
                        path,
                        false,
                        gid,
                        new BigDecimal(downloadSpeed).intValue(),
                        new BigDecimal(uploadSpeed).intValue(),
                        new BigDecimal(downloadSize).longValue(),
                        new BigDecimal(fileSize).longValue(),
                        new BigDecimal(errorCode).intValue(),
                        dir,
                        DownloadUtils.getFileTypeByName(fileName),
                        System.currentTimeMillis());
                // New magnet beans get file type 5 and, when one can be derived from the URL, that
                // name as the file name.
                if (downloadBean.isMagnet) {
                    downloadBean.setFileType(5);
                    String name = DownloadUtils.getRootName(downloadBean.downloadUrl);
                    if (!TextUtils.isEmpty(name)) {
                        downloadBean.setFileName(name);
                    }
                }
            } else {
                downloadBean.setState(new BigDecimal(state).intValue());
                downloadBean.setProgress(new BigDecimal(progress).intValue());
                if (!downloadBean.isMagnet()) {
                    downloadBean.setFileName(fileName);
                }
                downloadBean.setPath(path);
                downloadBean.setDir(dir);
                downloadBean.setDownloadSpeed(new BigDecimal(downloadSpeed).intValue());
                downloadBean.setDownloadSize(new BigDecimal(downloadSize).longValue());
                downloadBean.setFileSize(new BigDecimal(fileSize).longValue());
                downloadBean.setErrorCode(new BigDecimal(errorCode).intValue());
            }
        }catch (Exception e){
            Log.e(TAG, "updateDownloadBean error: " + e.getMessage());
        }

        return downloadBean;
    }


    /**
     * Result of one download call: onSuccess with the registered bean, or onFailure with the
     * engine status or the bean's error code.
     */
    public interface DownloadListener {
        void onSuccess(DownloadBean downloadBean);

        void onFailure(int status);
    }

    /**
     * Page-side callbacks, fired from both the main thread and the checkHandler thread.
     */
    public interface DownloadPageListener {
        void onDownloadListChange(ArrayList<DownloadBean> downloadList);

        void onDownloadFilesChange();

        void onDownLoadListSize(int count);
    }

    /**
     * Collects engine options and renders them as newline-separated "key=value" text for the
     * engine's init, addUrl, addFile and setGlobalOptions calls. File options such as save_cookies
     * are relative names appended to the app's external "VelretixDownload/config" folder.
     */
    public static class OptionBuilder {
        private String url;
        private String out;
        private boolean check_certificate = false;
        private String file_allocation = "none";
        private boolean continue_download;
        private String save_cookies = "/cookies.dat";
        private String input_file = "/session.dat";
        private String save_session = "/session.dat";
        private int save_session_interval = 1;
        private int auto_save_interval = 1;
        private String dht_file_path = "/dht.dat";
        private String dht_file_path6 = "/dht6.dat";
        private String bt_tracker;
        private boolean check_integrity;
        private int max_concurrent_downloads = 5;
        private int max_overall_download_limit = 0;
        private int max_overall_upload_limit = 0;
        private String dir;
        private boolean isSingle = false;
        private int max_download_limit = 0;
        private int max_upload_limit = 0;
        private boolean bt_metadata_only;
        private boolean bt_save_metadata;
        private boolean always_resume = false;
        private boolean enable_rpc = true;
        private String ursr_agent = ContentUtils.getBrowserUserAgent();
        private int seed_time = 0;
        private boolean pause;

        public OptionBuilder setCheck_certificate(boolean check_certificate) {
            this.check_certificate = check_certificate;
            return this;
        }

        public OptionBuilder set_url(String url) {
            this.url = url;
            return this;
        }

        public OptionBuilder setFile_allocation(String file_allocation) {
            this.file_allocation = file_allocation;
            return this;
        }

        public OptionBuilder setContinue_download(boolean continue_download) {
            this.continue_download = continue_download;
            return this;
        }

        public OptionBuilder setSave_cookies(String save_cookies) {
            this.save_cookies = save_cookies;
            return this;
        }

        public OptionBuilder setInput_file(String input_file) {
            this.input_file = input_file;
            return this;
        }

        public OptionBuilder setSave_session(String save_session) {
            this.save_session = save_session;
            return this;
        }

        public OptionBuilder setSave_session_interval(int save_session_interval) {
            this.save_session_interval = save_session_interval;
            return this;
        }

        public OptionBuilder setAuto_save_interval(int auto_save_interval) {
            this.auto_save_interval = auto_save_interval;
            return this;
        }

        public OptionBuilder setDht_file_path(String dht_file_path) {
            this.dht_file_path = dht_file_path;
            return this;
        }

        public OptionBuilder setDht_file_path6(String dht_file_path6) {
            this.dht_file_path6 = dht_file_path6;
            return this;
        }

        public OptionBuilder setBt_tracker(String bt_tracker) {
            this.bt_tracker = bt_tracker;
            return this;
        }

        public OptionBuilder setMax_concurrent_downloads(int max_concurrent_downloads) {
            this.max_concurrent_downloads = max_concurrent_downloads;
            return this;
        }

        public OptionBuilder setMax_overall_download_limit(int max_overall_download_limit) {
            this.max_overall_download_limit = max_overall_download_limit;
            return this;
        }

        public OptionBuilder setMax_overall_upload_limit(int max_overall_upload_limit) {
            this.max_overall_upload_limit = max_overall_upload_limit;
            return this;
        }

        public OptionBuilder setSingle(boolean single) {
            isSingle = single;
            return this;
        }

        public OptionBuilder setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public OptionBuilder setMax_download_limit(int max_download_limit) {
            this.max_download_limit = max_download_limit;
            return this;
        }

        public OptionBuilder setMax_upload_limit(int max_upload_limit) {
            this.max_upload_limit = max_upload_limit;
            return this;
        }

        public OptionBuilder setBt_metadata_only(boolean bt_metadata_only) {
            this.bt_metadata_only = bt_metadata_only;
            return this;
        }

        public OptionBuilder setBt_save_metadata(boolean bt_save_metadata) {
            this.bt_save_metadata = bt_save_metadata;
            return this;
        }

        public OptionBuilder setAlways_resume(boolean always_resume) {
            this.always_resume = always_resume;
            return this;
        }

        public OptionBuilder setEnable_rpc(boolean enable_rpc) {
            this.enable_rpc = enable_rpc;
            return this;
        }

        public OptionBuilder setUrsr_agent(String ursr_agent) {
            this.ursr_agent = ursr_agent;
            return this;
        }

        public OptionBuilder setCheck_integrity(boolean check_integrity) {
            this.check_integrity = check_integrity;
            return this;
        }

        public OptionBuilder setSeed_time(int seed_time) {
            this.seed_time = seed_time;
            return this;
        }

        public OptionBuilder setPause(boolean pause) {
            this.pause = pause;
            return this;
        }

        public OptionBuilder setOut(String out) {
            this.out = out;
            return this;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Global options (isSingle false) add the certificate, session, cookie, DHT, tracker,
         * concurrency, overall-limit and continue keys. Debug builds also add a log file. The
         * input-file key is written only if that session file already exists, so a first run
         * starts without one.
         */
        public String build() {
            File extDir = ContextUtils.getApplicationContext().getExternalFilesDir("VelretixDownload/config");
            String extPath = extDir.getAbsolutePath();

            String assetCrtPath = DownloadUtils.copyAssetCrtGetFilePath();
            StringBuilder stringBuilder = new StringBuilder();
            if (!isSingle) {
                if (!TextUtils.isEmpty(assetCrtPath)) {
                    stringBuilder.append("ca-certificate=" + assetCrtPath + "\n");
                }

                if (!TextUtils.isEmpty(file_allocation)) {
                    stringBuilder.append("file-allocation=" + file_allocation + "\n");
                }

                if (!TextUtils.isEmpty(save_cookies)) {
                    stringBuilder.append("save-cookies=" + extPath + save_cookies + "\n");
                }
                File f = new File(extPath + input_file);
                if (!TextUtils.isEmpty(input_file) && f.exists()) {
                    stringBuilder.append("input-file=" + extPath + input_file + "\n");
                }

                if (!TextUtils.isEmpty(save_session)) {
                    stringBuilder.append("save-session=" + extPath + save_session + "\n");
                }
                stringBuilder.append("save-session-interval=" + save_session_interval + "\n");
                stringBuilder.append("auto-save-interval=" + auto_save_interval + "\n");

                if (!TextUtils.isEmpty(dht_file_path)) {
                    stringBuilder.append("dht-file-path=" + extPath + dht_file_path + "\n");
                }


                if (!TextUtils.isEmpty(dht_file_path6)) {
                    stringBuilder.append("dht-file-path6=" + extPath + dht_file_path6 + "\n");
                }

                if (!TextUtils.isEmpty(bt_tracker)) {
                    stringBuilder.append("bt-tracker=" + bt_tracker + "\n");
                }
                stringBuilder.append("max-concurrent-downloads=" + max_concurrent_downloads + "\n");
                stringBuilder.append("max-overall-download-limit=" + max_overall_download_limit + "\n");
                stringBuilder.append("max-overall-upload-limit=" + max_overall_upload_limit + "\n");

                stringBuilder.append("continue=" + (continue_download ? "true" : "false") + "\n");

                if (BuildConfig.DEBUG) {
                    stringBuilder.append("log=" + extPath + "/downloadLog.log\n");
                }
            }
            // These keys are written for both global and per-task options; out is added only when
            // a file name was given.
            if (!TextUtils.isEmpty(dir)) {
                stringBuilder.append("dir=" + dir + "\n");
            }


            stringBuilder.append("max-download-limit=" + max_download_limit + "\n");
            stringBuilder.append("max-upload-limit=" + max_upload_limit + "\n");
            stringBuilder.append("bt-metadata-only=" + (bt_metadata_only ? "true" : "false") + "\n");
            stringBuilder.append("bt-save-metadata=" + (bt_save_metadata ? "true" : "false") + "\n");

            stringBuilder.append("seed-time=" + seed_time + "\n");

            stringBuilder.append("enable-rpc=" + (enable_rpc ? "true" : "false") + "\n");
            stringBuilder.append("user-agent=" + ursr_agent + "\n");
            stringBuilder.append("always-resume=" + (always_resume ? "true" : "false") + "\n");
            stringBuilder.append("check-integrity=" + (check_integrity ? "true" : "false") + "\n");
            stringBuilder.append("pause=" + (pause ? "true" : "false") + "\n");
            if (!TextUtils.isEmpty(out)) {
                stringBuilder.append("out=" + out + "\n");
            }
            return stringBuilder.toString();
        }
    }

    public void clearCookies() {

    }
}
