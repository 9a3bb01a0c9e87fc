/*
 * Shows progress for an asset download run by AssetsDownLoadManager: four bars, a percentage, and
 * a button that appears at 100%. On the first visit for an app version, a 4-second animation runs
 * to 97%; the screen then completes if isPathSetDone reports true, or otherwise waits for the
 * manager's progress callback. Preference keys suffixed with the version name record that the
 * animation has run and that the intro text was shown, so later visits skip the animation and show
 * the text at once. The button, or back once the button is visible, starts a countdown that closes
 * the screen. onDestroy cancels the animator, the timer and pending posts, and detaches the
 * callback.
 */
package org.chromium.broearn_browser.chrome.browser.app.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.AssetsDownLoadManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.BottomAssetsDownLoadDialog;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.widget.HorizontalProgressTextView;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;

public class AssetDownLoadActivity extends BasicActivity {
    /**
     * Preference key prefix; the full key is prefix + "_" + version name, so each app version
     * starts with the intro text hidden.
     */
    public static String KEY_TEXT_ASSETS_SHOW = "KEY_TEXT_ASSETS_SHOW";
    private HorizontalProgressTextView mHptView1;
    private HorizontalProgressTextView mHptView2;
    private HorizontalProgressTextView mHptView3;
    private HorizontalProgressTextView mHptView4;
    private AppCompatButton mBtn;
    private TextView mTvTitle;
    private ImageView mIvClose;
    private TextView mProgressText;
    private ValueAnimator mAnimator;
    private TextView mTvIntro;
    private CountDownTimer mCountDownTimer;
    private View mFold;
    /**
     * Runs the delayed intro-text check on the main thread; its pending posts are removed in
     * onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    @Override
    public int initLayout() {
        // Besides returning the layout, this makes the window title-less and lets content draw
        // behind a transparent status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        return R.layout.activity_velretix_asset_download;
    }

    @Override
    protected void init() {
        mHptView1 = findViewById(R.id.hpt_view1);
        mHptView2 = findViewById(R.id.hpt_view2);
        mHptView3 = findViewById(R.id.hpt_view3);
        mHptView4 = findViewById(R.id.hpt_view4);
        mProgressText = findViewById(R.id.tv_progress);
        mBtn = findViewById(R.id.btn_enjoy);
        mFold =  findViewById(R.id.assets_view_fold);
        mIvClose =  findViewById(R.id.iv_icon);
        mTvTitle =findViewById(R.id.tv_download_title);
        mTvIntro =findViewById(R.id.assets_textview_1);
        // Because content draws under the status bar, the close icon is placed below it: top
        // margin is the status bar height + 10dp, left margin is 15dp, and it is constrained to
        // the parent's top and start (0 is the parent id).
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = getStatusBarHeight() + ViewUtils.dpToPx(this, 10);
        params.leftMargin = ViewUtils.dpToPx(this, 15);
        params.topToTop = 0;
        params.startToStart = 0;
        mIvClose.setLayoutParams(params);

        // 是否展示说明文字
        boolean textShow = VelretixSharedPreferencesManager.getInstance().readBoolean(KEY_TEXT_ASSETS_SHOW+"_"+ getVersionName(), false);
        // The default is false; the 2-second check below stores true, so later opens of the same
        // version show the text at once.
        mTvIntro.setVisibility(textShow ? View.VISIBLE : View.GONE);

        mBtn.setOnClickListener(view -> {
            // The button disables itself so that repeated taps cannot restart anything;
            // initCountDownTimer also ignores calls while a timer exists.
            mBtn.setEnabled(false);
            initCountDownTimer();
        });

        mFold.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                VelretixBrowserApi.getVelretixBrowserApi().setDownLoadShow(true);
                finish();
            }
        });

        // True once the animation has finished for this version. There are three cases: animated
        // and done shows 100% at once; animated but not done shows three bars and 97% and waits
        // for the callback; otherwise the animation plays.
        boolean isLimitShow = VelretixSharedPreferencesManager.getInstance().readBoolean(BottomAssetsDownLoadDialog.KEY_ANIM_PROGRESS_END+"_"+ getVersionName(), false);
        if (AssetsDownLoadManager.get().isPathSetDone() && isLimitShow) {
            mHptView1.setProgress(100);
            mHptView2.setProgress(100);
            mHptView3.setProgress(100);
            mHptView4.setProgress(100);
            mProgressText.setText("100%");
            mBtn.setVisibility(View.VISIBLE);
            mTvTitle.setText(getString(R.string.assets_download_6));
        } else if (isLimitShow) {
            mHptView1.setProgress(100);
            mHptView2.setProgress(100);
            mHptView3.setProgress(100);
            mProgressText.setText("97%");
            // 开始监听下载进度
            AssetsDownLoadManager.get().setDownLoadCallback(new AssetsDownLoadManager.DownLoadCallback() {
                @Override
                public void progress(double progress) {
                    // Progress is truncated, so only a value that truncates to 100 completes; 99.9
                    // becomes 99 and is ignored.
                    int i = (int) progress;
                    if (i == 100) {
                        mHptView4.setProgress(100);
                        mProgressText.setText("100%");
                        mBtn.setVisibility(View.VISIBLE);
                        mTvTitle.setText(getString(R.string.assets_download_6));
                        VelretixSharedPreferencesManager.getInstance().writeBoolean(BottomAssetsDownLoadDialog.KEY_ANIM_PROGRESS_END+"_"+ getVersionName(), true);
                    }
                }
            });
        } else {
            // 0 to 97 over 4000 ms. refreshDownLoadView fills the first three bars at 25, 50 and
            // 75; the fourth is filled only on real completion.
            mAnimator = ValueAnimator.ofInt(0, 97);
            mAnimator.setDuration(4 * 1000);
            mAnimator.addUpdateListener(animation -> {
                int progress = (int) animation.getAnimatedValue();
                refreshDownLoadView(progress);
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    // If the download is already done, the screen completes and records that the
                    // animation ran. Otherwise the flag is written before waiting, so a later
                    // visit takes the 97% branch even if this screen closes before the download
                    // finishes.
                    if (AssetsDownLoadManager.get().isPathSetDone()) {
                        mHptView4.setProgress(100);
                        mProgressText.setText("100%");
                        mBtn.setVisibility(View.VISIBLE);
                        mTvTitle.setText(getString(R.string.assets_download_6));
                        VelretixSharedPreferencesManager.getInstance().writeBoolean(BottomAssetsDownLoadDialog.KEY_ANIM_PROGRESS_END+"_"+ getVersionName(), true);
                        return;
                    }
                    // 开始监听下载进度
                    VelretixSharedPreferencesManager.getInstance().writeBoolean(BottomAssetsDownLoadDialog.KEY_ANIM_PROGRESS_END+"_"+ getVersionName(), true);
                    AssetsDownLoadManager.get().setDownLoadCallback(new AssetsDownLoadManager.DownLoadCallback() {
                        @Override
                        public void progress(double progress) {
                            int i = (int) progress;
                            if (i == 100) {
                                mHptView4.setProgress(100);
                                mProgressText.setText("100%");
                                mTvTitle.setText(getString(R.string.assets_download_6));
                                mBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                }
            });
            mAnimator.start();
        }

        // After 2 seconds, if the download is still not done, the intro text is shown and that
        // fact is stored for this version.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!AssetsDownLoadManager.get().isPathSetDone()) {
                    mTvIntro.setVisibility(View.VISIBLE);
                    VelretixSharedPreferencesManager.getInstance().writeBoolean(KEY_TEXT_ASSETS_SHOW+"_"+ getVersionName(), true);
                }
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // Once the button is visible, back starts the same closing countdown as the button; before
        // that, back closes the screen immediately.
        if (mBtn.getVisibility() == View.VISIBLE) {
            mBtn.setEnabled(false);
            initCountDownTimer();
        } else {
            finish();
        }
    }

    /**
     * Bars are all-or-nothing: each jumps to 100 when its threshold is crossed. For example, 60
     * fills bars one and two and shows "60%".
     */
    private void refreshDownLoadView(int progress) {
        mProgressText.setText(progress + "%");
        if (progress >= 25) {
            mHptView1.setProgress(100);
        }
        if (progress >= 50) {
            mHptView2.setProgress(100);
        }
        if (progress >= 75) {
            mHptView3.setProgress(100);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the animation, countdown and delayed check from touching views after destroy, and
        // detaches the callback so the manager no longer calls into this screen.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        mAnimator = null;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        AssetsDownLoadManager.get().setDownLoadCallback(null);
        super.onDestroy();
    }

    /**
     * Returns null if the package lookup fails, in which case the preference keys end in "_null".
     */
    public String getVersionName() {
        PackageManager packageManager = getPackageManager();
        String versionName = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * A 6-second countdown with 1-second ticks shows the remaining whole seconds on the button.
     * For example, 4999 ms shows "(4s)". The screen closes from onTick once under a second
     * remains, or from onFinish when the countdown ends.
     */
    private void initCountDownTimer() {
        // Both the button and back can call this, so an existing countdown is kept rather than a
        // second one being started.
        if (mCountDownTimer != null) return;
        String text = getString(R.string.assets_download_12);
        mCountDownTimer = new CountDownTimer(1000 * 6, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished < 1000) {
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer = null;
                    }
                    finish();
                    return;
                }
                if (mBtn != null){
                    mBtn.setText(text + "(" + millisUntilFinished / 1000 + "s)");
                }
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the system status_bar_height dimension by name; getIdentifier returns 0 when it
        // is not found, leaving the result at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
