/*
 * Binds VelretixWebUi.Natives to GEN_JNI, and get() returns a new instance after checking the
 * native library's loaded state. The calls fall into four groups. Responses return a result to
 * native code for a webui handle or callback id. Notifications pass an event name and a data
 * string. Setters pass file paths. Registrations pass a Java callback object for native code to
 * call later. IsAddressValid is the only method that returns a value.
 */
package org.velretix.webui;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

/**
 * Forwards each VelretixWebUi.Natives call unchanged to the matching GEN_JNI static method. Handles
 * and callback ids are passed through as given and never read or checked here.
 */
public class VelretixWebUiJni implements VelretixWebUi.Natives {
    private static VelretixWebUi.Natives testInstance;

    @Override
    public void OnNotifyWebUIToWalletMessageCallback(long callback_id) {
        GEN_JNI.org_velretix_webui_VelretixWebUi_OnNotifyWebUIToWalletMessageCallback(callback_id);
    }

    @Override
    public void OnQRScanResponse(long WebuiHandle, boolean success, String qr_string) {
        GEN_JNI.org_velretix_webui_VelretixWebUi_OnQRScanResponse(WebuiHandle, success, qr_string);
    }

    @Override
    public void OnClientLocationRequestResponse(long WebuiHandle, boolean success, String locationLat, String locationLon) {
        // Latitude and longitude travel as strings, not numbers, so no numeric conversion happens
        // here.
        GEN_JNI.org_velretix_webui_VelretixWebUi_OnClientLocationRequestResponse(WebuiHandle, success, locationLat, locationLon);
    }

    @Override
    public boolean IsAddressValid(String address_string) {
        return GEN_JNI.org_velretix_webui_VelretixWebUi_IsAddressValid(address_string);
    }

    @Override
    public void NotifyWalletConnectV1Event(String event_name, String event_data) {
        GEN_JNI.org_velretix_webui_VelretixWebUi_NotifyWalletConnectV1Event(event_name, event_data);
    }

    @Override
    public void NotifyWalletConnectV2Event(String event_name, String event_data) {
        GEN_JNI.org_velretix_webui_VelretixWebUi_NotifyWalletConnectV2Event(event_name, event_data);
    }

    @Override
    public void OnWalletConnectRequestResponse(long webui_handle, String callback_id, String result_data) {
        GEN_JNI.org_velretix_webui_VelretixWebUi_OnWalletConnectRequestResponse(webui_handle, callback_id, result_data);
    }

    @Override
    public void NotifyWalletDiscount(VelretixWebUi.VelretixWebUiNotifyWalletDiscountCallback callback) {
        // Nothing is returned here; any result reaches the caller only through the callback object
        // passed in.
        GEN_JNI.org_velretix_webui_VelretixWebUi_NotifyWalletDiscount(callback);
    }

    @Override
    public void OnBiometricsAuthResponse(long webuiHandle, String callbackId, int authCode, String error) {
        GEN_JNI.org_velretix_webui_VelretixWebUi_OnBiometricsAuthResponse(webuiHandle, callbackId, authCode, error);
    }

    @Override
    public void OnWalletShowChanged(String data) {
        GEN_JNI.org_velretix_webui_VelretixWebUi_OnWalletShowChanged(data);
    }

    @Override
    public void RegisterWalletMessageType(int walletMsgType, VelretixWebUi.WalletMessageCallbackType callback) {
        // walletMsgType is a plain int, so the IntDef checks of the constant types in this package
        // do not apply to it here.
        GEN_JNI.org_velretix_webui_VelretixWebUi_RegisterWalletMessageType(walletMsgType, callback);
    }

    @Override
    public void SetWalletNativeLibraryFile(String path) {
        // The three path setters pass the string as given; the file is neither opened nor checked
        // for existence in Java.
        GEN_JNI.org_velretix_webui_VelretixWebUi_SetWalletNativeLibraryFile(path);
    }

    @Override
    public void SetWalletNativeCaFile(String path) {
        GEN_JNI.org_velretix_webui_VelretixWebUi_SetWalletNativeCaFile(path);
    }

    @Override
    public void SetDownloadNativeLibraryFile(String path) {
        GEN_JNI.org_velretix_webui_VelretixWebUi_SetDownloadNativeLibraryFile(path);
    }

    @Override
    public void NewDownloadWithUrl(String url) {
        GEN_JNI.org_velretix_webui_VelretixWebUi_NewDownloadWithUrl(url);
    }

    @Override
    public void OnNotifyRequestPurchaseMessageCallback(long callbackId, boolean isSuccess) {
        // The OnNotify methods from here on pair a long callback id with a success flag, and two
        // of them also carry a data string.
        GEN_JNI.org_velretix_webui_VelretixWebUi_OnNotifyRequestPurchaseMessageCallback(callbackId, isSuccess);
    }

    @Override
    public void OnNotifyCommonCallBack(long callbackId, boolean isSuccess, String data) {
        GEN_JNI.org_velretix_webui_VelretixWebUi_OnNotifyCommonCallBack(callbackId, isSuccess, data);
    }

    @Override
    public void OnNotifyShareTemplateMessageCallback(long callbackId, boolean isSuccess) {
        GEN_JNI.org_velretix_webui_VelretixWebUi_OnNotifyShareTemplateMessageCallback(callbackId, isSuccess);
    }

    @Override
    public void OnNotifyIntentPageMessageCallback(long callbackId, boolean isSuccess) {
        GEN_JNI.org_velretix_webui_VelretixWebUi_OnNotifyIntentPageMessageCallback(callbackId, isSuccess);
    }

    @Override
    public void OnNotifyShowPhoneDialogMessageCallback(long callbackId, boolean isSuccess, String phoneAccountInfo) {
        GEN_JNI.org_velretix_webui_VelretixWebUi_OnNotifyShowPhoneDialogMessageCallback(callbackId, isSuccess, phoneAccountInfo);
    }
    /**
     * setInstanceForTesting always throws, so these hooks cannot install a mock for tests.
     */
    public static final JniStaticTestMocker<VelretixWebUi.Natives> TEST_HOOKS =
            new JniStaticTestMocker<VelretixWebUi.Natives>() {
                @Override
                public void setInstanceForTesting(VelretixWebUi.Natives instance) {
                    throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                }
            };

    public static VelretixWebUi.Natives get() {
        // Called on every get(), so each new forwarder is handed out only after the loaded-state
        // check.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new VelretixWebUiJni();
    }
}
