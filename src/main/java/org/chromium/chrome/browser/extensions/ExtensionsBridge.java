/*
 * Process-wide singleton that owns one native extensions bridge and lists the installed extensions
 * as ExtensionActionItem objects. Native code builds that list by calling createActionsArray and
 * then addActionToArray for each index. Native code also calls the private static hooks to open a
 * bottom popup from a URL or a WebContents, to dismiss it, and to report an install. The most
 * recent popup is kept in a static field. Closing a popup calls back into native code through
 * closePopup.
 */
package org.chromium.chrome.browser.extensions;

import java.util.HashMap;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.chromium.base.Log;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportDappEntity;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.BottomExtentDialog;
import org.chromium.content_public.browser.WebContents;
import org.chromium.ui.widget.Toast;
import org.chromium.url.GURL;

/**
 * Java bridge for ExtensionsBridge
 */
@JNINamespace("extensions")
public class ExtensionsBridge {

    // Singleton instance
    private static final class InstanceHolder {
        /**
         * The holder class is initialised the first time getInstance runs, and JVM class
         * initialisation makes that creation happen once.
         */
        private static final ExtensionsBridge instance = new ExtensionsBridge();
    }

    /**
     * Zero means no native bridge exists, either before init or after destroy.
     */
    private long mNativePtr;
    /**
     * Only the most recently opened popup is tracked, and it is the one closePopupByAPI dismisses.
     */
    private static BottomExtentDialog dialog;

    public static ExtensionsBridge getInstance() {
        return InstanceHolder.instance;
    }

    // Private constructor; use getInstance().
    private ExtensionsBridge() {
        initializeNative();
    }

    /**
     * The zero check keeps repeated calls from creating a second native bridge. After destroy, a
     * call here creates a new one.
     */
    protected void initializeNative() {
        if (mNativePtr == 0) {
            mNativePtr = ExtensionsBridgeJni.get().init();
        }
    }

    /**
     * Returns an empty array instead of null when there is no native bridge, so callers can
     * iterate without a check.
     */
    public ExtensionActionItem[] getExtensionList() {
        if (mNativePtr != 0) {
            return ExtensionsBridgeJni.get().getExtensionList(mNativePtr);
        }

        return new ExtensionActionItem[0];
    }

    public static void closePopup() {
        // Static because the native call needs no bridge pointer.
        ExtensionsBridgeJni.get().closePopup();
    }

    public void destroy() {
        // Zeroing the pointer after destroy stops a second call from destroying the same native
        // object, and makes getExtensionList return an empty array.
        if (mNativePtr != 0) {
            ExtensionsBridgeJni.get().destroy(mNativePtr);
            mNativePtr = 0;
        }
    }

    /**
     * Native code first allocates the array with this length and then fills each slot through
     * addActionToArray.
     */
    private static ExtensionActionItem[] createActionsArray(int length) {
        return new ExtensionActionItem[length];
    }

    private static void addActionToArray(
            ExtensionActionItem[] actions, int index, ExtensionActionItem action) {
        actions[index] = action;
    }

    // Called by extensions API to close popup.
    private static void closePopupByAPI() {
        // Does nothing if no popup has been opened; the field is not cleared afterwards.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /* Called by extensions API to open popup.
     * Shows the popup page in a bottom dialog.
     */
    private static void triggerPopupByAPI(GURL url) {
        Log.i("test", "triggerPopupByAPI url="+url.getSpec());
        // An empty URL shows a toast and leaves the stored dialog as it was.
        if (url.isEmpty()) {
            Toast.makeText(VelretixBrowserApi.getChrome(), "error url", Toast.LENGTH_SHORT).show();
            return;
        }

        // The close callback tells native code the popup has closed.
        dialog = new BottomExtentDialog(ActivityPageManager.getInstance().getCurrentShowActivity(), url.getSpec(), () -> ExtensionsBridge.closePopup());
        dialog.show();
    }

    private static void triggerPopupWithContentByAPI(WebContents webcontent) {
        // Emptiness is judged by the spec of the contents' last committed URL, and the dialog then
        // hosts that WebContents directly.
        if (webcontent.getLastCommittedUrl().getSpec().isEmpty()) {
            Toast.makeText(VelretixBrowserApi.getChrome(), "error url", Toast.LENGTH_SHORT).show();
            return;
        }

        dialog = new BottomExtentDialog(ActivityPageManager.getInstance().getCurrentShowActivity(), webcontent, () -> ExtensionsBridge.closePopup());
        dialog.show();
    }

    private static void onExtensionInstalled(String extensionId) {
        // Builds the report map with the event name, the authorised wallet address and the
        // extension id, and hands it to the analytics singleton.
        HashMap<String, Object> stringObjectHashMap = new VelretixReportDappEntity.Builder()
                .putInfo("event", "install_extension")
                .putInfo("address", VelretixBackendAuthorization.GetAuthWalletAddress())
                .putInfo("extensionId", extensionId)
                .builder();
        VelretixAnalytics.getInstance().report(stringObjectHashMap);
    }

    interface Natives {
        long init();
        ExtensionActionItem[] getExtensionList(long bridge);
        void closePopup();
        void destroy(long bridge);
    }
}
