package org.chromium.broearn_browser.chrome.browser.app.file;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.UriUtils;

import java.io.File;
import java.util.List;

/**
 * Opening, deleting and locating the files the download and file screens list.
 */
public class FileHelper {
    /**
     * The FileProvider the app shares its files through (see the manifest).
     */
    public static final String PROVIDER_SUFFIX = ".VelretixProvider";

    private FileHelper() {}

    /**
     * Deletes the file, or the folder with everything in it. A missing or empty path does nothing.
     */
    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) return false;
        return delete(new File(path));
    }

    public static void deleteFiles(List<String> paths) {
        if (paths == null) return;
        for (String path : paths) {
            deleteFile(path);
        }
    }

    private static boolean delete(File file) {
        if (!file.exists()) return false;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * The path on disk of a picked file's Uri, or null when it cannot be read.
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        return UriUtils.getFileAbsolutePath(context, uri);
    }

    /**
     * Opens the file in the app the user prefers for its type (the system's choice), handing it
     * over through the app's FileProvider. A toast tells when no app can open it.
     */
    public static void getPreferenceAndStartActivity(File file, Context context) {
        if (file == null || context == null) return;
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + PROVIDER_SUFFIX, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, MimeTypes.getMimeType(file.getAbsolutePath(), file.isDirectory()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.velretix_file_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
