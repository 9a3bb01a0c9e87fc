/*
 * Carries an extension's score, review text and share link.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.io.Serializable;

/**
 * Answer of NtpItemApi.getExtensionContent: rating and share link of a browser extension.
 */
public class ExtensionBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Must be Serializable as well; otherwise serializing an ExtensionBean whose data is set fails
     * with NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * Numeric text, e.g. "4.5".
         */
        private String score;
        private String review;
        private String share_link;

        public String getScore() {
            return score;
        }

        public String getReview() {
            return review;
        }

        public String getShare_link() {
            return share_link;
        }
    }
}
