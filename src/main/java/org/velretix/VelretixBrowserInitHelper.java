/*
 * Holds back work until native startup: runOnNativeInited runs a callback immediately if the
 * static flag is set, or queues it otherwise, and OnNativeInited sets the flag, installs the chat
 * response callback, then runs and clears the queue.
 */
package org.velretix;

import java.util.ArrayList;

import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.velretix.backend_api.VelretixBackendServiceChatGPT;

public class VelretixBrowserInitHelper {
    public static boolean isNativeInited() {
        return mNativeInited;
    }
    public static void runOnNativeInited(OnNativeInitedCallback callback) {
        if(mNativeInited) {
            callback.run();
        } else {
            mOnNativeInitedCallbacks.add(callback);
        }
    }
    private static void OnNativeInited() {
        // Repeat calls stop here, so the chat callback setup and the queued callbacks run only
        // once.
        if(mNativeInited) return;
        mNativeInited = true;
        VelretixBackendServiceChatGPT.SetOnChatResponseCallback(VelretixChatInfoStatus.chatResponseCallback);
        for(OnNativeInitedCallback callback: mOnNativeInitedCallbacks) {
            // A callback that throws is ignored, so the later ones still run before the list is
            // cleared.
            try {
                callback.run();
            }catch (Exception e) {}
        }
        mOnNativeInitedCallbacks.clear();
    }
    private VelretixBrowserInitHelper() {}
    private static boolean mNativeInited = false;
    private static ArrayList<OnNativeInitedCallback> mOnNativeInitedCallbacks = new ArrayList<>();
    public static interface OnNativeInitedCallback {
        void run();
    }
}
