// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.browsing_data;

public class ClearBrowsingDataFragmentBasic {
}
