// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.suggestions.mostvisited;

public class MostVisitedSites {
    public interface Observer {}
}
