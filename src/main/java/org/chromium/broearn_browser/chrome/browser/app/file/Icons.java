/*
 * Turns a local path into one of a few kind constants, based on the name-based type from
 * DownloadUtils, and picks a drawable for each kind. loadMimeIcon calls getTypeOfFile, so both use
 * one mapping, and each method handles folders first, before any extension lookup. LocalFileBean
 * stores the result of getTypeOfFile as its fileType.
 */
package org.chromium.broearn_browser.chrome.browser.app.file;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.download.DownloadUtils;

/**
 * Kinds of local files, from the name's extension, and the icon each kind is shown with.
 */
public class Icons {
    /**
     * The values are not consecutive and are never used as indexes. They only serve as switch
     * labels here and as the stored fileType.
     */
    public static final int NOT_KNOWN = -1;
    public static final int APK = 0;
    public static final int AUDIO = 1;
    public static final int COMPRESSED = 4;
    public static final int IMAGE = 8;
    public static final int DOCUMENT = 12;
    public static final int TEXT = 13;
    public static final int VIDEO = 14;
    public static final int TORRENT = 17;

    private Icons() {}

    /**
     * Folders are NOT_KNOWN; files take the kind of their extension, e.g. "a/b.MP4" is VIDEO.
     */
    public static int getTypeOfFile(String path, boolean isDirectory) {
        // A folder never reaches the name lookup, so a folder named like "a.mp4" is still
        // NOT_KNOWN.
        if (isDirectory) return NOT_KNOWN;
        // Each listed DownloadUtils type maps to exactly one constant. Any other result falls to
        // NOT_KNOWN.
        switch (DownloadUtils.getFileTypeByName(path)) {
            case DownloadUtils.TYPE_AUDIO:
                return AUDIO;
            case DownloadUtils.TYPE_VIDEO:
                return VIDEO;
            case DownloadUtils.TYPE_COMPRESSED:
                return COMPRESSED;
            case DownloadUtils.TYPE_DOCUMENT:
                return DOCUMENT;
            case DownloadUtils.TYPE_TEXT:
                return TEXT;
            case DownloadUtils.TYPE_TORRENT:
                return TORRENT;
            case DownloadUtils.TYPE_APK:
                return APK;
            case DownloadUtils.TYPE_IMAGE:
                return IMAGE;
            default:
                return NOT_KNOWN;
        }
    }

    /**
     * The drawable for a file of this path (or for a folder).
     */
    public static int loadMimeIcon(String path, boolean isDirectory) {
        if (isDirectory) return R.drawable.icon_file_logo;
        // Passes false because folders have already returned above.
        switch (getTypeOfFile(path, false)) {
            case AUDIO:
                return R.drawable.velretix_download_item_icon_mp3;
            case VIDEO:
                return R.drawable.velretix_download_item_icon_mp4;
            case COMPRESSED:
                return R.drawable.velretix_download_item_icon_zip;
            case DOCUMENT:
                return R.drawable.velretix_download_item_icon_pptx;
            case TEXT:
                return R.drawable.velretix_download_item_icon_txt;
            case TORRENT:
                return R.drawable.velretix_download_item_icon_c_zip;
            case APK:
                return R.drawable.files_default_apk;
            // IMAGE has no case of its own, so images land here with NOT_KNOWN and get
            // icon_file_other. For example, a path whose DownloadUtils type is TYPE_TORRENT gets
            // the c_zip drawable, but an image path gets the generic one.
            default:
                return R.drawable.icon_file_other;
        }
    }
}
