// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.download.items;

public class OfflineContentAggregatorFactory {
}
