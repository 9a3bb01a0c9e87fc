/*
 * Public, mutable set of deep-link strings. Every field, cTime included, is a String, and toString
 * lists them all in declaration order with quotes.
 */
package org.chromium.broearn_browser.chrome.browser.app.bean;

/**
 * @describe deepLink 参数
 */
public class DeepLinkBean {
    public String deeplink;
    public String gclid;
    public String referrerurl;
    public String cTime;
    public String version;


    @Override
    public String toString() {
        return "DeepLinkBean{" +
                "deeplink='" + deeplink + '\'' +
                ", gclid='" + gclid + '\'' +
                ", referrerurl='" + referrerurl + '\'' +
                ", cTime='" + cTime + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
