/*
 * Holds a response with an int code and a list of dappInfo entries, each carrying a chain list, a
 * nested Img, text fields, an ad flag and a timestamp. Setters store values as given, with no
 * checks or copies. DappsBean.toString prints data through the list's own toString, which calls
 * each dappInfo.toString, which prints img through Img.toString.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import java.util.List;

/**
 * 首页Dapp的bean
 */
public class DappsBean {

    /**
     * Defaults to 0 when unset, so an unset code cannot be told apart from a 0 that was set.
     */
    private int code;
    /**
     * Stays null until setData; getData returns the stored list itself, so changes a caller makes
     * to it show in this bean.
     */
    private List<dappInfo> data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setData(List<dappInfo> data) {
        this.data = data;
    }

    public List<dappInfo> getData() {
        return data;
    }

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, so a null data prints as data = 'null'.
        return "DappsBean{" +
                "code = '" + code + '\'' +
                ",data = '" + data + '\'' +
                '}';
    }

    /**
     * Holds a single image URL field, light.
     */
    public static class Img {

        /**
         * Stays null until setLight is called.
         */
        private String light;

        public void setLight(String light) {
            this.light = light;
        }

        public String getLight() {
            return light;
        }

        @Override
        public String toString() {
            return "Img{" +
                    "light = '" + light + '\'' +
                    '}';
        }
    }

    /**
     * id is an Integer and may be null, while timestamp and isAd default to 0 and false when
     * unset. The isAd setter is named setAd, but the field name is isAd.
     */
    public static class dappInfo {

        /**
         * Stays null until set; getChain returns the stored list itself, not a copy.
         */
        private List<String> chain;
        private Img img;
        private String name;
        private Integer id;
        private String content;
        private String url;
        private String logo;
        private boolean isAd;
        private long timestamp;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLogo() {
            return logo;
        }

        public void setChain(List<String> chain) {
            this.chain = chain;
        }

        public List<String> getChain() {
            return chain;
        }

        public void setImg(Img img) {
            this.img = img;
        }

        public Img getImg() {
            return img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getId() {
            return id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Lists every field, including isAd and timestamp.
         */
        @Override
        public String toString() {
            // Unlike the outer toString, only the String fields are quoted here, so name Foo
            // prints as name='Foo' while id and img print bare, and a null img prints as img=null.
            return "dappInfo{" +
                    "chain=" + chain +
                    ", img=" + img +
                    ", name='" + name + '\'' +
                    ", id=" + id +
                    ", content='" + content + '\'' +
                    ", url='" + url + '\'' +
                    ", logo='" + logo + '\'' +
                    ", isAd=" + isAd +
                    ", timestamp=" + timestamp +
                    '}';
        }

        public boolean isAd() {
            return isAd;
        }

        public void setAd(boolean ad) {
            isAd = ad;
        }
    }
}
