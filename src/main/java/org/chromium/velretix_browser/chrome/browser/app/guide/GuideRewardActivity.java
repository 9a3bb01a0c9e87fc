/*
 * Shows a reward confirmation screen for the newbie subscribe task. init binds the views, shows
 * the earned amount from backend task data as "+amount", then starts the sound, two Lottie
 * animations and two fade-in animators. The OK button closes the screen and opens an app popup
 * built by FloatingView. The later link only closes the screen.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.animation.ValueAnimator;
import android.transition.Fade;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velretix.browser.R;

import org.velretix.VelretixUrlConstants;
import org.velretix.backend_api.VelretixBackendNewbieTaskData;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.utils.MediaPlayerUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class GuideRewardActivity extends BasicActivity{
    private LinearLayout putLl;
    private TextView put;
    private LottieAnimationView successBg, successRight;
    private View okButton;
    private TextView tipLater;

    public static final String STEP_INTENT = "STEP_INTENT";
    public static final String VELRETIX_SHARE_KEY = "velretix_share_key";

    /**
     * Sets fade transitions for both entering and leaving before returning the layout id, so the
     * screen fades in and out.
     */
    @Override
    public int initLayout() {

        // 入场动画
        getWindow().setEnterTransition(new Fade());
        getWindow().setExitTransition(new Fade());
        return R.layout.velretix_guide_successfully;
    }

    @Override
    protected void init() {
        super.init();

        putLl = findViewById(R.id.h_put_ll);
        put = findViewById(R.id.h_put);
        successBg = findViewById(R.id.success_iv_bg);
        successRight = findViewById(R.id.success_iv);
        okButton = findViewById(R.id.human);
        tipLater = findViewById(R.id.later);

        // The amount arrives as a string and is shown as is after a plus sign, so "50" becomes
        // "+50".
        String num = VelretixBackendNewbieTaskData.GetSubscribeTaskEarn();
        put.setText("+"+num);

        playSuccessAnim();

        // finish() runs before the popup is requested, but this activity is still passed as the
        // context for showing it.
        okButton.setOnClickListener(v -> {
            finish();
            PopupModel subscribeSetShortcutModel = FloatingView.get().getAppPopupModel(VelretixUrlConstants.VELRETIX_BE, null, "BE");
            VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity( subscribeSetShortcutModel, this);
        });

        tipLater.setOnClickListener(v -> finish());
    }

    private void playSuccessAnim() {

        MediaPlayerUtils.getInstance().play(MediaPlayerUtils.GOLD, false);
        successBg.setAnimation(R.raw.velretix_gudie_success_bomb);
        successBg.playAnimation();
        successRight.setAnimation(R.raw.velretix_gudie_success_right);
        // One repeat means the checkmark animation plays twice in total.
        successRight.setRepeatCount(1);
        successRight.playAnimation();
        //奖金弹入
        ValueAnimator animator = ValueAnimator.ofFloat(0,1);
        animator.setDuration(800);
        animator.setInterpolator(new BounceInterpolator());
        // The same fraction drives alpha and scale, so the reward row grows from invisible and
        // zero size. The bounce interpolator dips it back several times before it settles at full
        // size and opacity after 800 ms.
        animator.addUpdateListener(animation -> {
            putLl.setAlpha(animation.getAnimatedFraction());
            putLl.setScaleX(animation.getAnimatedFraction());
            putLl.setScaleY(animation.getAnimatedFraction());
        });
        animator.start();

        //按钮动画
        ValueAnimator animator1 = ValueAnimator.ofFloat(0,1);
        animator1.setDuration(1000);
        animator1.setInterpolator(new DecelerateInterpolator());
        // Both buttons fade in together, slowing toward the end, and become fully opaque after
        // 1000 ms, after the 800 ms reward bounce has finished.
        animator1.addUpdateListener(animation -> {
            okButton.setAlpha(animation.getAnimatedFraction());
            tipLater.setAlpha(animation.getAnimatedFraction());
        });
        animator1.start();
    }
}
