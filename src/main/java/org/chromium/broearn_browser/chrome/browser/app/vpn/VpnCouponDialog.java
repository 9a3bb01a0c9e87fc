/*
 * Plays an opening animation for a coupon, shows the saving and a countdown, and on claim shrinks
 * the coupon away before closing. newInstance turns the two price strings into one discount value.
 * onViewCreated sets the starting visibility, starts the animations, wires the claim button, shows
 * the discount and starts the countdown. The claim path captures the content as a bitmap, passes
 * it to the OnDialogDismissListener, animates the shrink and only then dismisses and notifies the
 * listener again. The countdown timer field is written in initCountDownTimer, cleared in its own
 * onFinish and cancelled in onDismiss.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.ui.base.ViewUtils;

public class VpnCouponDialog extends DialogFragment {
    private CountDownTimer countDownTimer;
    private TextView tvHour;
    private TextView tvMin;
    private TextView tvSec;
    private TextView tvDiscount;
    private ImageView circleBg;
    private ImageView couponBg;
    private ImageView bg;
    private ConstraintLayout contentLayout;
    /**
     * Guards the flash so couponAnim starts once per opening, although the circle animation's
     * update listener is past the 0.6 mark on many frames.
     */
    private boolean isShowFlash;

    /**
     * Gives the host a snapshot of the coupon content before it shrinks, and then a signal once
     * the dialog is gone; both are called only from stopCouponAnim.
     */
    interface OnDialogDismissListener {
        public void onDialogBitmap(Bitmap bitmap);

        public void onDialogDismiss();
    }

    private OnDialogDismissListener mCallback;

    /**
     * Stores only the saving, old minus current, so "10" and "4" give 6.0. If either string fails
     * to parse, the exception is caught and no arguments are set, and the view then shows 0.
     */
    public static VpnCouponDialog newInstance(String oldPrice, String currentPrice) {
        VpnCouponDialog instance = new VpnCouponDialog();
        try {
            Double old = Double.parseDouble(oldPrice);
            Double current = Double.parseDouble(currentPrice);
            Bundle bundle = new Bundle();
            bundle.putDouble("discountPrice", old - current);
            instance.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return instance;
    }

    public VpnCouponDialog setDismissCallback(OnDialogDismissListener callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public VpnCouponDialog() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vpn_coupon_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside taps cannot close the dialog; the claim button is its own way
        // out.
        setCancelable(false);
        circleBg = view.findViewById(R.id.circle_bg);
        couponBg = view.findViewById(R.id.coupon_bg);
        bg = view.findViewById(R.id.bg);
        contentLayout = view.findViewById(R.id.content);
        tvHour = view.findViewById(R.id.tv_time_hour);
        tvMin = view.findViewById(R.id.tv_time_min);
        tvSec = view.findViewById(R.id.tv_time_sec);
        tvDiscount = view.findViewById(R.id.tv_discount);

        // Starting state for the opening animation: only bg shows, and startOpenAnim's listeners
        // reveal circleBg, couponBg and the content.
        circleBg.setVisibility(View.INVISIBLE);
        couponBg.setVisibility(View.INVISIBLE);
        bg.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);
        startOpenAnim();
        // Claiming does not dismiss directly; stopCouponAnim plays the shrink and dismisses when
        // it ends.
        view.findViewById(R.id.tv_claim).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                stopCouponAnim();
                VelretixReportBuilderManager.reportBundle("coupondialog_get_click",
                        new ReportBundle.Builder().build(), "key_firebase");
                VelretixReportBuilderManager.reportAdJust("lqw3ba");
            }
        });

        // Arguments are missing when the prices could not be parsed
        Double discountPrice = getArguments() != null ? getArguments().getDouble("discountPrice", 0) : 0.0;
        tvDiscount.setText(NumberFormatUtils.twoDecimalPlaces(String.valueOf(discountPrice)));
        initCountDownTimer();
    }

    private void initCountDownTimer() {
        // The value is read as seconds and turned into milliseconds, with one tick per second.
        countDownTimer = new CountDownTimer(TimeUtils.getNextDaySubOfCurrentTime() * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Parts split on "-" are hour, minute and second, each padded to two digits, so
                // "12-4-9" shows 12, 04 and 09.
                String s = VelretixVpnManager.get().countdownTime(millisUntilFinished);
                String[] split = s.split("-");
                if (split.length >= 1) {
                    // 时
                    if (split.length >= 1) {
                        String temHour = split[0];
                        if (temHour.length() == 1) {
                            temHour = "0" + temHour;
                        }
                        tvHour.setText(temHour);
                    }

                    // 分
                    if (split.length >= 2) {
                        String temMin = split[1];
                        if (temMin.length() == 1) {
                            temMin = "0" + temMin;
                        }
                        tvMin.setText(temMin);
                    }

                    // 秒
                    if (split.length >= 3) {
                        String temSec = split[2];
                        if (temSec.length() == 1) {
                            temSec = "0" + temSec;
                        }
                        tvSec.setText(temSec);
                    }
                }


            }

            @Override
            public void onFinish() {
                // Clearing the field lets onDismiss skip a timer that has already run out.
                countDownTimer.cancel();
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    /**
     * Captures contentLayout into an ARGB_8888 bitmap of its current size and hands it over before
     * any scaling, so the image shows the content at full size.
     */
    private void stopCouponAnim() {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(contentLayout.getWidth(), contentLayout.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
        }
        ViewUtils.captureBitmap(contentLayout, new Canvas(bitmap));

        if (mCallback != null) {
            mCallback.onDialogBitmap(bitmap);
        }
        // Shrinks the content to 15% over 200 ms; only when that ends is the dialog dismissed and
        // onDialogDismiss called, so the host gets the bitmap first and the dismissal last.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.15f);
        animator.setDuration(200);
        animator.addUpdateListener(valueAnimator -> {
            contentLayout.setScaleX((Float) valueAnimator.getAnimatedValue());
            contentLayout.setScaleY((Float) valueAnimator.getAnimatedValue());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
                if (mCallback != null) {
                    mCallback.onDialogDismiss();
                }
            }
        });
        animator.start();
    }

    /**
     * Runs three animations: bg grows from 30% to full size in 300 ms and then shows the content;
     * circleBg waits 230 ms, then grows from 1x to 4x over 600 ms while fading; past 60% of that,
     * about 590 ms after the call, it starts couponAnim.
     */
    private void startOpenAnim() {
        ValueAnimator bgAnim = ValueAnimator.ofFloat(0.3f, 1f);
        bgAnim.setDuration(300);
        bgAnim.addUpdateListener(valueAnimator -> {
            bg.setScaleX((Float) valueAnimator.getAnimatedValue());
            bg.setScaleY((Float) valueAnimator.getAnimatedValue());
        });

        bgAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                contentLayout.setVisibility(View.VISIBLE);
            }
        });
        bgAnim.start();

        // Four values give three equal segments of about 133 ms each: fade in, hold at full
        // opacity, fade out. When it ends the flash image is hidden, bg's image is cleared and
        // contentLayout takes the coupon background, so the content carries that artwork from then
        // on.
        ValueAnimator couponAnim = ValueAnimator.ofFloat(0, 1f, 1, 0);
        couponAnim.setDuration(400);
        couponAnim.addUpdateListener(valueAnimator -> {
            couponBg.setImageAlpha((int) (255 * ((Float) valueAnimator.getAnimatedValue())));
        });
        couponAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                couponBg.setImageAlpha(0);
                couponBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                couponBg.setVisibility(View.INVISIBLE);
                bg.setImageDrawable(null);
                contentLayout.setBackground(contentLayout.getResources().getDrawable(R.drawable.icon_vpn_coupon_bg));
            }
        });


        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 4f);
        valueAnimator.setDuration(600);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            circleBg.setScaleX((Float) valueAnimator1.getAnimatedValue());
            circleBg.setScaleY((Float) valueAnimator1.getAnimatedValue());
            // Alpha follows the animated fraction rather than the scale, falling from 255 to 0 as
            // the fraction goes from 0 to 1.
            circleBg.setImageAlpha(255 - (int) (255 * valueAnimator1.getAnimatedFraction()));

            if (!isShowFlash && valueAnimator1.getAnimatedFraction() > 0.6) {
                isShowFlash = true;
                couponAnim.start();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                circleBg.setImageAlpha(0);
                circleBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE takes the ring out of layout once its fade is done.
                circleBg.setVisibility(View.GONE);
            }

        });
        // Reset before each start so a repeated call can flash again.
        isShowFlash = false;
        valueAnimator.setStartDelay(230);
        valueAnimator.start();
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Stops ticks from writing to views after the dialog goes away.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDismiss(dialog);
    }
}
