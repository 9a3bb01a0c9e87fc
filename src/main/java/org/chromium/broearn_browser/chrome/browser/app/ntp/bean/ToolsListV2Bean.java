package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.util.List;

/**
 * One category of NtpItemApi.getToolsListV2 with its tools.
 */
public class ToolsListV2Bean {
    private List<ToolsV2ItemBean> list;

    public List<ToolsV2ItemBean> getList() {
        return list;
    }

    public static class ToolsV2ItemBean {
        private String name;
        private String icon;
        private String url;
        private int open_type;
        /**
         * Marks an ad placeholder the client puts in front; not sent by the server.
         */
        private boolean isAD;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public int getOpen_type() {
            return open_type;
        }

        public boolean isAD() {
            return isAD;
        }

        public void setAD(boolean isAD) {
            this.isAD = isAD;
        }
    }
}
