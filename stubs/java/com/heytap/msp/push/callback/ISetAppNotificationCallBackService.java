// Stand-in for HeyTap (OPPO) push SDK (not served by any registry): result of the in-app notification switch.
package com.heytap.msp.push.callback;

public interface ISetAppNotificationCallBackService {
    void onSetAppNotificationSwitch(int responseCode);
}
