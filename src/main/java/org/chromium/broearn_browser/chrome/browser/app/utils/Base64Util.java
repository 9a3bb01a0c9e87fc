package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;

public class Base64Util {
    private static final String TAG = "Base64";
    private static final String UTF_8 = "UTF-8";

    /**
     * Decodes with the URL-safe alphabet ('-' and '_'). Returns null for null input and for
     * malformed Base64.
     */
    public static String decodeData(String base64Encoded) {
        String result = null;
        if (base64Encoded == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(base64Encoded, Base64.URL_SAFE);
            result = new String(data, UTF_8);
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            Log.e(TAG, "Couldn't parse the source id.", e);
        }
        return result;
    }

    /**
     * Encodes with the standard alphabet and no line breaks, which is not the URL-safe alphabet
     * that decodeData uses. Returns null for null input.
     */
    public static String encodeData(String originInfo) {
        String encodeStr = null;
        if (originInfo == null) {
            return null;
        }
        try {
            encodeStr = Base64.encodeToString(originInfo.getBytes(UTF_8), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, "encodeData: ", e);
        }
        return encodeStr;
    }
}
