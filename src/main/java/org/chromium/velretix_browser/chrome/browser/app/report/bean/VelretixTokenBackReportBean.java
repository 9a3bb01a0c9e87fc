/*
 * A tb-banner-click report naming the clicked banner and the app language. It is filled through
 * the public no-argument base constructor, so the builder-only fields stay unset.
 */
package org.chromium.broearn_browser.chrome.browser.app.report.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.platform.DeviceUtils;
import org.chromium.chrome.browser.language.AppLocaleUtils;

public class VelretixTokenBackReportBean extends VelretixReportBean {


    @SerializedName("bannerid")
    public String bannerId;

    public String language;

    public VelretixTokenBackReportBean(String bannerId) {
        super();
        appId = 10000;
        deviceId = DeviceUtils.GetDeviceId();
        // No try surrounds this call, unlike the base Builder, so an exception from the wallet
        // lookup leaves this constructor.
        address = VelretixBackendAuthorization.GetAuthWalletAddress();
        channelId = "marketChannel";
        this.bannerId = bannerId;
        event = "tb-banner-click";
        String locale = AppLocaleUtils.getAppLanguagePref();
        // An empty app language preference falls back to the default locale as language-country,
        // for example en-US.
        if (TextUtils.isEmpty(locale)) {
            language = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        } else {
            language = locale;
        }
    }
}
