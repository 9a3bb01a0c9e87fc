/*
 * Contract for both protocol clients: init once with the Application, then pair with a URI.
 */
package org.chromium.broearn_browser.chrome.browser.app.walletconnect;

import android.app.Application;

public interface WalletConnectInterface {

    public void init(Application application);

    public void pair(String uri);
}
