package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

/**
 * Data of NtpItemApi.getSummarizeBean: the summary of the posted page text.
 */
public class AiSummarizeBean {
    private String summary;

    public String getSummary() {
        return summary;
    }
}
