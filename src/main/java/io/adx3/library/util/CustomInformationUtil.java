/*
 * Collects device identifiers for ad requests: the Wi-Fi MAC, the Android ID, the IMEI and the
 * Google advertising ID. The getters share no state and can be called in any order. getAaId is the
 * involved one: it binds to the Play services advertising-ID service, waits for the binder on the
 * connection's queue, makes one raw binder call, reads the ID from the reply and unbinds.
 */
package io.adx3.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import io.adx3.basefactory.util.PackageUtil;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The device identifiers sent with ad requests. Each is "" when the device does not give it, so
 * the URL macros they fill never get null.
 */
public class CustomInformationUtil {

    /**
     * The Wi-Fi MAC address as "aa:bb:cc:dd:ee:ff".
     */
    public static String getMac(Context context) {
        try {
            // Only the interface named wlan0 counts; with no such interface the loop ends and ""
            // is returned below.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two lowercase hex digits; a negative byte prints its low 8
                    // bits, so 0xAB gives "ab" and not a sign-extended value.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtils.LogNormal("mac: " + e);
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString returns null when the setting is absent.
        return id == null ? "" : id;
    }

    /**
     * Needs READ_PHONE_STATE, and newer systems give it to no ordinary app, so it is often "".
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the permission getDeviceId throws SecurityException, which the catch turns
            // into "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The Google advertising ID, read from Play services' advertising-ID service. Blocks while it
     * binds, so call it off the main thread. "" without Play services.
     */
    public static String getAaId(Context context) {
        if (!PackageUtil.isPackageInstalled(context, PackageUtil.GOOGLE_PLAY_SERVICES_PACKAGE)) {
            return "";
        }
        BinderWaiter connection = new BinderWaiter();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage(PackageUtil.GOOGLE_PLAY_SERVICES_PACKAGE);
        try {
            // A false result means nothing was bound, so this returns before bound is set.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return "";
            }
            // bound is set only after a successful bind, so the finally block never unbinds a
            // connection that was not bound, which would throw.
            connection.bound = true;
            // Waits at most 10 seconds; a timeout leaves binder null and gives "".
            IBinder binder = connection.binderQueue.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                return "";
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // readException rethrows an error raised by the service, and the outer catch turns
                // it into "".
                reply.readException();
                String id = reply.readString();
                return id == null ? "" : id;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Exception e) {
            LogUtils.LogNormal("aaid: " + e);
            return "";
        } finally {
            // Runs on every path after a successful bind, including the early "" returns.
            if (connection.bound) {
                context.unbindService(connection);
            }
        }
    }
}
