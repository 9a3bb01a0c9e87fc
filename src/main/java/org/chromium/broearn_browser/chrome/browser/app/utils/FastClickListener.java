package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.view.View;

/**
 * Subclasses get fastClick only for clicks that VelretixCommonUtils does not flag as rapid
 * repeats. The interval is 600 ms unless one is given; the last accepted click time is shared by
 * all listeners, so a tap on one view also holds back a quick tap on another.
 */
public abstract class FastClickListener implements View.OnClickListener {
    private final long mIntervalMs;

    public FastClickListener() {
        this(-1);
    }

    public FastClickListener(long intervalMs) {
        mIntervalMs = intervalMs;
    }

    @Override
    public void onClick(View v) {
        boolean repeat = mIntervalMs < 0 ? VelretixCommonUtils.isFastDoubleClick()
                : VelretixCommonUtils.isFastDoubleClick(mIntervalMs);
        if (repeat) {
            return;
        }
        fastClick(v);
    }

    protected abstract void fastClick(View v);
}
