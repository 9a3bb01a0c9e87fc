// Stand-in for Chromium (host program): the UI languages offered and the user's accept-languages, kept in memory.
package org.chromium.chrome.browser.language.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguagesManager {
    /** Languages the app's UI can be shown in. */
    private static final String[] UI_LANGUAGES = {"ar", "de", "en", "es", "fr", "hi", "id", "it",
            "ja", "ko", "pt", "ru", "th", "tr", "vi", "zh-CN", "zh-TW"};

    private static LanguagesManager sInstance;
    private static final List<String> sAcceptLanguages = new ArrayList<>();

    public static LanguagesManager getInstance() {
        if (sInstance == null) sInstance = new LanguagesManager();
        return sInstance;
    }

    /** Drops the instance; the accept-languages are kept. */
    public static void recycle() {
        sInstance = null;
    }

    private LanguagesManager() {
        if (sAcceptLanguages.isEmpty()) sAcceptLanguages.add(Locale.getDefault().toLanguageTag());
    }

    public LanguageItem getLanguageItem(String code) {
        return LanguageItem.forCode(code);
    }

    public List<LanguageItem> getAllPossibleUiLanguages() {
        List<LanguageItem> items = new ArrayList<>();
        for (String code : UI_LANGUAGES) items.add(LanguageItem.forCode(code));
        return items;
    }

    public List<LanguageItem> getUserAcceptLanguageItems() {
        List<LanguageItem> items = new ArrayList<>();
        for (String code : sAcceptLanguages) items.add(LanguageItem.forCode(code));
        return items;
    }

    public void addToAcceptLanguages(String code) {
        if (!sAcceptLanguages.contains(code)) sAcceptLanguages.add(code);
    }

    public void removeFromAcceptLanguages(String code) {
        sAcceptLanguages.remove(code);
    }

    /** Moves the language by offset places (negative is up), within the list. */
    public void moveLanguagePosition(String code, int offset, boolean reload) {
        int from = sAcceptLanguages.indexOf(code);
        if (from < 0) return;
        int to = Math.max(0, Math.min(sAcceptLanguages.size() - 1, from + offset));
        sAcceptLanguages.add(to, sAcceptLanguages.remove(from));
    }
}
