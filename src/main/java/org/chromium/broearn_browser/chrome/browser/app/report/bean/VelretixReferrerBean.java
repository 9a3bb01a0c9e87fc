/*
 * Report bean for the "download_channel" event carrying the install source and referrer; it sets
 * only app, device and channel ids, leaving the network, device and address fields at their
 * defaults.
 */
package org.chromium.broearn_browser.chrome.browser.app.report.bean;

import org.velretix.platform.DeviceUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class VelretixReferrerBean extends VelretixReportBean {

    public String  referrer;
    public String from;

    public VelretixReferrerBean(String from, String referrer) {
        this.appId = 10000;
        this.deviceId = DeviceUtils.GetDeviceId();
        this.channelId = VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId();
        this.event = "download_channel";
        this.from = from;
        this.referrer = referrer;
    }
}
