/*
 * Carries a language and a keyword list, both set only by the constructor. The list reference is
 * stored as passed, and the fields have no accessors.
 */
package org.chromium.broearn_browser.chrome.browser.app.bean;

import java.util.List;

public class HomeSearchRecommendBody {

    String language;

    List<String> keywords;

    public HomeSearchRecommendBody(String language, List<String> keywords) {
        this.language = language;
        this.keywords = keywords;
    }


}
