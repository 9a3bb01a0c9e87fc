/*
 * Answer for a typed keyword: a code, plus data that echoes the keyword back with its list of
 * sponsored entries. Each entry has a title, a subtitle, an icon and a URL.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import java.util.List;

/**
 * Answer of RecommendApi.checkKeywords: sponsored entries for a typed word.
 */
public class SearchKeyWordNetBean {
    private int code;
    private SearchKeyWordBean data;

    public int getCode() {
        return code;
    }

    public SearchKeyWordBean getData() {
        return data;
    }

    public static class SearchKeyWordBean {
        /**
         * The word the answer is for.
         */
        private String keyWords;
        /**
         * May be null or empty when the word has no sponsored entries, so iterating it needs a
         * check first.
         */
        private List<SearchAdBean> keyAdList;

        public String getKeyWords() {
            return keyWords;
        }

        public List<SearchAdBean> getKeyAdList() {
            return keyAdList;
        }
    }

    /**
     * Nested in the outer class, not inside SearchKeyWordBean, so it is named
     * SearchKeyWordNetBean.SearchAdBean.
     */
    public static class SearchAdBean {
        private String title;
        private String subtitle;
        private String icon;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
