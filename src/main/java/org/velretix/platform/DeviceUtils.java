package org.velretix.platform;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import io.adx3.library.util.CustomInformationUtil;

import org.chromium.base.ContextUtils;

/**
 * Device identifiers sent with the app's requests: a stable device id and the Google advertising
 * id, which is read once in the background at start-up.
 */
public class DeviceUtils {
    private static final String PREFS_KEY_DEVICE_ID = "velretix_device_id";

    private static volatile String sDeviceId;
    private volatile String mAaId = "";

    private DeviceUtils() {
    }

    private static class Holder {
        private static final DeviceUtils INSTANCE = new DeviceUtils();
    }

    public static DeviceUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The Android id, or when the device gives none a random id kept in the app's preferences, so
     * the value stays the same across starts.
     */
    public static String GetDeviceId() {
        String id = sDeviceId;
        if (id != null) {
            return id;
        }
        synchronized (DeviceUtils.class) {
            if (sDeviceId == null) {
                Context context = ContextUtils.getApplicationContext();
                id = CustomInformationUtil.getAndroidId(context);
                if (TextUtils.isEmpty(id)) {
                    id = ContextUtils.getVelretixAppSharedPreferences().getString(PREFS_KEY_DEVICE_ID, null);
                    if (TextUtils.isEmpty(id)) {
                        id = UUID.randomUUID().toString().replace("-", "");
                        ContextUtils.getVelretixAppSharedPreferences().edit()
                                .putString(PREFS_KEY_DEVICE_ID, id).apply();
                    }
                }
                sDeviceId = id;
            }
            return sDeviceId;
        }
    }

    /**
     * Reads the advertising id on a background thread; getAaId gives "" until it arrives.
     */
    public void startGetAAID(Application application) {
        Thread thread = new Thread(() -> {
            String id = CustomInformationUtil.getAaId(application);
            mAaId = id == null ? "" : id;
        }, "velretix-aaid");
        thread.setDaemon(true);
        thread.start();
    }

    public String getAaId() {
        return mAaId;
    }
}
