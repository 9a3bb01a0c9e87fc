package org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons on one side of a row, in the order they are added.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> mItems = new ArrayList<>(2);

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    boolean hasMenuItems() {
        return !mItems.isEmpty();
    }
}
