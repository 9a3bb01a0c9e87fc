// Stand-in for Chromium (host program): the Application named in the manifest; its Impl is the app's ChromeApplicationImpl.
package org.chromium.chrome.browser.base;

import org.chromium.chrome.browser.ChromeApplicationImpl;

public class SplitChromeApplication extends SplitCompatApplication {
    public SplitChromeApplication() {
        setImplSupplier(ChromeApplicationImpl::new);
    }
}
