/*
 * Shows a draggable robot view in the activity's content FrameLayout and a message bubble placed
 * above it. Callers set options through chained setters (click listeners, plain or spannable text,
 * dismiss mode) and then call add(). add() attaches the robot, inflates the bubble, and on the
 * first layout pass with text pending calls showToastDialog(). The bubble is removed at once when
 * the robot is dragged (onMove) or touched, or by release(). It fades out from its close icon,
 * from a tap that runs the click listener, or when a CountDownTimer ends in AUTODISMISS mode. The
 * flags isToastShow and isFirst stop the bubble from being added twice and stop the automatic
 * first show from repeating.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.velretix.browser.R;

import org.chromium.base.ContextUtils;
import org.chromium.ui.base.ViewUtils;

public class FloatRobotManager implements IFloatingRobotView, FloatMoveListener {

    private FrameLayout mContainer;
    private FloatRobotView mEnFloatingView;
    private Context mContext;
    private View mPopView;
    private FloatClickListener mListener;
    private CloseRunnable closeRunnable = new CloseRunnable();
    private String toastStr;
    private SpannableStringBuilder toastSsb;
    private MessageState messageState;
    private View.OnClickListener mClickListener;
    /**
     * Auto-dismiss duration in milliseconds. The three-argument toastString overrides it, and the
     * countdown's onFinish sets it back to 5000, so a custom value lasts until one auto-dismiss
     * completes.
     */
    private int POP_SHOW_TIME = 5000;
    /**
     * Duration in milliseconds of both the fade-in in showToast and the fade-out in closeToast.
     */
    private int ANIM_TIME = 1000;
    /**
     * True from showToast until closeToast or closeToastQuick. showToastDialog uses it to choose
     * between adding the bubble and only replacing its text.
     */
    private boolean isToastShow = false;

    /**
     * onGlobalLayout fires on every layout pass, so this flag limits the automatic show to the
     * first pass that finds text set.
     */
    private boolean isFirst = true;
    private float toastWidth;
    private float contentHeight;
    private CountDownTimer mCountDownTimer;
    private String mDownTime = "";
    /**
     * Selects the VPN animation for the next showToastDialog call only, because that call clears
     * it.
     */
    private boolean showVpnPag = false;

    /**
     * 消息类型
     */
    public enum MessageState {
        AUTODISMISS,
        NORMAL
    }

    /**
     * The container is null when the activity is null or its content view is not a FrameLayout.
     * showFloat then creates the robot but never attaches it.
     */
    public FloatRobotManager(Activity context) {
        mContainer = getActivityRoot(context);
        mContext = context;
    }

    public FloatRobotManager clickOnListener(View.OnClickListener onclickListener) {
        mClickListener = onclickListener;
        return this;
    }

    public FloatRobotManager clickOnListener(boolean showVpnAuthority, View.OnClickListener onclickListener) {
        mClickListener = onclickListener;
        showVpnPag = showVpnAuthority;
        return this;
    }

    public FloatRobotManager clickListener(FloatClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public FloatRobotManager remove() {
        // Removal is posted to the main looper, so it runs later. getView() can still return the
        // old view just after remove() returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mEnFloatingView == null) {
                    return;
                }
                // The view is detached only when attached, but the field is cleared in every case,
                // so a later add() builds a new robot.
                if (ViewCompat.isAttachedToWindow(mEnFloatingView) && mContainer != null) {
                    mContainer.removeView(mEnFloatingView);
                }
                mEnFloatingView = null;
            }
        });
        return this;
    }

    @Override
    public FloatRobotManager add() {
        // showFloat must come first because initToastView measures mEnFloatingView. A second add()
        // keeps the existing robot but inflates a new bubble view.
        showFloat(mContext);
        initToastView();
        return this;
    }

    @Override
    public FloatRobotManager visibility() {
        if (mEnFloatingView != null) {
            // isShown() is also false when an ancestor is hidden; in that case this branch sets
            // the robot VISIBLE.
            if (mEnFloatingView.isShown()) {
                mEnFloatingView.setVisibility(View.GONE);
            } else
                mEnFloatingView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public FloatRobotView getView() {
        return mEnFloatingView;
    }
    
    /**
     * toastSsb is cleared because showToast and notifyToastView use the spannable whenever it is
     * non-null.
     */
    public FloatRobotManager toastString(String str, MessageState state) {
        toastStr = str;
        messageState = state;
        toastSsb = null;
        return this;
    }

    public FloatRobotManager toastString(String str, MessageState state, int downTime) {
        toastStr = str;
        messageState = state;
        toastSsb = null;
        POP_SHOW_TIME = downTime;
        return this;
    }

    public FloatRobotManager toastSsb(SpannableStringBuilder str, MessageState state) {
        toastSsb = str;
        messageState = state;
        toastStr = null;
        return this;
    }

    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        // With densityDpi 480 the scale is 3, so the 200dp bottom margin becomes 600 px and the
        // end margin stays 0.
        params.setMargins(0, 0, dp2px(0), dp2px(200));
        return params;
    }

    private FrameLayout getActivityRoot(Activity context) {
        if (context == null) return null;
        FrameLayout activityRoot;
        try {
            // A ClassCastException from a non-FrameLayout content view is caught here and yields
            // null.
            activityRoot = (FrameLayout) context.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            activityRoot = null;
        }
        return activityRoot;
    }

    private void showFloat(Context context) {
        // Locking on the manager makes the null check and the creation one step, so concurrent
        // calls cannot create two robots.
        synchronized (FloatRobotManager.this) {
            if (mEnFloatingView != null)
                return;
            mEnFloatingView = new FloatRobotView(context.getApplicationContext());
            mEnFloatingView.setFloatMoveListener(this);
            mEnFloatingView.setFloatClickListener(mListener);
            mEnFloatingView.setLayoutParams(getParams());
            // Without a container the robot is stored but not attached, and later add() calls
            // return early at the null check.
            if (mContainer == null) {
                return;
            }
            mContainer.addView(mEnFloatingView);
            mEnFloatingView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The bubble is shown only on the first pass, only when plain or spannable
                    // text is set, and only when no bubble is up. The listener is never removed,
                    // so isFirst stops repeats.
                    if (isFirst && (!TextUtils.isEmpty(toastStr) || toastSsb != null) && !isToastShow) {
                        showToastDialog();
                        isFirst = false;
                    }
                }
            });
        }
    }

    private void initToastView() {
        mEnFloatingView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentHeight = mEnFloatingView.getMeasuredHeight();
        mPopView = LayoutInflater.from(mContext).inflate(R.layout.robot_floating_pop, null);
        mPopView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toastWidth = mPopView.getMeasuredWidth();
        // A tap on the bubble body runs the listener and then fades the bubble. With no listener
        // set, the tap does nothing.
        mPopView.findViewById(R.id.rl_totst).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                    closeToast();
                }
            }
        });
        mPopView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeToast();
            }
        });
    }

    /**
     * Returns early when add() has not inflated the bubble. Otherwise it plays the VPN or the
     * active animation on the robot, then either adds the bubble or, if one is showing, only swaps
     * its text.
     */
    public void showToastDialog() {
        if (mPopView == null) return;
        if (mEnFloatingView != null) {
            mEnFloatingView.showActivePag(showVpnPag ? FloatRobotView.ROBOT_VPN_TIPS : FloatRobotView.SLIDER_ROBOT_ACTIVE);
        }
        showVpnPag = false;
        if (!isToastShow) {
            showToast();
        } else {
            notifyToastView();
        }
    }

    private void notifyToastView() {
        if (toastSsb != null)
            ((TextView) mPopView.findViewById(R.id.tv_toast)).setText(toastSsb);
        else
            ((TextView) mPopView.findViewById(R.id.tv_toast)).setText(toastStr);
    }

    private void showToast() {
        isToastShow = true;
        // isToastShow is set before this check, so when the robot is missing or being touched,
        // closeToastQuick runs and sets it back to false instead of showing anything.
        if (mEnFloatingView == null || mEnFloatingView.isOnTouch()) {
            if (isToastShow) {
                closeToastQuick();
            }
            return;
        }
        // addView throws if the child already has a parent, so the bubble is detached first.
        // Removing a view that is not a child does nothing.
        mContainer.removeView(mPopView);
        if (toastSsb != null) {
            ((TextView) mPopView.findViewById(R.id.tv_toast)).setText(toastSsb);
        } else {
            ((TextView) mPopView.findViewById(R.id.tv_toast)).setText(toastStr);
        }
        float mEnFloatingViewY = mEnFloatingView.getY();
        View rlTotst = mPopView.findViewById(R.id.rl_totst);
        // The bubble aligns to the edge the robot is docked on, with a 20dp margin and the
        // background for that side.
        if (mEnFloatingView.isNearestLeft()) {
            rlTotst.setBackgroundResource(R.drawable.left_silder_bg);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 20);
            rlTotst.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 20);
            rlTotst.setBackgroundResource(R.drawable.right_slider_bg);
            rlTotst.setLayoutParams(layoutParams);
        }
        mPopView.setX(0);
        // The bubble sits one robot-height above the robot's top: a robot at y=1200 with measured
        // height 150 puts the bubble at y=1050.
        mPopView.setY(mEnFloatingViewY - mEnFloatingView.getMeasuredHeight());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainer.addView(mPopView, layoutParams);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mPopView, "alpha", 0f, 1f);
        animator.setDuration(ANIM_TIME);
        animator.start();
        // Only AUTODISMISS starts a timer. A NORMAL bubble stays until tapped, closed, dragged
        // away or released.
        if (messageState == MessageState.AUTODISMISS) {
            showDownTime();
        }
    }

    private void closeToast() {
        mContainer.removeCallbacks(closeRunnable);
        // The flag is cleared before the fade, so a showToast during the fade sets it again and
        // onAnimationEnd then leaves the view attached.
        isToastShow = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mPopView, "alpha", 1f, 0f);
        animator.setInterpolator(new AnticipateInterpolator());
        animator.setDuration(ANIM_TIME);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal is skipped when the bubble was shown again while fading.
                if (!isToastShow) {
                    mContainer.removeView(mPopView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Detaches the bubble at once, without animation, for drags, touches and release().
     */
    private void closeToastQuick() {
        isToastShow = false;
        mContainer.removeView(mPopView);
    }

    @Override
    public void onMove(FloatRobotRootView magnetView) {
        closeToastQuick();
    }

    /**
     * Removes a showing bubble and cancels its countdown so onFinish cannot fade it out later.
     */
    public void release() {
        if (isToastShow) {
            closeToastQuick();
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
        }
    }

    /**
     * Fades the bubble out only when it is still showing.
     */
    private class CloseRunnable implements Runnable {
        @Override
        public void run() {
            if (isToastShow) {
                closeToast();
            }
        }
    }

    private int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().densityDpi / 160f;
        // Scale is densityDpi/160, and adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }

    private void showDownTime() {
        // Cancelling the previous timer restarts the full duration when a message is shown again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The tick interval is 1000 ms, but onTick is empty, so only onFinish has an effect.
        mCountDownTimer = new CountDownTimer(POP_SHOW_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                closeToast();
                POP_SHOW_TIME = 5000;
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                mCountDownTimer = null;
            }
        }.start();
    }

}
