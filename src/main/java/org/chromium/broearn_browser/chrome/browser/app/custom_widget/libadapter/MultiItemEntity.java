package org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter;

/**
 * A row of a BaseMultiItemQuickAdapter; its type picks the layout registered with addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
