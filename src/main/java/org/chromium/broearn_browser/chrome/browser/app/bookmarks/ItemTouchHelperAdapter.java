/*
 * Lets an adapter reorder its data when an item moves between two positions.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

}
