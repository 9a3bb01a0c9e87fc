/*
 * Receives results from the Heytap push SDK's registration and status calls. A successful
 * registration hands the register id to the shared FirebaseTokenReportUtils instance for upload,
 * then asks the SDK to turn on the app's notification switch. The other callbacks only log what
 * they receive.
 */
package org.chromium.broearn_browser.chrome.browser.app.report;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;

import org.chromium.base.Log;

class OppoPushCallback implements ICallBackResultService {
    final FirebaseTokenReportUtils reportUtils;
    final Context context;

    OppoPushCallback(FirebaseTokenReportUtils reportUtils, Context context) {
        this.reportUtils = reportUtils;
        this.context = context;
    }

    @Override
    public void onRegister(int responseCode, String registerId) {
        // Only response code 0 counts as success. The upload and the notification switch happen
        // only in that case, while the code itself is logged on every call.
        if (responseCode == 0) {
            Log.e("oppoPush", "registerId--->" + registerId);
            // sendOppoPushToServer skips the upload when this id equals the one already stored, so
            // repeated registrations with the same id send nothing.
            FirebaseTokenReportUtils.getInstance().sendOppoPushToServer(registerId, context);
            HeytapPushManager.enableAppNotificationSwitch(new ISetAppNotificationCallBackService() {
                @Override
                public void onSetAppNotificationSwitch(int switchResponseCode) {
                    Log.e("oppoPush", "app inner response-->" + switchResponseCode);
                }
            });
        }
        Log.e("oppoPush", "responseCode--->" + responseCode);
    }

    @Override
    public void onUnRegister(int responseCode) {
        Log.e("oppoPush", "onUnRegister--->" + responseCode);
    }

    @Override
    public void onSetPushTime(int responseCode, String pushTime) {
        Log.e("oppoPush", "onSetPushTime--->" + responseCode);
    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {
        Log.e("oppoPush", "onGetPushStatus--->" + responseCode);
    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {
        Log.e("oppoPush", "onGetNotificationStatus--->" + responseCode);
    }

    @Override
    public void onError(int code, String msg) {
        Log.e("oppoPush", "errorCode-->" + code + "---->msg---->" + msg);
    }
}
