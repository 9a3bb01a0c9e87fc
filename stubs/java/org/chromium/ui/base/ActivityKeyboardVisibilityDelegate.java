// Stand-in for Chromium (host program): the soft keyboard of an activity.
package org.chromium.ui.base;

import org.chromium.ui.KeyboardVisibilityDelegate;

public class ActivityKeyboardVisibilityDelegate extends KeyboardVisibilityDelegate {
    private static final ActivityKeyboardVisibilityDelegate sInstance =
            new ActivityKeyboardVisibilityDelegate();

    public static ActivityKeyboardVisibilityDelegate getInstance() {
        return sInstance;
    }
}
