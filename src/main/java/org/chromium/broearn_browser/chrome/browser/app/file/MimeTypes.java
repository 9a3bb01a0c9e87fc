package org.chromium.broearn_browser.chrome.browser.app.file;

import android.webkit.MimeTypeMap;

import org.chromium.broearn_browser.chrome.browser.app.download.DownloadUtils;

import java.util.Locale;

/**
 * The MIME type a file is shared and opened with.
 */
public class MimeTypes {
    /**
     * Anything whose type is not known.
     */
    public static final String ALL_MIME_TYPES = "*/*";

    private MimeTypes() {}

    /**
     * From the extension, e.g. "/x/a.PDF" gives "application/pdf"; folders and unknown extensions
     * give ALL_MIME_TYPES.
     */
    public static String getMimeType(String path, boolean isDirectory) {
        if (isDirectory) return ALL_MIME_TYPES;
        String extension = DownloadUtils.getFileExtension(path).toLowerCase(Locale.ROOT);
        String type = extension.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? ALL_MIME_TYPES : type;
    }
}
