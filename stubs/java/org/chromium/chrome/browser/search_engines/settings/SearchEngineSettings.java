// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.search_engines.settings;

public class SearchEngineSettings {
}
