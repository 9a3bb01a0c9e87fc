// Stand-in for Chromium (host program).
package org.chromium.chrome.browser.password_entry_edit;

public interface CredentialEntryFragmentViewBase {
}
