/*
 * A download_channel report that carries the install source and referrer strings along with the
 * app id, device id and channel. It uses the public no-argument base constructor, so network,
 * source id, address and device detail fields are not filled.
 */
package org.chromium.broearn_browser.chrome.browser.app.report.bean;

import org.velretix.platform.DeviceUtils;

public class VelretixReferrerBean extends VelretixReportBean {

    public String from;

    public String referrer;

    public VelretixReferrerBean(String from, String referrer) {
        super();
        appId = 10000;
        deviceId = DeviceUtils.GetDeviceId();
        channelId = "marketChannel";
        event = "download_channel";
        this.from = from;
        this.referrer = referrer;
    }
}
