// Stand-in for Chromium (host program): the dependency module of the app hooks.
package org.chromium.chrome.browser;

public class AppHooksModule {
    /** Makes the module (tests override it). */
    public interface Factory {
        AppHooksModule create();
    }
}
