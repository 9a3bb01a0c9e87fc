/*
 * Declares a single callback that receives one boolean flag.
 */
package org.chromium.broearn_browser.chrome.browser.app.allInterface;

//显示钱包列表弹窗的回调
public interface InterfaceShowWallet {
    void callback(boolean flag);
}
