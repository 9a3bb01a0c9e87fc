/*
 * Base report record whose fields are mapped to wire keys by Gson SerializedName annotations. The
 * public no-argument constructor leaves every field at its default for subclasses to set. The
 * Builder path fills app id, channel, source id, an optional wallet address, the mapped network
 * type and device details. Builder.builder() reads the event name and address flag at the moment
 * it is called, so it must come last.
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
import org.chromium.chrome.browser.device.DeviceConditions;

public class VelretixReportBean implements Serializable {

    public static final String TAG = "VelretixReportBean";
    // 应用 ID
    @SerializedName("appid")
    protected int appId;

    // 渠道 ID
    @SerializedName("cid")
    protected String channelId;

    // 资源 ID
    @SerializedName("sid")
    protected String sourceId;

    // 联网类型
    @SerializedName("network")
    private int netWork;

    // 事件
    @SerializedName("event")
    protected String event;
    // ip
    @SerializedName("ip")
    private String ip;
    // 钱包地址
    @SerializedName("address")
    protected String address;

    // 设备 id
    @SerializedName("sn")
    protected String deviceId;

    // 设备类型
    @SerializedName("device_type")
    private int deviceType;
    // 设备品牌
    @SerializedName("brand")
    private String deviceBrand;
    // 设备型号
    @SerializedName("model")
    private String deviceModel;
    // 操作系统版本
    @SerializedName("sys_ver")
    private String osVersion;
    // 时间戳
    @SerializedName("time")
    protected long time;

    public VelretixReportBean() {
    }

    public String getEvent() {
        return event;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * sourceId comes from the stored referrer cid and is empty when none is stored. When the
     * wallet lookup throws, the error is logged and address stays empty.
     */
    private VelretixReportBean(Builder builder) {
        appId = 10000;
        event = builder.eventName;
        channelId = "marketChannel";
        sourceId = VelretixSharedPreferencesManager.getInstance().readString("velretix_referrer_cid", "");
        address = "";
        if (builder.needAddr) {
            try {
                address = VelretixBackendAuthorization.GetAuthWalletAddress();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }

        netWork = DeviceConditions.getCurrentNetConnectionType(ContextUtils.getApplicationContext());
        // This must follow the line above, since updateNetType rewrites netWork in place.
        updateNetType();

        deviceId = DeviceUtils.GetDeviceId();
        deviceType = 1;
        deviceBrand = Build.BRAND;
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }

    /**
     * Maps the connection type from DeviceConditions to the report's own codes: 2 to 1, 8 to 5, 4
     * to 3, 5 to 4, and anything else to 0. For example, a raw 4 is sent as 3. A second call would
     * remap the already mapped value (1 would become 0), so it runs once.
     */
    private void updateNetType() {
        switch (netWork) {
            case 2:
                netWork = 1;
                return;
            case 8:
                netWork = 5;
                return;
            case 4:
                netWork = 3;
                return;
            case 5:
                netWork = 4;
                return;
            default:
                netWork = 0;
        }
    }

    public static class Builder {
        private String eventName;
        /**
         * The wallet address is looked up by default; withAddress(false) skips the lookup and
         * leaves address empty.
         */
        private boolean needAddr = true;

        public Builder eventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder withAddress(boolean need) {
            this.needAddr = need;
            return this;
        }

        public VelretixReportBean builder() {
            return new VelretixReportBean(this);
        }
    }
}
