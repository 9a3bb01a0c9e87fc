package org.chromium.broearn_browser.chrome.browser.app.setting.message.bean;

import java.util.List;

/**
 * A push message as the chat and the router use it: data is the page or URL to open, type how to
 * open it (MessageManager's *_TYPE values), isExt "1" when ext holds a PushBean as JSON. It is
 * kept in the chat history as JSON; the routing flags are not.
 */
public class MessageBean {
    private String data;
    private String title;
    private String type;
    private String isExt;
    private String ext;
    private String id;
    private String body;
    private String timeStamp;
    private List<PushBean> pushData;

    private transient boolean notification;
    private transient boolean firstCreate;
    private transient boolean closeDialogAfter;

    public MessageBean(String data, String title, String type) {
        this.data = data;
        this.title = title;
        this.type = type;
    }

    public MessageBean(String data, String title, String type, String isExt, String ext, String id) {
        this(data, title, type);
        this.isExt = isExt;
        this.ext = ext;
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getIsExt() {
        return isExt;
    }

    public String getExt() {
        return ext;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<PushBean> getPushData() {
        return pushData;
    }

    public void setPushData(List<PushBean> pushData) {
        this.pushData = pushData;
    }

    /** Whether the page is opened from a notification. */
    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    /** Whether the launcher was created by this message. */
    public boolean isFirstCreate() {
        return firstCreate;
    }

    public void setFirstCreate(boolean firstCreate) {
        this.firstCreate = firstCreate;
    }

    /** Whether the chat sheet is to close once the page is open. */
    public boolean isCloseDialogAfter() {
        return closeDialogAfter;
    }

    public void setCloseDialogAfter(boolean closeDialogAfter) {
        this.closeDialogAfter = closeDialogAfter;
    }

    /**
     * One entry of a push's body_style: a task (title, price, url, c_dt), an earnings report (date,
     * income_tot and its detail), a reissued reward (tot), or a link (type, path).
     */
    public static class PushBean {
        private String title;
        private String price;
        private String url;
        private String c_dt;
        private String date;
        private String income_tot;
        private String tot;
        private String type;
        private String path;
        private DetailBean detail;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getUrl() {
            return url;
        }

        public String getC_dt() {
            return c_dt;
        }

        public String getDate() {
            return date;
        }

        public String getIncome_tot() {
            return income_tot;
        }

        public String getTot() {
            return tot;
        }

        public String getType() {
            return type;
        }

        public String getPath() {
            return path;
        }

        public DetailBean getDetail() {
            return detail;
        }

        /** What the earnings came from. */
        public static class DetailBean {
            private String ADX3;
            private String tokenback;
            private String be_only;
            private String staking;
            private String smarttask;

            public String getADX3() {
                return ADX3;
            }

            public String getTokenback() {
                return tokenback;
            }

            public String getBe_only() {
                return be_only;
            }

            public String getStaking() {
                return staking;
            }

            public String getSmarttask() {
                return smarttask;
            }
        }
    }
}
