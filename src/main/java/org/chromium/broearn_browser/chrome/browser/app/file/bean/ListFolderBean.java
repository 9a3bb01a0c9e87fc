/*
 * Holds the parsed reply of a cloud folder listing: a result code, then metadata containing a list
 * of entries. Each entry carries server fields plus two screen-only flags that the list changes
 * through setters. The server fields have only getters and no constructor, so nothing in this
 * class changes them.
 */
package org.chromium.broearn_browser.chrome.browser.app.file.bean;

import java.util.List;

/**
 * Answer of CloudApi.cloudListFolder: the folder and the files and folders in it.
 */
public class ListFolderBean {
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
        /**
         * This field has no initializer, so getContents returns null until the list is set. Check
         * it before iterating.
         */
        private List<ContentsBean> contents;

        public List<ContentsBean> getContents() {
            return contents;
        }

        public static class ContentsBean {
            private String name;
            /**
             * Kept as the raw string and returned unparsed.
             */
            private String modified;
            private boolean isfolder;
            /**
             * Set for folders only.
             */
            private long folderid;
            /**
             * Screen state, not sent by the server.
             */
            private boolean select;
            /**
             * Screen state, not sent by the server.
             */
            private boolean showCheckbox;

            public String getName() {
                return name;
            }

            public String getModified() {
                return modified;
            }

            /**
             * The getter keeps the field's name, hence the doubled "Is".
             */
            public boolean isIsfolder() {
                return isfolder;
            }

            /**
             * Reads 0 for entries where the field was never set.
             */
            public long getFolderid() {
                return folderid;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Independent of showCheckbox: setting one never changes the other.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }

            public boolean isShowCheckbox() {
                return showCheckbox;
            }

            public void setShowCheckbox(boolean showCheckbox) {
                this.showCheckbox = showCheckbox;
            }
        }
    }
}
