// Stand-in for Chromium (host program): the preference row showing a chosen language.
package org.chromium.chrome.browser.language.settings;

import android.content.Context;
import android.util.AttributeSet;

public class LanguageItemPickerPreference {
    private String mLanguageCode;
    private boolean mUseLanguageItemForTitle;

    public LanguageItemPickerPreference(Context context, AttributeSet attrs) {}

    public void setLanguageItem(String code) {
        mLanguageCode = code;
    }

    public void useLanguageItemForTitle(boolean useLanguageItemForTitle) {
        mUseLanguageItemForTitle = useLanguageItemForTitle;
    }
}
