/*
 * Pairs a LanguageItem with a checked flag that the adapter reads to show or hide the row's check
 * icon; the language screen sets the flag only when it builds each entity.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.language;

import org.chromium.chrome.browser.language.settings.LanguageItem;

public class LanguageEntity {
    private LanguageItem languageItem;
    private boolean isChecked;

    public LanguageEntity(LanguageItem languageItem, boolean isChecked) {
        this.languageItem = languageItem;
        this.isChecked = isChecked;
    }

    public LanguageItem getLanguageItem() {
        return languageItem;
    }

    public void setLanguageItem(LanguageItem languageItem) {
        this.languageItem = languageItem;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
