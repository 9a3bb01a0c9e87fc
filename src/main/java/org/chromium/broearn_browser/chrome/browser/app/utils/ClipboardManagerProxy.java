/*
 * Watches the system clipboard for a copied wallet address and offers to open it. After
 * initClipboardManager registers this singleton as a primary-clip listener, each clip change not
 * suppressed by isFastDoubleClick calls getPrimaryClipData. That method takes the first clip
 * item's text, extracts an address with getWalletAddrBefore and, if one is found, shows the wallet
 * dialog over the activity ActivityPageManager reports as current. Until initClipboardManager has
 * run, getPrimaryClipData returns without doing anything.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import org.chromium.base.Log;

public class ClipboardManagerProxy implements ClipboardManager.OnPrimaryClipChangedListener {
    private static final String TAG = "ClipboardManagerProxy";
    private Context mContext;
    private ClipboardManager mClipboardManager;
    public static ClipboardManagerProxy getInstance() {
        return InstanceHolder.instance;
    }
    private static class InstanceHolder {
        /**
         * Created once, the first time getInstance loads this holder class.
         */
        private static final ClipboardManagerProxy instance = new ClipboardManagerProxy();
    }
    private ClipboardManagerProxy() {
    }
    @Override
    public void onPrimaryClipChanged() {
        Log.i(TAG, "onPrimaryClipChanged");
        // Clip changes are ignored whenever isFastDoubleClick returns true.
        if (!VelretixCommonUtils.isFastDoubleClick()) {
            getPrimaryClipData();
        }
    }

    public void initClipboardManager(Context context) {
        if(context!=null)
            Log.i(TAG, "initClipboardManager " + context.getClass() );
        mContext = context;
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (mClipboardManager == null) {
            return ;
        }
        mClipboardManager.addPrimaryClipChangedListener(this);
        return ;
    }

    public void getPrimaryClipData() {
        Log.i(TAG, "getPrimaryClipData");
        if (mClipboardManager == null) {
            return ;
        }
        ClipData mClipData = mClipboardManager.getPrimaryClip();
        if (mClipboardManager.hasPrimaryClip() &&
                mClipData != null && mClipData.getItemCount() > 0 &&
                mClipData.getItemAt(0) != null) {
            // String.valueOf turns a null text, such as from a clip with no text, into the string
            // "null", which is what reaches the address check.
            String result = String.valueOf(mClipData.getItemAt(0).getText());
            String walletAddr = VelretixCommonUtils.getWalletAddrBefore(result, false);
            if(!TextUtils.isEmpty(walletAddr)){
                VelretixViewUtils.getInstance().showGotoWalletDialog(ActivityPageManager.getInstance().getCurrentShowActivity(),walletAddr, false, null);

            }
            Log.d(TAG, "getPrimaryClipData walletAddr: " + walletAddr);
        }
    }

}
