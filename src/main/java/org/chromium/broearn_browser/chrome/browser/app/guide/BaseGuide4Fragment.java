package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.text.SpannableString;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;

public abstract class BaseGuide4Fragment extends BasicFragment {

    /**
     * Each guide page supplies a styled title and a retry action.
     */
    public abstract SpannableString getTitle();

    public abstract void tryAgain();
}
