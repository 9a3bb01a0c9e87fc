package org.chromium.chrome.browser.velretix.data;

/**
 * One tab of the bottom bar, from NtpItemApi.getTabConfig. The _l icons are for the light theme,
 * the _d ones for the dark theme.
 */
public class BottomToolbarBean {
    private String name;
    private String url;
    private int tab_type;
    /**
     * How a tap opens url (VelretixBottomToolbar.itemClick): 1 a page in a new tab, 2 a dapp in
     * the popup app, 5 url as a router link; other values only report the tap.
     */
    private int open_type;
    private String icon_checked_l;
    private String icon_checked_d;
    private String icon_unchecked_l;
    private String icon_unchecked_d;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getTab_type() {
        return tab_type;
    }

    public int getOpen_type() {
        return open_type;
    }

    public String getIcon_checked_l() {
        return icon_checked_l;
    }

    public String getIcon_checked_d() {
        return icon_checked_d;
    }

    public String getIcon_unchecked_l() {
        return icon_unchecked_l;
    }

    public String getIcon_unchecked_d() {
        return icon_unchecked_d;
    }
}
