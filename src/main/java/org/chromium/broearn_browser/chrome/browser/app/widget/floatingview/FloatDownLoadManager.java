/*
 * Places one download-progress floating view in the activity's content frame, at the bottom end
 * corner, and removes it again. The constructor captures the window's content FrameLayout and
 * context. clickListener must be called before add, because the listener is handed over only when
 * the view is created. add builds the view at most once until remove clears the field. remove
 * releases the view's progress callback at once and posts the detach to the main looper.
 * visibility toggles the view between shown and gone.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public class FloatDownLoadManager implements IFloatingDownLoadView, FloatMoveListener {

    private boolean isFirst = true;


    private FrameLayout mContainer;
    private Context mContext;

    private FloatDownLoadView mEnFloatingView;

    private FloatClickListener mListener;


    public FloatDownLoadManager(Window window) {
        mContainer = getActivityRoot(window);
        mContext = window.getContext();
    }


    /**
     * 单击事件监听
     *
     * @param listener
     * @return
     */
    public FloatDownLoadManager clickListener(FloatClickListener listener) {
        // Only stores the listener; a view that already exists keeps the listener it received at
        // creation.
        mListener = listener;
        return this;
    }


    @Override
    public FloatDownLoadManager remove() {

        // The field is cleared and the old view released at once, so a following add() builds a
        // fresh view whose progress callback stays set; detaching the old view is posted to the
        // main looper.
        final FloatDownLoadView view = mEnFloatingView;
        mEnFloatingView = null;
        if (view != null) {
            view.release();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view == null)
                    return;
                // Detaching only an attached view skips the case where showFloat found no
                // container and never added the view.
                if (ViewCompat.isAttachedToWindow(view)) {
                    if (mContainer != null) {
                        mContainer.removeView(view);
                    }
                }
            }
        });
        return this;
    }

    @Override
    public FloatDownLoadManager add() {
        showFloat(mContext);
        return this;
    }

    @Override
    public FloatDownLoadManager visibility() {

        if (mEnFloatingView != null) {
            // isShown is also false when an ancestor is hidden or the view is detached, so in
            // those cases this call sets VISIBLE instead of GONE.
            if (mEnFloatingView.isShown()) {
                mEnFloatingView.setVisibility(View.GONE);
            } else {
                mEnFloatingView.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    @Override
    public FloatDownLoadView getView() {
        return mEnFloatingView;
    }

    /**
     * getParams方法
     *
     * @return FrameLayout.LayoutParams
     */
    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        params.gravity = Gravity.END | Gravity.BOTTOM;
        // The end margin is dp2px(0), which is 0. The bottom margin lifts the view 240 dp above
        // the container's bottom edge.
        params.setMargins(0,0,dp2px(0),dp2px(240));

        return params;
    }

    /**
     * getActivityRoot方法
     *
     * @param window window
     * @return ViewGroup
     */
    private FrameLayout getActivityRoot(Window window) {
        if (window == null) {
            return null;
        }
        try {
            // Looks up the content frame of the window's decor view. Any exception is printed and
            // yields null, which later makes showFloat skip attaching.
            return window.getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * showFLoat方法
     *
     * @param context 上下文
     */
    private void showFloat(Context context) {
        // Locking on the manager makes the null check and the assignment one step, so two
        // concurrent add calls build only one view.
        synchronized (this) {
            if (mEnFloatingView != null)
                return;
            // The view is built with the application context, not the window's own context.
            mEnFloatingView = new FloatDownLoadView(context.getApplicationContext());
            mEnFloatingView.setFloatMoveListener(this);
            mEnFloatingView.setFloatClickListener(mListener);

            mEnFloatingView.setLayoutParams(getParams());
            // With no content frame, the view is still created and kept in the field but never
            // attached. Later add calls return early, and remove finds it unattached.
            if (mContainer == null) {
                return;
            }
            mContainer.addView(mEnFloatingView);
            mEnFloatingView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                }
            });
        }
    }

    @Override
    public void onMove(FloatRobotRootView v) {

    }


    private int dp2px( float f ) {
        // Converts dp to pixels using densityDpi / 160 and rounds half up. At 480 dpi, 240 dp
        // gives 240 * 3 + 0.5 = 720.5, which the cast turns into 720.
        return  (int) (f * ((float) mContext.getResources().getDisplayMetrics().densityDpi / 160.0f) + 0.5f);
    }
}
