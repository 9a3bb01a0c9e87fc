/*
 * Static helpers: a constant flag for the app build, copying text to the clipboard with a
 * confirmation toast, and checking a URL for the app's own wallet or explore scheme.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velretix.browser.R;

public class Tools {

    //是不是broearn的包
    public static boolean isVelretix() {
        // Returns true in every case, so branches that test for false never run.
        return true;
    }

    //复制
    public static void putTextIntoClip(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the text is what gets pasted.
        ClipData clip = ClipData.newPlainText("HSFAppDemoClip", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, context.getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    }

    public static boolean isVelretixUrl(String intentUrl) {
        // Uses contains, so the scheme can appear anywhere in the string; null or empty input
        // gives false.
        if (!TextUtils.isEmpty(intentUrl) && (intentUrl.contains("velretix://wallet/") || intentUrl.contains("velretix://velretix-explore/"))) {
            return true;
        }
        return false;
    }
}
