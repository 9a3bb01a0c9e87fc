/*
 * Shows and hides one app-wide loading dialog kept in a static field, so every show call and
 * dismissLoading act on the dialog that was last created. showLoading and showLoadingPag build the
 * same transparent dialog from item_load_more; the second hides the progress view and runs the
 * SVGA animation instead. A show call while the dialog is visible only updates whether a touch
 * outside cancels it, so it never switches between the two looks.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;

import com.velretix.browser.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 *  加载中弹框(全局)
 *
 */
public class LoadingUtils {
    /**
     * Can hold a dialog that was created but never shown, when the Activity was already finishing.
     */
    static AlertDialog alertDialog;

    /**
     * 显示加载中
     *
     * @param context
     */
    public static void showLoading(Context context, boolean isTouch) {
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.setCanceledOnTouchOutside(isTouch);
            return;
        }
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(true);
        //屏蔽搜索键和返回键
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back and search, so the dialog stays up despite
                // setCancelable(true) unless a touch outside cancels it or code dismisses it.
                return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;

            }
        });
        //Activity被销毁了
        if (context instanceof Activity) {
            // This runs after the new dialog is stored, so a finishing Activity leaves an unshown
            // dialog in the field; dismissLoading then returns early because it is not showing.
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
        }
        alertDialog.show();
        // The content view is set after show(), because AlertDialog installs its own layout when
        // first shown and would replace an earlier one.
        alertDialog.setContentView(R.layout.item_load_more);
        alertDialog.setCanceledOnTouchOutside(isTouch);

    }

    /**
     * 显示
     *
     * @param context
     */
    public static void showLoadingPag(Context context, boolean isTouch) {
        // Same as showLoading, but shows the SVGA animation instead of the spinner.
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.setCanceledOnTouchOutside(isTouch);
            return;
        }
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(true);
        //屏蔽搜索键和返回键
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;

            }
        });
        //Activity被销毁了
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
        }
        alertDialog.show();
        alertDialog.setContentView(R.layout.item_load_more);
        alertDialog.findViewById(R.id.progress).setVisibility(View.GONE);
        //加载动画
        final SVGAImageView imageView = alertDialog.findViewById(R.id.load_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setLoops(0);
        imageView.startAnimation();
        alertDialog.setCanceledOnTouchOutside(isTouch);

    }

    /**
     * 关闭加载弹框
     */
    public static void dismissLoading() {
        if (alertDialog == null || !alertDialog.isShowing()) {
            return;
        }
        try {
            alertDialog.dismiss();
        } catch (Exception e) {
        }
    }
}
