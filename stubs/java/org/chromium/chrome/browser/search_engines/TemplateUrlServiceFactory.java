// Stand-in for Chromium (host program): gives the search engine service of the profile.
package org.chromium.chrome.browser.search_engines;

import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.search_engines.TemplateUrlService;

public class TemplateUrlServiceFactory {
    /** Work done in native code by the browser (see TemplateUrlServiceFactoryJni). */
    public interface Natives {
        TemplateUrlService getTemplateUrlService(Profile profile);
    }

    private static TemplateUrlService sService;

    public static TemplateUrlService get() {
        if (sService == null) sService = new TemplateUrlService();
        return sService;
    }
}
