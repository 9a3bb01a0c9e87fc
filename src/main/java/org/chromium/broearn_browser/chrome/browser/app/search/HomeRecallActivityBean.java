package org.chromium.broearn_browser.chrome.browser.app.search;

/**
 * Unlike VelretixActivityBean, the time fields here are plain public longs read as stored, with no
 * seconds-to-milliseconds scaling.
 */
public class HomeRecallActivityBean {
    public String token;
    public String title;
    public String describe;
    public String icon;
    public String category;
    public long timestamp;
    public long start_time;
    public long end_time;
    public long deadline;
    public boolean can_receive;
    public long last_completed_timestamp;
    public long cycle;
}
