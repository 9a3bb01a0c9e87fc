/*
 * Holds shared UI helpers behind one lazily created instance. showGotoWalletDialog shows a
 * fixed-size, non-cancelable dialog offering to open a wallet address, keeping only the latest
 * such dialog in mDialog. getLocationDown computes popup offsets from the owner view's screen
 * position, the display size and the navigation bar height, and blur downsizes a bitmap and blurs
 * it with RenderScript. The remaining methods read system bar heights, set visibility on views by
 * id and hide the system bars.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velretix.browser.R;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.allInterface.InterfaceShowWallet;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;

public class VelretixViewUtils {
    private static final String TAG = "VelretixViewUtils";

    /**
     * The wallet dialog currently shown, or null once it has been dismissed; each new dialog first
     * dismisses the previous one.
     */
    private Dialog mDialog;
    private static final float BLUR_RADIUS = 15f;
    // Scale the image to reduce processing time
    private static final float BITMAP_SCALE = 0.4f;

    private VelretixViewUtils() { }
    private static class InstanceHolder {
        private static final VelretixViewUtils instance = new VelretixViewUtils();
    }
    public static VelretixViewUtils getInstance() {
        return InstanceHolder.instance;
    }

    public void showGotoWalletDialog(Context context, String walletAddr, boolean searchMode, InterfaceShowWallet interfaceShowWallet) {
        if(mDialog !=null){
            mDialog.dismiss();
        }
        // Picks the night or day message from the night bits of the current UI mode.
        int nightNo = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean inNight = Configuration.UI_MODE_NIGHT_YES == nightNo;
        int msgId = inNight ? R.string.velretix_dialog_open_wallet_content_night : R.string.velretix_dialog_open_wallet_content;
        mDialog = new Dialog(context, R.style.ActionSheetDialogStyleWithAnim);
        // Final copy so the dismiss listener can tell whether mDialog still refers to this dialog;
        // dismissing an older dialog after a newer one was shown leaves the newer one in mDialog.
        final Dialog dialog = mDialog;
        mDialog.setOnDismissListener((d) -> {
            if (mDialog == dialog) mDialog = null;
        });
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_about_open_wallet, null);
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(Html.fromHtml(
                context.getResources().getString(msgId)));
        TextView btnOpenWallet = contentView.findViewById(R.id.btn_open_wallet);
        TextView btnCancel = contentView.findViewById(R.id.btn_cancel);
        // In search mode the cancel button gets its own label, and each button reports its outcome
        // to the callback: false for close or cancel, true after opening the wallet.
        if(searchMode) btnCancel.setText(R.string.velretix_dialog_button_cancel);
        ImageView iconClose = contentView.findViewById(R.id.iv_close);
        iconClose.setOnClickListener((view) -> {
            if(searchMode && interfaceShowWallet!=null) interfaceShowWallet.callback(false);
            mDialog.dismiss();
        });
        btnCancel.setOnClickListener((view) -> {
            if(searchMode && interfaceShowWallet!=null) interfaceShowWallet.callback(false);
            mDialog.dismiss();
        });
        btnOpenWallet.setOnClickListener((view) -> {
            Log.d(TAG, "goto wallet addr: " + walletAddr);
            VelretixCommonUtils.gotoWalletWithAddr(walletAddr, context);
            // clear clipboard
            Tools.putTextIntoClip(context,"");
            if(searchMode && interfaceShowWallet!=null) interfaceShowWallet.callback(true);
            mDialog.dismiss();
        });
        mDialog.setContentView(contentView);
        // With cancel off, back presses and outside touches do not close the dialog, so only the
        // close, cancel and open buttons dismiss it.
        mDialog.setCancelable(false);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        if (mDialog != null && dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            if (layoutParams != null) {
                // Fixed 363 by 231 dp, converted to pixels for the current screen density.
                layoutParams.height = ConvertUtils.dp2px(context, 231);
                layoutParams.width = ConvertUtils.dp2px(context, 363);
                dialogWindow.setAttributes(layoutParams);
            }
        }

        mDialog.show();
    }

    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Reads the platform's own dimension resource by name from the android package, in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen","android");
        return resources.getDimensionPixelSize(resourceId);
    }
    public int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen","android");
        return resources.getDimensionPixelSize(resourceId);
    }
    /**
     * @param popupWindow
     * @param onwerView
     * @param sizeData
     * @param marginGap 和下方View之间的距离
     * @return x and y offsets for showing the popup window
     */
    public int[] getLocationDown(PopupWindow popupWindow, View onwerView, int sizeData, int marginGap){
        int[] location = new int[2];
        int[] point = new int[2];
        onwerView.getLocationOnScreen(location);
        DisplayMetrics windowManager = Resources.getSystem().getDisplayMetrics();
        int winWidth = windowManager.widthPixels;
        DisplayMetrics metrics = new DisplayMetrics();
        VelretixBrowserApi.getChrome().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Space below the owner's top edge: real display height minus the owner's screen y minus
        // the navigation bar.
        int screenHeight = metrics.heightPixels - location[1] - getInstance().getNavigationBarHeight(onwerView.getContext());
        // Estimated popup height is 18 dp plus 43 dp per item; for sizeData 3 that is 147 dp, or
        // 441 px at density 3.
        int windowHeight =ViewUtils.dpToPx(onwerView.getContext(), 18+sizeData*43);
        int y = -ViewUtils.dpToPx(onwerView.getContext(), marginGap);
        // If the popup would not fit, y moves up: screenHeight 300, windowHeight 441 and owner
        // height 100 give y = 300 - 441 - 100 = -241. Otherwise y stays the negated margin, such
        // as -16 for 8 dp at density 2.
        if(windowHeight > screenHeight){
            y=screenHeight-windowHeight-onwerView.getHeight();
        }
        int x = 0;
        // Owners on the right half of the screen get the popup extended to their left; the others
        // start it at the owner's horizontal centre.
        if (location[0] > winWidth/2) {
            popupWindow.getContentView().measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Measured width 400 and owner width 100 give x = -(400 - 50) = -350, putting the
            // popup's right edge 50 px right of the x origin.
            x = -(popupWindow.getContentView().getMeasuredWidth()-onwerView.getWidth()/2);
        }else {
            x = onwerView.getWidth()/2;
        }
        point[0] = x;
        point[1] = y;
        return point;
    }


    public void setViewVisibility(View container, int visibility, int[] ids) {
        if (container == null || ids == null) {
            return;
        }

        // Does nothing for a null container or id array; ids with no matching view in the
        // container are skipped.
        for (int i = 0; i < ids.length; i++) {
            View view = container.findViewById(ids[i]);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
    /**
     * 隐藏系统状态栏与底部任务栏.
     */
    public void hideSystemUI(Activity activity) {
        // Fullscreen and hide-navigation hide both bars, the layout flags let content lay out as
        // if they were absent so it does not shift, and immersive keeps them hidden until the user
        // swipes from a screen edge.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
                View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    public Bitmap blur(Context context, Bitmap image) {
        return blur(context, image, BLUR_RADIUS);
    }
    /**
     * Blurs the bitmap
     *
     * @param image Bitmap to blur
     * @param blurRadius blurring intensity from 0.0 to 25.0
     * @return Blurred bitmap */
    public Bitmap blur(Context context, Bitmap image, float blurRadius) { if (null == image) return null;
        // Works on a copy scaled by 0.4, so 1000 by 500 becomes 400 by 200; the blurred result is
        // returned at that smaller size.
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap); //Define a RenderScript object, use createFromBitmap to create the input and output scripts,
        // and evaluate the script by giving it a radius and the output script
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        theIntrinsic.setRadius(blurRadius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // A new RenderScript context is made per call, so all four objects are destroyed here
        // before returning.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();
        return outputBitmap;
    }


}
