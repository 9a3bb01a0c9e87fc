/*
 * Holds a span count, a name and one of three type constants, and returns the type as its item
 * view type so that a multi-type adapter can pick a layout for each item.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.MultiItemEntity;

public class TestItemBean implements MultiItemEntity {
    public static final int TYPE_1 = 0;
    public static final int TYPE_2 = 1;
    public static final int TYPE_3 = 2;

    public int spanCount;
    public String name;
    public int type;

    public TestItemBean(int spanCount, String name, int type) {
        this.spanCount = spanCount;
        this.name = name;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
