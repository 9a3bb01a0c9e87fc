// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.language.settings;

public class LanguageItemPickerPreference {
}
