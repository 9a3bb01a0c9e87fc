/*
 * Plain mutable holder for a map of string keys to integer codes, a string payload, a list of
 * PixelBean entries and a time string; it has no logic or validation, and each setter stores the
 * reference it is given.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class DappPixelInfo {
    /**
     * Keys are strings and values are boxed Integers; the getter hands back this same map, so a
     * caller that changes it changes this object too.
     */
    private HashMap<String, Integer> sdk_req_status;
    private String p_data;
    private ArrayList<PixelBean> list;
    private String time;

    public void setSdk_req_status(HashMap<String, Integer> sdk_req_status) {
        this.sdk_req_status = sdk_req_status;
    }

    public HashMap<String, Integer> getSdk_req_status() {
        return sdk_req_status;
    }

    public String getP_data() {
        return p_data;
    }

    public void setP_data(String p_data) {
        this.p_data = p_data;
    }

    public ArrayList<PixelBean> getList() {
        return list;
    }

    public void setList(ArrayList<PixelBean> list) {
        this.list = list;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
