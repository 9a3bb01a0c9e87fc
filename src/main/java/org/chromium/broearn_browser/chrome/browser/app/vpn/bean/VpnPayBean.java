package org.chromium.broearn_browser.chrome.browser.app.vpn.bean;

/**
 * Response of a pay request: a code, a message, a time string and the order details in data. data
 * may be null, so check it before reading the pay URL.
 */
public class VpnPayBean {

    private String msg;
    private int code;
    private String time;
    private PayUrlBean data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setData(PayUrlBean data) {
        this.data = data;
    }

    public PayUrlBean getData() {
        return data;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    /**
     * data is printed through PayUrlBean.toString, so the nested fields appear inside the data
     * entry.
     */
    @Override
    public String toString() {
        return "VpnPayBean{" +
                "msg = '" + msg + '\'' +
                ",code = '" + code + '\'' +
                ",data = '" + data + '\'' +
                ",time = '" + time + '\'' +
                "}";
    }

    /**
     * Order numbers and the payment URL. All three are strings and may be null.
     */
    public static class PayUrlBean {

        private String orderno;
        private String sysorderno;
        private String payurl;

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setSysorderno(String sysorderno) {
            this.sysorderno = sysorderno;
        }

        public String getSysorderno() {
            return sysorderno;
        }

        public void setPayurl(String payurl) {
            this.payurl = payurl;
        }

        public String getPayurl() {
            return payurl;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "orderno = '" + orderno + '\'' +
                    ",sysorderno = '" + sysorderno + '\'' +
                    ",payurl = '" + payurl + '\'' +
                    "}";
        }
    }
}
