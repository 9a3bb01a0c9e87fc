/*
 * Receives a broadcast that carries a "referrer" string extra, logs it, and reports it to
 * VelretixAnalytics as a referrer bean tagged "onReceive".
 */
package org.chromium.broearn_browser.chrome.browser.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReferrerBean;

public class InstallReferrerReceiver
        extends BroadcastReceiver {

    public static final String TAG = "InstallReferrerReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        // The catch logs any exception from reading the extra or reporting it, so a failure never
        // escapes onReceive. A missing extra gives a null url, which is still reported.
        try {
            String url = intent.getStringExtra("referrer");
            Log.e(TAG, "referrer: " + url);
            VelretixAnalytics.getInstance().report(new VelretixReferrerBean("onReceive",url));
        }catch (Exception e){
            Log.e(TAG,"onReceive error: "+e.getMessage());
        }
    }
}
