package org.chromium.broearn_browser.chrome.browser.app.walletconnect;

import android.app.Application;

/**
 * Operations each protocol-version client implements: one-time setup, then pairing.
 */
public interface WalletConnectInterface {
    void init(Application app);

    void pair(String uri);
}
