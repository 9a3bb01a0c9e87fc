// Stand-in for Chromium (host program): URL constants, with the fork's own.
package org.chromium.components.embedder_support.util;

import java.util.HashMap;
import java.util.Map;

public class UrlConstants {
    /** The new tab page. */
    public static final String NTP_URL = "velretix-native://newtab/";
    /** The earn web app (a placeholder host, like the other hosts of the tree). */
    public static final String VELRETIX_EARN = "https://earn.vendor.example";
    /** The weather card; filled with the unit system, latitude and longitude. */
    public static final String VELRETIX_ME_WEATHER = "velretix://cardweather?units=%s&lat=%s&lon=%s";
    /** Hosts whose pages get the news script after loading; none are listed. */
    public static final Map<String, String> EVALUATE_JAVASCRIPT_HOST = new HashMap<>();
    /** Reads a page's description meta tag. */
    public static final String EVALUATE_JAVASCRIPT_DESCRIPTION =
            "(function(){var m=document.querySelector('meta[name=\"description\"]');"
            + "return m?m.content:'';})()";
    /** Tells a dapp page that its collection state changed. */
    public static final String EVALUATE_JAVASCRIPT_DAPP_NOTIFY =
            "window.dispatchEvent(new Event('dappCollectChanged'))";
}
