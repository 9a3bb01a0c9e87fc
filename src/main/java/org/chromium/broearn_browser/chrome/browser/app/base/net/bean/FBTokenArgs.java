/*
 * Holds the fields for registering a push token, along with device details, and lets them pass
 * between Android components as a Parcelable. The no-arg constructor fills the device fields from
 * the device and browser API, and setters fill the rest. Only seven fields cross a parcel, written
 * and read back in one fixed order. A copy rebuilt from a parcel therefore keeps brand, model,
 * channel_id and device_id as null.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.net.bean;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import org.velretix.platform.DeviceUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class FBTokenArgs implements Parcelable {

    private String UUID;
    private String token;
    private String platform; // token register platform
    private String lan; // language
    private String address;//account address
    private String chain;//account address chain
    private String push_platform;
    /**
     * brand, model, channel_id and device_id have no setters or getters, so only the no-arg
     * constructor assigns them.
     */
    private String brand ;
    private String model ;
    private String channel_id ;
    private String device_id ;

    /**
     * Device id, app channel id, model and brand are looked up once, when the object is built; the
     * other fields stay null until their setters run.
     */
    public FBTokenArgs() {
        device_id = DeviceUtils.GetDeviceId();
        channel_id = VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId();
        model = Build.MODEL;
        brand = Build.BRAND;
    }

    public void setPush_platform(String push_platform) {
        this.push_platform = push_platform;
    }

    public String getPush_platform() {
        return push_platform;
    }

    /**
     * @return push token
     */
    public String getToken() {
        return token;
    }

    /**
     * @param token  token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @return  UUID
     */
    public String getUUID() {
        return UUID;
    }

    /**
     * @param UUID UUID
     */
    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    /**
     * token register platform
     *
     * @return platform name
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * token register platform
     *
     * @param platform platform name
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * language
     *
     * @return language
     */
    public String getLan() {
        return lan;
    }

    /**
     * language
     *
     * @param lan language
     */
    public void setLan(String lan) {
        this.lan = lan;
    }

    /**
     * account address
     *
     * @return account address
     */
    public String getAddress() {
        return address;
    }

    /**
     * account address
     *
     * @param address account address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * account chain
     *
     * @return account chain
     */
    public String getChain() {
        return chain;
    }

    /**
     * account chain
     *
     * @param chain account chain
     */
    public void setChain(String chain) {
        this.chain = chain;
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them; reordering either side would
     * put values into the wrong fields. This constructor does not call the no-arg one, so the four
     * device fields are left null.
     */
    protected FBTokenArgs(Parcel in) {
        token = in.readString();
        UUID = in.readString();
        platform = in.readString();
        lan = in.readString();
        address = in.readString();
        chain = in.readString();
        push_platform = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild FBTokenArgs objects and arrays from a
     * Parcel.
     */
    public static final Creator<FBTokenArgs> CREATOR = new Creator<FBTokenArgs>() {
        @Override
        public FBTokenArgs createFromParcel(Parcel in) {
            return new FBTokenArgs(in);
        }

        @Override
        public FBTokenArgs[] newArray(int size) {
            return new FBTokenArgs[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor.
        dest.writeString(token);
        dest.writeString(UUID);
        dest.writeString(platform);
        dest.writeString(lan);
        dest.writeString(address);
        dest.writeString(chain);
        dest.writeString(push_platform);
    }
}
