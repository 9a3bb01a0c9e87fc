// Stand-in for Chromium (host program).
package org.chromium.components.user_prefs;

public class UserPrefs {
}
