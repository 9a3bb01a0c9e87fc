// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.bookmarks;

public interface BookmarkModelObserver {
}
