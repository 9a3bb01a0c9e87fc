// Stand-in for Chromium (host program): the payment methods page.
package org.chromium.chrome.browser.autofill.settings;

import com.velretix.browser.R;

import org.chromium.components.browser_ui.settings.TitledSettingsFragment;

public class AutofillPaymentMethodsFragment extends TitledSettingsFragment {
    public AutofillPaymentMethodsFragment() {
        super(R.string.chromium_payment_methods);
    }
}
