// Stand-in for Chromium (host program): the system clipboard.
package org.chromium.ui.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.chromium.base.ContextUtils;

public class Clipboard {
    private static Clipboard sInstance;

    public static Clipboard getInstance() {
        if (sInstance == null) sInstance = new Clipboard();
        return sInstance;
    }

    public void setText(String text) {
        ClipboardManager manager = (ClipboardManager) ContextUtils.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
