/*
 * Do-nothing observer; the bus wrapper skips values set before it registered.
 */
package org.chromium.broearn_browser.chrome.browser.app.eventbus;

import androidx.lifecycle.Observer;

public class NoStickObserver<T> implements Observer<T> {
    @Override
    public void onChanged(T t) {

    }
}
