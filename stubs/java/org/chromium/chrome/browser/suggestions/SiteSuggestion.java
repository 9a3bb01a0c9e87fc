// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.suggestions;

public class SiteSuggestion {
}
