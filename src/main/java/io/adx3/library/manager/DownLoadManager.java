/*
 * Downloads ad files with the FileDownloader library into a cache directory and hands each
 * finished file to the data manager that asked for it. startDownload tags each task as
 * position-id, records that tag with a type constant in downloadMap, and then starts the task.
 * When the listener reports completion, downLoadSuccess looks up the type, calls the matching
 * manager's saveDownloadFile with the tag and file path, and drops the tag. initDownLoad must run
 * first so AdConfig.FILE_DOWNLOAD_PATH is set before paths or tasks are built. One lazily created
 * instance is shared through getInstance.
 */
package io.adx3.library.manager;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.contants.AdConfig;
import io.adx3.library.util.LogUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件下载管理器
 */
public class DownLoadManager {
    /**
     * Shared instance, created on the first getInstance call.
     */
    static DownLoadManager downLoadManager;

    /**
     * Maps a task tag (position-id) to the type constant of the manager that receives the file.
     * The map is wrapped with Collections.synchronizedMap, so each single get, put or remove is
     * synchronized.
     */
    Map<String, Integer> downloadMap = Collections.synchronizedMap(new HashMap<String, Integer>());

    /**
     * Type constants stored in downloadMap and matched in downLoadSuccess to pick the receiving
     * manager.
     */
    public static final int USER = 4;
    public static final int CUSTOM = 3;
    public static final int FLASH = 2;
    public static final int REWARD = 1;

    public static DownLoadManager getInstance() {
        if (downLoadManager == null) {
            downLoadManager = new DownLoadManager();
        }
        return downLoadManager;
    }

    private void removeData(int key) {
        downloadMap.remove(key);
    }

    private void clearData() {
        // Replaces the map with a new empty synchronized map instead of clearing the old one.
        downloadMap = Collections.synchronizedMap(new HashMap<String, Integer>());
    }

    public void initDownLoad(Context context) {
        downloadSetting(context);
    }

    private void downloadSetting(Context context) {
        // 配置文件下载目录
        AdConfig.FILE_DOWNLOAD_PATH = context.getExternalCacheDir() + "/adx3/file/";
    }

    /**
     * 获取文件下载路径
     */
    public String getDownLoadUrl(String url) {
        // Joins the download directory, a separator and the name from getFileName; a URL ending in
        // a/b/c.png contributes c.png.
        return AdConfig.FILE_DOWNLOAD_PATH + File.separator + getFileName(url);
    }

    /**
     * 获取 downloadId
     */
    public int getDownloadId(String url) {
        // FileDownloadUtils derives the id from the URL and the download directory, with the path
        // treated as a directory.
        return FileDownloadUtils.generateId(url, AdConfig.FILE_DOWNLOAD_PATH, true);
    }

    /**
     * 获取文件名
     */
    public String getFileName(String url) {
        // The name is everything after the last slash: "a/b/c.png" gives "c.png", a URL ending in
        // a slash gives an empty string, and one with no slash gives null.
        int start = url.lastIndexOf("/");
        if (start != -1) {
            return url.substring(start + 1);
        }
        return null;
    }

    /**
     * 获取文件类型
     */
    public String getFileType(String filePath) {
        File file = new File(filePath);
        String fileName2 = file.getName();
        // Takes the extension after the last dot, so "c.png" gives "png". With no dot, lastIndexOf
        // is -1, so the whole name is returned.
        String fileType = fileName2.substring(fileName2.lastIndexOf(".") + 1);
        return fileType;
    }

    /**
     * 直接下载文件
     */
    public void startDownload(NormalAdBean bean, String name, String url, int type) {
        LogUtils.Log("xy->DownLoadManager_startDownload-----" + url + "--" + name);

        // 添加单任务
        BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setPath(AdConfig.FILE_DOWNLOAD_PATH, true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.LogNormal("file_download_pending");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag,
                                             boolean isContinue, int soFarBytes, int totalBytes) {
                        LogUtils.LogNormal("file_download_connected");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.LogNormal("file_download_progress");
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        LogUtils.LogNormal("file_download_blockComplete");
                        // blockComplete and completed both call downLoadSuccess; whichever runs
                        // second finds the tag already removed.
                        downLoadSuccess(task);
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                        LogUtils.LogNormal("file_download_retry");
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtils.LogNormal("file_download_completed");
                        //保存下载地址
                        downLoadSuccess(task);

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.LogNormal("file_download_paused");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtils.LogNormal("file_download_erro");
                        // A failed task's tag is removed from downloadMap, and no data manager is
                        // told about the failure.
                        if (downloadMap.size() > 0) {
                            downloadMap.remove(task.getTag());
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                });
        // The tag is set and recorded in downloadMap before start, so any callback can look up its
        // type by the same position-id string.
        task.setTag(getTag(name, bean));
        downloadMap.put(getTag(name, bean), type);
        task.start();

    }


    /**
     * Declared synchronized, so calls on the shared instance run one after another.
     */
    private synchronized void downLoadSuccess(BaseDownloadTask task) {
        LogUtils.Log("xy->DownLoadManager_downLoadSuccess-----");
        try {
            // Unboxing the Integer throws when the tag is missing, for instance on the second
            // completion callback. The catch below then ends the call with nothing saved.
            int type = downloadMap.get(task.getTag().toString());
            switch (type) {
                case REWARD:
                    // The path passed on is the task path joined directly to its file name.
                    RewardDataManager.saveDownloadFile(task.getTag().toString(), task.getPath() + task.getFilename());
                    break;
                case FLASH:
                    FlashDataManager.saveDownloadFile(task.getTag().toString(), task.getPath() + task.getFilename());
                    break;
                case CUSTOM:
                    CustomDataManager.saveDownloadFile(task.getTag().toString(), task.getPath() + task.getFilename());
                    break;
                case USER:
                    UserDataManager.saveDownloadFile(task.getTag().toString(), task.getPath() + task.getFilename());
                    break;
            }
            // Removes this task's tag; the loop repeats the same remove, which has no effect after
            // the first.
            if (downloadMap.size() > 0) {
                String key = task.getTag().toString();
                for (int i = 0; i < downloadMap.size(); i++) {

                    downloadMap.remove(key);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds tags as position-id, so position "home" and bean id 42 give "home-42"; the data
     * managers split the tag at the first dash.
     */
    public String getTag(String position, NormalAdBean bean) {
        return position + "-" + bean.getId();
    }
}
