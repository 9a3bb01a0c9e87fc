/*
 * Java side of a single native extension action item: it holds the native pointer, and every
 * getter and action forwards through ExtensionActionItemJni to native code. Icons can change after
 * they are first read. getIcon(cb) returns the current bitmap and registers cb, and native code
 * later pushes new bitmaps into onIconUpdate. runUserAction hands control to native code, which
 * may call back into onTriggerPopupWithUrl to show a bottom popup dialog.
 */
package org.chromium.chrome.browser.extensions;

import android.graphics.Bitmap;

import org.chromium.base.Callback;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.chrome.browser.velretix.widget.BottomExtentDialog;
import org.chromium.ui.widget.Toast;
import org.chromium.url.GURL;

/**
 * Java bridge for ExtensionActionItem
 */
@JNINamespace("extensions")
public class ExtensionActionItem {

    /**
     * Address of the native item, passed unchanged to every native call; it is set only by the
     * constructor and never cleared or checked here.
     */
    private long mNativePtr;
    private static BottomExtentDialog dialog;
    /**
     * Holds at most one listener; each getIcon call replaces or clears it.
     */
    private Callback<Bitmap> mUpdateIconCallback;

    ExtensionActionItem(long nativePtr) {
        mNativePtr = nativePtr;
    }

    public String getId() {
        return ExtensionActionItemJni.get().getId(mNativePtr);
    }

    public String getName() {
        return ExtensionActionItemJni.get().getName(mNativePtr);
    }

    public String getDescription() {
        return ExtensionActionItemJni.get().getDescription(mNativePtr);
    }

    /**
     * Clears any earlier listener, so later native icon updates are dropped.
     */
    public Bitmap getIcon() {
        mUpdateIconCallback = null;
        return ExtensionActionItemJni.get().getIcon(mNativePtr);
    }

    /**
     * Returns the icon available now and keeps cb for any later update delivered through
     * onIconUpdate.
     */
    public Bitmap getIcon(Callback<Bitmap> cb) {
        mUpdateIconCallback = cb;
        return ExtensionActionItemJni.get().getIcon(mNativePtr);
    }

    public String getVersion() {
        return ExtensionActionItemJni.get().getVersion(mNativePtr);
    }

    public long getUpdateTime() {
        return ExtensionActionItemJni.get().getUpdateTime(mNativePtr);
    }

    public String getInstallSource() {
        return ExtensionActionItemJni.get().getInstallSource(mNativePtr);
    }

    public boolean isFullScreen() {
        return ExtensionActionItemJni.get().isFullScreen(mNativePtr);
    }

    public String[] getPermissions() {
        return ExtensionActionItemJni.get().getPermissions(mNativePtr);
    }

    /**
     * Does nothing when no listener is registered.
     */
    public void onIconUpdate(Bitmap icon) {
        if (mUpdateIconCallback != null) {
            mUpdateIconCallback.onResult(icon);
        }
    }

    public void runUserAction() {
        // Published before the native call so that the popup code reached during that call can
        // find the item that triggered it.
        BottomExtentDialog.mExtensionActionItem = this;
        ExtensionActionItemJni.get().runUserAction(mNativePtr);
    }

    /**
     * Private and never called from Java, so it serves as the factory native code uses to wrap its
     * pointers.
     */
    private static ExtensionActionItem create(long nativePtr) {
        return new ExtensionActionItem(nativePtr);
    }

    // Called from native to show the given URL in a bottom popup dialog.
    private static void onTriggerPopupWithUrl(GURL url) {
        // A null URL is ignored without any message; an empty one shows a short toast on the
        // current activity and opens no dialog.
        if (url != null) {
            if (url.isEmpty()) {
                Toast.makeText(ActivityPageManager.getInstance().getCurrentShowActivity(), "error url", Toast.LENGTH_SHORT).show();
                return;
            }

            // Passes no close callback, unlike the popups that ExtensionsBridge opens.
            BottomExtentDialog dialog = new BottomExtentDialog(ActivityPageManager.getInstance().getCurrentShowActivity(),
                    url.getSpec(), null);
            dialog.show();
        }
    }

    interface Natives {
        String getId(long nativeExtensionActionItem);
        String getName(long nativeExtensionActionItem);
        String getDescription(long nativeExtensionActionItem);
        Bitmap getIcon(long nativeExtensionActionItem);
        void runUserAction(long nativeExtensionActionItem);

        String getVersion(long nativeExtensionActionItem);
        long getUpdateTime(long nativeExtensionActionItem);
        String getInstallSource(long nativeExtensionActionItem);
        boolean isFullScreen(long nativeExtensionActionItem);
        String[] getPermissions(long nativeExtensionActionItem);
    }
}
