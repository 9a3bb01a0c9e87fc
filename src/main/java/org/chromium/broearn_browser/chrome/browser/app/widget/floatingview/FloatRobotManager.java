/*
 * Places a draggable robot view into the Activity's content frame and can show a speech-bubble
 * popup beside it with a plain or styled message. add() creates and attaches the robot, registers
 * a layout listener and inflates the popup. The message, click and VPN setters should run before
 * add(): the click listener is handed to the robot only there, and the listener shows the popup on
 * the first layout pass that finds a message set. The popup lives in the same frame, takes the
 * robot's side of the screen and fades in. In AUTODISMISS mode a countdown closes it; touching the
 * robot closes it at once.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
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
import android.view.Window;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.velretix.browser.R;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;

/**
 * 消息通知, 通过 Window 添加到 Activity 最上层
 */
public class FloatRobotManager implements IFloatingRobotView, FloatMoveListener {

    /**
     * Milliseconds before an AUTODISMISS popup closes. The three-argument toastString overrides
     * it, and the countdown's onFinish puts 5000 back, so an override lasts for one countdown.
     */
    private int POP_SHOW_TIME = 5000;
    private int ANIM_TIME = 1000;

    /**
     * True from showToast until closeToast or closeToastQuick. The fade-out end checks it, so a
     * popup shown again during the fade is not removed.
     */
    private boolean isToastShow = false;
    /**
     * Stays true until a layout pass finds a message set while no popup is shown. After that the
     * layout listener never shows the popup again.
     */
    private boolean isFirst = true;
    /**
     * Selects the VPN animation for the next showToastDialog only; that method clears it after
     * reading it.
     */
    private boolean showVpnPag = false;
    private float toastWidth;
    private float contentHeight;
    private Context mContext;
    private FrameLayout mContainer;
    private FloatRobotView mEnFloatingView;
    private CountDownTimer mCountDownTimer;
    private CloseRunnable closeRunnable = new CloseRunnable();
    private FloatClickListener mListener;
    private String mDownTime = "";

    /**
     * toastStr and toastSsb are exclusive: each setter nulls the other one.
     */
    private String toastStr;
    private SpannableStringBuilder toastSsb;
    private View mPopView;
    private MessageState messageState;
    private View.OnClickListener mClickListener;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    /**
     * AUTODISMISS starts a countdown after showing. NORMAL stays until a tap, the close icon, a
     * touch on the robot or release().
     */
    public enum MessageState {
        AUTODISMISS,
        NORMAL
    }

    /**
     * A null window, or a content view that cannot be found, leaves mContainer null. The robot is
     * then created but never attached and no layout listener is set.
     */
    public FloatRobotManager(Window window) {
        mContainer = getActivityRoot(window);
        mContext = window != null ? window.getContext() : ContextUtils.getApplicationContext();
    }

    public FloatRobotManager clickOnListener(View.OnClickListener listener) {
        mClickListener = listener;
        return this;
    }

    /**
     * Also flags the VPN animation for the next popup shown.
     */
    public FloatRobotManager clickOnListener(boolean showVpnPag, View.OnClickListener listener) {
        mClickListener = listener;
        this.showVpnPag = showVpnPag;
        return this;
    }

    /**
     * Passed to the robot only inside showFloat, so it has no effect if set after add().
     */
    public FloatRobotManager clickListener(FloatClickListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public FloatRobotManager remove() {
        // Removal runs on the main looper. Clearing the field first lets a later add() build
        // a fresh view.
        final FloatRobotView floatView = mEnFloatingView;
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = mLayoutListener;
        mEnFloatingView = null;
        mLayoutListener = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Null when remove() runs without a prior add() or runs twice.
                if (floatView == null) {
                    return;
                }
                if (layoutListener != null) {
                    floatView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
                // Skips views that were never attached, such as when mContainer is null.
                if (ViewCompat.isAttachedToWindow(floatView) && mContainer != null) {
                    mContainer.removeView(floatView);
                }
            }
        });
        return this;
    }

    @Override
    public FloatRobotManager add() {
        // Order matters: initToastView measures mEnFloatingView, so showFloat must create it
        // first. A second add() keeps the robot but inflates a new popup.
        showFloat(mContext);
        initToastView();
        return this;
    }

    @Override
    public FloatRobotManager visibility() {
        // isShown is also false when an ancestor is hidden; in that case the robot is made
        // VISIBLE.
        if (mEnFloatingView != null) {
            if (mEnFloatingView.isShown()) {
                mEnFloatingView.setVisibility(View.GONE);
            } else {
                mEnFloatingView.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    @Override
    public FloatRobotView getView() {
        return mEnFloatingView;
    }

    public FloatRobotManager toastString(String str, MessageState messageState) {
        this.toastStr = str;
        this.messageState = messageState;
        this.toastSsb = null;
        return this;
    }

    /**
     * showTime is in milliseconds and replaces POP_SHOW_TIME until the next countdown finishes.
     */
    public FloatRobotManager toastString(String str, MessageState messageState, int showTime) {
        this.toastStr = str;
        this.messageState = messageState;
        this.toastSsb = null;
        this.POP_SHOW_TIME = showTime;
        return this;
    }


    public FloatRobotManager toastSsb(SpannableStringBuilder str, MessageState messageState) {
        this.toastSsb = str;
        this.messageState = messageState;
        this.toastStr = null;
        return this;
    }

    /**
     * Anchors the robot bottom-end with a 200dp bottom margin. At densityDpi 320 that is 200 * 2 +
     * 0.5, giving 400px.
     */
    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.setMargins(0, 0, dp2px(0f), dp2px(200f));
        return params;
    }

    /**
     * Returns null for a null window, or when the lookup throws.
     */
    private FrameLayout getActivityRoot(Window mWindow) {
        if (mWindow == null) return null;
        FrameLayout content = null;
        try {
            content = mWindow.getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    private void showFloat(Context context) {
        synchronized (this) {
            // The null check under the lock makes repeated add() calls reuse the existing robot.
            if (mEnFloatingView != null) return;
            mEnFloatingView = new FloatRobotView(context.getApplicationContext());
            mEnFloatingView.setFloatMoveListener(this);
            mEnFloatingView.setFloatClickListener(mListener);
            mEnFloatingView.setLayoutParams(getParams());
            if (mContainer == null) {
                return;
            }
            mContainer.addView(mEnFloatingView);
            // Runs on every layout pass and stays registered until remove(). It shows the popup
            // once, when a message exists and none is showing.
            mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (isFirst) {
                        if ((!TextUtils.isEmpty(toastStr) || toastSsb != null) && !isToastShow) {
                            showToastDialog();
                            isFirst = false;
                        }
                    }
                }
            };
            mEnFloatingView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    private void initToastView() {
        mEnFloatingView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentHeight = mEnFloatingView.getMeasuredHeight();
        mPopView = LayoutInflater.from(mContext).inflate(R.layout.robot_floating_pop, null);
        mPopView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toastWidth = mPopView.getMeasuredWidth();
        // A tap on the bubble body is forwarded and closes the popup only when mClickListener is
        // set. The close icon always closes it.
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

    public void showToastDialog() {
        // Needs the popup inflated by add() first; otherwise it does nothing.
        if (mPopView == null) {
            return;
        }
        // With showVpnPag set, the night or day VPN asset plays, chosen by night mode; otherwise
        // the active asset plays.
        mEnFloatingView.showActivePag(showVpnPag ? VelretixBrowserApi.getVelretixBrowserApi().isNightMode(VelretixBrowserApi.getChrome()) ? FloatRobotView.ROBOT_VPN_NIGHT_TIPS : FloatRobotView.ROBOT_VPN_TIPS : FloatRobotView.SLIDER_ROBOT_ACTIVE);
        showVpnPag = false;
        // If a popup is already up, only its text changes and any running countdown is not
        // restarted.
        if (!isToastShow) {
            showToast();
        } else {
            notifyToastView();
        }
        // The report fires on every call, including text-only refreshes.
        VelretixReportBuilderManager.reportFirebaseOnlyKey("aibuoy_view");
    }


    private void notifyToastView() {
        if (toastSsb != null) {
            ((TextView) mPopView.findViewById(R.id.tv_toast)).setText(toastSsb);
        } else {
            ((TextView) mPopView.findViewById(R.id.tv_toast)).setText(toastStr);
        }
    }

    private void showToast() {
        isToastShow = true;
        // While the robot is missing or being dragged, the popup is hidden at once instead of
        // shown.
        if (mEnFloatingView == null || mEnFloatingView.isOnTouch()) {
            if (isToastShow) {
                closeToastQuick();
            }
            return;
        }
        // Detaches any earlier copy first, because addView throws if the child already has a
        // parent.
        mContainer.removeView(mPopView);

        if (toastSsb != null) {
            ((TextView) mPopView.findViewById(R.id.tv_toast)).setText(toastSsb);
        } else {
            ((TextView) mPopView.findViewById(R.id.tv_toast)).setText(toastStr);
        }
        // The popup's top is set to the robot's top minus the bubble height, so the bubble ends
        // where the robot begins. For example, a robot at y=900 with a 120px bubble puts the popup
        // at 780.
        float height = mEnFloatingView.getY();
        RelativeLayout.LayoutParams layoutParams;
        final View rlLayout = mPopView.findViewById(R.id.rl_totst);
        final View shaderR = mPopView.findViewById(R.id.rl_totst_shadow_right);
        final View shaderL = mPopView.findViewById(R.id.rl_totst_shadow_left);
        // The bubble is aligned to the robot's side, with 20dp margins and the shadow on that same
        // side.
        if (mEnFloatingView.isNearestLeft()) {
            rlLayout.setBackgroundResource(R.drawable.left_silder_bg);
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 20);
            layoutParams.rightMargin = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 20);
            rlLayout.setLayoutParams(layoutParams);
            shaderR.setVisibility(View.GONE);
            shaderL.setVisibility(View.VISIBLE);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 20);
            layoutParams.leftMargin = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 20);
            rlLayout.setBackgroundResource(R.drawable.right_slider_bg);
            rlLayout.setLayoutParams(layoutParams);
            shaderR.setVisibility(View.VISIBLE);
            shaderL.setVisibility(View.GONE);
        }

        // Measure spec 0 is UNSPECIFIED, so the bubble height is known before the popup is
        // attached.
        rlLayout.measure(0, 0);
        mPopView.measure(0, 0);
        mPopView.setX(0);
        mPopView.setY(height - rlLayout.getMeasuredHeight());
        FrameLayout.LayoutParams mLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mContainer.addView(mPopView, mLayoutParams);

        ObjectAnimator anim = ObjectAnimator.ofFloat(mPopView, "alpha", 0f, 1f);
        anim.setDuration(ANIM_TIME);
        anim.start();

        if (messageState == MessageState.AUTODISMISS) {
            showDownTime();
        }
    }

    /**
     * Cancels the countdown, clears the flag and fades out with an anticipate curve. The view is
     * removed only when the fade ends.
     */
    private void closeToast() {
        mContainer.removeCallbacks(closeRunnable);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        isToastShow = false;
        ObjectAnimator anim = ObjectAnimator.ofFloat(mPopView, "alpha", 1f, 0f);
        anim.setInterpolator(new AnticipateInterpolator());
        anim.setDuration(ANIM_TIME);
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Skips removal if showToast ran again during the fade.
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
     * Removes the popup at once, with no animation. It does not cancel the countdown.
     */
    private void closeToastQuick() {
        isToastShow = false;
        mContainer.removeView(mPopView);
    }

    private class CloseRunnable implements Runnable {
        @Override
        public void run() {
            if (isToastShow) {
                /** 关闭弹窗 */
                closeToast();
            }
        }
    }

    /**
     * The robot calls this on every touch down, so touching it hides the popup immediately.
     */
    @Override
    public void onMove(FloatRobotRootView magnetView) {
        closeToastQuick();
    }

    /**
     * Acts only while a popup is showing. It removes the popup and stops its countdown.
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
     * Rounds to the nearest pixel. For example, 200dp at densityDpi 480 gives 200 * 3 + 0.5,
     * truncated to 600.
     */
    private int dp2px(float dpValue) {
        return (int) (dpValue * (mContext.getResources().getDisplayMetrics().densityDpi / 160f) + 0.5f);
    }

    /**
     * Replaces any earlier timer. onTick is empty; only onFinish matters, closing the popup after
     * POP_SHOW_TIME ms and restoring the 5000 default.
     */
    private void showDownTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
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
        };
        mCountDownTimer.start();
    }
}
