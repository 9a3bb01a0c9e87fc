// Stand-in for Chromium (host program): the built app-wide component (what Dagger generates).
package org.chromium.chrome.browser.dependency_injection;

import org.chromium.chrome.browser.AppHooksModule;

public class DaggerChromeAppComponent implements ChromeAppComponent {
    private DaggerChromeAppComponent() {}

    public static Builder builder() {
        return new Builder();
    }

    /** Collects the modules. */
    public static class Builder {
        private ChromeAppModule mChromeAppModule;
        private AppHooksModule mAppHooksModule;

        public Builder chromeAppModule(ChromeAppModule module) {
            mChromeAppModule = module;
            return this;
        }

        public Builder appHooksModule(AppHooksModule module) {
            mAppHooksModule = module;
            return this;
        }

        /**
         * Both modules set on the builder are ignored, unlike Dagger's generated builder, which
         * wires them in.
         */
        public ChromeAppComponent build() {
            return new DaggerChromeAppComponent();
        }
    }
}
