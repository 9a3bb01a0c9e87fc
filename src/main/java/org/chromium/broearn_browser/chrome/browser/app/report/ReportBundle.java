package org.chromium.broearn_browser.chrome.browser.app.report;

import android.os.Bundle;

/**
 * Parameters of one analytics event, built with ReportBundle.Builder.
 */
public class ReportBundle {
    private final Bundle mBundle;

    private ReportBundle(Bundle bundle) {
        mBundle = bundle;
    }

    /**
     * The live bundle; reporters add to it before sending.
     */
    public Bundle getBundle() {
        return mBundle;
    }

    public static class Builder {
        private final Bundle mBundle = new Bundle();

        public Builder() {
        }

        /**
         * Starts from a copy of these parameters.
         */
        public Builder(Bundle bundle) {
            if (bundle != null) {
                mBundle.putAll(bundle);
            }
        }

        public Builder putString(String key, String value) {
            mBundle.putString(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            mBundle.putInt(key, value);
            return this;
        }

        public ReportBundle build() {
            return new ReportBundle(mBundle);
        }
    }
}
