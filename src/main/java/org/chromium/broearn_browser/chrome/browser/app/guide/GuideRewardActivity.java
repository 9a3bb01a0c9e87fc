/*
 * Shows a reward screen once the subscribe task is finished. init binds the views, writes the
 * subscribe-task earning into a "+N" label and starts playSuccessAnim, which plays a sound, two
 * Lottie animations and two value animators. The animators bounce the reward row in and fade the
 * buttons in. The OK button closes the screen and then asks the browser API to open a popup app
 * activity built from FloatingView. The "later" text only closes the screen.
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

public class GuideRewardActivity extends BasicActivity {
    public static final String VELRETIX_SHARE_KEY = "velretix_share_key";
    /**
     * Intent extra key; HomeGuidePopupManager.finishSubscribeTask puts STEP_7 under it when it
     * starts this screen.
     */
    public static final String STEP_INTENT = "STEP_INTENT";
    private LinearLayout putLl;
    private TextView put;
    private LottieAnimationView successBg, successRight;
    private View okButton;
    private TextView tipLater;

    @Override
    public int initLayout() {
        // The fade enter and exit transitions pair with the scene-transition options bundle that
        // the launcher passes to startActivity.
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
        // The earning is shown as returned, with a "+" prefix, so an earning of 50 reads "+50".
        put.setText("+" + VelretixBackendNewbieTaskData.GetSubscribeTaskEarn());
        // The views must be bound before the animation starts, because its update listeners write
        // to putLl, okButton and tipLater on every frame.
        playSuccessAnim();
        okButton.setOnClickListener(v -> {
            // The screen finishes first, and the popup is then requested with this activity passed
            // as its host.
            finish();
            PopupModel appPopupModel = FloatingView.get().getAppPopupModel(VelretixUrlConstants.VELRETIX_BE, null, "BE");
            VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(appPopupModel, this);
        });

        tipLater.setOnClickListener(v -> {
            finish();
        });
    }

    private void playSuccessAnim() {
        // The GOLD sound starts together with the Lottie and value animations below.
        MediaPlayerUtils.getInstance().play(MediaPlayerUtils.GOLD, false);
        successBg.setAnimation(R.raw.velretix_gudie_success_bomb);
        successBg.playAnimation();

        successRight.setAnimation(R.raw.velretix_gudie_success_right);
        // A repeat count of 1 plays the check animation twice in total.
        successRight.setRepeatCount(1);
        successRight.playAnimation();

        // Over 800 ms the bounce interpolator drives alpha and both scales of the reward row from
        // 0 to 1 together. The row grows from nothing and settles with small bounces near full
        // size.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(800);
        valueAnimator.setInterpolator(new BounceInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            putLl.setAlpha(animation.getAnimatedFraction());
            putLl.setScaleX(animation.getAnimatedFraction());
            putLl.setScaleY(animation.getAnimatedFraction());
        });
        valueAnimator.start();

        // This starts at the same moment as the first animator and fades both buttons in over 1000
        // ms with deceleration, so it ends 200 ms after the reward row.
        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0, 1);
        valueAnimator2.setDuration(1000);
        valueAnimator2.setInterpolator(new DecelerateInterpolator());
        valueAnimator2.addUpdateListener(animation -> {
            okButton.setAlpha(animation.getAnimatedFraction());
            tipLater.setAlpha(animation.getAnimatedFraction());
        });
        valueAnimator2.start();
    }
}
