// Stand-in for Chromium (host program): the history page activity (the app shows its own history screens).
package org.chromium.chrome.browser.history;

import android.app.Activity;

public class HistoryActivity extends Activity {}
