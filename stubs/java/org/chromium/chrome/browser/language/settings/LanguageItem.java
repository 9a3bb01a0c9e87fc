// Stand-in for Chromium (host program): one language, with its names in the UI language and in itself.
package org.chromium.chrome.browser.language.settings;

import java.util.Locale;

public class LanguageItem {
    private final String mCode;
    private final String mDisplayName;
    private final String mNativeDisplayName;

    public LanguageItem(String code, String displayName, String nativeDisplayName) {
        mCode = code;
        mDisplayName = displayName;
        mNativeDisplayName = nativeDisplayName;
    }

    /** The item for a language code, named by the platform's locale data. */
    static LanguageItem forCode(String code) {
        Locale locale = Locale.forLanguageTag(code);
        return new LanguageItem(code, locale.getDisplayName(), locale.getDisplayName(locale));
    }

    /** The "system default" entry; its code is null. */
    public static LanguageItem makeFollowSystemLanguageItem() {
        Locale system = Locale.getDefault();
        return new LanguageItem(null, "System default", system.getDisplayName(system));
    }

    public String getCode() {
        return mCode;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getNativeDisplayName() {
        return mNativeDisplayName;
    }
}
