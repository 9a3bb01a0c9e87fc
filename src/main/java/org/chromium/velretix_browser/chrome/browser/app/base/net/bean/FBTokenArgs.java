/*
 * Bundles a push token with account, language, chain and device details, and can pass between
 * Android components as a Parcelable. The no-arg constructor fills the device fields from
 * DeviceUtils and Build and sets the channel id to the fixed text marketChannel, leaving the rest
 * to the setters. The parcel form carries only seven strings (token, UUID, platform, lan, address,
 * chain and push_platform), written and read in the same order.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.net.bean;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import org.velretix.platform.DeviceUtils;

public class FBTokenArgs implements Parcelable {

    private String token;

    private String UUID;

    private String platform;

    private String lan;

    private String address;

    private String chain;

    private String device_id;

    private String channel_id;

    private String model;

    private String brand;

    private String push_platform;

    public FBTokenArgs() {
        device_id = DeviceUtils.GetDeviceId();
        channel_id = "marketChannel";
        model = Build.MODEL;
        brand = Build.BRAND;
    }


    public void setPush_platform(String push_platform) {
        this.push_platform = push_platform;
    }

    public String getPush_platform() {
        return push_platform;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getLan() {
        return lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChain() {
        return chain;
    }

    public void setChain(String chain) {
        this.chain = chain;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side without the other shifts every later value.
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
     * Android looks up this public static field to rebuild instances from a parcel and to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<FBTokenArgs> CREATOR = new Parcelable.Creator<FBTokenArgs>() {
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
        // 0 means the parcel holds no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(UUID);
        dest.writeString(platform);
        dest.writeString(lan);
        dest.writeString(address);
        dest.writeString(chain);
        dest.writeString(push_platform);
    }
}
