package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velretix.browser.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.velretix.backend_api.VelretixBackendNewbieTaskData;
import org.velretix.platform.DeviceUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.MediaPlayerUtils;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VpnApi;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnShareBean;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

/**
 * Full-screen guide dialog that shows either the open-box reward screen (GUIDE_STEP_OPEN_BOX) or
 * the verification-success screen (any other step). It hands control back to VelretixGuideManager
 * when its animations end.
 */
public class GuideProgressDialog extends Dialog {
    public static final int GUIDE_STEP_OPEN_BOX = 1;
    public static final int GUIDE_STEP_CONNECT_WALLET = 2;
    public static final int GUIDE_STEP_AUTH = 3;

    private int step;
    private TextView expire_time;
    private LinearLayout put_ll;
    private TextView put;
    private TextView box_tip;
    private ConstraintLayout connect_cl;
    private ImageView box_iv;
    private SVGAImageView box_anim;

    private ConstraintLayout human_cl;
    private LottieAnimationView success_iv;
    private LottieAnimationView success_iv_bg;
    private TextView h_expire_time;
    private LinearLayout h_put_ll;
    private TextView h_put;
    private View share;
    private ProgressBar human_progress;

    private boolean hasExpires = false;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String expirTime = "";
    private TextView skip;
    private TextView human_tv;
    private boolean isShowShare = false;
    private VpnShareBean shareBean;
    private String total = "0";
    private Disposable shareDisposable;

    public GuideProgressDialog(Context context, int step) {
        super(context, R.style.FullScreenDialogTheme);
        // The dialog closes only through dismiss() in the animation callbacks or the skip button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Both screens live in this one layout. init() in onCreate looks up their views and hides
        // one of them.
        setContentView(R.layout.velretix_guide_progress);
        this.step = step;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        init();
    }

    private void init() {
        connect_cl = findViewById(R.id.connect_cl);
        box_anim = findViewById(R.id.box_anim);
        box_iv = findViewById(R.id.box_iv);
        expire_time = findViewById(R.id.expire_time);
        put_ll = findViewById(R.id.put_ll);
        put = findViewById(R.id.put);
        box_tip = findViewById(R.id.box_tip);

        human_cl = findViewById(R.id.human_cl);
        success_iv_bg = findViewById(R.id.success_iv_bg);
        success_iv = findViewById(R.id.success_iv);
        h_expire_time = findViewById(R.id.h_expire_time);
        h_put_ll = findViewById(R.id.h_put_ll);
        h_put = findViewById(R.id.h_put);
        human_progress = findViewById(R.id.human_progress);
        share = findViewById(R.id.human);
        skip = findViewById(R.id.later);
        human_tv = findViewById(R.id.human_tv);

        // Only GUIDE_STEP_OPEN_BOX shows the box screen. Every other value shows the success
        // screen.
        if (step == GUIDE_STEP_OPEN_BOX) {
            showOpenBoxOrConnect();
        } else {
            showVerifySuccess();
        }
    }

    private void showOpenBoxOrConnect() {
        connect_cl.setVisibility(View.VISIBLE);
        human_cl.setVisibility(View.GONE);

        //初始化展示
        String expireStr = VelretixBackendNewbieTaskData.GetTaskExpire(2);
        // Empty or "0" means no deadline, so the expiry line is blanked.
        if (TextUtils.isEmpty(expireStr) || expireStr.equals("0")) {
            expire_time.setText("");
        } else {
            try {
                // The expiry is read as seconds. BigDecimal accepts a fraction and longValue drops
                // it, so "12.9" becomes 12 and then 12000 ms. On a parse failure hasExpires and
                // expirTime keep their previous values, and expirTime may be "" in the formatted
                // text.
                BigDecimal time = new BigDecimal(expireStr);
                long timeLong = time.longValue() * 1000L;
                hasExpires = timeLong < System.currentTimeMillis();
                // Formatted in the device's default time zone.
                expirTime = dateFormat.format(new Date(timeLong));
            } catch (Exception ignored) {
            }

            if (hasExpires) {
                expire_time.setText(R.string.velretix_connect_item_time_expire);
            } else {
                expire_time.setText(String.format(getContext().getString(R.string.velretix_connect_item_time), expirTime));
            }
        }

        String erarn = VelretixBackendNewbieTaskData.GetTaskEarn(2);
        if (TextUtils.isEmpty(erarn)) {
            erarn = "0";
        }
        try {
            BigDecimal timeLong = new BigDecimal(erarn);
            // Turns any zero form such as "0.00" or "0E-8" into "0", so the equals("0") check
            // below treats it as no reward. A non-numeric value is kept and shown as it is.
            if (timeLong.doubleValue() == 0.0) {
                erarn = "0";
            }
        } catch (Exception ignored) {
        }
        // An expired task shows the error box and hides the amount even when an earn value exists.
        if (hasExpires) {
            erarn = "0";//过期了
        }

        if (!erarn.equals("0")) {
            box_iv.setImageResource(R.drawable.velretix_guide_open_box_success);
            box_tip.setText(getContext().getString(R.string.velretix_connect_item_tip_new));
            put.setText("+" + erarn);
        } else {
            box_iv.setImageResource(R.drawable.velretix_guide_open_box_error);
            put_ll.setVisibility(View.GONE);
            box_tip.setText(getContext().getString(R.string.guide_step_2_open_s2));
        }

        // Amount and tip start invisible and fade in only after the box animation finishes.
        put_ll.setAlpha(0);
        box_tip.setAlpha(0);

        //动画播放
        MediaPlayerUtils.getInstance().play(MediaPlayerUtils.GUIDE_OPEN_BOX, false);

        SVGAParser.Companion.shareParser().init(getContext());
        SVGAParser parser = SVGAParser.Companion.shareParser();
        // One loop, so onFinished fires once and starts the reveal chain.
        box_anim.setLoops(1);
        parser.decodeFromAssets("svga/velretix_guide_open_box.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                box_anim.setVideoItem(svgaVideoEntity);

                box_anim.startAnimation();
            }

            @Override
            public void onError() {
            }
        }, (o) -> {
        });

        box_anim.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Reveal chain: a 300 ms cross-fade from the SVGA frame to the static box image,
                // then an 800 ms bounce of the amount and a 400 ms fade of the tip running
                // together, then a 2000 ms pause before dismissal. That makes about 300 + 400 +
                // 2000 = 2700 ms after the SVGA ends.
                box_iv.setVisibility(View.VISIBLE);
                ValueAnimator iv_anim1 = ValueAnimator.ofFloat(0, 1);
                iv_anim1.setDuration(300);
                iv_anim1.setInterpolator(new LinearInterpolator());
                iv_anim1.addUpdateListener((anim) -> {
                    // Fraction 0..1 maps to alpha 0..255. At 0.5 both views get 127.
                    box_iv.setImageAlpha((int) (anim.getAnimatedFraction() * 255.0f));
                    box_iv.setScaleX(anim.getAnimatedFraction());
                    box_iv.setScaleY(anim.getAnimatedFraction());

                    box_anim.setImageAlpha((int) (255.0f - anim.getAnimatedFraction() * 255.0f));
                });
                iv_anim1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // INVISIBLE keeps the layout space, so the box image does not shift.
                        box_anim.setVisibility(View.INVISIBLE);

                        //添加缩放动画
                        ValueAnimator iv_anim2 = ValueAnimator.ofFloat(0, 1);
                        iv_anim2.setDuration(800);
                        iv_anim2.setInterpolator(new BounceInterpolator());
                        iv_anim2.addUpdateListener((anim) -> {
                            put_ll.setScaleX(anim.getAnimatedFraction());
                            put_ll.setScaleY(anim.getAnimatedFraction());
                            put_ll.setAlpha(anim.getAnimatedFraction());
                        });

                        ValueAnimator tip2 = ValueAnimator.ofFloat(0, 1);
                        tip2.setDuration(400);
                        tip2.setInterpolator(new AccelerateInterpolator());
                        tip2.addUpdateListener((anim) -> {
                            box_tip.setAlpha(anim.getAnimatedFraction());
                        });

                        iv_anim2.start();
                        tip2.start();

                        // Only the tip animation drives dismissal. Because it is shorter than the
                        // 800 ms bounce, the bounce has ended well inside the 2000 ms delay. A
                        // listener added right after start() still receives onAnimationEnd.
                        tip2.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                box_anim.postDelayed(() -> {
                                    dismiss();
                                    // After the box screen the guide moves to mode 3.
                                    if (step == GUIDE_STEP_OPEN_BOX) {
                                        Log.e("VelretixGuideManager", "guide guideProgress to CONNECT_WALLET");
                                        VelretixGuideManager.get().setInGuideMode(3, false);
                                    } else {
                                        // Auth is needed when any of verify types 0, 1 or 2 is
                                        // open and task 1 is not finished. Otherwise the guide
                                        // ends here.
                                        boolean taskVpnVerifyOpen = VelretixBackendNewbieTaskData.IsOpenVerify(0);
                                        boolean taskTwitterVerifyOpen = VelretixBackendNewbieTaskData.IsOpenVerify(1);
                                        boolean isFollowFinish = VelretixBackendNewbieTaskData.IsTaskFinished(1);
                                        boolean taskFBOpen = VelretixBackendNewbieTaskData.IsOpenVerify(2);
                                        boolean needAuth = (taskVpnVerifyOpen || taskTwitterVerifyOpen || taskFBOpen) && !isFollowFinish;
                                        if (!needAuth) {
                                            Log.e("VelretixGuideManager", "guide guideProgress to finishGuide");
                                            VelretixGuideManager.get().finishGuideTask();
                                        } else {
                                            Log.e("VelretixGuideManager", "guide guideProgress to AUTH");
                                            VelretixGuideManager.get().setInGuideMode(4, false);
                                        }
                                    }
                                }, 2000);
                            }
                        });
                    }
                });
                iv_anim1.start();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {
                Log.e("aaaa", "aaaa i:" + i + "  v:" + v);
            }
        });

        box_anim.startAnimation();

        VelretixReportBuilderManager.reportBundle("newuserflow_createwallet_view", new ReportBundle.Builder().build(), "key_firebase");
    }

    public void showVerifySuccess() {
        connect_cl.setVisibility(View.GONE);
        human_cl.setVisibility(View.VISIBLE);

        share.setOnClickListener(new FastClickListener(1200) {
            @Override
            protected void fastClick(View view) {
                // A link request is in flight while the progress bar shows, so further taps are
                // ignored until it finishes.
                if (human_progress.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (shareBean != null && !TextUtils.isEmpty(shareBean.getUrl())) {
                    //share
                    VelretixCommonUtils.share(getContext(), getContext().getString(R.string.velretix_share_common_tip) + shareBean.getUrl(), "", null, "text/plain");
                    shareTwitter(shareBean.getUrl());
                } else {
                    getShareLinkInfo(() -> {
                        // shareBean holds a non-empty URL here, since getShareLinkInfo runs this
                        // only after such a response.
                        VelretixCommonUtils.share(getContext(), getContext().getString(R.string.velretix_share_common_tip) + shareBean.getUrl(), "", null, "text/plain");

                        String link = "";
                        if (shareBean != null && !TextUtils.isEmpty(shareBean.getUrl())) {
                            link = shareBean.getUrl();
                        }
                        shareTwitter(link);
                    });
                }
                VelretixReportBuilderManager.reportBundle("newuserflow_rewardpageshare_click", new ReportBundle.Builder().build(), "key_firebase");
            }
        });

        skip.setOnClickListener(new FastClickListener(1200) {
            @Override
            protected void fastClick(View view) {
                dismiss();
                Log.e("VelretixGuideManager", "guide guideProgress to finishGuide");
                VelretixGuideManager.get().finishGuideTask();
                VelretixReportBuilderManager.reportBundle("newuserflow_rewardpagelater_click", new ReportBundle.Builder().build(), "key_firebase");
            }
        });

        isShowShare = false;
        // From GUIDE_STEP_CONNECT_WALLET, share is shown only if no auth step follows, by the same
        // rule as after the box screen. Every other step always shows it.
        if (step == GUIDE_STEP_CONNECT_WALLET) {
            //需要Auth 且未完成
            boolean taskVpnVerifyOpen = VelretixBackendNewbieTaskData.IsOpenVerify(0);
            boolean taskTwitterVerifyOpen = VelretixBackendNewbieTaskData.IsOpenVerify(1);
            boolean isFollowFinish = VelretixBackendNewbieTaskData.IsTaskFinished(1);
            boolean taskFBOpen = VelretixBackendNewbieTaskData.IsOpenVerify(2);
            boolean needAuth = (taskVpnVerifyOpen || taskTwitterVerifyOpen || taskFBOpen) && !isFollowFinish;
            if (!needAuth) {
                isShowShare = true;
            } else {
                isShowShare = false;
            }
        } else {
            isShowShare = true;
        }

        // These views start transparent and are faded in below. Without share they stay
        // hidden.
        h_put_ll.setAlpha(0);
        share.setAlpha(0);
        skip.setAlpha(0);
        human_tv.setAlpha(0);
        if (!isShowShare) {
            share.setVisibility(View.INVISIBLE);
            skip.setVisibility(View.INVISIBLE);
        }

        //初始化展示
        String expireStr = VelretixBackendNewbieTaskData.GetTaskExpire(3);
        if (TextUtils.isEmpty(expireStr) || expireStr.equals("0")) {
            h_expire_time.setText("");
        } else {
            try {
                BigDecimal time = new BigDecimal(expireStr);
                long timeLong = time.longValue() * 1000L;
                hasExpires = timeLong < System.currentTimeMillis();
                expirTime = dateFormat.format(new Date(timeLong));
            } catch (Exception ignored) {
            }

            if (hasExpires) {
                h_expire_time.setText(R.string.velretix_connect_item_time_expire);
            } else {
                h_expire_time.setText(String.format(getContext().getString(R.string.velretix_connect_item_time), expirTime));
            }
        }

        if (isShowShare) {
            // With share shown, the amount comes from VelretixPopupManager instead of task 3's
            // earn. total is also the value drawn into shared images.
            total = VelretixPopupManager.get().getGuideEarn();
            h_put.setText("+" + total);
        } else {
            String erarn = VelretixBackendNewbieTaskData.GetTaskEarn(3);
            if (TextUtils.isEmpty(erarn)) {
                erarn = "0";
            }
            try {
                BigDecimal timeLong = new BigDecimal(erarn);
                if (timeLong.doubleValue() == 0.0) {
                    erarn = "0";
                }
            } catch (Exception ignored) {
            }

            if (hasExpires) {
                erarn = "0";//过期了
            }

            total = erarn;
            h_put.setText("+" + erarn);
        }

        // Must run after isShowShare is decided, since it reveals share controls only when that is
        // true.
        handleShareUI();

        //动画播放
        MediaPlayerUtils.getInstance().play(MediaPlayerUtils.GOLD, false);

        success_iv_bg.setAnimation(R.raw.velretix_gudie_success_bomb);
        success_iv_bg.playAnimation();
        success_iv_bg.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without share there is nothing to tap, so the dialog advances to mode 4 300 ms
                // after the burst animation ends.
                if (!isShowShare) {
                    success_iv_bg.postDelayed(() -> {
                        dismiss();
                        Log.e("VelretixGuideManager", "guide guideProgress to AUTH");
                        VelretixGuideManager.get().setInGuideMode(4, false);
                    }, 300);
                }
            }
        });
        success_iv.setAnimation(R.raw.velretix_gudie_success_right);
        success_iv.playAnimation();


        //添加缩放动画
        ValueAnimator iv_anim2 = ValueAnimator.ofFloat(0, 1);
        iv_anim2.setDuration(800);
        iv_anim2.setInterpolator(new BounceInterpolator());
        iv_anim2.addUpdateListener((anim) -> {
            h_put_ll.setAlpha(anim.getAnimatedFraction());
            h_put_ll.setScaleX(anim.getAnimatedFraction());
            h_put_ll.setScaleY(anim.getAnimatedFraction());
        });

        iv_anim2.start();

        if (isShowShare) {
            // Records that the share screen has been shown.
            VelretixSharedPreferencesManager.getInstance().writeBoolean("VELRETIX_NEW_GUIDE_SHEAR_SHOW", true);
            ValueAnimator iv_anim3 = ValueAnimator.ofFloat(0, 1);
            iv_anim3.setDuration(1000);
            iv_anim3.setInterpolator(new DecelerateInterpolator());
            iv_anim3.addUpdateListener((anim) -> {
                share.setAlpha(anim.getAnimatedFraction());
                skip.setAlpha(anim.getAnimatedFraction());
                human_tv.setAlpha(anim.getAnimatedFraction());
            });
            iv_anim3.start();
            VelretixReportBuilderManager.reportBundle("newuserflow_rewardpage_view", new ReportBundle.Builder().build(), "key_firebase");
        }
    }

    /**
     * Posts to Twitter only when the Twitter share group is visible and its auto-share box is
     * checked. link may be "".
     */
    private void shareTwitter(String link) {
        //判断是否显示了 twitter 分享布局
        View viewById = findViewById(R.id.group_share_twitter);
        if (viewById.getVisibility() != View.VISIBLE) {
            return;
        }
        //判断是否选中了自动发推
        boolean checked = ((CheckBox) findViewById(R.id.cb_auto_share_twitter)).isChecked();
        if (!checked) {
            return;
        }

        //自动发推
        MessageManager.get().shareImageToTwitter(total, link, 2);
    }

    /**
     * The Facebook icon passes platform 2 and the Twitter icon passes 1. Since getShareLinkInfo
     * calls back only with a URL, link is non-empty when the runnable runs.
     */
    private void shareBottom(int platform) {
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getUrl())) {
            //share
            MessageManager.get().shareImage(total, 2, platform, shareBean.getUrl(), null);
        } else {
            getShareLinkInfo(() -> {
                String link = "";
                if (shareBean != null && !TextUtils.isEmpty(shareBean.getUrl())) {
                    link = shareBean.getUrl();
                }
                MessageManager.get().shareImage(total, 2, platform, link, null);
            });
        }
    }

    private void handleShareUI() {
        boolean type0 = VelretixBackendNewbieTaskData.IsOpenVerify(0);//vpn验证

        if (isShowShare) {
            int shareType = SharedPreferencesManager.getInstance().readInt("share_auth_type", -1);
            // The Twitter group appears only when the stored auth type is 0 and VPN verify (type
            // 0) is open. A missing preference reads as -1 and falls to the bottom buttons.
            if (shareType == 0 && type0) {
                findViewById(R.id.group_share_twitter).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.share_bottom).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_face_book).setOnClickListener(new FastClickListener() {
                    @Override
                    protected void fastClick(View view) {
                        shareBottom(2);
                    }
                });
                findViewById(R.id.iv_twitter).setOnClickListener(new FastClickListener() {
                    @Override
                    protected void fastClick(View view) {
                        shareBottom(1);
                    }
                });
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The first back press is not dispatched, and onKeyDown and onBackPressed also swallow
        // back, so back never closes the dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (shareDisposable != null && !shareDisposable.isDisposed()) {
            shareDisposable.dispose();
            human_progress.setVisibility(View.GONE);
            human_tv.setTextColor(getContext().getColor(R.color.velretix_t1));
        }
    }

    /**
     * Fetches a share link for this device. The progress bar and dimmed label are the busy state
     * for the share button. Both are reset on success, on a non-zero code and on error. runnable
     * runs only for code 0 with a non-empty URL, after shareBean is stored.
     */
    private void getShareLinkInfo(Runnable runnable) {
        human_progress.setVisibility(View.VISIBLE);
        // Black at about 50% alpha.
        human_tv.setTextColor(Color.parseColor("#80000000"));
        shareDisposable = ApiProxy.getInstance()
                .getApi(VpnApi.class)
                .getVpnShareLink(DeviceUtils.GetDeviceId(), 3, "velretix_share")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((vpnShareRes) -> {
                    if (vpnShareRes != null && vpnShareRes.getCode() == 0 && vpnShareRes.getData() != null && !TextUtils.isEmpty(vpnShareRes.getData().getUrl())) {
                        shareBean = vpnShareRes.getData();
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                    if (human_progress != null) {
                        human_progress.setVisibility(View.GONE);
                        human_tv.setTextColor(getContext().getColor(R.color.velretix_t1));
                    }
                }, (throwable) -> {
                    if (human_progress != null) {
                        human_progress.setVisibility(View.GONE);
                        human_tv.setTextColor(getContext().getColor(R.color.velretix_t1));
                    }
                });
    }
}
