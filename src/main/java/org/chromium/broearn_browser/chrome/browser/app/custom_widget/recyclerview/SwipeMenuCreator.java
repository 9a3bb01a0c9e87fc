package org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview;

/**
 * Builds the swipe menus of one row each time the row is bound; a row without items cannot be
 * swiped on that side.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
