package org.chromium.broearn_browser.chrome.browser.app.file.bean;

/**
 * Answer of CloudApi.cloudCreate: the id of the folder, created or already there.
 */
public class CreateFolderBean {
    /**
     * 0 on success.
     */
    private int result;
    private MetadataBean metadata;

    public int getResult() {
        return result;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    public static class MetadataBean {
        private long folderid;

        public long getFolderid() {
            return folderid;
        }
    }
}
