package org.chromium.broearn_browser.chrome.browser.app.file;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import org.chromium.broearn_browser.chrome.browser.app.download.DownloadUtils;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.LocalFileBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Reads the device's files for the local file screens: one folder's entries, or every file of a
 * kind (pictures, videos, documents, app packages, torrents) found on the shared storage. The
 * storage is read on a background thread and the callback answers on the main thread.
 */
public class FileDateManager {
    public interface FileListCallback {
        void onSuccess(ArrayList<LocalFileBean> fileBeans);

        void onError();
    }

    private interface FileFilter {
        boolean accept(File file);
    }

    private static class Holder {
        private static final FileDateManager INSTANCE = new FileDateManager();
    }

    public static FileDateManager get() {
        return Holder.INSTANCE;
    }

    private FileDateManager() {}

    /**
     * The folder's entries, hidden ones aside: folders first, then files, each by name. A path
     * that is not a readable folder answers onError.
     */
    public void getFileListByPath(String path, FileListCallback callback) {
        run(callback, () -> {
            File[] children = path == null ? null : new File(path).listFiles();
            if (children == null) return null;
            ArrayList<LocalFileBean> beans = new ArrayList<>();
            for (File child : children) {
                if (!child.isHidden()) beans.add(new LocalFileBean(child));
            }
            Collections.sort(beans, Comparator.comparing((LocalFileBean b) -> !b.isDirectory())
                    .thenComparing(b -> b.getName().toLowerCase(Locale.ROOT)));
            return beans;
        });
    }

    /**
     * The sub-folders of an app-data folder (Android/data or Android/obb), by name.
     */
    public void listAppDataDirectories(Context context, String path, FileListCallback callback) {
        run(callback, () -> {
            File[] children = path == null ? null : new File(path).listFiles(File::isDirectory);
            if (children == null) return null;
            ArrayList<LocalFileBean> beans = new ArrayList<>();
            for (File child : children) {
                beans.add(new LocalFileBean(child));
            }
            Collections.sort(beans, Comparator.comparing(b -> b.getName().toLowerCase(Locale.ROOT)));
            return beans;
        });
    }

    public void listImages(Context context, FileListCallback callback) {
        listByType(callback, file -> DownloadUtils.getFileTypeByName(file.getName()) == DownloadUtils.TYPE_IMAGE);
    }

    public void listVideos(Context context, FileListCallback callback) {
        listByType(callback, file -> DownloadUtils.getFileTypeByName(file.getName()) == DownloadUtils.TYPE_VIDEO);
    }

    /**
     * Documents and plain text files.
     */
    public void listDocs(Context context, FileListCallback callback) {
        listByType(callback, file -> {
            int type = DownloadUtils.getFileTypeByName(file.getName());
            return type == DownloadUtils.TYPE_DOCUMENT || type == DownloadUtils.TYPE_TEXT;
        });
    }

    public void listApk(Context context, FileListCallback callback) {
        listByType(callback, file -> DownloadUtils.getFileTypeByName(file.getName()) == DownloadUtils.TYPE_APK);
    }

    public void listTorrent(Context context, FileListCallback callback) {
        listByType(callback, file -> DownloadUtils.getFileTypeByName(file.getName()) == DownloadUtils.TYPE_TORRENT);
    }

    /**
     * Whether the path is an app-data folder (Android/data, Android/obb) or inside one, which apps
     * may not list from Android 11 on.
     */
    public boolean isAndroidDatePackList(String path) {
        if (path == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false;
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (String dir : new String[] {"/Android/data", "/Android/obb"}) {
            String appData = root + dir;
            if (path.equals(appData) || path.startsWith(appData + "/")) return true;
        }
        return false;
    }

    /**
     * Every matching file on the shared storage, newest first. Hidden folders and the app-data
     * folders are not searched.
     */
    private void listByType(FileListCallback callback, FileFilter filter) {
        run(callback, () -> {
            File root = Environment.getExternalStorageDirectory();
            if (root == null || !root.isDirectory()) return null;
            ArrayList<LocalFileBean> beans = new ArrayList<>();
            collect(root, filter, beans);
            Collections.sort(beans, (a, b) -> Long.compare(b.getLastModified(), a.getLastModified()));
            return beans;
        });
    }

    private void collect(File dir, FileFilter filter, List<LocalFileBean> out) {
        if (isAndroidDatePackList(dir.getAbsolutePath())) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isHidden()) continue;
            if (child.isDirectory()) {
                collect(child, filter, out);
            } else if (filter.accept(child)) {
                out.add(new LocalFileBean(child));
            }
        }
    }

    private interface Lister {
        ArrayList<LocalFileBean> list();
    }

    /**
     * A null list from the lister (nothing readable there) answers onError.
     */
    private void run(FileListCallback callback, Lister lister) {
        Observable.fromCallable(() -> {
                    ArrayList<LocalFileBean> beans = lister.list();
                    if (beans == null) throw new IllegalStateException("not a readable folder");
                    return beans;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onError())
                .isDisposed();
    }
}
