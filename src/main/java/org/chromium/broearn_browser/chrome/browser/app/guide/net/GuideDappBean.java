package org.chromium.broearn_browser.chrome.browser.app.guide.net;

import java.util.List;

/**
 * One group of NtpItemApi.getGuideDapp: recommended dapps of one type.
 */
public class GuideDappBean {
    /**
     * Group type; the guide shows the group of type 2.
     */
    private int type;
    private List<DappSubBean> list;

    public int getType() {
        return type;
    }

    public List<DappSubBean> getList() {
        return list;
    }

    public static class DappSubBean {
        private String name;
        private String icon;
        private String url;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
