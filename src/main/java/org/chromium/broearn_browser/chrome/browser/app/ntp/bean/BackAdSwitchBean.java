/*
 * Holds the reply read by getBackAdSwitch, a numeric code and a nested status object; unlike
 * AdIntervalBean, neither class is Serializable.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

public class BackAdSwitchBean  {
    private int code;
    private BackAdSwitch data;

    public void setData(BackAdSwitch data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public BackAdSwitch getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class BackAdSwitch {
      /**
       * Stays 0 when the reply omits status.
       */
      private int status;

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
