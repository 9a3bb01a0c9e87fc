/*
 * Runs the first-launch guide: a logo animation and a typed greeting play while an update check
 * and, when needed, a server request decide which guide pages to show. The screen then fades into
 * a non-swipeable ViewPager2 of those pages, which always ends with a login page. Three conditions
 * must all hold before changeToFragments switches views: isTipAnimDone (typing finished),
 * isDataInit (request or stored flag settled) and finished native initialization, which is also
 * observed through the event bus. Whichever of these arrives last triggers the switch. The
 * fragments list is shared state that the adapter, page callbacks, indicator dots and next/skip
 * buttons all index into, so initFragmentDate must fill it before the pager is shown.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.velretix.browser.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.adx3.library.bean.BaseRequestBean;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import org.velretix.platform.DeviceUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bean.GuideStatusBean;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.guide.fragment.Velretix4GuideLoginFragment;
import org.chromium.broearn_browser.chrome.browser.app.guide.fragment.GuideDappFragment;
import org.chromium.broearn_browser.chrome.browser.app.guide.fragment.GuideRewardFragment;
import org.chromium.broearn_browser.chrome.browser.app.guide.fragment.GuideSettingFragment;
import org.chromium.broearn_browser.chrome.browser.app.guide.fragment.GuideTaskFragment;
import org.chromium.broearn_browser.chrome.browser.app.guide.fragment.GuideVpnFragment;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.GuideApi;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.GuideListBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixUpdateUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.widget.TypeTextView;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.googlelogin.GoogleLoginManager;
import org.chromium.ui.base.ViewUtils;

/**
 * Gets its layout from initLayout; all setup runs in init, after super.init.
 */
public class GuidePageActivity extends BasicActivity
{

    private TypeTextView velretix4_guide_hit;
    private View skip;
    private ViewPager2 viewpager2;
    private GuideAdapter guideAdapter;
    private TextView guide_tip;
    /**
     * Subscription for the status/list request chain; it is disposed in onDestroy so late results
     * do not reach views of a destroyed activity.
     */
    private Disposable fragmentsDisposed;
    /**
     * Page descriptors from the server. It stays null for returning users, when the stored guide
     * flag is set, or after a failed request, and null leads to a login-only pager.
     */
    private ArrayList<GuideListBean> guideList;
    /**
     * Pages served by GuideAdapter. After initFragmentDate the last entry is always the login
     * page.
     */
    private ArrayList<BaseGuide4Fragment> fragments = new ArrayList<>();
    private LinearLayout radioLl;
    private View tip_bg;
    private ImageView robot_iv;
    private View next;
    private View errorSkip;
    private View tryAgain;
    private View errorTip;
    private View errorTitle;

    // 记录是否初始化数据 用来控制tip播放完后是否切换
    private boolean isDataInit;
    // 记录是否请求接口失败 用来控制是否显示网络错误
    private boolean isNetError;
    // 控制引导页title的打印完成
    private boolean isTipAnimDone;
    private SVGAImageView velretix4_guide_logo;
    // 记录页面显示时间
    private long showTime;
    /**
     * Indicator dot heights in pixels: 8dp for normal dots and 16dp for the selected one.
     */
    private int defaultHigh;
    private int selectHigh;
    // 记录每一个雷达点集合
    private ArrayList<View> radioViews = new ArrayList<>();
    /**
     * Set inside flatMap on the io thread and read by the subscriber on the main thread; it gates
     * whether guideList is assigned.
     */
    private boolean isNewUser;

    @Override
    protected void init()
    {
        super.init();
        VelretixBrowserApi.getVelretixBrowserApi().enterImmersive(this);
        // Immersive mode draws under the status bar, so the content view is padded down by the
        // bar's height.
        findViewById(R.id.content).setPadding(0, SystemUtils.getStatusBarHeight(this), 0, 0);

        // 观察native初始化是否完毕
        LiveDataBus.getInstance().with("VELRETIX_NATIVE_INIT", Boolean.class).observe(this, aBoolean ->
        {
            // The emitted value is ignored; the observer acts only once typing and data are both
            // done, and otherwise the later of those two events performs the switch itself.
            if (isTipAnimDone && isDataInit)
            {
                // 判断是否已经同意引导页
                if (VelretixSharedPreferencesManager.getInstance().readBoolean("velretix_4_guide_last", false))
                {
                    initFragmentDate();
                    changeToFragments();
                    return;
                }

                // 如果是新用户
                if (guideList != null)
                {
                    initFragmentDate();
                    changeToFragments();
                    return;
                }
                // Reached only without the stored flag and without a list. A failed request shows
                // the error group; a settled request with no list builds the login-only pager.
                if (isNetError)
                {
                    // 只有当native初始化完成和请求数据完成时 才调用网络错误
                    netError();
                } else
                {
                    initFragmentDate();
                    changeToFragments();
                }
            }
        });

        skip = findViewById(R.id.skip);
        guide_tip = findViewById(R.id.guide_tip);
        viewpager2 = findViewById(R.id.viewpager2);
        radioLl = findViewById(R.id.radioLl);
        velretix4_guide_logo = findViewById(R.id.velretix4_guide_logo);
        velretix4_guide_hit = findViewById(R.id.velretix4_guide_hit);
        skip = findViewById(R.id.skip);
        tip_bg = findViewById(R.id.tip_bg);
        robot_iv = findViewById(R.id.robot_iv);

        next = findViewById(R.id.next);

        errorSkip = findViewById(R.id.errorSkip);
        tryAgain = findViewById(R.id.tryAgain);
        errorTip = findViewById(R.id.errorTip);
        errorTitle = findViewById(R.id.errorTitle);

        // Error skip: with no list it replays the welcome-to-pager transition for a login-only
        // pager. With a list the pages already exist, so it jumps straight to the last (login)
        // page and hides the controls that page does not use.
        errorSkip.setOnClickListener(v ->
        {
            setErrorGroupVisible(false);
            if (guideList == null)
            {
                // The welcome views are made visible again so changeToFragments has something to
                // fade out.
                setWelcomeGroupVisible(true);
                initFragmentDate();
                changeToFragments();
            } else
            {
                setGuideGroupVisible(true);
                radioLl.setVisibility(View.INVISIBLE);
                next.setVisibility(View.INVISIBLE);
                skip.setVisibility(View.GONE);
                viewpager2.setCurrentItem(guideAdapter.getItemCount() - 1, false);
            }
        });

        // Retry: with no list the failure came from the status/list request, so checkGuide runs
        // again. Otherwise the current page's own tryAgain handles the retry.
        tryAgain.setOnClickListener(v ->
        {
            setErrorGroupVisible(false);
            if (guideList == null)
            {
                setWelcomeGroupVisible(true);
                checkGuide();
            } else
            {
                setGuideGroupVisible(true);
                fragments.get(viewpager2.getCurrentItem()).tryAgain();
            }
        });


        // A callback that is always enabled and does nothing, so the back key cannot leave the
        // guide.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
        {
            @Override
            public void handleOnBackPressed()
            {
                // 禁止返回键退出
            }
        });
        // Skip reports the click and jumps to the login page without a scroll animation (false),
        // so the cross-fade in onPageScrolled is not played.
        skip.setOnClickListener(v ->
        {
            VelretixReportBuilderManager.reportFirebaseOnlyKey("install_click_skip");
            radioLl.setVisibility(View.INVISIBLE);
            next.setVisibility(View.INVISIBLE);
            skip.setVisibility(View.GONE);
            viewpager2.setCurrentItem(guideAdapter.getItemCount() - 1, false);
        });
        next.setOnClickListener(v -> gotoNextStep());

        defaultHigh = ViewUtils.dpToPx(GuidePageActivity.this, 8);
        selectHigh = ViewUtils.dpToPx(GuidePageActivity.this, 16);

        // The shared parser is given a context before decodeFromAssets uses it.
        SVGAParser.Companion.shareParser().init(this);
        SVGAParser.Companion.shareParser().decodeFromAssets("svga/guide_logo.svga", new SVGAParser.ParseCompletion()
        {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity)
            {
                // The decode callback may arrive off the UI thread, so view updates are posted.
                // The greeting starts typing only after the logo has decoded, which makes
                // isTipAnimDone depend on this callback.
                velretix4_guide_logo.post(() ->
                {
                    velretix4_guide_logo.setVideoItem(svgaVideoEntity);
                    velretix4_guide_logo.setLoops(0);
                    velretix4_guide_logo.startAnimation();
                    showTitle();
                });
            }

            @Override
            public void onError()
            {

            }
        }, list ->
        {

        });

        initViewPager2();

        initData();

        // Posting to the pager records the time after the first layout pass instead of at setup.
        viewpager2.post(() -> showTime = System.currentTimeMillis());
        VelretixReportBuilderManager.reportFirebaseOnlyKey("install_welcome_view");

    }

    /**
     * User swiping is disabled, so pages change only through next, skip and setCurrentItem calls.
     * The offscreen limit of 7 keeps that many neighbouring pages attached on each side.
     */
    private void initViewPager2()
    {
        guideAdapter = new GuideAdapter(this);

        viewpager2.setAdapter(guideAdapter);
        viewpager2.setUserInputEnabled(false);
        viewpager2.setOffscreenPageLimit(7);
        viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Cross-fades the shared title while scrolling. At offset 0.25 the current title
                // shows at alpha 0.5; at 0.75 the next page's title shows at alpha 0.5; at exactly
                // 0.5 the else branch gives alpha 0.
                if (positionOffset < 0.5)
                {
                    if (fragments.get(position).getTitle() != null)
                    {
                        guide_tip.setText(fragments.get(position).getTitle());
                    }
                    guide_tip.setAlpha(1 - positionOffset * 2);
                } else
                {
                    // Past the halfway point the incoming page at position + 1 supplies the title.
                    if (fragments.get(position + 1).getTitle() != null)
                    {
                        guide_tip.setText(fragments.get(position + 1).getTitle());
                    }
                    guide_tip.setAlpha(2 * positionOffset - 1);
                }

                if (guideAdapter.getItemCount() > 1)
                {
                    // 如果是倒数第二页
                    if (position == (guideAdapter.getItemCount() - 2))
                    {
                        if (positionOffset < 0.5)
                        {
                            radioLl.setVisibility(View.VISIBLE);
                            next.setVisibility(View.VISIBLE);
                            skip.setVisibility(View.VISIBLE);
                            radioLl.setAlpha(1 - positionOffset * 2);
                            next.setAlpha(1 - positionOffset * 2);
                            skip.setAlpha(1 - positionOffset * 2);
                        } else
                        {
                            // Past halfway the controls are hidden outright, because the login
                            // page uses none of them.
                            radioLl.setVisibility(View.INVISIBLE);
                            next.setVisibility(View.INVISIBLE);
                            skip.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position)
            {
                super.onPageSelected(position);
                // The dot and title are set again on selection, because a jump without animation
                // may skip the scroll callbacks.
                changRadioView(position);
                guide_tip.setText(fragments.get(position).getTitle());
            }
        });
    }

    /**
     * checkGuide runs only when no update is needed or after the update dialog closes; if
     * needUpdate reports true, the guide waits for that close.
     */
    private void initData()
    {
        VelretixUpdateUtils.get().checkUpdateState(this, new VelretixUpdateUtils.OnCheckGuideUpdateListener()
        {
            @Override
            public void needUpdate(boolean needUpdate)
            {
                if (!needUpdate)
                {
                    checkGuide();
                }
            }

            @Override
            public void onUpdateDialogClose()
            {
                checkGuide();
            }
        });
    }

    /**
     * Decides which pages to show and sets isDataInit, either from the stored flag or from the
     * network result.
     */
    private void checkGuide()
    {
        // Guide already accepted: no request is made, guideList stays null and the pager holds
        // only the login page.
        if (VelretixSharedPreferencesManager.getInstance().readBoolean("velretix_4_guide_last", false))
        {
            initFragmentDate();
            isDataInit = true;
            if (isTipAnimDone)
            {
                changeToFragments();
            }
            return;
        }

        // 请求状态 如果是新用户拿取列表的数据
        fragmentsDisposed =
                ApiProxy.getInstance().getApi(GuideApi.class)
                        .getGuideStatus(DeviceUtils.GetDeviceId())
                        .flatMap(new Function<BaseRequestBean<GuideStatusBean>, ObservableSource<BaseRequestBean<ArrayList<GuideListBean>>>>()
                        {
                            @Override
                            public ObservableSource<BaseRequestBean<ArrayList<GuideListBean>>> apply(BaseRequestBean<GuideStatusBean> guideStatusBean) throws Exception
                            {

                                Log.e("aaaa", "bbbb guideStatusBeanBaseRequestBean:" + guideStatusBean);
                                // 拿不到状态 按请求失败处理
                                if (guideStatusBean == null || guideStatusBean.getCode() != 0 || guideStatusBean.getData() == null)
                                {
                                    throw new Exception("guideStatusBean error");
                                }
                                GuideStatusBean data = guideStatusBean.getData();

                                // The new-user answer is stored so other screens can read it from
                                // preferences.
                                VelretixSharedPreferencesManager.getInstance().writeBoolean("VELRETIX_4_GUIDE_IS_NEW_USER", data.isNew_user());
                                if (data.isNew_user())
                                {
                                    isNewUser = true;
                                    return ApiProxy.getInstance().getApi(GuideApi.class)
                                            .getGuideList();

                                }else {
                                    // Emits one empty bean so the subscriber still runs for
                                    // returning users. Because isNewUser is false on this path,
                                    // the list branch below is skipped whatever the bean holds.
                                    return new ObservableSource<BaseRequestBean<ArrayList<GuideListBean>>>()
                                    {
                                        @Override
                                        public void subscribe(@NonNull Observer<? super BaseRequestBean<ArrayList<GuideListBean>>> observer)
                                        {
                                            observer.onNext(new BaseRequestBean<>());
                                        }
                                    };
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<BaseRequestBean<ArrayList<GuideListBean>>>) arrayListBaseRequestBean ->
                        {
                            // All four conditions must hold; otherwise guideList keeps its
                            // previous value, which is null on a first run.
                            if (arrayListBaseRequestBean != null && arrayListBaseRequestBean.getCode() == 0 && arrayListBaseRequestBean.getData() != null && isNewUser)
                            {
                                guideList = arrayListBaseRequestBean.getData();

                                Log.e("xxy_guide", "guideList:" + guideList.size());
                                Log.e("xxy_guide", "guideList:" + GsonTools.toJsonStr(guideList));

                                // VPN目前只有渠道绑定才显示
                                String appChannelId = VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId();
                                // The vpn page is kept only for these two channel ids; for every
                                // other channel the first entry with p_id "vpn" is removed.
                                if (appChannelId.equals("marketChannel") || appChannelId.equals("xiaomiChannel"))
                                {
                                } else
                                {
                                    // 删除vpn字段
                                    int indexVpn = -1;
                                    // The loop stops at the first match, so [reward, vpn, task]
                                    // becomes [reward, task], and any later "vpn" entry would
                                    // remain.
                                    for (int i = 0; i < guideList.size(); i++)
                                    {
                                        if (guideList.get(i).getP_id().equals("vpn"))
                                        {
                                            indexVpn = i;
                                            break;
                                        }
                                    }
                                    if (indexVpn != -1)
                                    {
                                        guideList.remove(indexVpn);
                                    }

                                }

                                Log.e("xxy_guide", "guideList:" + guideList.size());


                            }

                            // Switches now only if native init and typing are both done. Otherwise
                            // the bus observer or onTypeOver sees isDataInit and switches later.
                            if (VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().didFinishNativeInitialization())
                            {
                                if (isTipAnimDone)
                                {
                                    initFragmentDate();
                                    changeToFragments();
                                }
                            }
                            // These flags are set after the switch attempt; the observer and
                            // onTypeOver read them on later events.
                            isNetError = false;
                            isDataInit = true;

                        }, throwable ->
                        {
                            // If typing is already done the error group appears now; otherwise
                            // onTypeOver sees isNetError and calls netError.
                            if (isTipAnimDone)
                            {
                                setErrorGroupVisible(true);
                                setWelcomeGroupVisible(false);
                            }
                            isNetError = true;
                            isDataInit = true;
                        });
    }

    /**
     * Types the welcome string using the view's speed setting. When typing ends, the guide either
     * switches or shows the error, provided data and native init are already done.
     */
    private void showTitle()
    {
        velretix4_guide_hit.setAnimateText(new SpannableStringBuilder(getString(R.string.guide4_welcome_tip)));
        velretix4_guide_hit.setSpeed(60);
        velretix4_guide_hit.setOnTypeViewListener(new TypeTextView.TypeViewAdapterListener()
        {
            @Override
            public void onTypeOver(@NonNull String sb)
            {
                super.onTypeOver(sb);
                // 判断是否同意引导页
                if (isDataInit && VelretixBrowserApi.getChrome() != null && VelretixBrowserApi.getChrome().didFinishNativeInitialization())
                {
                    // Guide already accepted: the login-only pager is built.
                    if (VelretixSharedPreferencesManager.getInstance().readBoolean("velretix_4_guide_last", false))
                    {
                        initFragmentDate();
                        changeToFragments();
                    } else if (guideList == null && isNetError)
                    {
                        netError();
                    } else
                    {
                        initFragmentDate();
                        changeToFragments();
                    }

                }
                // Set last, so the observer and checkGuide treat typing as finished for any later
                // events.
                isTipAnimDone = true;
            }
        });

    }

    /**
     * logo和hit消失  其他显示
     */
    private void changeToFragments()
    {
        // 观察native初始化是否完毕
        if (VelretixBrowserApi.getChrome() == null || !VelretixBrowserApi.getChrome().didFinishNativeInitialization())
        {
            // The bus observer is still registered at this point, so the next native-init event
            // retries the switch.
            return;
        }
        // Removing the observer stops later native-init events from rebuilding the pages or
        // replaying the transition.
        LiveDataBus.getInstance().with("VELRETIX_NATIVE_INIT", Boolean.class).removeObservers(this);

        // Values run 1 to 0 to 1 over 800 ms with a linear interpolator. The first half fades the
        // logo and greeting; at fraction 0.25 the value is 0.5, so the image alpha is (int)(255 *
        // 0.5) = 127. The rising values in the second half are not applied to any view.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0, 1);
        // Reset for each run, so the group swap below happens exactly once per animation.
        isChange = false;
        animator.addUpdateListener(animation ->
        {
            float animatedFraction = animation.getAnimatedFraction();
            float value = (float) animation.getAnimatedValue();
            if (animatedFraction < 0.5)
            {
                velretix4_guide_logo.setImageAlpha((int) (255 * value));
                velretix4_guide_hit.setAlpha(value);
            } else
            {
                if (!isChange)
                {
                    setGuideGroupVisible(true);
                    setWelcomeGroupVisible(false);
                    isChange = true;
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter()
        {

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // With only the login page (no list), the dots, next and skip that
                // setGuideGroupVisible just showed are hidden again.
                setWelcomeGroupVisible(false);
                if (fragments.size() == 1)
                {
                    radioLl.setVisibility(View.INVISIBLE);
                    next.setVisibility(View.INVISIBLE);
                    skip.setVisibility(View.GONE);
                }
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(800);
        animator.start();

    }

    /**
     * Rebuilds fragments from guideList. Unknown p_ids map to null and are skipped, and the login
     * page is always appended last.
     */
    private void initFragmentDate()
    {
        fragments.clear();
        if (guideList != null)
        {
            for (GuideListBean guideListBean : guideList)
            {
                BaseGuide4Fragment fragment = getFragmentById(guideListBean.getP_id());
                if (fragment != null)
                {
                    fragments.add(fragment);
                }
            }
            fragments.add(new Velretix4GuideLoginFragment());
            // The title of the first page is shown before any page callback fires.
            guide_tip.setText(fragments.get(0).getTitle());

            radioLl.removeAllViews();
            radioViews.clear();
            // Dot spacing of 6dp. There is one dot per page except login, so 3 recognised ids give
            // 4 fragments and 3 dots.
            int i = ViewUtils.dpToPx(GuidePageActivity.this, 6);
            // 添加雷达点 最后一个为登陆界面 不需要添加
            for (int index = 0; index < fragments.size() - 1; index++)
            {
                View view = new View(GuidePageActivity.this);
                view.setBackgroundResource(R.drawable.velretix_shape_8dp_white);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(defaultHigh, defaultHigh);
                layoutParams.setMarginEnd(i);
                view.setLayoutParams(layoutParams);
                radioViews.add(view);
                radioLl.addView(view);

            }
            // The adapter reads fragments directly, so it must be notified after each rebuild; dot
            // 0 is then enlarged.
            guideAdapter.notifyDataSetChanged();
            changRadioView(0);

        } else
        {
            // Login-only pager: no dots are built and the navigation controls stay hidden.
            radioLl.setVisibility(View.INVISIBLE);
            next.setVisibility(View.INVISIBLE);
            skip.setVisibility(View.GONE);
            fragments.add(new Velretix4GuideLoginFragment());
            guideAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports a click event chosen by the type of the current page, then moves forward with
     * animation. On the last page the index check blocks the move, so the click only reports.
     */
    public void gotoNextStep()
    {
        if (fragments.get(viewpager2.getCurrentItem()) instanceof GuideRewardFragment)
        {
            VelretixReportBuilderManager.reportFirebaseOnlyKey("install_rewards_click_next");
        } else if (fragments.get(viewpager2.getCurrentItem()) instanceof GuideVpnFragment)
        {
            VelretixReportBuilderManager.reportFirebaseOnlyKey("install_subscribe_click_next");
        } else if (fragments.get(viewpager2.getCurrentItem()) instanceof GuideSettingFragment)
        {
            VelretixReportBuilderManager.reportFirebaseOnlyKey("install_security_click_next");
        } else if (fragments.get(viewpager2.getCurrentItem()) instanceof GuideTaskFragment)
        {
            VelretixReportBuilderManager.reportFirebaseOnlyKey("install_task_click_next");
        } else if (fragments.get(viewpager2.getCurrentItem()) instanceof GuideDappFragment)
        {
            VelretixReportBuilderManager.reportFirebaseOnlyKey("install_dapp_click_next");
        }

        if (fragments.size() > viewpager2.getCurrentItem() + 1)
        {
            viewpager2.setCurrentItem(viewpager2.getCurrentItem() + 1);
        }
    }

    /**
     * Shows the error group while both the welcome and guide groups are hidden.
     */
    public void netError()
    {
        setErrorGroupVisible(true);
        setGuideGroupVisible(false);
        setWelcomeGroupVisible(false);
    }

    public void setErrorGroupVisible(boolean show)
    {
        // The four error views always change visibility together.
        errorSkip.setVisibility(show ? View.VISIBLE : View.GONE);
        errorTip.setVisibility(show ? View.VISIBLE : View.GONE);
        errorTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        tryAgain.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    public void setWelcomeGroupVisible(boolean show)
    {
        // The welcome group is the logo and the typed greeting.
        velretix4_guide_logo.setVisibility(show ? View.VISIBLE : View.GONE);
        velretix4_guide_hit.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setGuideGroupVisible(boolean show)
    {
        // The guide group: pager, title bubble, robot image, dots, next and skip.
        skip.setVisibility(show ? View.VISIBLE : View.GONE);
        guide_tip.setVisibility(show ? View.VISIBLE : View.GONE);
        robot_iv.setVisibility(show ? View.VISIBLE : View.GONE);
        tip_bg.setVisibility(show ? View.VISIBLE : View.GONE);
        viewpager2.setVisibility(show ? View.VISIBLE : View.GONE);
        radioLl.setVisibility(show ? View.VISIBLE : View.GONE);
        next.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Sets the shared title directly; a later page scroll or selection replaces it with that
     * page's title.
     */
    public void setGuideTip(SpannableString sb)
    {
        guide_tip.setText(sb);
    }

    /**
     * The selected dot becomes 16dp tall and the others 8dp, while width stays 8dp. The login page
     * index has no dot (with 3 dots, position 3 fails 4 > 3), so the call returns and the previous
     * dot stays enlarged.
     */
    private void changRadioView(int position)
    {
        if ((position + 1) > radioViews.size())
        {
            return;
        }
        for (int i = 0; i < radioViews.size(); i++)
        {
            ViewGroup.LayoutParams layoutParams = radioViews.get(i).getLayoutParams();
            if (i == position)
            {
                layoutParams.height = selectHigh;
            } else
            {
                layoutParams.height = defaultHigh;
            }
            radioViews.get(i).setLayoutParams(layoutParams);

        }

    }

    /**
     * Maps a server p_id to a new page instance; unknown ids return null and are skipped by
     * initFragmentDate.
     */
    private BaseGuide4Fragment getFragmentById(String pId)
    {
        if (pId.equals("dapp"))
        {
            return new GuideDappFragment();
        } else if (pId.equals("task"))
        {
            return new GuideTaskFragment();
        } else if (pId.equals("security_config"))
        {
            return new GuideSettingFragment();
        } else if (pId.equals("vpn"))
        {
            return new GuideVpnFragment();
        } else if (pId.equals("reward"))
        {
            return new GuideRewardFragment();
        }
        return null;
    }

    @Override
    public int initLayout()
    {
        return R.layout.activity_guide_page;
    }


    /**
     * Guards the one-time group swap during the changeToFragments animation.
     */
    private boolean isChange = false;

    /**
     * Serves pages straight from the shared fragments list, so item count and contents follow that
     * list after each notifyDataSetChanged.
     */
    class GuideAdapter extends FragmentStateAdapter
    {

        public GuideAdapter(@NonNull FragmentActivity fragmentActivity)
        {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position)
        {
            // Returns the existing instance at this index instead of creating a new one.
            return fragments.get(position);
        }

        @Override
        public int getItemCount()
        {
            return fragments.size();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the login manager, which checks them for a login
        // response.
        GoogleLoginManager.getInstance().checkLogin(data, this, requestCode, resultCode);
    }


    @Override
    public void finish()
    {
        // The guide step is saved before finishing, and a fade replaces the default exit
        // transition.
        Velretix4GuideManager.get().saveGuide4Step();
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy()
    {
        // The request chain may still be pending, so it is disposed before the views go away.
        if (fragmentsDisposed != null)
        {
            fragmentsDisposed.dispose();
        }
        super.onDestroy();
    }
}
