/*
 * Generic supplier with one method that takes no argument and returns a T.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.bussiness;

public interface Suppiler<T> {

    T call();
}
