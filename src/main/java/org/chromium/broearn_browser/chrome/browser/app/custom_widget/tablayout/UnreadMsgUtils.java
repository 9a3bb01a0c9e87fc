package org.chromium.broearn_browser.chrome.browser.app.custom_widget.tablayout;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Description: Unread Message Utils
 */
public class UnreadMsgUtils {

    /**
     * 显示未读
     *
     * @param msgView   MsgView View
     * @param num       show number
     */
    public static void show(MsgView msgView, int num) {
        // A null badge is ignored, so callers need no null check.
        if (msgView == null) {
            return;
        }
        // The cast requires the badge's parent to be a RelativeLayout; any other layout params
        // throw ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics metrics = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        // Zero or negative counts show a bare dot with no text or stroke, 5dp square; at density
        // 2.0 that is 10x10 px.
        if (num <= 0) {//圆点,设置默认宽高
            msgView.setStrokeWidth(0);
            msgView.setText("");
            lp.width = (int) (5 * metrics.density);
            lp.height = (int) (5 * metrics.density);
            msgView.setLayoutParams(lp);
        } else {
            // Every numbered badge is 18dp high; only the width depends on the digit count.
            lp.height = (int) (18 * metrics.density);

            // A single digit fits a fixed 18dp square.
            if (num > 0 && num < 10) {//圆
                lp.width = (int) (18 * metrics.density);
                msgView.setText(num + "");
            } else if (num > 9 && num < 100) {//圆角矩形
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * metrics.density), 0, (int) (6 * metrics.density), 0);
                msgView.setText(num + "");
            } else {//数字超过两位,显示99+
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * metrics.density), 0, (int) (6 * metrics.density), 0);
                msgView.setText("99+");
            }
            msgView.setLayoutParams(lp);
        }
    }

    /**
     * The size is in raw pixels and is not scaled by density. The same RelativeLayout parent is
     * required.
     */
    public static void setSize(MsgView rtv, int size) {
        if (rtv == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rtv.getLayoutParams();
        lp.width = size;
        lp.height = size;
        rtv.setLayoutParams(lp);
    }

}
