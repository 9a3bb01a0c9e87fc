/*
 * Logs every data push message handled by the compatible callback service, after the parent class
 * has processed it, under the tag "oppoPush" with a "msg com" prefix.
 */
package org.chromium.broearn_browser.chrome.browser.app.oppopush;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import org.chromium.base.Log;

public class VelretixOppoComDataService extends CompatibleDataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        Log.e("oppoPush","msg com--->"+dataMessage.toString());
    }
}
