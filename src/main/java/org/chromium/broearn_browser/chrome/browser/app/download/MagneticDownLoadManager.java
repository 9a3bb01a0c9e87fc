package org.chromium.broearn_browser.chrome.browser.app.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velretix.browser.R;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDbManager;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetAddDownLoadDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetSettingDownLoadDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.DownLoadListener;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.file.FileHelper;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The older BT download page's side of the DownLoadSDK engine: its tasks (by gid), the finished
 * files kept in the database, the add, settings and re-download dialogs, and the Wi-Fi changes the
 * page pauses tasks on.
 */
public class MagneticDownLoadManager {
    /**
     * Told when the device moves between Wi-Fi and another network.
     */
    public interface NetWorkChangeCallback {
        void onNetWorkChange(boolean isWifi);
    }

    private static class Holder {
        private static final MagneticDownLoadManager INSTANCE = new MagneticDownLoadManager();
    }

    public static MagneticDownLoadManager get() {
        return Holder.INSTANCE;
    }

    private final List<NetWorkChangeCallback> mCallbacks = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    private Boolean mLastWifi;

    private MagneticDownLoadManager() {}

    public void setCallback(NetWorkChangeCallback callback) {
        if (!mCallbacks.contains(callback)) mCallbacks.add(callback);
        watchNetwork();
    }

    public void removeCallback(NetWorkChangeCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Follows the default network once; each switch to or from Wi-Fi reaches the callbacks on the
     * main thread.
     */
    private void watchNetwork() {
        if (mNetworkCallback != null) return;
        ConnectivityManager cm = (ConnectivityManager) ContextUtils.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return;
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
                networkChanged(caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
            }

            @Override
            public void onLost(Network network) {
                networkChanged(false);
            }
        };
        try {
            cm.registerDefaultNetworkCallback(mNetworkCallback);
        } catch (RuntimeException e) {
            mNetworkCallback = null;
        }
    }

    private void networkChanged(boolean isWifi) {
        mMainHandler.post(() -> {
            if (mLastWifi != null && mLastWifi == isWifi) return;
            mLastWifi = isWifi;
            for (NetWorkChangeCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onNetWorkChange(isWifi);
            }
        });
    }

    public void registerDownloadPageListener(DownLoadSDK.DownloadPageListener listener) {
        DownLoadSDK.get().registerDownloadPageListener(listener);
    }

    public void unRegisterDownloadPageListener() {
        DownLoadSDK.get().unRegisterDownloadPageListener();
    }

    /**
     * The engine's tasks, oldest first.
     */
    public ArrayList<DownloadBean> getDownloadListBeans() {
        return DownLoadSDK.get().getDownloadBeans();
    }

    /**
     * The finished downloads kept in the database, newest first.
     */
    public ArrayList<DownloadBean> getDownloadFileListBeans() {
        ArrayList<DownloadBean> files = new ArrayList<>();
        List<DownloadBean> all = VelretixDbManager.get().getAll();
        if (all != null) {
            for (DownloadBean bean : all) {
                if (bean.state == DownloadBean.STATE_SUCCESS) files.add(bean);
            }
        }
        files.sort((a, b) -> Long.compare(time(b), time(a)));
        return files;
    }

    private static long time(DownloadBean bean) {
        return bean.downLoadTime == null ? 0 : bean.downLoadTime;
    }

    public DownloadBean getInnerDownloadBeanByGid(String gid) {
        return DownLoadSDK.get().getInnerDownloadList().get(gid);
    }

    public void pauseDownload(DownloadBean bean) {
        DownLoadSDK.get().pauseDownload(bean.getGid());
    }

    public void startDownload(DownloadBean bean) {
        DownLoadSDK.get().startDownload(bean.getGid());
    }

    /**
     * Hands the link to the engine. fileName may be empty (the engine names the file); a task the
     * engine refuses is told with a toast.
     */
    public void startDownloadTaskNow(String url, boolean isPause, String fileName) {
        DownLoadSDK.get().download(url, fileName, isPause, new DownLoadSDK.DownloadListener() {
            @Override
            public void onSuccess(DownloadBean downloadBean) {
            }

            @Override
            public void onFailure(int status) {
                mMainHandler.post(() -> Toast.makeText(ContextUtils.getApplicationContext(),
                        R.string.velretix_update_download_fail, Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * A finished task: it is kept in the database as a file, and the file badge is raised as for
     * the browser's own downloads.
     */
    public void finishDownload(DownloadBean bean) {
        bean.setState(DownloadBean.STATE_SUCCESS);
        bean.setDownLoadTime(System.currentTimeMillis());
        if (VelretixDbManager.get().queryDownLoadData(bean.getGid()) == null) {
            VelretixDbManager.get().insert(bean);
        } else {
            VelretixDbManager.get().update(bean);
        }
        mMainHandler.post(() -> {
            VelretixSharedPreferencesManager.getInstance().writeBoolean(BDownloadManager.DOWNLOAD_TIP, true);
            LiveDataBus.getInstance().with(BDownloadManager.DOWNLOAD_TIP, Boolean.class).setValue(true);
        });
    }

    public void deleteDownload(List<DownloadBean> beans) {
        for (DownloadBean bean : beans) {
            DownLoadSDK.get().deleteDownload(bean.getGid());
        }
    }

    /**
     * Deletes the tasks' files (path/fileName; a magnet task's folder with everything in it).
     */
    public void deleteLocalFile(List<DownloadBean> beans, boolean isDownloading) {
        ArrayList<String> paths = new ArrayList<>();
        for (DownloadBean bean : beans) {
            if (TextUtils.isEmpty(bean.getPath()) || TextUtils.isEmpty(bean.getFileName())) continue;
            paths.add(bean.getPath() + "/" + bean.getFileName());
        }
        FileHelper.deleteFiles(paths);
    }

    /**
     * The link was downloaded before: the dialog offers to download it again under the free name
     * (e.g. "a(1).mp4") or to open the list.
     */
    public void showReDownloadDialog(String url, boolean isPause, String name) {
        mMainHandler.post(() -> {
            AppCompatActivity activity = currentActivity();
            if (activity == null) return;
            BottomSheetDownLoadDialog.newInstance(false)
                    .setButtonTxt(activity.getString(R.string.download_redownload),
                            activity.getString(R.string.download_open_list))
                    .setTitleText(activity.getString(R.string.download_file_exists))
                    .setDownLoadListener(new DownLoadListener() {
                        @Override
                        public void negativeListener() {
                            startDownloadTaskNow(url, isPause, name);
                        }

                        @Override
                        public void downLoadListener(String content) {
                            activity.startActivity(new Intent(activity, MagneticDownLoadActivity.class));
                        }
                    })
                    .show(activity.getSupportFragmentManager(), "BottomSheetDownLoadDialog");
        });
    }

    /**
     * The engine's settings (Wi-Fi only, thread count); a saved thread count reaches the engine.
     */
    public void setDownLoad() {
        AppCompatActivity activity = currentActivity();
        if (activity == null) return;
        BottomSheetSettingDownLoadDialog.newInstance()
                .setButtonTxt(activity.getString(R.string.velretix_bottom_dialog_cancel),
                        activity.getString(R.string.download_complete))
                .setDownLoadListener(new DownLoadListener() {
                    @Override
                    public void positiveListener() {
                        DownLoadSDK.get().setGlobalThreadCount();
                    }
                })
                .show(activity.getSupportFragmentManager(), "BottomSheetSettingDownLoadDialog");
    }

    /**
     * The add dialog: a link typed or pasted starts a task, unless it is empty or neither a web
     * nor a magnet link.
     */
    public void addDownLoad() {
        AppCompatActivity activity = currentActivity();
        if (activity == null) return;
        BottomSheetAddDownLoadDialog.newInstance().setDownLoadListener(new DownLoadListener() {
            @Override
            public void downLoadListener(String url) {
                String link = url == null ? "" : url.trim();
                if (!BDownloadManager.get().isNormalUrl(link) && !DownloadUtils.isMagnetUrl(link)) {
                    Toast.makeText(activity, R.string.velretix_download_check_url, Toast.LENGTH_SHORT).show();
                    return;
                }
                startDownloadTaskNow(link, false, "");
            }
        }).show(activity.getFragmentManager(), "BottomSheetAddDownLoadDialog");
    }

    private static AppCompatActivity currentActivity() {
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }
}
