package io.adx3.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.adx3.library.Interface.WebListener;
import io.adx3.library.view.PutWebActivity;

public class WebUtil {

    /**
     * Opens an ad's landing page in PutWebActivity, then tells the listener so that a dialog showing
     * the ad can close.
     */
    public static void intentToWeb(Context context, String url, WebListener listener) {
        Intent intent = new Intent(context, PutWebActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (listener != null) {
            listener.dissmisDialog();
        }
    }
}
