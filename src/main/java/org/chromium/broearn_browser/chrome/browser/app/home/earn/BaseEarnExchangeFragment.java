/*
 * Abstract base that lets callers treat every earn exchange fragment alike: push new exchange
 * data, redraw, and send an EarnBean with separate success and failure callbacks.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnExchangeBean;

public abstract class BaseEarnExchangeFragment extends BasicFragment {

    public abstract void updateEarnExchange(EarnExchangeBean earnExchangeBean);

    public abstract void refreshUI();

    public abstract void sendData(EarnBean earnBean, Runnable successCallback, Runnable failCallback);
}
