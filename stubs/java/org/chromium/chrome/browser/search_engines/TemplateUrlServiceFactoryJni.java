// Stand-in for Chromium (host program): the native half of TemplateUrlServiceFactory, done in Java.
package org.chromium.chrome.browser.search_engines;

import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.search_engines.TemplateUrlService;

public class TemplateUrlServiceFactoryJni implements TemplateUrlServiceFactory.Natives {
    public static TemplateUrlServiceFactory.Natives get() {
        return new TemplateUrlServiceFactoryJni();
    }

    @Override
    public TemplateUrlService getTemplateUrlService(Profile profile) {
        return TemplateUrlServiceFactory.get();
    }
}
