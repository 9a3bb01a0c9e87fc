// Stand-in for Chromium (host program): makes WebContents that are not in a tab.
package org.chromium.chrome.browser;

import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.content_public.browser.WebContents;

public class WebContentsFactory {
    public static WebContents createWebContents(Profile profile, boolean initiallyHidden) {
        return new WebContentsImpl();
    }
}
