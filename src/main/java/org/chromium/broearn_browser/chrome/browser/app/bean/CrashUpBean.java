/*
 * Public, mutable pair of url and address strings with no behavior.
 */
package org.chromium.broearn_browser.chrome.browser.app.bean;

public class CrashUpBean {
    public String url;
    public String address;

}
