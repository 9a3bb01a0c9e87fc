/*
 * Plain data holder with public token and category fields and no behaviour.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

public class HomeActivityBean {
    /**
     * 首页任务bean。
     */
    public String token;
    public int treasure_category;
}
