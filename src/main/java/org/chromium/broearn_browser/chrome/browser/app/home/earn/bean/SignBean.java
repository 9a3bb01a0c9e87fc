/*
 * Describes one day of a sign-in streak: the points awarded, the day number, whether that day is
 * today, a type string and two icon URLs of different sizes. The constructor sets all six fields
 * at once; the setters let a caller change any of them afterward.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.bean;

public class SignBean {
    /**
     * Stored as a float, so fractional point amounts survive; formatting is left to the view.
     */
    private float point;
    private int signDay;
    private boolean today;
    private String type;
    private String icon;
    private String bigIcon;

    /**
     * Argument order is point, signDay, today, type, icon, bigIcon, and callers must keep the two
     * icon strings in that order.
     */
    public SignBean(float point, int signDay, boolean today, String type, String icon, String bigIcon) {
        this.point = point;
        this.signDay = signDay;
        this.today = today;
        this.type = type;
        this.icon = icon;
        this.bigIcon = bigIcon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public void setPoint(float point) {
        this.point = point;
    }

    public float getPoint() {
        return point;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
