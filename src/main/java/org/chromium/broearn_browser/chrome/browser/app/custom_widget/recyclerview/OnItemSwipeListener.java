package org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview;

/**
 * A dragged row was dropped at a new position.
 */
public interface OnItemSwipeListener {
    void onSwipeSuccess(int fromPosition, int toPosition);
}
