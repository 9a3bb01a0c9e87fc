package org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview;

/**
 * A swipe menu button was tapped; adapterPosition is the row's position in the list's adapter.
 */
public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
