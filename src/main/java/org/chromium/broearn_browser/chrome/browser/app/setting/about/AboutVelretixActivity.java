/*
 * Shows an About screen with a title, a back arrow that closes the activity, the installed version
 * name, and four rows that each open a web page chosen for the current language and country. init
 * sets up every view and listener. It reads the language-and-country string once, and all four
 * click listeners share that value. Each row passes its URL through gotoTabs, which ignores empty
 * URLs.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

/**
 * 关于broearn
 */
public class AboutVelretixActivity extends BasicActivity {
    private RelativeLayout mAboutUs;
    private RelativeLayout mLicense;
    private RelativeLayout mPrivacy;
    private RelativeLayout mTermsUse;

    @Override
    public int initLayout() {
        return R.layout.activity_about_velretix;
    }

    @Override
    protected void init() {
        super.init();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ac_sys_settings_about_velretix);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_version)).setText("V " + getVersionName());
        mAboutUs = findViewById(R.id.rl_about_us);
        mLicense = findViewById(R.id.rl_license);
        mPrivacy = findViewById(R.id.rl_privacy_policy);
        mTermsUse = findViewById(R.id.rl_terms_use);
        // Read once here rather than on each tap, so a locale change while this screen is open
        // only takes effect once the activity is created again.
        String languageAndCountry = VelretixCommonUtils.getLanguageAndCountry(getResources());
        mAboutUs.setOnClickListener(v -> gotoTabs(VelretixCommonUtils.getAbout(languageAndCountry)));
        mLicense.setOnClickListener(
                v -> gotoTabs(VelretixCommonUtils.getUserLicense(languageAndCountry)));
        mPrivacy.setOnClickListener(
                v -> gotoTabs(VelretixCommonUtils.getPrivacyPolicy(languageAndCountry)));
        mTermsUse.setOnClickListener(
                v -> gotoTabs(VelretixCommonUtils.getTermsOfUse(languageAndCountry)));
    }

    /**
     * TextUtils.isEmpty treats null and "" the same way, so a row whose URL lookup yields nothing
     * does nothing when tapped instead of opening a blank URL.
     */
    private void gotoTabs(final String url) {
        if (!TextUtils.isEmpty(url)) {
            VelretixBrowserApi.getVelretixBrowserApi().openUrl(this, url, false, true);
        }
    }

    /**
     * Reads this app's own package info by package name with no extra flags and returns its
     * versionName. If the lookup throws NameNotFoundException, the trace is printed and null is
     * returned.
     */
    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名
        PackageInfo packInfo = null;
        String version = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }
}
