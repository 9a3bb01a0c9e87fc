package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.view.View;

/**
 * Subclasses get quickFastClick only for clicks that VelretixCommonUtils.isQuickFastDoubleClick
 * does not flag as rapid repeats.
 */
public abstract class QuickFastClickListener implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        if (VelretixCommonUtils.isQuickFastDoubleClick()) {
            return;
        }
        quickFastClick(v);
    }

    protected abstract void quickFastClick( View v);

}
