// Stand-in for Chromium (host program): the launch trampoline: it passes its intent on to the browser window and closes.
package org.chromium.chrome.browser.document;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.chromium.chrome.browser.ChromeTabbedActivity;

public class ChromeLauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(this, ChromeTabbedActivity.class);
        startActivity(intent);
        finish();
    }
}
