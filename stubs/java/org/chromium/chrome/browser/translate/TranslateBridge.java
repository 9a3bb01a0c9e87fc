// Stand-in for Chromium (host program): translation settings, kept in memory.
package org.chromium.chrome.browser.translate;

import org.chromium.chrome.browser.tab.Tab;

import java.util.Locale;

public class TranslateBridge {
    private static String sTargetLanguage;

    public static String getTargetLanguageForChromium() {
        return sTargetLanguage != null ? sTargetLanguage : Locale.getDefault().getLanguage();
    }

    /** No page is rendered, so there is nothing to translate. */
    public static void translateTabWhenReady(Tab tab) {}

    public static void setDefaultTargetLanguage(String targetLanguage) {
        sTargetLanguage = targetLanguage;
    }
}
