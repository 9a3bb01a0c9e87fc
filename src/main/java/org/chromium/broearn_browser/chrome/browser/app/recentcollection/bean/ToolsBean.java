package org.chromium.broearn_browser.chrome.browser.app.recentcollection.bean;

/**
 * A collected tool page: its URL and when it was collected (ms). Kept as JSON in preferences.
 */
public class ToolsBean {
    private String url;
    private long timestamp;

    public ToolsBean(String url, long timestamp) {
        this.url = url;
        this.timestamp = timestamp;
    }

    public String getUrl() {
        return url;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
