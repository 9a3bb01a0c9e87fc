/*
 * Result of a report call: a numeric code and a message text, both read-only once parsed.
 */
package org.chromium.broearn_browser.chrome.browser.app.report.bean;

/**
 * Answer of the VelretixReportApi calls.
 */
public class VelretixReportResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
