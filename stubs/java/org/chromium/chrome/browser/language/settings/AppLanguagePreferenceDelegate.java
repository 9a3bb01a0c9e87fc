// Stand-in for Chromium (host program): offers a restart once the app language has changed.
package org.chromium.chrome.browser.language.settings;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.velretix.browser.R;

public class AppLanguagePreferenceDelegate {
    /** Restarts the app. */
    public interface RestartAction {
        void restart();
    }

    private Activity mActivity;
    private RestartAction mRestartAction;
    private boolean mRestartPending;

    public void setRestartAction(RestartAction action) {
        mRestartAction = action;
    }

    public void setup(Activity activity, LanguageItemPickerPreference preference) {
        mActivity = activity;
    }

    public void makeAndShowRestartSnackbar() {
        mRestartPending = true;
        maybeShowSnackbar();
    }

    /** Shows the restart offer again while a changed language is not applied yet. */
    public void maybeShowSnackbar() {
        if (!mRestartPending || mActivity == null) return;
        View content = mActivity.findViewById(android.R.id.content);
        Snackbar.make(content, R.string.chromium_language_restart_message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.chromium_restart, v -> {
                    if (mRestartAction != null) mRestartAction.restart();
                })
                .show();
    }
}
