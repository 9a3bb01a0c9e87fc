/*
 * Manages a FloatActivityView attached to the activity's content FrameLayout, plus a short-lived
 * toast bubble drawn next to it. add() creates and attaches the view once and inflates the toast
 * layout. show, hide and visibility change or report its visibility, and remove() releases and
 * detaches it. The toast is centred vertically on the floating view and offset from the side
 * nearest an edge. It closes after 3 s, or at once when the view moves through onMove. Methods
 * that go through getView() need add() to have run first, because the view is null before that.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.velretix.browser.R;

import io.adx3.library.util.ScreenUtil;

import org.chromium.base.ContextUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;

public class FloatActivityManager implements IFloatingActivityView, FloatMoveListener {

    /**
     * Null until add() runs, and set back to null by remove().
     */
    private FloatActivityView mEnFloatingView;
    private Context mContext;
    private View mPopView;
    private FloatClickListener mListener;
    private FrameLayout mContainer;
    /**
     * A single Runnable instance, so removeCallbacks can cancel a pending close before a new one
     * is scheduled.
     */
    private final Runnable mCloseToastRunnable = this::closeToastQuick;


    /**
     * The container is the window's android.R.id.content view. It is null if the window is null or
     * that view is not a FrameLayout.
     */
    public FloatActivityManager(Window mWindow) {
        this.mContainer = getActivityRoot(mWindow);
        this.mContext = mWindow.getContext();
    }

    /**
     * Must be set before add(), because showFloat passes the listener to the view only when it
     * creates it.
     */
    public FloatActivityManager clickListener(FloatClickListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * getView() is null until add() runs, so this and the forwarding methods below need add()
     * first.
     */
    public FloatActivityManager closeListener(View.OnClickListener listener) {
        getView().setCloseListener(listener);
        return this;
    }

    public void setFloatProgress(float progress, boolean currentTabActivityFinish, boolean can_receive) {
        getView().setFloatProgress(progress, currentTabActivityFinish, can_receive);
    }

    public void initFloatView() {
        getView().initFloatView();
    }

    /**
     * Both toast helpers read their text from string resources through
     * VelretixBrowserApi.getChrome().
     */
    public void showPopView() {
        showToast(VelretixBrowserApi.getChrome().getString(R.string.continue_by_viewing_new_page));
    }

    public void showFirstPop() {
        showToast(VelretixBrowserApi.getChrome().getString(R.string.swipe_to_get_rewards));
    }

    /**
     * The toast is inflated with no parent. showToast adds it to the container, and the close
     * runnable removes it.
     */
    private void initToastView() {
        mEnFloatingView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopView = LayoutInflater.from(mContext).inflate(R.layout.activity_floating_pop, null);
        mPopView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    /**
     * Removing a view that is not a child of the container has no effect, so onMove can call this
     * at any time.
     */
    private void closeToastQuick() {
        mContainer.removeView(mPopView);
    }

    private void showToast(final String msg) {
        //实际情况中，EnFloatingView有可能都还没准备好，会崩溃
        if (mEnFloatingView != null) {
            // No toast is shown while the user is touching the floating view.
            if (!mEnFloatingView.isOnTouch()) {
                // Posted to the view's handler, so the work runs on the view's thread after tasks
                // already queued there.
                mEnFloatingView.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The old toast is removed first, so only one shows at a time and addView
                        // below gets a view without a parent.
                        mContainer.removeView(mPopView);
                        TextView tvToast = mPopView.findViewById(R.id.tv_toast);
                        tvToast.setText(msg);
                        float enHeight = mEnFloatingView.getMeasuredHeight();
                        float toastHeight = mPopView.getMeasuredHeight();
                        // Centres the toast on the view. For example, a 60px view and a 40px toast
                        // give a 10px offset, so the toast's top is 10px below the view's top.
                        float topHei = (enHeight - toastHeight) / 2;
                        float popY = mEnFloatingView.getY() + topHei;
                        View mRlToast = mPopView.findViewById(R.id.rl_totst);
                        RelativeLayout.LayoutParams layoutParams;
                        // Near the left edge, the toast is aligned to the parent's left with a
                        // 66dp margin. Otherwise it mirrors this on the right, each side with its
                        // own background.
                        if (mEnFloatingView.isNearestLeft()) {
                            mRlToast.setBackgroundResource(R.drawable.ic_activity_pop_right_bg);
                            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            layoutParams.leftMargin = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 66f);
                            mRlToast.setLayoutParams(layoutParams);

                        } else {
                            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams.rightMargin = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 66f);
                            mRlToast.setBackgroundResource(R.drawable.ic_activity_pop_left_bg);
                            mRlToast.setLayoutParams(layoutParams);
                        }
                        // A measure spec of 0 is UNSPECIFIED, so this measures again after the
                        // text and params change. The height used above comes from the earlier
                        // measurement.
                        mRlToast.measure(0, 0);
                        mPopView.measure(0, 0);
                        // X stays 0. Horizontal placement comes from the margin and alignment
                        // inside the toast layout.
                        mPopView.setX((float) 0);
                        mPopView.setY(popY);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mContainer.addView(mPopView, params);
                        // A pending close is cancelled, so each new toast stays for the full 3000
                        // ms.
                        mEnFloatingView.getHandler().removeCallbacks(mCloseToastRunnable);
                        mEnFloatingView.getHandler().postDelayed(mCloseToastRunnable, 3000);
                    }
                });
            }

        }

    }

    @Override
    public FloatActivityManager remove() {
        // Runs at once on the main thread and is otherwise posted to the main looper, so remove()
        // can be called from any thread. The null check
        // runs inside the task, because state may change before it executes.
        final Handler handler = new Handler(Looper.getMainLooper());
        Runnable removal = new Runnable() {
            @Override
            public void run() {
                if (null == mEnFloatingView) return;
                if (ViewCompat.isAttachedToWindow(mEnFloatingView) && mContainer != null) {
                    mEnFloatingView.release();
                    mContainer.removeView(mEnFloatingView);
                }
                mEnFloatingView = null;
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            removal.run();
        } else {
            handler.post(removal);
        }
        return this;
    }

    @Override
    public FloatActivityManager add() {
        showFloat(mContext);
        initToastView();
        return this;
    }

    @Override
    public FloatActivityManager show() {
        if (mEnFloatingView != null) {
            mEnFloatingView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public FloatActivityManager hide() {
        // Hides only when isShown() is true, which needs the view and its ancestors to be visible
        // and attached.
        if (mEnFloatingView != null && mEnFloatingView.isShown()) {
            mEnFloatingView.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public int visibility() {
        if (mEnFloatingView != null) {
            return mEnFloatingView.getVisibility();
        }
        // Reports GONE when no view has been created.
        return View.GONE;
    }

    @Override
    public FloatActivityView getView() {
        return mEnFloatingView;
    }

    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The view is anchored to the top-end corner, one fifth of the screen height down. For an
        // 800dp tall screen, that is 160dp, converted to pixels.
        params.gravity = Gravity.TOP | Gravity.END;
        params.topMargin = ViewUtils.dpToPx(VelretixBrowserApi.getChrome(), ScreenUtil.getScreenConfig().screenHeightDp / 5.0F);
        return params;
    }

    private FrameLayout getActivityRoot(Window mWindow) {
        if (mWindow == null) return null;
        FrameLayout contentView = null;
        try {
            // If the content view is not a FrameLayout, the cast exception is caught and null is
            // returned.
            contentView = (FrameLayout) mWindow.getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }

    private boolean isFirst = true;

    private void showFloat(Context appContext) {

        // The null check is inside the lock, so two add() calls from different threads create only
        // one view.
        synchronized (this) {
            if (mEnFloatingView != null) return;

            mEnFloatingView =
                    new FloatActivityView(appContext.getApplicationContext());
            mEnFloatingView.setFloatMoveListener(this);
            mEnFloatingView.setFloatClickListener(mListener);
            mEnFloatingView.setLayoutParams(getParams());
            // When there is no container, the view is created and set up but not attached.
            if (mContainer == null) return;

            mContainer.addView(mEnFloatingView);
            mEnFloatingView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                }
            });
        }

    }

    @Override
    public void onMove(FloatRobotRootView magnetView) {
        closeToastQuick();
    }

    private int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().densityDpi; //当前屏幕每英寸点数
        final float def = DisplayMetrics.DENSITY_DEFAULT;                           //默认为每英寸160点数
        final float res = scale / def;                                              //这个结果就是手机的屏幕像素密度
        return (int) (dpValue * res + 0.5f);
    }
}
