/*
 * Converts a JSON object string into report containers: an Android Bundle, a flat map with nested
 * values as JSON text, or a report map built through VelretixReportEntity.Builder. Each method
 * returns an empty or base result for empty input, and a JSONException from malformed text is
 * printed and the result built so far is returned.
 */
package org.chromium.broearn_browser.chrome.browser.app.report;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {
    public static final String TAG = "ReportUtils";

    public static Bundle bundleFromJson(String params) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(params)) {
            return bundle;
        }
        try {
            JSONObject json = new JSONObject(params);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Only String, Integer and Double values are kept; org.json gives large whole
                // numbers as Long and flags as Boolean, so {"a":1,"b":2.5,"c":true} yields a=1 and
                // b=2.5 and drops c.
                Object val = json.get(key);
                if (val instanceof String) {
                    bundle.putString(key, (String) val);
                } else if (val instanceof Integer) {
                    bundle.putInt(key, (Integer) val);
                } else if (val instanceof Double) {
                    bundle.putDouble(key, (Double) val);
                } else {
                    Log.w(TAG, "Value for key " + key + " not one of [String, Integer, Double]");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    public static HashMap<String,Object> JsonFromFaceBookMap(String params) {
        HashMap<String,Object> json = new HashMap<>();
        if (TextUtils.isEmpty(params)) {
            return json;
        }
        try {
            JSONObject data = new JSONObject(params);
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Arrays and objects are stored as their JSON text and other values as parsed,
                // e.g. {"ids":[1,2],"n":3} gives ids="[1,2]" and n=3.
                JSONArray list = data.optJSONArray(key);
                if (list == null) {
                    JSONObject item = data.optJSONObject(key);
                    if (item == null) {
                        json.put(key, data.get(key));
                    } else {
                        json.put(key, item.toString());
                    }

                } else {
                    json.put(key, list.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    public static HashMap<String,Object> mapFromJson(String params, String eventName) {
        VelretixReportEntity.Builder builder = new VelretixReportEntity.Builder();
        // The event name goes in first, so a JSON key "event" replaces it; builder() then
        // overwrites keys such as appid and sn with its own values.
        builder.putInfo("event", eventName);
        if (TextUtils.isEmpty(params)) {
            return builder.builder();
        }
        try {
            JSONObject json = new JSONObject(params);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.putInfo(key, json.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return builder.builder();
    }
}
