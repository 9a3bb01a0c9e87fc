/*
 * Report bean for the "tb-banner-click" event with the clicked banner id and a language tag;
 * network and device fields stay at defaults.
 */
package org.chromium.broearn_browser.chrome.browser.app.report.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.platform.DeviceUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.language.AppLocaleUtils;

public class VelretixTokenBackReportBean extends VelretixReportBean {
    @SerializedName("bannerid")
    public String bannerId;
    public String language;

    public VelretixTokenBackReportBean(String banner){
        this.appId = 10000;
        this.deviceId = DeviceUtils.GetDeviceId();
        // Unlike the builder constructor, an exception from the wallet lookup is not caught here
        // and reaches the caller.
        this.address = VelretixBackendAuthorization.GetAuthWalletAddress();
        this.channelId = VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId();
        this.bannerId = banner;
        this.event = "tb-banner-click";
        String lang = AppLocaleUtils.getAppLanguagePref();
        // The app language preference wins; when it is empty the default locale forms the tag,
        // e.g. "en" and "US" give "en-US".
        this.language = TextUtils.isEmpty(lang) ? Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry() : lang;
    }

}
