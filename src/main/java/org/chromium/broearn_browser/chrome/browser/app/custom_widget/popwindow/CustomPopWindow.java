/*
 * Builds a focusable PopupWindow in one pass. The builder collects a layout id, size, clipping
 * flag, dismiss listener and setup callback. create() inflates the layout, wraps it in the window,
 * then hands both to the callback so the caller can wire its views. The resulting CustomPopWindow
 * only keeps the window for showing it as a drop-down and dismissing it.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow built from a layout: the builder inflates the layout, lets the caller set up its
 * views, and makes a window of the given size (wrap content otherwise) that closes on an outside
 * tap.
 */
public class CustomPopWindow {
    /**
     * One window for this object's whole life; getPopupWindow exposes it for settings not covered
     * here.
     */
    private final PopupWindow mPopupWindow;

    /**
     * Called once with the inflated content and its window, to set up the views.
     */
    public interface ViewInterface {
        void getChildView(View view, PopupWindow popWindow);
    }

    private CustomPopWindow(PopupWindow popupWindow) {
        mPopupWindow = popupWindow;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        // Dismisses only a showing window, so a second call does nothing.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        /**
         * Must be set with setView before create(), since it defaults to 0.
         */
        private int mLayoutId;
        private ViewInterface mViewInterface;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Defaults to true, which keeps the window inside the screen unless it is turned off.
         */
        private boolean mClippingEnable = true;
        private PopupWindow.OnDismissListener mOnDismissListener;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public PopupWindowBuilder setChildrenView(ViewInterface viewInterface) {
            mViewInterface = viewInterface;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        /**
         * Whether the window is kept inside the screen.
         */
        public PopupWindowBuilder setClippingEnable(boolean enable) {
            mClippingEnable = enable;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            // Inflated with a null parent, so the root's layout_ attributes are dropped and the
            // window size comes only from mWidth and mHeight.
            View content = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            // The final true makes the window focusable, so it takes key events such as back while
            // shown.
            PopupWindow window = new PopupWindow(content, mWidth, mHeight, true);
            // A transparent background keeps the layout's own look while still giving the window a
            // background drawable.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(true);
            window.setClippingEnabled(mClippingEnable);
            if (mOnDismissListener != null) {
                window.setOnDismissListener(mOnDismissListener);
            }
            if (mViewInterface != null) {
                // Runs after every window setting is applied, so the callback sees the finished
                // window and may override any of them.
                mViewInterface.getChildView(content, window);
            }
            return new CustomPopWindow(window);
        }
    }
}
