/*
 * Shows the new-tab settings screen by inflating its layout when the activity is created; it sets
 * up no views or listeners of its own.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velretix.browser.R;

public class NewTabSettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_tab_setting);
    }
}
