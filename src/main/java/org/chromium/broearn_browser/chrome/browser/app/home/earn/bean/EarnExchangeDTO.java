/*
 * Holds one exchange entry for the earn page: display strings for icon, title, point amount and
 * type, plus a "new" flag, a share flag, the EarnBean it came from, and an optional rate. The
 * constructor fills every field except rate, which stays null until setRate is called. Amounts
 * stay as strings here, so any number parsing or formatting is done by the caller.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.bean;

public class EarnExchangeDTO {
    private String icon;
    private String title;
    private String point;
    private String type;
    private boolean isNew;

    private boolean share;
    private EarnBean earnBean;
    /**
     * Not set by the constructor, so getRate returns null unless setRate ran first.
     */
    private String rate;

    /**
     * The constructor parameter aNew is stored in isNew; the argument order (type first, icon
     * second) differs from the field order, so callers must pass type before icon.
     */
    public EarnExchangeDTO(String type, String icon, String title, String point, boolean aNew, boolean share,EarnBean earnBean) {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.point = point;
        this.isNew = aNew;
        this.share = share;
        this.earnBean = earnBean;
    }

    public EarnBean getEarnBean() {
        return earnBean;
    }

    public void setEarnBean(EarnBean earnBean) {
        this.earnBean = earnBean;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRate() {
        return rate;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPoint() {
        return point;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
