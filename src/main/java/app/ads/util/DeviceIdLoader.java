/*
 * Runnable that obtains a device id from the given context and stores it in two static AppConfig
 * fields.
 */
package app.ads.util;

import app.ads.formats.Logger;

import android.content.Context;

import app.ads.config.AppConfig;

public class DeviceIdLoader implements Runnable {
    public  final Context context;
    public DeviceIdLoader(Context context) {
        this.context=context;
    }
    @Override
    public void run() {
        try {
            String deviceId = Logger.a(context);
            AppConfig.g = deviceId;
            AppConfig.j=deviceId;
        } catch (Exception e) {
            // Wrapping in RuntimeException lets a checked exception escape run() and end the
            // running thread.
            throw new RuntimeException(e);
        }
    }
}
