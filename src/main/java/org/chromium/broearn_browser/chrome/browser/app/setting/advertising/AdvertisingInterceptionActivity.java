/*
 * Hosts the ad-blocking settings in one container. The main settings fragment is placed there on a
 * fresh start, and the language filter fragment is pushed over it on the back stack. The title
 * follows the back stack: any entry shows the language-filter title, and none shows the main
 * title. updateTitle runs at start and on every back-stack change. The back arrow pops the filter
 * page when that page is the fragment found in the container, and otherwise closes the activity.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.advertising;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;

/***
 * 广告拦截主页面
 * *********************
 * */
public class AdvertisingInterceptionActivity extends BasicActivity {
    private TextView tvTitle;

    private AdvertisingInterceptionFragment advertisingInterceptionFragment;
    private AdvertisingInterceptionLanguageFilterFragment advertisingInterceptionLanguageFilterFragment;

    @Override
    public int initLayout() {
        return R.layout.activity_setting_advertising_interception;
    }

    @Override
    protected void init() {
        tvTitle = findViewById(R.id.tv_title);
        updateTitle();
        // This listener keeps the title correct even when the system back key pops the filter
        // page, which the click handler below never sees.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateTitle);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            // The main fragment is hidden, not removed, so after goToLanguageFilter the container
            // lookup returns the most recently added fragment, the filter page.
            if (getMainFragment() instanceof AdvertisingInterceptionLanguageFilterFragment) {
                // The pop runs synchronously, so the back stack is already empty when the title is
                // set on the next line.
                getSupportFragmentManager().popBackStackImmediate();
                tvTitle.setText(R.string.ac_sys_settings_search_advertising_interception);
            } else {
                finish();
            }

        });
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Storing fragments as they attach means fragments the system re-creates after a restore
        // are assigned to these fields too, not just those built here.
        if (fragment instanceof AdvertisingInterceptionFragment) {
            advertisingInterceptionFragment = (AdvertisingInterceptionFragment) fragment;
        } if (fragment instanceof AdvertisingInterceptionLanguageFilterFragment) {
            advertisingInterceptionLanguageFilterFragment = (AdvertisingInterceptionLanguageFilterFragment) fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start. After a restore the fragment manager re-creates the fragments
        // itself, and adding the main fragment again would put a second copy in the container.
        if (savedInstanceState == null) {
            if (advertisingInterceptionFragment == null)
                advertisingInterceptionFragment = new AdvertisingInterceptionFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, advertisingInterceptionFragment)
                    .commit();
        }
    }

    /**
     * Hides the main fragment instead of replacing it, so its views and switch state survive.
     * Popping the back stack reverses the whole transaction and shows it again.
     * advertisingInterceptionFragment must already be set, either in onCreate or by
     * onAttachFragment.
     */
    public void goToLanguageFilter() {
        advertisingInterceptionLanguageFilterFragment = new AdvertisingInterceptionLanguageFilterFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .hide(advertisingInterceptionFragment)
                .add(R.id.content, advertisingInterceptionLanguageFilterFragment)
                .addToBackStack("advertisingInterceptionLanguageFilterFragment")
                .commit();
        // Set directly because commit is asynchronous, so the back-stack count, and with it the
        // listener's update, changes only later.
        tvTitle.setText(R.string.ac_sys_settings_search_advertising_intercep_language_filter);
    }

    public Fragment getMainFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private void updateTitle() {
        tvTitle.setText(getSupportFragmentManager().getBackStackEntryCount() > 0
                ? R.string.ac_sys_settings_search_advertising_intercep_language_filter
                : R.string.ac_sys_settings_search_advertising_interception);
    }
}
