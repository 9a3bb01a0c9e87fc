/*
 * Shows a web page in a custom-tab browser screen that opens with a card-expansion shared-element
 * animation and waits for that animation before loading the page. The static launchers pack the
 * URL and display options into intent extras. onPreCreate installs the container transform, and
 * the first layout hook runs init, which reads the extras and prepares the top image. transEnd,
 * triggered by the transition or a 2-second timer, fades in the close button and reveals the page.
 * The URL loads from whichever comes last: the tab being created or that fade finishing.
 */
package org.chromium.broearn_browser.chrome.browser.app.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.velretix.browser.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;

import org.chromium.base.IntentUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.NoStickObserver;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VpnActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.billing.GoogleBillingManager;
import org.chromium.chrome.browser.customtabs.CustomTabActivity;
import org.chromium.chrome.browser.customtabs.content.CustomTabActivityTabProvider;
import org.chromium.chrome.browser.customtabs.dependency_injection.BaseCustomTabActivityComponent;
import org.chromium.chrome.browser.dependency_injection.ChromeActivityCommonsModule;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.components.embedder_support.util.UrlConstants;
import org.chromium.content_public.browser.LoadUrlParams;

public class NtpItemDetailActivity extends CustomTabActivity {

    /**
     * Set when the initial tab is created and cleared in finish, so later callbacks never load
     * into a closing tab.
     */
    private Tab mTab;

    private String mPath;
    private View compositor;

    private ShapeableImageView topBg;
    /**
     * Volatile guard that lets the post-transition animation start only once, however many of the
     * triggers call transEnd.
     */
    private volatile boolean transEnd = false;
    /**
     * True only between onResume and onStop or finish; read through isFullScreen().
     */
    private boolean isFullScreen = false;

    private AppCompatImageView ivClose;

    @Override
    public void onResume() {
        super.onResume();
        isFullScreen = true;
    }

    @Override
    public void onStop() {
        isFullScreen = false;
        super.onStop();
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        //过渡动画
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        setEnterSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
        // Enable SharedElementTransition 使能共享元素转换
        getWindow().setSharedElementEnterTransition(buildContainerTransform(true));
        getWindow().setSharedElementExitTransition(buildContainerTransform(false));
    }

    /**
     * Animates only the top_bg view for 300 ms. The scrim and container colors use the same
     * velretix_b2 color that initLayout sets as the window background, so the expanding card
     * blends into the window.
     */
    private MaterialContainerTransform buildContainerTransform(boolean entering) {
        MaterialContainerTransform transform = new MaterialContainerTransform(this, entering);
        transform.addTarget(R.id.top_bg);
        transform.setDuration(300);
        transform.setScrimColor(ContextCompat.getColor(this, R.color.velretix_b2));
        transform.setAllContainerColors(ContextCompat.getColor(this, R.color.velretix_b2));
        transform.setInterpolator(new AccelerateInterpolator());
        return transform;
    }


    @Override
    protected BaseCustomTabActivityComponent createComponent(ChromeActivityCommonsModule commonsModule) {
        BaseCustomTabActivityComponent component = super.createComponent(commonsModule);
        mTabProvider.addObserver(new CustomTabActivityTabProvider.Observer() {
            @Override
            public void onInitialTabCreated(Tab tab, int mode) {
                Log.e("NtpDetail", "tab create");
                super.onInitialTabCreated(tab, mode);
                mTab = tab;
                // Covers the case where the fade-in has already finished before the tab exists.
                // Otherwise showOtherAnim's end callback performs the load, so each ordering loads
                // the URL once.
                if (isAnimEnd && mPath != null && !mTab.isDestroyed()) {
                    mTab.loadUrl(new LoadUrlParams(mPath));
                }
                // A second fallback timer. It is harmless if the first already fired, because
                // transEnd returns early once its flag is set.
                mHandler.postDelayed(() -> transEnd(), 2000);
                // Bound to this activity's lifecycle. Each "DAPP_COLLECT" event runs the DApp
                // notify script in the current tab if it still has web contents, and the script's
                // result is only logged.
                LiveDataBus.getInstance().with("DAPP_COLLECT", Boolean.class).observe(NtpItemDetailActivity.this, new NoStickObserver<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (mTab != null && mTab.getWebContents() != null) {
                            mTab.getWebContents().evaluateJavaScript(UrlConstants.EVALUATE_JAVASCRIPT_DAPP_NOTIFY, s -> {
                                Log.e("DApp_JS", s);
                            });
                        }
                    }
                });
            }
        });
        return component;
    }

    /**
     * Bound to the main looper, so the delayed transEnd calls run on the UI thread alongside the
     * transition and animator callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isAnimEnd = false;

    @Override
    protected void doLayoutInflation() {
        super.doLayoutInflation();
        Log.e("NtpDetail", "layout init isLayoutInit:" + isLayoutInit);
        initLayout();
    }

    @Override
    protected void onInitialLayoutInflationComplete() {
        super.onInitialLayoutInflationComplete();
        Log.e("NtpDetail", "onInitialLayoutInflationComplete layout init isLayoutInit:" + isLayoutInit);
        initLayout();
    }

    private boolean isLayoutInit = false;

    private void initLayout() {
        if (isLayoutInit) return;
        isLayoutInit = true;
        getWindow().setBackgroundDrawableResource(R.color.velretix_b2);
        init();
    }

    @Override
    public void finish() {
        Log.e("NtpDetail", "finish");
        isFullScreen = false;
        if (mTab != null) {
            if (mTab.getWebContents() != null) {
                mTab.getWebContents().notifyRendererPreferenceUpdate();
            }
            mTab.stopLoading();
            mTab = null;
        }

        if (compositor != null) {
            compositor.setVisibility(View.GONE);
        }
        if (topBg != null) {
            topBg.setImageResource(R.color.velretix_b2);
        }
        VelretixBrowserApi.getVelretixBrowserApi().inAnim();

        // The purchase result is reported as false only for pay launches, and only while a
        // VpnActivity is registered with ActivityPageManager.
        if (isPay && ActivityPageManager.getInstance().getActivity(VpnActivity.class) != null) {
            GoogleBillingManager.getInstance().sendPurchaseResult(false);
        }
        // Posts change notifications on three bus keys. "home_recommend" is posted through two
        // different with() overloads.
        LiveDataBus.getInstance().with("home_recommend", Boolean.class, false).postValue(true);
        LiveDataBus.getInstance().with("GUIDE_TWITTER_CLOSE", Boolean.class).postValue(true);
        LiveDataBus.getInstance().with("home_recommend", Boolean.class).postValue(true);
        super.finish();
    }

    /**
     * Both a normal end and a cancel of the enter transition go to transEnd, so a cancelled
     * animation still reveals the page.
     */
    private Transition.TransitionListener callback = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(Transition transition) {

        }

        @Override
        public void onTransitionEnd(Transition transition) {
            transEnd();
        }

        @Override
        public void onTransitionCancel(Transition transition) {
            transEnd();
        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
    };
    /**
     * Set at the start of init. transEnd does nothing until it is true, so a timer firing before
     * init cannot mark the transition as done.
     */
    private volatile boolean isInit = false;
    private boolean isPay = false;

    protected void init() {
        isInit = true;
        Intent intent = getIntent();
        // Defaults to 0 when absent, and none of the three URL-only launchers set it.
        int id = intent.getIntExtra(NTP_BACK_ID, 0);
        // Read here but not loaded until both the tab exists and the fade-in has ended.
        mPath = intent.getStringExtra(NTP_ROUTER_PATH);
        isPay = intent.getBooleanExtra(NTP_IS_PAY, false);
        String name = intent.getStringExtra(NTP_TRANSITION_NAME);

        // The listener is attached here, after the window transition was configured in
        // onPreCreate, and transEnd removes it again.
        getWindow().getSharedElementEnterTransition().addListener(callback);
        topBg = findViewById(R.id.top_bg);
        topBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        topBg.setImageResource(id);
        topBg.setVisibility(View.VISIBLE);
        // Must equal the launching view's transition name for the shared element to match.
        // Launches without a scene transition get "card".
        topBg.setTransitionName(name == null ? "card" : name);
        // Fallback in case the shared element transition never reports its end
        mHandler.postDelayed(() -> {
            transEnd();
        }, 2000);

        compositor = findViewById(R.id.compositor_view_holder);
        // Kept hidden until the fade-in ends, so only the expanding image shows during the
        // transition.
        compositor.setVisibility(View.GONE);

        ivClose = findViewById(R.id.iv_close);
        // True only when launched through showNtpItemDetailNoClose, which hides the close button.
        boolean close = intent.getBooleanExtra(NTP_IS_CLOSE, false);
        ivClose.setVisibility(close ? View.GONE : View.VISIBLE);
        ivClose.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Can be called from transition end or cancel and from two 2-second timers. For example, if
     * the transition ends at 300 ms, that call sets the flag and starts the fade, and the timer
     * call at 2000 ms returns at the first check. A call before init leaves the flag unset, so a
     * later call can still proceed.
     */
    private void transEnd() {
        Log.e("NtpDetail", "transEnd--->" + transEnd + "---->isInit--->" + isInit);
        if (transEnd) return;
        if (isInit) {
            transEnd = true;
            getWindow().getSharedElementEnterTransition().removeListener(callback);
            showOtherAnim();
        }

    }

    /**
     * Fades the close button from alpha 0 to 1 over 300 ms. When the fade ends it marks isAnimEnd,
     * loads the URL if the tab is ready, shows the page view, and makes the top image fully
     * transparent.
     */
    private void showOtherAnim() {
        ValueAnimator alphaShow = ValueAnimator.ofFloat(0f, 1f);
        alphaShow.setDuration(300);
        alphaShow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                if (ivClose != null) {
                    ivClose.setAlpha(value);
                }
            }
        });

        alphaShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.e("NtpDetail", "animEnd--->");
                isAnimEnd = true;
                Log.e("NtpDetail", "animEnd--->" + "tab-->" + (mTab == null) + "---->path--->" + (mPath == null));
                if (mTab != null && mPath != null && !mTab.isDestroyed()) {
                    Log.e("NtpDetail", "animEnd--->" + "loadUrl");
                    mTab.loadUrl(new LoadUrlParams(mPath));
                }

                if (compositor != null) {
                    compositor.setVisibility(View.VISIBLE);
                }
                if (topBg != null) {
                    topBg.setAlpha(0f);
                }
            }
        });
        alphaShow.start();
    }

    /**
     * Intent extra keys shared by the launchers and init.
     */
    public static final String NTP_BACK_ID = "ntp_back_id";
    public static final String NTP_ROUTER_PATH = "ntp_router_path";
    public static final String NTP_TRANSITION_NAME = "ntp_transition_name";
    public static final String NTP_IS_CLOSE = "ntp_is_close";
    public static final String NTP_IS_PAY = "ntp_is_pay";

    /**
     * The start view's transition name goes into both the scene-transition options and an extra,
     * so init can give top_bg the same name. The drawable id becomes the image shown while the
     * card expands.
     */
    public static void showNtpItemDetail(Activity activity, View startView, int id, String loadUrl) {
        VelretixBrowserApi.getVelretixBrowserApi().saveTopActivityClassName(NtpItemDetailActivity.class.getName());
        ActivityOptionsCompat activityOptions =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity, startView, startView.getTransitionName());
        Intent intent = new Intent(activity, NtpItemDetailActivity.class);
        intent.putExtra(NTP_BACK_ID, id);
        intent.putExtra(NTP_ROUTER_PATH, loadUrl);
        intent.putExtra(NTP_TRANSITION_NAME, startView.getTransitionName());
        intent.setPackage(activity.getPackageName());
        intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_UI_TYPE", 2);
        intent.putExtra("com.android.browser.application_id", activity.getPackageName());
        // Adds Chromium's trusted-intent marker before starting the custom-tab activity.
        IntentUtils.addTrustedIntentExtras(intent);
        ActivityCompat.startActivity(activity, intent, activityOptions.toBundle());
    }

    /**
     * Starts without a scene transition or image id, so init falls back to id 0 and the "card"
     * transition name. The page still waits for transEnd, triggered by the timer if no transition
     * ends.
     */
    public static void showNtpItemDetail(Activity activity, String loadUrl) {
        VelretixBrowserApi.getVelretixBrowserApi().saveTopActivityClassName(NtpItemDetailActivity.class.getName());
        Intent intent = new Intent(activity, NtpItemDetailActivity.class);
        intent.putExtra(NTP_ROUTER_PATH, loadUrl);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_UI_TYPE", 2);
        intent.putExtra("com.android.browser.application_id", activity.getPackageName());
        IntentUtils.addTrustedIntentExtras(intent);
        activity.startActivity(intent);
    }

    /**
     * Same as the plain URL launcher, but sets NTP_IS_CLOSE so the close button stays hidden.
     */
    public static void showNtpItemDetailNoClose(Activity activity, String loadUrl) {
        VelretixBrowserApi.getVelretixBrowserApi().saveTopActivityClassName(NtpItemDetailActivity.class.getName());
        Intent intent = new Intent(activity, NtpItemDetailActivity.class);
        intent.putExtra(NTP_ROUTER_PATH, loadUrl);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_UI_TYPE", 2);
        intent.putExtra("com.android.browser.application_id", activity.getPackageName());
        intent.putExtra(NTP_IS_CLOSE, true);
        IntentUtils.addTrustedIntentExtras(intent);
        activity.startActivity(intent);
    }

    /**
     * Carries the pay flag that finish checks to report a failed purchase result.
     */
    public static void showNtpItemDetail(Activity activity, String loadUrl, boolean isPay) {
        VelretixBrowserApi.getVelretixBrowserApi().saveTopActivityClassName(NtpItemDetailActivity.class.getName());
        Intent intent = new Intent(activity, NtpItemDetailActivity.class);
        intent.putExtra(NTP_ROUTER_PATH, loadUrl);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_UI_TYPE", 2);
        intent.putExtra("com.android.browser.application_id", activity.getPackageName());
        intent.putExtra(NTP_IS_PAY, isPay);
        IntentUtils.addTrustedIntentExtras(intent);
        activity.startActivity(intent);
    }

    /**
     * Reports whether the activity is between onResume and onStop or finish.
     */
    public boolean isFullScreen() {
        return isFullScreen;
    }
}
