package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of NtpItemApi.getDappContent: what the server knows of a dapp, and its share link.
 * Passed between screens as a Serializable extra and turned into DappsBean.dappInfo through JSON,
 * so the shared fields keep dappInfo's names.
 */
public class DappContentBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * 0 when the page is no known dapp.
         */
        private int id;
        private String name;
        private String logo;
        private String url;
        private String content;
        /**
         * Numeric text, e.g. "4.5".
         */
        private String score;
        private String review;
        private List<String> chain;
        private String developer;
        private String cate_name;
        /**
         * Milliseconds as numeric text.
         */
        private String update_time;
        private List<String> perm;
        private String share_link;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public String getScore() {
            return score;
        }

        public String getReview() {
            return review;
        }

        public List<String> getChain() {
            return chain;
        }

        public String getDeveloper() {
            return developer;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public List<String> getPerm() {
            return perm;
        }

        public String getShare_link() {
            return share_link;
        }
    }
}
