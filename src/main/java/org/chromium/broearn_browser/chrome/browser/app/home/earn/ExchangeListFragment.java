/*
 * Supplies only its layout resource; all other behaviour comes from BasicFragment.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;

public class ExchangeListFragment extends BasicFragment {
    @Override
    public int initLayout() {
        return R.layout.fragment_exchange_list;
    }
}
