// Stand-in for Chromium (host program): the soft keyboard.
package org.chromium.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardVisibilityDelegate {
    private static final KeyboardVisibilityDelegate sInstance = new KeyboardVisibilityDelegate();

    public static KeyboardVisibilityDelegate getInstance() {
        return sInstance;
    }

    public boolean hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The part of the root view's height that the visible frame does not cover. */
    public int calculateKeyboardHeight(View rootView) {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight() - visible.bottom;
        return Math.max(height, 0);
    }
}
