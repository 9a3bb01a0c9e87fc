/*
 * Converts a flat JSON object string into either an Android Bundle or a report map built by
 * VelretixReportEntity.Builder. Empty or unparsable text never throws; the parse error is printed
 * and a result is still returned.
 */
package org.chromium.broearn_browser.chrome.browser.app.report;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {
    public static final String TAG = "ReportUtils";

    /**
     * String : String
     * Integer: Int
     * Double: Double
     *
     * @param json String
     * @return Bundle
     */
    public static Bundle bundleFromJson(String json) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(json)) {
            return bundle;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                // Only String, Integer and Double values are copied; any other value, such as a
                // Boolean or a nested object, is logged and left out. For example,
                // {"a":"x","b":2,"c":true} yields a="x" and b=2, with no c.
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else {
                    Log.w(TAG, "Value for key " + key + " not one of [String, Integer, Double]");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bundle;
    }


    public static HashMap<String, Object> mapFromJson(String json, String event) {
        VelretixReportEntity.Builder builder = new VelretixReportEntity.Builder();
        // event goes in before the JSON keys, so a JSON key named event replaces it. The fixed
        // fields that builder() adds afterwards (appid, cid, address, sn, device_type, channelId)
        // override any JSON keys with those names.
        builder.putInfo("event", event);
        // Empty input still yields the event plus the fixed fields.
        if (TextUtils.isEmpty(json)) {
            return builder.builder();
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                builder.putInfo(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return builder.builder();
    }


}
