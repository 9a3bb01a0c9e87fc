package org.chromium.broearn_browser.chrome.browser.app.base.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of CommonApi.getYtParam: the request (url, method, body and User-Agent) that the client
 * sends itself before handing the reply to getYtUrl.
 */
public class YtRespBean {
    private String url;
    private String method;
    private List<Param> param;

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public List<Param> getParam() {
        return param;
    }

    public static class Param {
        private Header header;
        /**
         * Request body the client posts to url as JSON when method is "post".
         */
        private Object v;

        public Header getHeader() {
            return header;
        }

        public Object getV() {
            return v;
        }
    }

    public static class Header {
        @SerializedName("User-Agent")
        private String userAgent;

        public String getUserAgent() {
            return userAgent;
        }
    }
}
