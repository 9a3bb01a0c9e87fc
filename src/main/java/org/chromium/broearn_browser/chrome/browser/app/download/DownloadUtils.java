package org.chromium.broearn_browser.chrome.browser.app.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.file.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * File helpers of the download lists: the kind of a file from its name, size text, the download
 * folder, magnet links.
 */
public class DownloadUtils {
    /**
     * Kinds of files, as the download lists pick their icons: 0 audio, 1 video, 2 archive,
     * 3 document, 4 text, 5 torrent (magnet tasks too), 6 app package, 7 image, 999 anything else.
     */
    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_COMPRESSED = 2;
    public static final int TYPE_DOCUMENT = 3;
    public static final int TYPE_TEXT = 4;
    public static final int TYPE_TORRENT = 5;
    public static final int TYPE_APK = 6;
    public static final int TYPE_IMAGE = 7;
    public static final int TYPE_OTHER = 999;

    private static final String[][] EXTENSIONS = {
            {"mp3", "wav", "aac", "flac", "ogg", "m4a", "amr", "wma", "opus", "mid"},
            {"mp4", "mkv", "avi", "mov", "flv", "wmv", "3gp", "webm", "m4v", "ts", "rmvb", "mpg", "mpeg"},
            {"zip", "rar", "7z", "tar", "gz", "tgz", "bz2", "xz"},
            {"doc", "docx", "ppt", "pptx", "xls", "xlsx", "pdf", "odt", "ods", "odp", "rtf", "epub"},
            {"txt", "log", "md", "csv", "json", "xml", "ini"},
            {"torrent"},
            {"apk", "apks", "xapk"},
            {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif", "svg"},
    };

    /**
     * The magnet scheme, as links start ("magnet:?xt=urn:btih:...").
     */
    private static final String MAGNET_SCHEME = "magnet:";

    private DownloadUtils() {}

    /**
     * The kind of a file from its name, case aside: "a.MP3" is TYPE_AUDIO, "b.torrent"
     * TYPE_TORRENT; no extension, or one not listed, is TYPE_OTHER.
     */
    public static int getFileTypeByName(String name) {
        String extension = getFileExtension(name).toLowerCase(Locale.ROOT);
        if (extension.isEmpty()) return TYPE_OTHER;
        for (int type = 0; type < EXTENSIONS.length; type++) {
            for (String e : EXTENSIONS[type]) {
                if (e.equals(extension)) return type;
            }
        }
        return TYPE_OTHER;
    }

    /**
     * The extension without its dot, "" when there is none. Only the last path segment counts, and
     * a leading dot marks a hidden file: "a/b.tar.gz" gives "gz", ".profile" and "dir.d/file"
     * give "".
     */
    public static String getFileExtension(String name) {
        if (TextUtils.isEmpty(name)) return "";
        String fileName = name.substring(name.lastIndexOf('/') + 1);
        int dot = fileName.lastIndexOf('.');
        if (dot <= 0 || dot == fileName.length() - 1) return "";
        return fileName.substring(dot + 1);
    }

    /**
     * Bytes as the lists show them, in steps of 1024 with one decimal: 512 gives "512B", 1536
     * "1.5KB", 1048576 "1.0MB". Negative sizes (unknown) count as 0.
     */
    public static String sizeToString(long size) {
        if (size < 1024) return Math.max(size, 0) + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    /**
     * Whether the text is a magnet link, e.g. "magnet:?xt=urn:btih:..."; surrounding spaces and
     * the scheme's case do not matter. Empty text is not.
     */
    public static boolean isMagnetUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.trim().toLowerCase(Locale.ROOT).startsWith(MAGNET_SCHEME);
    }

    /**
     * The name a magnet link gives its torrent (its "dn" field, decoded), or "" when it names none
     * or the text is not a magnet link.
     */
    public static String getRootName(String magnetUrl) {
        if (!isMagnetUrl(magnetUrl)) return "";
        String query = magnetUrl.trim().substring(MAGNET_SCHEME.length());
        if (query.startsWith("?")) query = query.substring(1);
        for (String part : query.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).equalsIgnoreCase("dn")) {
                String name = Uri.decode(part.substring(eq + 1).replace('+', ' '));
                return name == null ? "" : name.trim();
            }
        }
        return "";
    }

    /**
     * The folder the BT engine saves into (created if missing): the app's own "VelretixDownload"
     * folder on external storage, beside the engine's "VelretixDownload/config".
     */
    public static String downloadDir() {
        File dir = ContextUtils.getApplicationContext().getExternalFilesDir("VelretixDownload");
        if (dir == null) {
            dir = new File(ContextUtils.getApplicationContext().getFilesDir(), "VelretixDownload");
        }
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Copies the CA certificates the engine checks TLS with ("cacert.pem" of the app's assets)
     * into the files folder once, and returns that copy's path; "" when the app carries none.
     */
    public static String copyAssetCrtGetFilePath() {
        Context context = ContextUtils.getApplicationContext();
        File out = new File(context.getFilesDir(), "cacert.pem");
        if (out.exists() && out.length() > 0) return out.getAbsolutePath();
        try (InputStream in = context.getAssets().open("cacert.pem");
                FileOutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        } catch (IOException e) {
            out.delete();
            return "";
        }
        return out.getAbsolutePath();
    }

    /**
     * The icon of the app in an .apk file, or null when the file is not a readable package.
     */
    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info == null || info.applicationInfo == null) return null;
        ApplicationInfo appInfo = info.applicationInfo;
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        try {
            return appInfo.loadIcon(pm);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Opens a downloaded file with the app that handles its type.
     */
    public static void openFile(Context context, String path) {
        FileHelper.getPreferenceAndStartActivity(new File(path), context);
    }
}
