package org.chromium.broearn_browser.chrome.browser.app.bean;

/**
 * The browse-reward round (SendTreasureBrowseReward): its claim token, whether it can still be
 * claimed, the seconds a page must be read (countdown) and the most counted per page
 * (countdown_limit), with the server time and the round's end in ms.
 */
public class TabActivityBean {
    private String token;
    private boolean can_receive;
    private int countdown;
    private int countdown_limit;
    private long timestamp;
    private long end_time;

    public String getToken() {
        return token;
    }

    public boolean isCan_receive() {
        return can_receive;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getCountdown_limit() {
        return countdown_limit;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getEnd_time() {
        return end_time;
    }

    @Override
    public String toString() {
        return "TabActivityBean{token='" + token + "', can_receive=" + can_receive + ", countdown="
                + countdown + ", countdown_limit=" + countdown_limit + ", timestamp=" + timestamp
                + ", end_time=" + end_time + '}';
    }
}
