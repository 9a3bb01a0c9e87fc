/*
 * Serializable report record sent as JSON: the builder constructor fills the common fields from
 * the channel, stored referrer id, optional wallet address, network type, device and screen size,
 * while subclasses set their own subset. SerializedName maps each field to a short wire key such
 * as cid, sid or sn. The network code is read first and then remapped by updateNetType, so those
 * two steps must stay in that order.
 */
package org.chromium.broearn_browser.chrome.browser.app.report.bean;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.device.DeviceConditions;

public class VelretixReportBean implements Serializable{

    public static final String TAG = "VelretixReportBean";
    @SerializedName("appid")
    protected int appId;
    @SerializedName("event")
    protected String event;
    @SerializedName("cid")
    protected String channelId;
    @SerializedName("sid")
    protected String sourceId;
    @SerializedName("sn")
    protected String deviceId;
    @SerializedName("address")
    protected String address;
    @SerializedName("time")
    protected long time;
    /**
     * Holds the raw connection type only until updateNetType replaces it with the report code.
     */
    @SerializedName("network")
    private int netWork;

    public String getEvent() {
        return event;
    }

    public String getSourceId() {
        return sourceId;
    }

    @SerializedName("ip")
    private String ip;
    @SerializedName("device_type")
    private int deviceType;
    @SerializedName("brand")
    private String deviceBrand;
    @SerializedName("model")
    private String deviceModel;

    @SerializedName("sys_ver")
    private String osVersion;
    @SerializedName("sw_ver")
    private String version;
    /**
     * Screen width and height joined by a dash, e.g. "1080-2400".
     */
    @SerializedName("sw_ratio")
    private String ratio;


    /**
     * Leaves every field at its default for subclasses that set fields themselves.
     */
    public VelretixReportBean() {
    }

    /**
     * The source id is the stored "velretix_referrer_cid", or "" when none is stored. If the wallet
     * address lookup throws, the failure is logged and the address stays "".
     */
    public VelretixReportBean(Builder builder) {
        this.appId = 10000;
        this.event = builder.eventName;
        channelId = VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId();
        sourceId = VelretixSharedPreferencesManager.getInstance().readString("velretix_referrer_cid", "");
        address = "";

        if (builder.needAddr) {
            try {
                address = VelretixBackendAuthorization.GetAuthWalletAddress();
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
        }
        netWork = DeviceConditions.getCurrentNetConnectionType(ContextUtils.getApplicationContext());
        updateNetType();
        deviceId = DeviceUtils.GetDeviceId();
        deviceType = 1;
        deviceBrand = Build.BRAND;
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        version = "3.2.10";
        ratio = SystemUtils.getScreenWidth(ContextUtils.getApplicationContext())
                + "-"
                + SystemUtils.getScreenHeight(ContextUtils.getApplicationContext());
    }

    // Maps the connection type to the report's network code.
    private void updateNetType() {
        // Trace: type 2 becomes 1, 4 becomes 3, 5 becomes 4 and 8 becomes 5; every other value
        // becomes 0, unlike the entity classes, which fall back to 1.
        switch (netWork) {
            case 2:
                netWork = 1;
                break;
            case 4:
                netWork = 3;
                break;
            case 5:
                netWork = 4;
                break;
            case 8:
                netWork = 5;
                break;
            default:
                netWork = 0;
                break;
        }
    }

    /**
     * lid, referrer and url are read only by VelretixReportFirstLaunchBean. A plain bean ignores
     * them. eventName stays null unless set.
     */
    public static class Builder {
        private String eventName;
        public String lid;
        public String referrer;
        public String url;
        /**
         * Defaults to true, so the wallet lookup runs unless withAddress(false) is called.
         */
        private boolean needAddr = true;

        public Builder() {
        }

        public Builder eventName(String name) {
            this.eventName = name;
            return this;
        }

        public Builder withAddress(boolean needAddr) {
            this.needAddr = needAddr;
            return this;
        }

        /**
         * The append methods return Builder, so LaunchBuilder chains still end in its own
         * builder() override through dynamic dispatch.
         */
        public Builder appendLid(String lid) {
            this.lid = lid;
            return this;
        }

        public Builder appendReferrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public Builder appendUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Always creates a plain VelretixReportBean; LaunchBuilder overrides this to create the
         * first-launch subclass.
         */
        public VelretixReportBean builder() {
            return new VelretixReportBean(this);
        }
    }
}
