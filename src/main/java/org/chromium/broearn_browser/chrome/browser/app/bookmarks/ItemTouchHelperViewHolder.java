/*
 * Hooks for when a list item becomes selected and when that selection clears.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemCleared();

}
