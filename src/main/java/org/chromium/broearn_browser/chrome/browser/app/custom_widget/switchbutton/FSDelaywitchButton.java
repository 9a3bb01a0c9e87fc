package org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Switch whose taps only reach its OnClickListener: the state changes later, when the page calls
 * setChecked (for example after the user confirms with a fingerprint).
 */
public class FSDelaywitchButton extends FSwitchButton {
    public FSDelaywitchButton(Context context) {
        super(context);
    }

    public FSDelaywitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isToggleOnClick() {
        return false;
    }
}
