// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.autofill.settings;

public class AutofillPaymentMethodsFragment {
}
