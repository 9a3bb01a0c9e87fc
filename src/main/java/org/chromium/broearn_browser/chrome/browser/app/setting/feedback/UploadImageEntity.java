/*
 * Grid item for the feedback screen: either a picked image, with its URI and file path, or the add
 * tile, which has neither.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.feedback;

import android.net.Uri;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.MultiItemEntity;

public class UploadImageEntity implements MultiItemEntity {

    /**
     * Type of a picked image row; used as the adapter's view type.
     */
    public static final int IMAGE = 1;
    /**
     * Type of the add tile, which the activity creates with a null URI and path.
     */
    public static final int ADD_IMAGE = 2;


    private int itemType;
    private Uri uri;
    /**
     * Absolute path saved in the draft; null entries are skipped when saving.
     */
    private String filePath;

    public UploadImageEntity(int itemType, Uri uri, String filePath) {
        this.itemType = itemType;
        this.uri = uri;
        this.filePath = filePath;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


    public Uri getUri() {
        return uri;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
