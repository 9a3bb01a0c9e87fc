/*
 * Runs the install-reward step of a guide flow. On resume, if no rewards are loaded yet, it plays
 * a looping SVGA placeholder and requests the reward list from the backend. Once the list arrives,
 * it lays the rewards out in rows and moves the placeholder toward a second SVGA view. That view
 * fades in and plays the opening animation, and its repeat callback stops it and scales the reward
 * rows up from zero. Failures other than code 10 ask the host GuidePageActivity to show its
 * network error state, and tryAgain sends the request again.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.List;

import java.io.File;

import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.bean.GuideRewardBean;
import org.chromium.broearn_browser.chrome.browser.app.guide.BaseGuide4Fragment;
import org.chromium.broearn_browser.chrome.browser.app.guide.GuidePageActivity;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;

public class GuideRewardFragment extends BaseGuide4Fragment {

    private final String TAG = "GuideRewardFragment";
    private LinearLayoutCompat mContainer1;
    private LinearLayoutCompat mContainer2;
    private LinearLayoutCompat mContainer3;
    private SVGAImageView mSvgaImageView;
    private SVGAImageView mOpenSvgaImageView;
    private final String SKELETON_SVGA = "svga/guide_reward_normal.svga";
    private final String OPEN_SVGA = "svga/guide_reward_open.svga";
    /**
     * Set true on every resume but not read by the shown code.
     */
    boolean showSkeleton = false;
    private boolean played = false; //防止重复执行drawing
    private List<GuideRewardBean> mRewardList;
    private TextView mTvTips;
    private LinearLayoutCompat mContent;
    /**
     * Set false in onResume and true in onPause, so a true value means the fragment has been
     * paused since its last resume.
     */
    private boolean onFront = false;
    /**
     * Stops overlapping backend requests from onResume and tryAgain; the response callback clears
     * it before anything else, so a failed request can be retried.
     */
    private volatile boolean mRequesting = false;

    public int initLayout() {
        return R.layout.fragment_guide_reward;
    }

    protected void init(View view) {
        super.init(view);
        mContainer1 = view.findViewById(R.id.llc_container_1);
        mContainer2 = view.findViewById(R.id.llc_container_2);
        mContainer3 = view.findViewById(R.id.llc_container_3);
        mSvgaImageView = view.findViewById(R.id.svga_reward);
        mOpenSvgaImageView = view.findViewById(R.id.svga_reward_2);
        mTvTips = view.findViewById(R.id.tv_guide_tips);
        mContent = view.findViewById(R.id.llc_content);
        VelretixReportBuilderManager.reportFirebaseOnlyKey("install_rewards_view");
    }

    public void onResume() {
        super.onResume();
        onFront = false;
        showSkeleton = true;
        showSkeleton();
    }

    private void showSkeleton() {
        // Only an empty or missing list starts the placeholder and the request, so resuming after
        // rewards were shown does not fetch again or add the items a second time.
        if (mRewardList == null || mRewardList.size() == 0) {
            playPAG(SKELETON_SVGA, mOpenSvgaImageView);
            initData();
        }
    }


    private View createItem(GuideRewardBean rewardBean) {
        View view = View.inflate(getContext(), R.layout.item_guide_reward, null);
        TextView title = view.findViewById(R.id.tv_title);
        ImageView iconView = view.findViewById(R.id.iv_reward_logo);
        TextView desc = view.findViewById(R.id.tv_reward_desc);
        // Shows a local drawable until Glide replaces it with the reward's remote icon.
        iconView.setImageResource(R.drawable.ic_tool_ai);
        Glide.with(getContext()).load(rewardBean.getIcon()).into(iconView);
        title.setText(rewardBean.getName());
        desc.setText("x " + rewardBean.getAmount());
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        // A 16dp end margin separates the items that share a row.
        layoutParams.setMargins(0, 0, ViewUtils.dpToPx(getActivity(), 16), 0);
        view.setLayoutParams(layoutParams);
        return view;
    }


    private void initData() {
        if (mRequesting) return;
        mRequesting = true;
        VelretixBackendServiceNewbieTask.SendTreasureAcquire((errorCode, data) -> {
            mRequesting = false;
            if (errorCode == 0) {
                mRewardList = GsonTools.parseResponseListBean(data, GuideRewardBean.class);
                // The view can be gone by the time the response arrives, so the layout work is
                // skipped without it and checked again when the delayed task runs 500 ms later.
                if (getView() != null) {
                    getView().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null)
                                showRewardView();
                        }
                    }, 500);

                }
            } else if (errorCode != 10) {
                // Code 10 is skipped without showing the network error page
                if (getView() != null) {
                    // View.post runs the error handling on the UI thread, and the activity check
                    // covers a fragment that was detached before the task ran.
                    getView().post(() -> {
                        if (getActivity() != null) {
                            ((GuidePageActivity) getActivity()).netError();
                        }
                    });
                }

            }
        });
    }

    /**
     * Splits the list into rows of four. With 6 rewards, indices 0 to 3 go to the first container
     * and 4 to 5 to the second. With 10 rewards, 0 to 3 go to the first, 4 to 7 to the second and
     * 8 to 9 to the third. Any index from 8 up lands in the third container.
     */
    private void showRewardView() {
        if (mRewardList == null || mRewardList.size() == 0) return;
        if (mRewardList.size() > 0 && mRewardList.size() <= 4) {
            for (int i = 0; i < mRewardList.size(); i++) {
                View view = createItem(mRewardList.get(i));
                mContainer1.addView(view);
            }
        } else if (mRewardList.size() > 4 && mRewardList.size() <= 8) {
            for (int i = 0; i < mRewardList.size(); i++) {
                View view = createItem(mRewardList.get(i));
                if (i < 4) {
                    mContainer1.addView(view);
                } else {
                    mContainer2.addView(view);
                }
            }
        } else {
            for (int i = 0; i < mRewardList.size(); i++) {
                View view = createItem(mRewardList.get(i));
                if (i < 4) {
                    mContainer1.addView(view);
                } else if (i >= 4 && i <= 7) {
                    mContainer2.addView(view);
                } else {
                    mContainer3.addView(view);
                }
            }
        }
        // INVISIBLE keeps the content's layout space while it waits for viewExpendAnim to reveal
        // it.
        mContent.setVisibility(View.INVISIBLE);
        mTvTips.setVisibility(View.VISIBLE);
        setAnim();
    }

    @Override
    public void onPause() {
        super.onPause();
        onFront = true;
    }

    private void setAnim() {
        int[] originLocation = new int[2];
        int[] targetLocation = new int[2];
        // The two screen positions give the offset the placeholder must travel to land on the
        // target view. For example, origin (100, 800) and target (300, 400) give translateX 200
        // and translateY -400.
        mOpenSvgaImageView.getLocationOnScreen(originLocation);
        mSvgaImageView.getLocationOnScreen(targetLocation);
        int translateX = targetLocation[0] - originLocation[0];
        int translateY = targetLocation[1] - originLocation[1];

        // X moves linearly while Y accelerates, so the combined movement follows a curve instead
        // of a straight line.
        TranslateAnimation animation_translate_x = new TranslateAnimation(0, translateX, 0, 0);
        animation_translate_x.setInterpolator(new LinearInterpolator());
        animation_translate_x.setRepeatCount(0);
        animation_translate_x.setFillAfter(true);

        TranslateAnimation animation_translate_y = new TranslateAnimation(0, 0, 0, translateY);
        animation_translate_y.setInterpolator(new AccelerateInterpolator());
        animation_translate_y.setRepeatCount(0);
        animation_translate_y.setFillAfter(true);

        // Passing false lets each child keep its own interpolator, and the 500 ms duration set
        // below applies to both children.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(animation_translate_x);
        animationSet.addAnimation(animation_translate_y);
        animationSet.setDuration(500);

        mOpenSvgaImageView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the placeholder once the move ends, since the set's fill-after is false.
                mOpenSvgaImageView.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ObjectAnimator animator_scale_x = ObjectAnimator.ofFloat(mOpenSvgaImageView, "scaleX", 1f, 0.7f);
        ObjectAnimator animator_scale_y = ObjectAnimator.ofFloat(mOpenSvgaImageView, "scaleY", 1f, 0.7f);
        // The scale shrinks from 1 to 0.7, and once it passes 0.85, halfway in value,
        // startAlphaAnim is called on every later frame. The played flag makes only the first of
        // those calls take effect.
        animator_scale_y.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (value < 0.85f) {
                    startAlphaAnim();
                }
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator_scale_x, animator_scale_y);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    private void startAlphaAnim() {
        // Guards the open animation and the cross-fade so they start only once per fragment
        // instance.
        if (played) return;
        played = true;
        playPAG(OPEN_SVGA, mSvgaImageView);
        // Fades the placeholder out and mirrors the inverse onto the target view as a cross-fade.
        // At placeholder alpha 0.3, for example, the target is set to 0.7.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mOpenSvgaImageView, "alpha", 1f, 0f);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> {
            if (mSvgaImageView == null) {
                return;
            }
            float progress = (float) animation.getAnimatedValue();
            mSvgaImageView.setAlpha(1 - progress);
        });
        animator.start();
    }

    private void viewExpendAnim() {
        // The content must be VISIBLE before its scale grows from 0 to 1, or the expansion would
        // not be drawn.
        mContent.setVisibility(View.VISIBLE);
        ObjectAnimator animator_sx = ObjectAnimator.ofFloat(mContent, "scaleX", 0f, 1f);
        ObjectAnimator animator_sy = ObjectAnimator.ofFloat(mContent, "scaleY", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator_sx, animator_sy);
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The host's guide tip is replaced only if the fragment has not been paused since
                // its last resume.
                if (!onFront) {
                    ((GuidePageActivity) getActivity()).setGuideTip(new SpannableString(VelretixBrowserApi.getChrome().getString(R.string.guide_reward_title)));
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Decodes an SVGA asset with the shared parser, sets it on the given view and starts it. For
     * OPEN_SVGA it also limits mSvgaImageView to one loop. Every call attaches a callback to
     * mSvgaImageView whichever view was passed, and the later call's callback replaces the earlier
     * one.
     */
    private void playPAG(String svgaAssets, SVGAImageView svgaImageView) {

        if (getContext() == null || svgaImageView == null) {
            return;
        }
        // The shared parser is given the current context before each decode, which is why a null
        // context returns early above.
        SVGAParser.Companion.shareParser().init(getContext());

        SVGAParser.Companion.shareParser().decodeFromAssets(svgaAssets, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if (svgaImageView == null) {
                    return;
                }
                svgaImageView.setVideoItem(svgaVideoEntity);
                svgaImageView.startAnimation();
                // The asset path string tells whether this is the opening animation.
                if (svgaAssets.equals(OPEN_SVGA)) {
                    mSvgaImageView.setLoops(1);
                }
            }

            @Override
            public void onError() {

            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(List<File> files) {
            }
        });

        mSvgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {
                if (svgaImageView == null) {
                    return;
                }
                // On the target's first repeat, the opening animation is stopped and the reward
                // content expands.
                mSvgaImageView.stopAnimation();
                viewExpendAnim();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public SpannableString getTitle() {
        // Built from the application context, so the title can be produced without the fragment's
        // own context; the result carries no spans.
        String title = ContextUtils.getApplicationContext().getString(R.string.guide_reward_box_title);
        SpannableString spannableString = new SpannableString(title);
        return spannableString;
    }

    @Override
    public void tryAgain() {
        // Sends the reward request again; if one is still in flight, the mRequesting guard ignores
        // this call.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is stopped and nulled only while it is still animating, and the alpha
        // listener's null check allows for that null field.
        if (mSvgaImageView != null && mSvgaImageView.isAnimating()) {
            mSvgaImageView.stopAnimation();
            mSvgaImageView = null;
        }
    }
}
