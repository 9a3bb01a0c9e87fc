package org.chromium.broearn_browser.chrome.browser.app.custom_widget.popwindow;

/**
 * One entry of the browser's more-menu: icon, label and unread count. isHomeTab marks entries
 * that do nothing on the home tab; the menu shows them dimmed (isShowInHomeTab).
 */
public class CustomMenuItem {
    public int iconRes;
    public String labelDes;
    public int msgCount;
    public boolean isHomeTab;
    public boolean isShowInHomeTab;

    public CustomMenuItem(int iconRes, String labelDes, int msgCount, boolean isHomeTab) {
        this.iconRes = iconRes;
        this.labelDes = labelDes;
        this.msgCount = msgCount;
        this.isHomeTab = isHomeTab;
        this.isShowInHomeTab = isHomeTab;
    }
}
