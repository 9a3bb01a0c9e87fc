package org.chromium.broearn_browser.chrome.browser.app.utils;

/**
 * Data of SearchApi.getGeoByIp.
 */
public class GenBean {
    /**
     * Country code of the caller's address, e.g. "US".
     */
    public String areacode;
}
