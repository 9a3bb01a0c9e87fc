/*
 * Mutable record for popup sale data exchanged with native code. Scalar fields are read and
 * written directly. discount_details is filled one entry at a time, and it is read back by walking
 * it through a native callback that is given a pointer supplied by the caller.
 */
package org.velretix.business_fetcher;

import java.util.HashMap;

public class VelretixOmniboxPopupSales {
    public boolean need_refresh_ui;
    public int aid;
    public int pid;
    public String icon_path;
    public String version;
    @BEFetcherStatus
    public int ico_status;

    // web页面信息
    public String web_host;
    public String web_icon;
    public String web_title;

    // 优惠详情信息
    public HashMap<String, String> discount_details = new HashMap<String, String>();


    @SuppressWarnings("unused")
    public void native_foreach_get_discount_details(long ptr)
    {
        // Each entry is passed with the same ptr, and the order follows HashMap iteration, which
        // is unspecified.
        for (String key : discount_details.keySet()) {
            String value = discount_details.get(key);
            native_foreach_get_discount_details_callback(ptr, key, value);
        }
    }

    @SuppressWarnings("unused")
    public void native_set_discount_details(String key, String value) {
        discount_details.put(key, value);
    }

    private static native void native_foreach_get_discount_details_callback(long ptr, String key, String value);
}
