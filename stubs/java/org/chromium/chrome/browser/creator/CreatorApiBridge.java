// Stand-in for Chromium (host program): the creator (web channel) service (only its native interface is used).
package org.chromium.chrome.browser.creator;

import org.chromium.base.Callback;

public class CreatorApiBridge {
    /** A web channel's creator. */
    public static class Creator {}

    /** Work done in native code by the browser (see CreatorApiBridgeJni). */
    interface Natives {
        void getCreator(String webChannelId, Callback<Creator> callback);

        void getWebId(String url, Callback<String> callback);
    }
}
