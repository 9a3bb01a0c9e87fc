/*
 * Holds the parsed reply of getAdInterval: a status code plus a nested AdInterval with the banner
 * and open-screen values. Both classes are Serializable, so the whole object can go through Java
 * serialization.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdIntervalBean implements Serializable {
    private int code;
    private AdInterval data;

    public void setData(AdInterval data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public AdInterval getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public static class AdInterval implements Serializable{

        /**
         * Gson maps the snake_case JSON keys onto these fields; a key missing from the reply
         * leaves the field at 0.
         */
        @SerializedName("banner_ad_refresh_interval")
        private int bannerInterval;
        @SerializedName("open_screen_ad_refresh_interval")
        private int openInterval;

        public void setBannerInterval(int bannerInterval) {
            this.bannerInterval = bannerInterval;
        }

        public int getBannerInterval() {
            return bannerInterval;
        }

        public void setOpenInterval(int openInterval) {
            this.openInterval = openInterval;
        }

        public int getOpenInterval() {
            return openInterval;
        }

    }

}
