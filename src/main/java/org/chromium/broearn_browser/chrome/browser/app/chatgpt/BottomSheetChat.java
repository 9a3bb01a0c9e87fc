/*
 * Runs a full-height, non-draggable bottom-sheet chat panel. The user's text is appended to a
 * static item list shown by ChatAdapter and saved through ChatDbManager, then sent to
 * VelretixBackendServiceChatGPT after short Handler delays. While a request is pending, a
 * ChatLoadingItem sits at the list's tail until a reply, no-answer card, wallet prompt, account
 * card or subscription card replaces it. Replies and other events arrive as LiveDataBus posts
 * registered in initLiveData, and sendMsgStart/sendMsgEnd lock and unlock touch and buttons around
 * each request. Guide steps from VelretixGuideManager inject onboarding rows under a scrim, and a
 * static Handler polls a cached subscription order until it resolves.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.BillingClient;
import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.xiaomi.billingclient.api.SkuDetails;

import io.adx3.weight.RewardViewControl;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import java.util.function.Function;

import org.velretix.VelretixBrowserInitHelper;
import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendNewbieTaskData;
import org.velretix.backend_api.VelretixBackendServiceChatGPT;
import org.velretix.backend_api.VelretixBackendServiceChatGPTSubscribe;
import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.velretix.backend_api.VelretixBackendServiceNormalTask;
import org.velretix.backend_api.VelretixBackendServiceWalletHelper;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.SoftKeyBoardListener;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.AdVideoInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatAccountBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatBottomListBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatDetailBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatOrderBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatReceiveSuccessBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeLiveData;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.NewbieTaskBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.BaseChatHistoryItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatAccountItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatBottomItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatConnectWalletItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatHeadItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatLineItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatLoadingItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatNewbieTaskItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatNewbieWalletItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatNoAnswerItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatRewardItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatSendMsgItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatSendReceiverItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatSubscribeItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.ChatSubscribeTipsItem;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.manager.ChatDbManager;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.manager.NewbieTaskManager;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.ui.AdVideoDialog;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.ui.TouchRecyclerView;
import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDbManager;
import org.chromium.broearn_browser.chrome.browser.app.download.seekbar.WrapContentLinearLayoutManager;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.NoStickObserver;
import org.chromium.broearn_browser.chrome.browser.app.guide.AuthItem;
import org.chromium.broearn_browser.chrome.browser.app.guide.VelretixGuideManager;
import org.chromium.broearn_browser.chrome.browser.app.guide.VelretixPopupManager;
import org.chromium.broearn_browser.chrome.browser.app.guide.ConnectWalletItem;
import org.chromium.broearn_browser.chrome.browser.app.guide.GuideView;
import org.chromium.broearn_browser.chrome.browser.app.guide.OpenBoxItem;
import org.chromium.broearn_browser.chrome.browser.app.guide.SuccessTipItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.AiSummarizeBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BaseBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.PutBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.Base64Util;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.MediaPlayerUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.widget.TypeTextView;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.billing.GoogleBillingManager;
import org.chromium.chrome.browser.velretix.billing.XiaomiBillingManager;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.ui.KeyboardVisibilityDelegate;
import org.chromium.ui.base.ViewUtils;

/**
 * The transcript (list), the unloaded-history counter, isAIShow and the order-polling fields are
 * static, so every BottomSheetChat instance shares one transcript and one order poll. Instance
 * fields hold only views, adapters and per-dialog animation state.
 */
public class BottomSheetChat extends BottomSheetDialog {

    private ConstraintLayout view;

    private EditText etMsg;

    private TouchRecyclerView chatList;
    private TouchRecyclerView bottomRecycler;

    private WeakReference<Activity> mActivity;
    private WeakReference<Activity> mTabActivity;

    private ChatAdapter mAdapter;

    /**
     * Shared transcript that backs ChatAdapter directly, so each mutation below is paired with an
     * adapter notify call. initData and addItem put a ChatHeadItem at index 0 when they create it.
     * The backward scans in this class stop at i > 0, so they never examine or remove that header.
     */
    private static volatile List<BaseItem> list;

    private boolean isInScrimGuide = false;

    /**
     * Number of stored history rows not yet paged into the list. It is read from the database
     * once, when the class loads, and each page taken by loadHistoryData is subtracted from it; at
     * zero or below, pull-to-refresh is disabled.
     */
    private static int currentHistoryCount = VelretixDbManager.get().getVelretixDB().chatHistoryDao().getHistoryChatCount();//历史数据总数量
    private ImageView send;
    private ImageView clear;

    private static final String TAG = "BottomSheetChat";

    private BaseBroearnAdapter bottomAdapter;
    private ImageView scrim;
    private View ivAccount;
    public static String CHAT_BOTTOM_LIST = "chat_bottom_list";

    private View stop;
    private LottieAnimationView mVoiceView;
    private SVGAImageView mLogoView;
    /**
     * SVGA asset paths for mLogoView: WAKE_PATH plays once when the views are bound, SEARCH_PATH
     * plays on typing and at the start of every request.
     */
    private String WAKE_PATH = "svga/robot_awake.svga";
    private String SEARCH_PATH = "svga/robot_dialog_search.svga";

    public BottomSheetChat(Context context) {
        super(context);
    }

    private int mScreenHeight = 0;
    private WrapContentLinearLayoutManager mManager;

    private ArrayList<BaseItem> bottomItems;
    private LinearLayoutManager bottomLayoutManager;
    /**
     * queryOrderBySp runs here, so a subscription order cached by an earlier session resumes
     * polling as soon as any dialog is constructed, before it is shown.
     */
    public BottomSheetChat(Context context, int theme) {
        super(context, theme);
        queryOrderBySp();
    }

    /**
     * onCreate dereferences mActivity to install the soft-keyboard listener, so the dialog is
     * expected to be built through this constructor.
     */
    public BottomSheetChat(Context context, int theme, Activity activity) {
        this(context, theme);
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Reused separator instances. lineItem has empty text and is moved to the tail by
     * addReceiveTaskItem; newContextItem carries the clear-context label and is appended by
     * clearMessage. Because they are single instances, each can appear in the list at most once if
     * callers remove it before re-adding.
     */
    private final ChatLineItem lineItem = new ChatLineItem("");
    private final ChatLineItem newContextItem = new ChatLineItem(ContextUtils.getApplicationContext().getString(R.string.chat_clear_context));
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Target bottom margin for keyBoardAnim, in pixels; 0 until the keyboard listener first
     * reports a height.
     */
    private int softKeyboardHeight = 0;

    private ValueAnimator keyBoardAnim;
    /**
     * Top margin the container keeps while the keyboard is closed; set to 80 dp in onCreate and
     * animated to 0 while the keyboard opens.
     */
    private int topHeight = 0;

    /**
     * delayTime (500 ms) spaces the user's bubble, the loading row and the reply; sendDelayTime
     * (200 ms) separates appending the user's message from sendToServer.
     */
    private long delayTime = 500;
    private long sendDelayTime = 200;

    private long taskRequestTime = 0;

    /**
     * Predefined question text mapped to its bean, filled by loadBottomList; chatBottomListClick
     * answers a chip found here locally, without contacting the chat server.
     */
    private HashMap<String, ChatBottomListBean> defaultBottomItems = new HashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_NOTHING stops the window from resizing for the keyboard; keyBoardAnim moves the
        // container's margins instead.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.chat_gpt_dialog);
        mScreenHeight = SystemUtils.getScreenHeight(getContext());
        view = findViewById(R.id.cl_dialog_container);
        topHeight = ViewUtils.dpToPx(getContext(), 80);
        // Makes the dialog window match the width of the screen and take its full height, so the
        // layout's margins alone decide the visible sheet.
        setLayoutParams(mScreenHeight);
        // Sets the sheet container's background to fully transparent, so only the inflated layout
        // draws.
        getWindow().findViewById(io.adx3.library.R.id.design_bottom_sheet).setBackgroundColor(0x00000000);  //背景透明
        // Expanded, skip-collapsed, non-hideable and non-draggable: the user cannot swipe the
        // sheet away, so it closes only through the icon, close button, back press or outside tap.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getBehavior().setSkipCollapsed(true);
        getBehavior().setHideable(false);
        getBehavior().setDraggable(false);
        getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Any collapse is treated as closing the dialog.
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    cancel();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });


        Activity activity = mActivity.get();

        if (activity != null) {
            SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    // The first show (height still 0) measures the keyboard from the decor view;
                    // later shows use the height the listener passes, since keyBoardHide stores
                    // its value in the same field.
                    softKeyboardHeight = softKeyboardHeight == 0 ? KeyboardVisibilityDelegate.getInstance().calculateKeyboardHeight(activity.getWindow().getDecorView()) : height;
                    keyBoardAnim(true);
                }

                @Override
                public void keyBoardHide(int height) {
                    softKeyboardHeight = height;
                    keyBoardAnim(false);
                }
            });
        }

        // Order matters: initView binds the views that initData and initListener use, and
        // initLiveData runs last so observers find mAdapter and the lists already set.
        initView();
        initData();
        initListener();
        initLiveData();
    }

    private void initLiveData() {
        // Observers are tied to the hosting FragmentActivity's lifecycle; when the context does
        // not resolve to a FragmentActivity, none of the bus events below are received.
        FragmentActivity fragmentActivity = ContextUtils.fragmentActivityFromContext(getContext());

        if (fragmentActivity != null) {
            // Receives the value sendMsgEnd posts when the activity is below RESUMED; LiveData
            // delivers it when the owner becomes active again, so the unlock of touch and buttons
            // is repeated then.
            LiveDataBus.getInstance().with("msg_end_key", Boolean.class).observe(fragmentActivity, new NoStickObserver<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    super.onChanged(aBoolean);
                    sendMsgEnd();
                }
            });

            // When the wallet has no balance for a purchase, a rewarded ad is offered. If no ad is
            // ready, one starts loading and a plain no-balance reply is shown instead.
            LiveDataBus.getInstance().with("subscribe_wallet_no_balance", Boolean.class).observe(fragmentActivity, new NoStickObserver<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    super.onChanged(aBoolean);
                    RewardViewControl rewardViewControl = new RewardViewControl();
                    rewardViewControl.setNewReward(fragmentActivity, ChromeTabbedActivity.REWARD_VIDEO);
                    if (!RewardViewControl.isRewardReady(ChromeTabbedActivity.REWARD_VIDEO)) {
                        Log.e("adVideo", "no ad");
                        rewardViewControl.loadAd();
                        addReceiveToChatList(getContext().getString(R.string.chat_no_wallet_balance));
                    } else {
                        VelretixBackendServiceNormalTask.SendGetVideoTaskInfo(new VelretixBackendServiceNormalTask.GetVideoTaskInfoCallback() {
                            @Override
                            public void Run(int result, String str_json) {
                                // Any non-zero result, or a body that does not parse, falls back
                                // to the same no-balance reply.
                                if (result != 0) {
                                    Log.e("adVideo", "c unSuccess");
                                    addReceiveToChatList(getContext().getString(R.string.chat_no_wallet_balance));
                                    return;
                                }

                                AdVideoInfoBean adVideoInfoBean = GsonTools.parseResponseBean(str_json, AdVideoInfoBean.class);

                                if (adVideoInfoBean == null) {
                                    Log.e("adVideo", "c bean unSuccess");

                                    addReceiveToChatList(getContext().getString(R.string.chat_no_wallet_balance));

                                    return;
                                }

                                // getNum() is passed as text both to the dialog and to the success
                                // reply, so both show the same reward amount.
                                AdVideoDialog adVideoDialog = new AdVideoDialog(fragmentActivity, String.valueOf(adVideoInfoBean.getNum()), fragmentActivity);

                                // A finished ad adds the watched-ad reply with that amount, an
                                // unfinished one adds the not-played reply; the dialog is
                                // dismissed in both cases.
                                adVideoDialog.setAdVideoCallback(result1 -> {
                                    if (result1) {
                                        //看完广告
                                        addReceiveToChatList(getContext().getString(R.string.velretix_watch_ad_success, String.valueOf(adVideoInfoBean.getNum())));
                                    } else {
                                        addReceiveToChatList(getContext().getString(R.string.velretix_chat_ad_un_play_back));
                                    }
                                    adVideoDialog.dismiss();
                                });

                                adVideoDialog.show();

                                VelretixReportBuilderManager.reportFirebaseOnlyKey("aipanel_purchasefail_adsdialog");
                                VelretixReportBuilderManager.reportAdJust("5tw3bg");
                            }
                        });
                    }
                }
            });

            // Posted by updateChatHistoryItem to rebind one history row. This is a plain Observer,
            // unlike the NoStickObserver used for the other keys.
            LiveDataBus.getInstance().with("update_history_item_key", BaseItem.class).observe(fragmentActivity, new Observer<BaseItem>() {
                @Override
                public void onChanged(BaseItem baseItem) {
                    mAdapter.notifyItemChange(baseItem);
                }
            });

            // After wallet authorisation, the newest account and newbie-wallet rows are refreshed
            // only on success; the newest connect-wallet row is updated in both cases, to its
            // success text or to a retry button.
            LiveDataBus.getInstance().with("auth_wallet_key", Boolean.class).observe(fragmentActivity, new NoStickObserver<Boolean>() {
                @Override
                public void onChanged(Boolean isSuccess) {
                    super.onChanged(isSuccess);
                    if (isSuccess) {
                        //更新钱包地址
                        updateAccountItem();
                        updateNewbieWalletItem();
                    }
                    updateConnectWalletItem(isSuccess);
                }
            });

            // Result of the order poll. Success refreshes the account and subscribe-tip rows and
            // reports the wallet address, Base64-encoded for one report and plain for the other; a
            // reply bubble is added for success (with the plan name) or failure.
            LiveDataBus.getInstance().with("subscribe_success_key", ChatSubscribeLiveData.class).observe(fragmentActivity, new NoStickObserver<ChatSubscribeLiveData>() {
                @Override
                public void onChanged(ChatSubscribeLiveData subscribeLiveData) {
                    super.onChanged(subscribeLiveData);

                    if (subscribeLiveData.isSuccess()) {
                        updateAccountItem();
                        updateSubscribeTipsItem();
                        Map<String, String> map = new HashMap<>();
                        try {
                            // If encoding throws, the map stays empty and the report is still
                            // sent.
                            map.put("address", Base64Util.encodeData(VelretixBackendAuthorization.GetAuthWalletAddress()));
                        } catch (Exception e) {
                            Log.e(TAG, String.valueOf(e.getMessage()));
                        }
                        VelretixAnalytics.getInstance().reportAppsFlyerWithMap("sa42wn", map);

                        VelretixReportBuilderManager.reportBundle("subscription_succeed", new ReportBundle.Builder().putString("address", VelretixBackendAuthorization.GetAuthWalletAddress()).build(), "key_firebase");
                    }

                    addReceiveToChatList(subscribeLiveData.isSuccess() ? getContext().getString(R.string.chat_subscribe_success, subscribeLiveData.getPlan()) : getContext().getString(R.string.chat_subscribe_fail));

                    VelretixReportBuilderManager.reportFirebaseOnlyKey(subscribeLiveData.isSuccess() ? "aipanel_purchasesuccess_reminder" : "aipanel_purchasefail_reminder");
                    VelretixReportBuilderManager.reportAdJust(subscribeLiveData.isSuccess() ? "8nh5ly" : "ab51f0");
                }
            });

            // A new order replaces mOrderBean only when non-null, is cached as JSON under
            // key_order_info so polling can resume after restart, and restarts the poll: queued
            // messages are dropped and the interval resets.
            LiveDataBus.getInstance().with("subscribe_order_key", ChatOrderBean.class).observe(fragmentActivity, new NoStickObserver<ChatOrderBean>() {
                @Override
                public void onChanged(ChatOrderBean orderBean) {
                    if (orderBean != null) {
                        mOrderBean = orderBean;
                    }
                    //缓存订单数据
                    SharedPreferencesManager.getInstance().writeStringSync("key_order_info", new Gson().toJson(orderBean));
                    //开始轮询订单状态
                    mSubscribeHandler.removeCallbacksAndMessages(null);
                    // Resets the back-off to 2000 ms, because each failed poll adds 2000 ms to
                    // this static interval.
                    QUERY_ORDER_TIME = 2 * 1000;
                    queryOrderInfo();
                }
            });

            // Result 10 means the server had no answer, so a no-answer row holding the sent text
            // replaces the loading row. Otherwise the reply is appended and the newline-separated
            // keywords replace the suggestion chips.
            LiveDataBus.getInstance().with("chat_receive_success", ChatReceiveSuccessBean.class).observe(fragmentActivity, new NoStickObserver<ChatReceiveSuccessBean>() {
                @Override
                public void onChanged(ChatReceiveSuccessBean bean) {
                    if (bean.getResult() == 10) {//chat send返回无智能结果
                        addNoAnswerItem(bean.getSendChat());
                    } else {
                        String backMsg = bean.getMsg();
                        addReceiveToChatList(backMsg);
                        changeBottomList(bean.getKeyWorld());
                    }
                }
            });

            // A subscription attempt without a connected wallet is answered with the
            // connect-wallet prompt.
            LiveDataBus.getInstance().with("subscribe_ing", Boolean.class).observe(fragmentActivity, new NoStickObserver<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    super.onChanged(aBoolean);
                    addReceiveConnectWalletMsg();
                }
            });


            // true shows or restores the loading row; false turns it into the failed state.
            LiveDataBus.getInstance().with("subscribe_loading", Boolean.class).observe(fragmentActivity, new NoStickObserver<Boolean>() {
                @Override
                public void onChanged(Boolean isLoading) {
                    super.onChanged(isLoading);
                    addLoadOrFailItem(isLoading);
                }
            });

            // Text selected elsewhere is asked as a question, dropped by askAItoMsgList while a
            // request is still loading.
            LiveDataBus.getInstance().with("chat_select_to_ai", String.class).observe(fragmentActivity, new NoStickObserver<String>() {
                @Override
                public void onChanged(String selectText) {
                    super.onChanged(selectText);
                    askAItoMsgList(selectText);
                }
            });
        }
    }

    /**
     * Shows a loading row, posts the content to the summarize endpoint on the io scheduler and
     * handles the result on the main thread. A non-empty summary replaces the loading row as a
     * reply; an empty body, missing data or an error turns the loading row into its failed state.
     */
    public void addSummarizeItem(String content) {

        addLoadOrFailItem(true);

        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        ApiProxy.getInstance().getApi(NtpItemApi.class)
                .getSummarizeBean(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyRxObserver<BaseBean<AiSummarizeBean>>() {
                    @Override
                    public void onNext(BaseBean<AiSummarizeBean> bean) {
                        super.onNext(bean);
                        if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getSummary())) {
                            addReceiveToChatList(bean.getData().getSummary());
                        } else {
                            addLoadOrFailItem(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        addLoadOrFailItem(false);
                    }
                });
    }

    /**
     * Refreshes only the newest ChatAccountItem: every matching branch returns. If its temp tag is
     * already set, it is left untouched. Otherwise a fresh account bean is built asynchronously,
     * bound, redrawn and written back to the database.
     */
    private void updateAccountItem() {
        //更新账户钱包地址
        for (int i = list.size() - 1; i > 0; i--) {
            BaseItem baseItem = list.get(i);

            if (baseItem instanceof ChatAccountItem) {
                boolean isChange = ((ChatAccountItem) baseItem).getTempTag();

                if (isChange) {
                    return;
                }

                VelretixChatInfoStatus.getInstance().createAccountBean(new Function<ChatAccountBean, ChatAccountBean>() {
                    @Override
                    public ChatAccountBean apply(ChatAccountBean accountBean) {
                        ((ChatAccountItem) baseItem).data = accountBean;
                        ((ChatAccountItem) baseItem).notifyItem();
                        ChatDbManager.getInstance().updateChat((ChatAccountItem) baseItem);
                        return null;
                    }
                });

                return;
            }
        }
    }

    /**
     * Same pattern for the newest ChatNewbieWalletItem: its balance is re-fetched for the
     * authorised address, an empty balance is stored as "0", and the rebuilt PutBean is bound and
     * saved.
     */
    private void updateNewbieWalletItem() {
        //更新钱包余额和地址
        for (int i = list.size() - 1; i > 0; i--) {
            BaseItem baseItem = list.get(i);

            if (baseItem instanceof ChatNewbieWalletItem) {
                boolean isChange = ((ChatNewbieWalletItem) baseItem).getTempTag();

                if (isChange) {
                    return;
                }

                VelretixBackendServiceWalletHelper.SendGetBalance(VelretixBackendAuthorization.GetAuthWalletAddress(), new VelretixBackendServiceWalletHelper.GetBalanceCallback() {
                    @Override
                    public void Run(int result, String balance) {
                        PutBean bean = new PutBean();

                        PutBean.PutDetail detail = new PutBean.PutDetail();

                        if (TextUtils.isEmpty(balance)) {
                            detail.setPut("0");
                        } else {
                            detail.setPut(balance);
                        }

                        bean.setDetail(detail);
                        bean.setWalletAddress(VelretixBackendAuthorization.GetAuthWalletAddress());

                        ((ChatNewbieWalletItem) baseItem).data = bean;
                        ((ChatNewbieWalletItem) baseItem).notifyItem();
                        ChatDbManager.getInstance().updateChat((ChatNewbieWalletItem) baseItem);
                    }
                });

                return;
            }
        }
    }

    /**
     * Redraws and saves the newest ChatSubscribeTipsItem unless its temp tag is set; no data is
     * replaced, only the row is rebound.
     */
    private void updateSubscribeTipsItem() {
        for (int i = list.size() - 1; i > 0; i--) {
            BaseItem baseItem = list.get(i);

            if (baseItem instanceof ChatSubscribeTipsItem) {
                boolean isChange = ((ChatSubscribeTipsItem) baseItem).getTempTag();

                if (isChange) {
                    return;
                }

                ((ChatSubscribeTipsItem) baseItem).notifyItem();
                ChatDbManager.getInstance().updateChat((ChatSubscribeTipsItem) baseItem);

                return;
            }
        }
    }

    /**
     * For the newest ChatConnectWalletItem: success shows the success text with no buttons,
     * failure shows the no-auth text with a single connect-again button. The row is saved even
     * when it has no data to update.
     */
    private void updateConnectWalletItem(boolean isSuccess) {
        //更新Button
        for (int i = list.size() - 1; i > 0; i--) {
            BaseItem baseItem = list.get(i);

            if (baseItem instanceof ChatConnectWalletItem) {
                boolean isChange = ((ChatConnectWalletItem) baseItem).getTempTag();

                if (isChange) {
                    return;
                }

                ArrayList<String> buttons = new ArrayList<>();

                if (!isSuccess) {
                    buttons.add(ContextUtils.getApplicationContext().getString(R.string.chat_connect_wallet_again));
                }

                if (list.get(i).getData() != null) {
                    ((ChatConnectWalletItem) baseItem).data.setMsg(isSuccess ? ContextUtils.getApplicationContext().getString(R.string.chat_wallet_success) : ContextUtils.getApplicationContext().getString(R.string.chat_wallet_no_auth));
                    ((ChatConnectWalletItem) baseItem).data.setButtonString(buttons);
                    ((ChatConnectWalletItem) baseItem).notifyItem();
                }

                ChatDbManager.getInstance().updateChat((ChatConnectWalletItem) baseItem);
                return;
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Opens the panel if needed and, 500 ms later, asks msg as a question. The show() call has
     * finished its synchronous list changes by then, and askAItoMsgList drops the question if a
     * request is loading.
     */
    public void openAItoSever(String msg) {
        isAIShow = true;
        if (!isShowing()) {
            show();
        }

        //跳入Ai后，询问
        mHandler.postDelayed(() -> {
            askAItoMsgList(msg);
        }, delayTime);
    }

    /**
     * Opens the panel if needed and, after 500 ms, starts the subscription flow with its local
     * question bubble.
     */
    public void openAItoSubscribe() {
        if (!isShowing()) {
            show();
        }
        mHandler.postDelayed(this::addReceiveSubscribeToChatList, delayTime);
    }

    /**
     * Each show stops any reply still typing, then takes one of two paths. In guide mode the
     * current guide step runs after the next layout pass. Otherwise pending push messages and
     * queued subscribe and account prompts are flushed, buttons are re-enabled and a separator is
     * moved to the tail. A cached order adds a loading row, margins reset, the sheet expands and
     * the list scrolls to the end.
     */
    @Override
    public void show() {
        super.show();

        taskRequestTime = System.currentTimeMillis();

        stopMsgChat();

        if (VelretixGuideManager.get().isInGuideMode()) {
            chatList.post(this::showVelretixGideStep);
        } else {

            if (MessageManager.get().getMessageStatus()) {

                // The range start is computed after addAll: with 3 items and 2 pushed messages,
                // the list grows to 5 and rows 3 and 4 are reported inserted. An empty push list
                // reports a zero-length range.
                List<BaseItem> messageList = MessageManager.get().getPushMessageList();

                list.addAll(messageList);
                mAdapter.notifyItemRangeInserted(list.size() - messageList.size(), messageList.size());

                if (messageList.size() > 0) {
                    ChatDbManager.getInstance().insertChatList(messageList);
                }

                MessageManager.get().clearPushMessageList();
                MessageManager.get().changeMessageStatus(false);

                if (MessageManager.get().getSubscribeMessageStatus()) {
                    addReceiveSubscribeToChatList();
                    MessageManager.get().changeSubscribeMessageStatus(false);
                }

                if (MessageManager.get().getAccountMessageStatus()) {
                    addReceiveAccountItem();
                    MessageManager.get().changeAccountMessageStatus(false);
                }
            }

            setInScrimGuide(false);
            updateButtonStatus(true);
            addReceiveTaskItem();
        }

        // A cached order means the poll is still running, so a loading row stays until the poll
        // posts its result.
        if (!TextUtils.isEmpty(SharedPreferencesManager.getInstance().readString("key_order_info", ""))) {
            addLoadOrFailItem(true);
        }

        // Restores the keyboard-closed margins (top 80 dp, bottom 0), since the dialog may have
        // been dismissed while the keyboard was open.
        resetParams();
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getBehavior().setSkipCollapsed(true);
        if (list.size() > 1 && chatList != null) {
            scrollToLastEndPosition();
        }
        isAIShow = false;
        VelretixBrowserApi.getVelretixBrowserApi().updateWalletShow(true);
    }

    private void resetParams() {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();

            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = topHeight;
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = 0;
            }

            view.setLayoutParams(params);
        }
    }

    private void initView() {
        chatList = findViewById(R.id.chat_list);
        etMsg = findViewById(R.id.et_msg);
        send = findViewById(R.id.iv_send);
        clear = findViewById(R.id.iv_clear);
        stop = findViewById(R.id.iv_stop);
        ivAccount = findViewById(R.id.iv_question);
        bottomRecycler = findViewById(R.id.recycler_question);
        mLogoView = findViewById(R.id.iv_icon);
        view = findViewById(R.id.cl_dialog_container);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        mVoiceView = findViewById(R.id.iv_voice);
        // The Lottie voice view is stretched and parked on frame 182; playVoicePAG returns it to
        // that frame when its animation ends.
        mVoiceView.setAnimation(R.raw.voice_dialog_robot);
        mVoiceView.setScaleX(3.0f);
        mVoiceView.setScaleY(2.5f);
        mVoiceView.setFrame(182);
        playPAG(WAKE_PATH);
        // The clear button stays unselected until the first chat result arrives in mChatCallback.
        clear.setSelected(false);
    }

    private void initData() {

        // Refreshes subscription info in the background; the empty callback ignores the result.
        VelretixBackendServiceChatGPTSubscribe.TryGetUserSubscribeInfo(function -> {});

        // 1200 px of extra layout space lays out off-screen rows ahead of scrolling, and vertical
        // scrolling is blocked while the guide scrim is active.
        mManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 1200;
            }

            @Override
            public boolean canScrollVertically() {
                return !isInScrimGuide;
            }
        };
        mManager.setInitialPrefetchItemCount(5);

        // The static list is created once per process: header first, then the newest history page,
        // added without notify because no adapter exists yet. A later dialog reuses the existing
        // list and only stops a reply left typing.
        if (list == null) {
            list = new ArrayList<>();

            list.add(new ChatHeadItem(""));

            loadHistoryData(false);

        } else {
            stopMsgChat();
        }
        // The adapter wraps the shared list itself, not a copy, so list changes elsewhere must be
        // reported through mAdapter.
        mAdapter = new ChatAdapter(list);

        chatList.setAdapter(mAdapter);
        chatList.setLayoutManager(mManager);
        chatList.setItemViewCacheSize(20);
        chatList.setDrawingCacheEnabled(true);
        chatList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        bottomLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        bottomItems = new ArrayList<>();
        bottomAdapter = new BaseBroearnAdapter(bottomItems);
        bottomRecycler.setLayoutManager(bottomLayoutManager);
        bottomRecycler.setAdapter(bottomAdapter);

        bottomAdapter.setItemClickListener((item, view, position) -> chatBottomListClick(item));

        // An empty argument makes changeBottomList use the cached chip list, or fetch one from the
        // server if nothing is cached.
        changeBottomList("");

    }

    /**
     * Ignored while send is disabled, that is during a request. A chip found in defaultBottomItems
     * is answered locally: its question appears, a loading row follows 500 ms later, and the
     * stored answer replaces it after another 500 ms. Any other chip is sent to the server as a
     * normal message.
     */
    private void chatBottomListClick(BaseItem item) {
        if (!send.isEnabled()) {
            return;
        }
        sendMsgStart();
        String text = (String) item.getData();


        if (defaultBottomItems.get(text) != null){
            ChatBottomListBean chatBottomListBean = defaultBottomItems.get(text);
            if (chatBottomListBean!= null){
                addMsgNotToServer(chatBottomListBean.getQ(), ()->{
                    mHandler.postDelayed(() -> {
                        addReceiveToChatList(chatBottomListBean.getA());
                    }, delayTime);
                });
            }
        }else {
            addMsgToChatList(text);
        }
    }

    /**
     * Puts only the newest ChatSendReceiverItem into its stop state and redraws it; the list may
     * not exist yet on the first call.
     */
    private void stopMsgChat() {
        if (list == null) {
            return;
        }
        for (int i = list.size() - 1; i > 0; i--) {
            BaseItem bean = list.get(i);


            if (bean instanceof ChatSendReceiverItem) {
                ((ChatSendReceiverItem) bean).setStopType();
                ((ChatSendReceiverItem) bean).notifyItem();
                return;
            }
        }
    }

    /**
     * Runs on dismiss: a loading row left at the tail is switched to the failed state and saved,
     * and the UI is unlocked, so the next opening does not show an endless spinner.
     */
    private void restoreStatus() {
        if (list == null){
            return;
        }

        BaseItem baseItem = list.get(list.size() - 1);

        if (baseItem instanceof ChatLoadingItem) {
            addLoadOrFailItem(false);
            sendMsgEnd();
        }
    }


    /**
     * Non-empty input is split on newlines into trimmed chips, which replace the current chips;
     * the raw string is cached. For example "A\n B " gives chips "A" and "B". Empty input uses the
     * cached string through one recursive call, or loads the list from the server when nothing is
     * cached.
     */
    private void changeBottomList(String str) {
        if (!TextUtils.isEmpty(str)) {
            String[] allStr = str.split("\n");

            bottomItems.clear();
            for (int i = 0; i < allStr.length; i++) {
                bottomItems.add(new ChatBottomItem(allStr[i].trim()));
            }

            if (bottomAdapter != null) {
                bottomAdapter.notifyDataSetChanged();
            }

            VelretixSharedPreferencesManager.getInstance().writeString(CHAT_BOTTOM_LIST, str);
        } else {

            String bottomStr = VelretixSharedPreferencesManager.getInstance().readString(CHAT_BOTTOM_LIST, "");

            if (!TextUtils.isEmpty(bottomStr)) {
                changeBottomList(bottomStr);
            } else {

                loadBottomList();

            }


        }
    }

    /**
     * Requests predefined questions for a language-country tag such as "en-US". Only when result
     * is 0 and the body is non-empty are the questions mapped by text and appended as chips; the
     * existing chips are not cleared first. The local list inside the lambda shadows the static
     * transcript.
     */
    private void loadBottomList() {
        VelretixBackendServiceChatGPT.SendGetPredefinedQuestionList(Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry(),(result, json_str)-> {
            if (!TextUtils.isEmpty(json_str) && result == 0){
                defaultBottomItems.clear();

                List<ChatBottomListBean> list = GsonTools.parseResponseListBean(json_str, ChatBottomListBean.class);

                if (list != null && list.size() !=0){
                    list.forEach(bean -> {
                        defaultBottomItems.put(bean.getQ(), bean);
                        bottomItems.add(new ChatBottomItem(bean.getQ()));
                    });

                    if (bottomAdapter != null){
                        bottomAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private VelretixBackendServiceChatGPT.SendChatCallback mChatCallback;

    private void initListener() {
        // Result codes: 0 adds nothing here (the reply arrives on chat_receive_success), 3 adds
        // the times-up reply, 5 the subscribe-now tip, 7 the subscription-expired tip with a
        // subscribe-again button, and any other value turns the loading row into its failed state.
        // Any result marks the clear button selected.
        mChatCallback = result -> {
            clear.setSelected(true);
            Log.e(TAG, "chat gpt result--->" + result);
            switch (result) {
                case 0://success
                    break;
                case 3://Times up
                    addReceiveToChatList(getContext().getString(R.string.chat_subscribe_times_down));
                    break;
                case 5:
                    addReceiveSubscribeStatus(false);
                    break;
                case 7:
                    addReceiveSubscribeStatus(true);
                    break;
                default:
                    addLoadOrFailItem(false);
                    break;
            }
        };

        VelretixChatInfoStatus.getInstance().setEditTextActionMode(etMsg, false);

        // The icon and the close button close the panel only when the guide needs no scrim; in
        // scrim mode, taps are ignored.
        findViewById(R.id.iv_icon).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (!VelretixGuideManager.get().isNeedScrim()) {
                    cancel();
                    VelretixReportBuilderManager.reportFirebaseOnlyKey("viewpagebox_view");
                }
            }
        });
        getWindow().findViewById(io.adx3.library.R.id.design_bottom_sheet).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (!VelretixGuideManager.get().isNeedScrim()) {
                    cancel();
                    VelretixReportBuilderManager.reportFirebaseOnlyKey("viewpagebox_view");
                }
            }
        });



        // Closing resets the guide step to 6, leaves scrim mode, disconnects the chat, stops the
        // voice animation, fails any pending loading row and hides the wallet. It then cancels the
        // dialog that NewbieTaskManager holds for every activity in the stack, so closing one
        // panel closes all of them, and lets other popups run.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                VelretixGuideManager.get().setCurrentStep(6);
                setOutScrimGuideMode();
                VelretixBackendServiceChatGPT.DisConnect();
                stopVoicePAG();
                restoreStatus();
                VelretixBrowserApi.getVelretixBrowserApi().updateWalletShow(false);
                //关闭每个activity的dialog
                for (Activity activity : ActivityPageManager.getInstance().mActivityStack) {
                    BottomSheetChat dialog = NewbieTaskManager.get().getDialog(activity);
                    if (dialog != null) {
                        dialog.cancel();
                    }
                }

                VelretixPopupManager.get().handleOtherPopup();
            }
        });

        // Stopping freezes the current reply's typing and unlocks the UI without waiting for
        // onTypeOver.
        stop.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                stopMsgChat();
                sendMsgEnd();
            }
        });

        // Pull-to-refresh pages older history in above the current messages.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHistoryData(true);
            }
        });

        ivAccount.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                addReceiveAccountItem();
            }
        });

        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Plays the search animation on each edit unless one is already running.
                if (!mLogoView.isAnimating()) {
                    playPAG(SEARCH_PATH);
                }
                boolean isEmpty = TextUtils.isEmpty(s.toString().trim());

                // Send is highlighted only for non-blank text; sendMsg checks the trimmed text
                // again.
                send.setSelected(!isEmpty);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etMsg.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                VelretixReportBuilderManager.reportFirebaseOnlyKey("aipanel_dialogue_click");
            }
        });

        send.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                sendMsg();
            }
        });


        clear.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                clearMessage();
            }
        });
    }

    /**
     * Pages older history in. With 45 stored rows and a page of 20 rows returned, the counter goes
     * 45 → 25 → 5 → 0 over three calls, and the last one disables refresh. An empty page leaves
     * the counter unchanged and refresh stays enabled.
     */
    private void loadHistoryData(boolean isRefresh) {
        if (currentHistoryCount <= 0) {
            swipeRefresh.setEnabled(false);

            return;
        }

        getBehavior().setSkipCollapsed(true);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        List<BaseItem> historyList = ChatDbManager.getInstance().queryChatByPage(currentHistoryCount);

        currentHistoryCount = currentHistoryCount - historyList.size();

        if (currentHistoryCount <= 0) {
            swipeRefresh.setEnabled(false);
        }

        if (isRefresh) {
            //刷新
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            // Older rows go right after the header at index 1. Scrolling to historyList.size() + 1
            // keeps in view the row that was first before the insert.
            list.addAll(1, historyList);
            mAdapter.notifyItemRangeInserted(1, historyList.size());
            chatList.scrollToPosition(historyList.size() + 1);
        } else {
            //首次进入
            list.addAll(historyList);
        }

    }

    /**
     * If the tail is not a separator, the clear-context separator is appended. If the tail is the
     * empty-text separator, it is swapped for the clear-context one in the same position. A
     * non-empty separator already at the tail adds nothing. The server session is cleared in every
     * case.
     */
    private void clearMessage() {
        BaseItem lastItem = list.get(list.size() - 1);


        if (!(lastItem instanceof ChatLineItem)) {

            list.add(newContextItem);

            mAdapter.notifyItemInserted(list.size() - 1);

            scrollToLastEndPosition();
        }


        if (lastItem instanceof ChatLineItem && TextUtils.isEmpty((String) lastItem.getData())) {

            list.remove(lastItem);
            list.add(newContextItem);

            mAdapter.notifyItemChanged(list.size() - 1);

            scrollToLastEndPosition();
        }

        VelretixBackendServiceChatGPT.ClearSession();
    }


    /**
     * Cancels any running animation, then animates the captured margin params over 150 ms. Opening
     * moves top from topHeight to 0 and bottom from 0 to the keyboard height; closing reverses
     * both. At fraction 0.5, with topHeight 240 px and keyboard 900 px, opening gives top 120 and
     * bottom 450. The list scrolls to the end 120 ms after start.
     */
    private void keyBoardAnim(boolean open) {

        if (keyBoardAnim != null) {
            keyBoardAnim.cancel();
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();

        keyBoardAnim = ValueAnimator.ofFloat(0, 1);
        keyBoardAnim.addUpdateListener(animation -> {
            float value = animation.getAnimatedFraction();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                int topMargin = open ? (int) (topHeight - (topHeight * value)) : (int) (topHeight * value);
                int bottomMargin = open ? (int) (0 - (-softKeyboardHeight * value)) : (int) (softKeyboardHeight - (softKeyboardHeight * value));

                ((ViewGroup.MarginLayoutParams) params).topMargin = topMargin;
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottomMargin;

            }

            view.setLayoutParams(params);
        });

        keyBoardAnim.setInterpolator(new FastOutSlowInInterpolator());

        keyBoardAnim.setDuration(150);

        keyBoardAnim.start();

        if (chatList != null) {
            chatList.postDelayed(()->scrollToLastEndPosition(), 120);
        }

    }

    /**
     * Finds the newest BaseChatHistoryItem whose temp tag is unset, posts it for rebinding, sets
     * its tag and redraws it. Tagged items are skipped and the scan continues, unlike the update
     * methods above, which stop at the first match.
     */
    private void updateChatHistoryItem() {
        for (int i = list.size() - 1; i > 0; i--) {
            BaseItem item1 = list.get(i);
            if (item1 instanceof BaseChatHistoryItem) {

                boolean isChange = ((BaseChatHistoryItem) item1).getTempTag();

                if (!isChange) {
                    LiveDataBus.getInstance().with("update_history_item_key", BaseItem.class).postValue(item1);
                    ((BaseChatHistoryItem) item1).setTempTag(true);
                    ((BaseChatHistoryItem) item1).notifyItem();
                    return;
                }
            }
        }
    }


    /**
     * Marks a request in flight: isLoading blocks askAItoMsgList, both lists stop taking touch,
     * the account, send and clear buttons are disabled, and the search and voice animations and
     * the task sound start.
     */
    private void sendMsgStart() {
        isLoading = true;
        updateChatHistoryItem();
        chatList.updateEnableTouch(false);
        bottomRecycler.updateEnableTouch(false);
        updateButtonStatus(false);
        playPAG(SEARCH_PATH);
        playVoicePAG();
        MediaPlayerUtils.getInstance().play(MediaPlayerUtils.TASK, false);
    }

    /**
     * While a reply types out, the send button is hidden and the stop button shown in its place.
     */
    private void sendMsgStartChatAnim() {

        sendMsgStart();

        send.setVisibility(View.INVISIBLE);
        stop.setVisibility(View.VISIBLE);
    }

    /**
     * Unlocks only once the views are bound, but always clears isLoading. When the activity is
     * below RESUMED, the bus post makes the observer repeat this after the activity becomes
     * active.
     */
    private void sendMsgEnd() {
        if (chatList != null) {

            FragmentActivity activity = ContextUtils.fragmentActivityFromContext(getContext());

            if (activity != null && !activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)){
                LiveDataBus.getInstance().with("msg_end_key", Boolean.class).postValue(true);
            }

            chatList.updateEnableTouch(true);
            bottomRecycler.updateEnableTouch(true);
            updateButtonStatus(true);
            stopVoicePAG();
            send.setVisibility(View.VISIBLE);
            stop.setVisibility(View.GONE);
        }
        isLoading = false;
    }

    /**
     * Blank or whitespace-only input is ignored; the trimmed text is what is shown and sent.
     */
    private void sendMsg() {
        String msg = etMsg.getText().toString().trim();

        if (TextUtils.isEmpty(msg)) {

            return;
        }
        addMsgToChatList(msg);
        VelretixReportBuilderManager.reportFirebaseOnlyKey("aipanel_send_click");
    }

    /**
     * Disables the retry button on every loading row, so an older failed row cannot resend once a
     * new message starts.
     */
    private void updateReSendItemStatus() {
        list.forEach(baseItem -> {
            if (baseItem instanceof ChatLoadingItem) {
                ((ChatLoadingItem) baseItem).updateButtonEnable(false);
            }
        });
    }

    /**
     * Set by sendMsgStart and cleared by sendMsgEnd; askAItoMsgList drops questions while it is
     * true.
     */
    private volatile boolean isLoading = false;

    private void askAItoMsgList(String msg) {

        if (isLoading) {
            return;
        }

        addMsgToChatList(msg);
    }

    /**
     * Discards any pending resend, disables old retry buttons, appends and saves the user's
     * bubble, clears the input, and calls sendToServer 200 ms later.
     */
    private void addMsgToChatList(String msg) {
        VelretixBackendServiceChatGPT.ClearReSendChat();

        updateReSendItemStatus();

        ChatDetailBean chatDetailBean = new ChatDetailBean();
        chatDetailBean.setMsg(msg);

        ChatSendMsgItem item = new ChatSendMsgItem(chatDetailBean);
        list.add(item);
        mAdapter.notifyItemInserted(list.size() - 1);
        ChatDbManager.getInstance().insertChat(item);

        scrollToLastEndPosition();
        etMsg.setText("");

        mHandler.postDelayed(() -> sendToServer(msg), sendDelayTime);
    }

    /**
     * Shows a local question bubble that is never sent to the server. After 500 ms a loading row
     * appears and runnable runs, so runnable is expected to replace that loading row with its
     * answer.
     */
    private void addMsgNotToServer(String text, Runnable runnable) {
        ChatDetailBean chatDetailBean = new ChatDetailBean();
        chatDetailBean.setMsg(text);

        ChatSendMsgItem item = new ChatSendMsgItem(chatDetailBean);
        list.add(item);
        mAdapter.notifyItemInserted(list.size() - 1);
        scrollToLastEndPosition(500);
        ChatDbManager.getInstance().insertChat(item);

        mHandler.postDelayed(() -> {
            addLoadOrFailItem(true);
            runnable.run();
        }, delayTime);
    }

    /**
     * The loading row appears at once. After 500 ms the message is sent only if the wallet status
     * is 2; otherwise the connect-wallet prompt replaces the loading row.
     */
    private void sendToServer(String msg) {
        addLoadOrFailItem(true);

        mHandler.postDelayed(() -> {

            if (!checkWalletStatus()) {
                //检查钱包连接状态
                addReceiveConnectWalletMsg();
            } else {
                VelretixBackendServiceChatGPT.SendChat(msg, mChatCallback);
            }


        }, delayTime);

    }

    /**
     * Shows loading and, 500 ms later, asks the server to resend the previous message through the
     * same callback.
     */
    public void reSendToServer() {
        addLoadOrFailItem(true);

        mHandler.postDelayed(() -> VelretixBackendServiceChatGPT.ReSendChat(mChatCallback), delayTime);
    }

    /**
     * true locks the UI, false unlocks it. If the tail is a loading row, its state is flipped and
     * redrawn: back to loading deletes the saved loading row, failure saves it. Otherwise a new
     * ChatLoadingItem(true) is appended without being saved.
     */
    private void addLoadOrFailItem(boolean isLoading) {
        if (isLoading) {
            sendMsgStart();
        } else {
            sendMsgEnd();
        }

        BaseItem baseItem = list.get(list.size() - 1);

        if (baseItem instanceof ChatLoadingItem) {
            ((ChatLoadingItem) baseItem).updateData(isLoading);

            mAdapter.notifyItemChanged(list.indexOf(baseItem));

            if (isLoading) {
                ChatDbManager.getInstance().deleteLoadingChat();
            } else {
                ChatDbManager.getInstance().insertChat((ChatLoadingItem) baseItem);
            }
        } else {
            ChatLoadingItem loadingItem = new ChatLoadingItem(true);

            list.add(loadingItem);
            mAdapter.notifyItemInserted(list.indexOf(loadingItem));
        }

        scrollToLastEndPosition();

    }


    /**
     * A loading row at the tail is replaced in place: with 6 rows and loading at index 5, removing
     * and adding leaves 6 rows, so index 5 is reported changed rather than inserted. The reply is
     * saved at once, before typing finishes.
     */
    private void addReceiveToChatList(String msg) {

        BaseItem item1 = list.get(list.size() - 1);

        if (item1 instanceof ChatLoadingItem) {
            list.remove(item1);
        }

        ChatDetailBean chatDetailBean = new ChatDetailBean();
        chatDetailBean.setMsg(msg);

        // Typing callbacks: progress scrolls with the reported offset unless stopped, start swaps
        // in the stop button, and over unlocks the UI. A stopped reply keeps the text typed so far
        // as its message.
        ChatSendReceiverItem receiverItem = new ChatSendReceiverItem(chatDetailBean, new TypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeProgress(int delayTime) {

                if (chatDetailBean.isStop()) {
                    return;
                }

                scrollToLastEndPosition(delayTime);
            }

            @Override
            public void onTypeStart() {
                sendMsgStartChatAnim();
            }

            @Override
            public void onTypeOver(String message) {

                if (chatDetailBean.isStop()) {
                    chatDetailBean.setMsg(message);
                }

                sendMsgEnd();
            }
        });

        list.add(receiverItem);
        if (item1 instanceof ChatLoadingItem) {
            mAdapter.notifyItemChanged(list.size() - 1);
        } else {
            mAdapter.notifyItemInserted(list.size() - 1);
        }

        ChatDbManager.getInstance().insertChat(receiverItem);

    }

    /**
     * Replaces a loading row at the tail with a no-answer row holding the sent words, saves it and
     * unlocks the UI.
     */
    private void addNoAnswerItem(String sendWords) {
        BaseItem item = list.get(list.size() - 1);

        if (item instanceof ChatLoadingItem) {
            list.remove(item);
        }


        ChatNoAnswerItem noAnswerItem = new ChatNoAnswerItem(sendWords);

        list.add(noAnswerItem);

        ChatDbManager.getInstance().insertChat(noAnswerItem);

        mAdapter.notifyItemChanged(list.size() - 1);

        scrollToLastEndPosition(500);
        sendMsgEnd();
    }


    /**
     * Skipped before the adapter exists or when the subscribe status is 2. isNotExits picks the
     * expired text with a subscribe-again button; otherwise the tip text with a subscribe-now
     * button. The row replaces any loading row at the tail.
     */
    public void addReceiveSubscribeStatus(boolean isNotExits) {
        if (mAdapter == null) {
            return;
        }

        if (VelretixChatInfoStatus.getInstance().getSubscribeStatus() == 2) {
            return;
        }

        BaseItem item = list.get(list.size() - 1);

        if (item instanceof ChatLoadingItem) {
            list.remove(item);
        }

        ChatDetailBean chatDetailBean = new ChatDetailBean();
        chatDetailBean.setMsg(getContext().getString(isNotExits ? R.string.chat_subscribe_expires : R.string.chat_subscribe_tips));

        ArrayList<String> strings = new ArrayList<>();

        strings.add(getContext().getString(isNotExits ? R.string.chat_subscribe_again : R.string.chat_subscribe_now));

        chatDetailBean.setButtonString(strings);

        ChatSubscribeTipsItem tipsItem = new ChatSubscribeTipsItem(chatDetailBean);

        list.add(tipsItem);

        mAdapter.notifyItemChanged(list.size() - 1);

        scrollToLastEndPosition(500);

        sendMsgEnd();

        ChatDbManager.getInstance().insertChat(tipsItem);
    }

    /**
     * Local account question, loading row after 500 ms, then after another 500 ms subscription
     * info is refreshed and an account bean built. The account row replaces the loading row only
     * while the adapter exists and the list holds more than the header.
     */
    private void addReceiveAccountItem() {
        String text = getContext().getString(R.string.chat_account_send_msg);
        addMsgNotToServer(text, () -> {
            mHandler.postDelayed(() -> {

                VelretixBackendServiceChatGPTSubscribe.TryGetUserSubscribeInfo(function -> {
                    VelretixChatInfoStatus.getInstance().createAccountBean(new Function<ChatAccountBean, ChatAccountBean>() {
                        @Override
                        public ChatAccountBean apply(ChatAccountBean accountBean) {
                            if (mAdapter != null && list.size() > 1) {
                                BaseItem item = list.get(list.size() - 1);
                                if (item instanceof ChatLoadingItem) {
                                    list.remove(item);
                                }
                                ChatAccountItem accountItem = new ChatAccountItem(accountBean);
                                list.add(accountItem);

                                mAdapter.notifyItemChanged(list.size() - 1);

                                sendMsgEnd();
                                scrollToLastEndPosition(500);
                                ChatDbManager.getInstance().insertChat(accountItem);
                            }
                            return null;
                        }
                    });
                });

            }, delayTime);
        });
    }

    /**
     * One-shot latch so the subscription card is added once per request, whichever path gets there
     * first: balance success, the 5-second fallback, or the direct path.
     */
    private volatile boolean isSendSubscribeList = false;

    /**
     * Resets the latch and shows the local question. A subscribe task status other than 0 or 1
     * adds the card straight away; for 0 or 1 the wallet balance is fetched first, with a 5-second
     * fallback that adds the card anyway.
     */
    public void addReceiveSubscribeToChatList() {

        isSendSubscribeList = false;

        String text = getContext().getString(R.string.chat_subscribe_send_msg);
        addMsgNotToServer(text, () -> {

            int taskType = VelretixBackendNewbieTaskData.GetSubscribeTaskStatus();

            if (taskType != 0 && taskType != 1) {
                addReceiveRealSubscribeToChatList();
            } else {
                getWalletBalance();
                mHandler.postDelayed(addSubscribeListRunnable, 5000);
            }
        });
    }

    /**
     * Repeats the balance request from its own callback until one returns 0 or the latch is set;
     * there is no delay between attempts.
     */
    private void getWalletBalance() {

        if (isSendSubscribeList){
            return;
        }

        VelretixBackendServiceWalletHelper.SendGetBalance(VelretixBackendAuthorization.GetAuthWalletAddress(), new VelretixBackendServiceWalletHelper.GetBalanceCallback() {
            @Override
            public void Run(int result, String balance) {
                if (isSendSubscribeList){
                    return;
                }

                if (result == 0){
                    addReceiveRealSubscribeToChatList();
                }else {
                    getWalletBalance();
                }
            }
        });
    }

    private final Runnable addSubscribeListRunnable = new Runnable() {
        @Override
        public void run() {
            if (isSendSubscribeList){
                return;
            }

            addReceiveRealSubscribeToChatList();
        }
    };

    /**
     * Checks and sets the latch and cancels the pending 5-second fallback before fetching
     * packages, so a second path arriving later returns early.
     */
    private void addReceiveRealSubscribeToChatList() {

        if (isSendSubscribeList){
            return;
        }

        mHandler.removeCallbacks(addSubscribeListRunnable);

        isSendSubscribeList = true;
        addChatSubscribeItem();
    }


    /**
     * Fetches subscription packages. On result 0 the JSON is parsed, prices are filled in by the
     * billing path, and a subscription card replaces the loading row. On failure the tail row is
     * removed if it is loading. Both paths unlock the UI.
     */
    public void addChatSubscribeItem() {
        VelretixBackendServiceChatGPTSubscribe.SendGetSubscribePackageInfo("", new VelretixBackendServiceChatGPTSubscribe.GetSubscribePackageInfoCallback() {
            @Override
            public void Run(int result, String json_str) {
                Log.e("xxy_json", json_str);
                if (result == 0) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ChatSubscribeBean.SubscribeListBean>() {
                    }.getType();
                    ChatSubscribeBean.SubscribeListBean data = gson.fromJson(json_str, type);
                    handleSubScribe(data, () -> {
                        BaseItem item = list.get(list.size() - 1);

                        if (item instanceof ChatLoadingItem) {
                            list.remove(item);
                        }

                        ChatSubscribeItem subscribeItem = new ChatSubscribeItem(data);

                        list.add(subscribeItem);

                        int position = list.size() - 1;

                        mAdapter.notifyItemChanged(position);

                        ChatDbManager.getInstance().insertChat(subscribeItem);

                        scrollToLastEndPosition(500);

                        sendMsgEnd();
                    });

                } else {
                    int position = list.size() - 1;

                    BaseItem item = list.get(position);

                    if (item instanceof ChatLoadingItem) {
                        list.remove(item);
                    }

                    mAdapter.notifyItemRemoved(position);

                    scrollToLastEndPosition(500);

                    sendMsgEnd();
                }
            }
        });
    }

    /**
     * Queries one product at a time, recursing with index + 1 from each callback, so the queries
     * run strictly in sequence. When the query succeeds with a one-time offer, the formatted price
     * goes under key 2. Every bean gets type 2 and a plan label, e.g. day 30 and score 100 give
     * "30" + days + ",100 " + day_time. Reaching the end, including an empty list, posts runnable
     * to the main Handler.
     */
    private void googleHandleSubscribe(List<ChatSubscribeBean.SubscribeBean> list, Runnable runnable, int index) {
        if (index == list.size()) {
            mHandler.post(runnable);
        } else {
            ChatSubscribeBean.SubscribeBean subscribeBean = list.get(index);
            GoogleBillingManager.getInstance().queryProductDetail(subscribeBean.getProd_id(), (billingResult, productDetails) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetails.size() > 0) {
                    if (productDetails.get(0).getOneTimePurchaseOfferDetails() != null) {
                        try {
                            HashMap<Integer, String> priceMap = subscribeBean.getPriceMap();
                            if (priceMap == null) {
                                priceMap = new HashMap<>();
                            }
                            // 设置one_time支付价格
                            priceMap.put(2, productDetails.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice());
                            subscribeBean.setPriceMap(priceMap);
                        } catch (Exception e) {
                        }
                    }
                }
                subscribeBean.setPlan(subscribeBean.getDay() + getContext().getString(R.string.days) + "," + subscribeBean.getScore() + " " + getContext().getString(R.string.day_time));
                subscribeBean.setType(2);
                googleHandleSubscribe(list, runnable, index + 1);
            }, "inapp");
        }
    }


    /**
     * Chooses the price source: the Google query path, the Xiaomi one-time SKU path, or
     * third-party and default prices only. runnable builds the card once prices are set.
     */
    private void handleSubScribe(ChatSubscribeBean.SubscribeListBean data, Runnable runnable) {
        if (VelretixCommonUtils.isNeedPayGoogle()) {
            //如果是Google支付，需要查询回调价格
            googleHandleSubscribe(data.getList(), runnable, 0);
        } else {
            XiaomiBillingManager.get().isUseXiaoMiOnceBilling(ActivityPageManager.getInstance().getCurrentShowActivity(), isUseXiaoMi -> {
                if (isUseXiaoMi) {

                    boolean isThird = data.getThird_part_pay().size() > 0;

                    XiaomiBillingManager.get().getOnceList();

                    // Each bean whose prod_id matches a one-time SKU gets that price under key 4
                    // and type 4. handleThirdDetailBean then runs for every bean and changes type
                    // only when it is -1, so type 4 is kept.
                    for (ChatSubscribeBean.SubscribeBean bean : data.getList()) {
                        for (SkuDetails once : XiaomiBillingManager.get().getOnceList()) {
                            if (once.getSku().equals(bean.getProd_id())) {
                                HashMap<Integer, String> priceMap = bean.getPriceMap();
                                if (priceMap == null) {
                                    priceMap = new HashMap<>();
                                }
                                priceMap.put(4, once.getPrice());
                                bean.setType(4);
                                bean.setPriceMap(priceMap);
                                break;
                            }
                        }
                        //补充第三方及默认价格
                        handleThirdDetailBean(bean, isThird);
                    }

                    runnable.run();


                } else {
                    handleThird(data);
                    runnable.run();
                }
            });
        }
    }

    /**
     * isThird is true when the package list offers any third-party payment; each bean is then
     * given its default and, where it applies, third-party price.
     */
    private void handleThird(ChatSubscribeBean.SubscribeListBean data) {
        //第三方商品列表
        boolean isThird = data.getThird_part_pay().size() > 0;

        for (ChatSubscribeBean.SubscribeBean bean : data.getList()) {
            handleThirdDetailBean(bean, isThird);
        }
    }

    /**
     * Price keys: 0 holds current_price plus the suffix text, and 1 holds the third-party price
     * plus its key when the bean's thirdKey is in third_part_price. Type -1 becomes 1 when a
     * third-party price applies, otherwise 0; other types are kept. Example: type -1, third-party
     * list present, key found, so type 1 and keys 1 and 0 are set.
     */
    private void handleThirdDetailBean(ChatSubscribeBean.SubscribeBean bean, boolean isThird) {
        HashMap<Integer, String> priceMap = bean.getPriceMap();
        if (priceMap == null) {
            priceMap = new HashMap<>();
        }
        int type = bean.getType();
        if (!isThird) {
            //没有第三方
            if (type == -1) {
                bean.setType(0);
            }
            priceMap.put(0, bean.getCurrent_price() + getContext().getString(R.string.ntp_put_item_tips));
        } else {
            //是否有能支持的第三方
            String thirdPayKey = bean.getThirdKey();
            HashMap<String, ChatSubscribeBean.SubscribeInfoBean> thirdPrice = bean.getThird_part_price();
            if (thirdPrice.containsKey(thirdPayKey)) {

                if (type == -1) {
                    bean.setType(1);
                }
                priceMap.put(1, thirdPrice.get(thirdPayKey).getPrice() + thirdPayKey);
                priceMap.put(0, bean.getCurrent_price() + getContext().getString(R.string.ntp_put_item_tips));
            } else {
                if (type == -1) {
                    bean.setType(0);
                }
                priceMap.put(0, bean.getCurrent_price() + getContext().getString(R.string.ntp_put_item_tips));
            }
        }
        bean.setPriceMap(priceMap);
        bean.setPlan(bean.getDay() + getContext().getString(R.string.days) + "," + bean.getScore() + " " + getContext().getString(R.string.day_time));
    }

    /**
     * Moves the empty-text separator to the tail on each show. Nothing is done before the views
     * exist, while a loading row is last, when only the header exists, or when a separator is
     * already last. The newest empty separator is removed first, so the shared lineItem instance
     * does not appear twice.
     */
    private void addReceiveTaskItem() {
        if (chatList == null || mAdapter == null) {
            return;
        }

        if (list.size() > 1) {
            BaseItem item = list.get(list.size() - 1);
            if (item instanceof ChatLoadingItem) {//如果最后是Loading,停止修改操作
                return;
            }
        }

        if (list.size() <= 1 || list.get(list.size() - 1) instanceof ChatLineItem) {
            return;
        }

        for (int i = list.size() - 1; i > 0; i--) {
            BaseItem bean1 = list.get(i);
            if (bean1 instanceof ChatLineItem && ((bean1.getData() == null) || TextUtils.isEmpty((String) bean1.getData()))) {
                list.remove(i);
                mAdapter.notifyItemRemoved(i);
                break;
            }
        }

        list.add(lineItem);

        mAdapter.notifyItemInserted(list.size() - 1);

        updateChatHistoryItem();
    }

    /**
     * Replaces a loading row at the tail with the connect-wallet welcome text and a single connect
     * button, saves it and unlocks the UI.
     */
    private void addReceiveConnectWalletMsg() {
        if (list.size() > 1){
            int position = list.size() - 1;
            BaseItem loadItem = list.get(position);
            if (loadItem instanceof ChatLoadingItem){
                list.remove(loadItem);
                mAdapter.notifyItemRemoved(position);
            }
        }

        ChatDetailBean bean = new ChatDetailBean();

        ArrayList<String> strings = new ArrayList<>();

        strings.add(getContext().getString(R.string.ntp_put_connect_wallet));

        bean.setMsg(getContext().getString(R.string.chat_wallet_welcome));

        bean.setButtonString(strings);

        ChatConnectWalletItem item = new ChatConnectWalletItem(bean);

        list.add(item);

        mAdapter.notifyItemInserted(list.size() - 1);

        scrollToLastEndPosition();

        ChatDbManager.getInstance().insertChat(item);

        sendMsgEnd();
    }

    /**
     * Wallet status 2 counts as connected; any other value sends the user to the connect-wallet
     * prompt.
     */
    private boolean checkWalletStatus() {
        return VelretixChatInfoStatus.getInstance().getWalletStatus() == 2;
    }


    private static boolean isAIShow;

    private void updateButtonStatus(boolean isShow) {
        ivAccount.setEnabled(isShow);
        send.setEnabled(isShow);
        clear.setEnabled(isShow);
    }

    /**
     * Resets twitterTimes, enters or leaves scrim mode as the guide requires, then runs the
     * current step: 5 loads newbie tasks, 0 shows the open-box rows, 3 the connect-wallet rows,
     * and 4 the auth row. Other steps add nothing.
     */
    private void showVelretixGideStep() {
        VelretixGuideManager.twitterTimes = 0;

        if (VelretixGuideManager.get().isNeedScrim()) {
            setInScrimGuideMode();
        } else {
            setOutScrimGuideMode();
        }

        if (VelretixGuideManager.get().getCurrentStep() == 5) {
            queryNewbieTasks();
        } else {

            if (VelretixGuideManager.get().getCurrentStep() == 0) {
                showVelretixGuideOpenBoxItem();
            } else if (VelretixGuideManager.get().getCurrentStep() == 3) {
                showVelretixGuideConnectWalletItem();
            } else if (VelretixGuideManager.get().getCurrentStep() == 4) {
                showVelretixGuideAuthItem();
            }
        }

    }

    /**
     * Blocks cancel, back and list movement. The attach listener is removed before it is added, so
     * repeated calls leave exactly one registered.
     */
    public void setInScrimGuideMode() {

        setCanceledOnTouchOutside(false);

        setCancelable(false);

        setInScrimGuide(true);

        setChatMoveAble(false);

        chatList.removeOnChildAttachStateChangeListener(onChildAttachStateChangeListener);
        chatList.addOnChildAttachStateChangeListener(onChildAttachStateChangeListener);
    }

    /**
     * Undoes scrim mode: closes any loading overlay, allows cancel again, re-enables movement and
     * removes this dialog's guide view.
     */
    public void setOutScrimGuideMode() {
        LoadingUtils.dismissLoading();

        setCanceledOnTouchOutside(true);

        setCancelable(true);

        setInScrimGuide(false);

        setChatMoveAble(true);

        //移除引导视图

        VelretixGuideManager.get().removeGuideView(this);

    }

    /**
     * Appends the guide tip and open-box rows and reports each insert by its own index; both are
     * saved with the true flag.
     */
    public void showVelretixGuideOpenBoxItem() {
        ChatSendReceiverItem tipItem = VelretixGuideManager.get().getVelretixGuideTipItem();

        OpenBoxItem boxItem = VelretixGuideManager.get().getOpenBoxItem();

        list.add(tipItem);

        list.add(boxItem);
        mAdapter.notifyItemInserted(list.size() - 2);
        mAdapter.notifyItemInserted(list.size() - 1);


        scrollToLastEndPosition();

        ChatDbManager.getInstance().insertChat(tipItem, true);
        ChatDbManager.getInstance().insertChat(boxItem, true);

        VelretixReportBuilderManager.reportBundle("newuserflow_putairdrop_view", new ReportBundle.Builder().build(), "key_firebase");

    }

    /**
     * Runs once per install: the preference flag blocks repeats. Three guide rows are added and
     * the snagged row is scrolled near the top. Example: bottomRecycler 300 px tall and 90 dp =
     * 270 px gives an offset of -30 px. Loading newbie tasks follows.
     */
    public void showVelretixGuideConnectWalletItem() {
        if (VelretixSharedPreferencesManager.getInstance().readBoolean("VELRETIX_NEW_GUIDE_SHOW_CONNECT_WALLET", false)) {
            return;
        }

        ChatRewardItem snaggedItem = VelretixGuideManager.get().getSnaggedItem();

        list.add(snaggedItem);

        ConnectWalletItem walletItem = VelretixGuideManager.get().getConnectWalletItem();

        list.add(walletItem);

        ChatRewardItem moreReward = VelretixGuideManager.get().getMoreRewardItem();

        list.add(moreReward);

        mAdapter.notifyItemInserted(list.size() - 3);
        mAdapter.notifyItemInserted(list.size() - 2);
        mAdapter.notifyItemInserted(list.size() - 1);


        bottomRecycler.post(() -> {

            if (snaggedItem != null) {
                int recyclerHeight = bottomRecycler.getHeight();
                int adjustHeight = recyclerHeight - ViewUtils.dpToPx(getContext(), 90);
                if (mManager != null) {
                    int position = list.indexOf(snaggedItem);
                    mManager.scrollToPositionWithOffset(position, -adjustHeight);
                }
            } else {
                scrollToLastEndPosition(500);
            }
        });

        ChatDbManager.getInstance().insertChat(snaggedItem, true);
        ChatDbManager.getInstance().insertChat(walletItem, true);

        addNewbieTask(snaggedItem);

        VelretixSharedPreferencesManager.getInstance().writeBoolean("VELRETIX_NEW_GUIDE_SHOW_CONNECT_WALLET", true);
        VelretixReportBuilderManager.reportBundle("newuserflow_aicreatewallet_view", new ReportBundle.Builder().build(), "key_firebase");

    }


    /**
     * Shows loading and requests recommendation tasks with argument 1. On success the task row,
     * marked as coming from connect-wallet, replaces the loading row. A full notifyDataSetChanged
     * covers the removal and insertion, then the list scrolls back to rewardItem.
     */
    private void addNewbieTask(ChatRewardItem rewardItem) {
        addLoadOrFailItem(true);

        VelretixBackendServiceNewbieTask.SendRecommendationTask(1, (result, json) -> {
            BaseItem item = list.get(list.size() - 1);

            if (item instanceof ChatLoadingItem) {
                list.remove(item);
            }

            if (result == 0) {
                NewbieTaskBean bean = GsonTools.parseResponseBean(json, NewbieTaskBean.class);
                bean.setFromConnectWallet(true);
                ChatNewbieTaskItem taskItem = new ChatNewbieTaskItem(bean);
                list.add(taskItem);

                ChatDbManager.getInstance().insertChat(taskItem);
            }

            mAdapter.notifyDataSetChanged();

            bottomRecycler.post(() -> {

                if (rewardItem != null) {
                    int recyclerHeight = bottomRecycler.getHeight();
                    int adjustHeight = recyclerHeight - ViewUtils.dpToPx(getContext(), 90);
                    if (mManager != null) {
                        int position = list.indexOf(rewardItem);
                        mManager.scrollToPositionWithOffset(position, -adjustHeight);
                    }
                } else {
                    scrollToLastEndPosition(500);
                }
            });

            sendMsgEnd();
        });
    }


    /**
     * Appends the auth guide row, saves it, and records that the verify prompt has been shown.
     */
    public void showVelretixGuideAuthItem() {
        AuthItem authItem = VelretixGuideManager.get().getAuthItem();

        list.add(authItem);

        mAdapter.notifyItemInserted(list.size() - 1);
        scrollToLastEndPosition();

        ChatDbManager.getInstance().insertChat(authItem, true);

        VelretixSharedPreferencesManager.getInstance().writeBoolean("VELRETIX_NEW_GUIDE_SHOW_VERIFY", true);
    }

    /**
     * Ends guide mode before dismiss, so the dismiss listener's scrim cleanup runs with the guide
     * already closed.
     */
    public void authLaterClick() {
        VelretixGuideManager.get().closeGuideMode();
        dismiss();

    }

    private void restoreVelretixGuideItem() {

        boolean isErrorEndGuide = VelretixSharedPreferencesManager.getInstance().readBoolean("VELRETIX_NEW_GUIDE_END_IN_ERROR", false);

        if (VelretixBackendNewbieTaskData.GetStatus() != 0 && !isErrorEndGuide) {
            if (!VelretixBackendNewbieTaskData.IsTaskFinished(3)) {
                boolean isShowConnectWallet = VelretixSharedPreferencesManager.getInstance().readBoolean("VELRETIX_NEW_GUIDE_SHOW_CONNECT_WALLET", false);

                if (!isShowConnectWallet) {
                    showVelretixGuideConnectWalletItem();
                }
            } else {

                if (!VelretixBackendNewbieTaskData.IsTaskFinished(1)) {
                    //如果没显示过验证框，弹出验证框
                    boolean isNeedShowAuth = VelretixSharedPreferencesManager.getInstance().readBoolean("VELRETIX_NEW_GUIDE_SHOW_VERIFY", false);

                    if (!isNeedShowAuth) {
                        showVelretixGuideAuthItem();
                    }
                } else {
                    if (VelretixBackendNewbieTaskData.IsTaskFinished(4)) {

                        boolean isEnd = VelretixSharedPreferencesManager.getInstance().readBoolean("VELRETIX_NEW_GUIDE_FINISH", false);

                        if (!isEnd) {
                            queryNewbieTasks();
                        }

                    }
                }

            }


        }


    }

    /**
     * When disabled, the coordinator's touch listener returns true and consumes every touch.
     * Nested scrolling, the input, pull-to-refresh and the buttons follow the same flag.
     */
    private void setChatMoveAble(boolean isEnable) {

        if (chatList == null){
            return;
        }

        getWindow().findViewById(io.adx3.library.R.id.coordinator).setOnTouchListener((view, motionEvent) -> !isEnable);//是否能在引导用户滚动列表
        chatList.setNestedScrollingEnabled(isEnable);
        etMsg.setEnabled(isEnable);
        swipeRefresh.setEnabled(isEnable);
        updateButtonStatus(isEnable);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the guide scrim is active.
        if (isInScrimGuide) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Removes every row except header items from the shared transcript; no adapter is notified
     * here.
     */
    public static void clearAIList() {
        if (list != null){
            list.removeIf(baseItem -> !(baseItem instanceof ChatHeadItem));
        }
    }

    /**
     * Decodes the asset asynchronously and plays it once on mLogoView; on a decode error the
     * current frame stays. The shared parser is initialised with this context before each decode.
     */
    private void playPAG(String path) {

        SVGAParser.Companion.shareParser().init(getContext());// 必须
        SVGAParser.Companion.shareParser().decodeFromAssets(path, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                mLogoView.setVideoItem(svgaVideoEntity);
                mLogoView.setLoops(1);
                mLogoView.startAnimation();
            }

            @Override
            public void onError() {

            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(List<File> files) {
            }
        });
    }


    /**
     * Loops the voice animation without limit. Earlier listeners are removed first, so only one
     * end listener, which parks the view on frame 182, stays attached.
     */
    private void playVoicePAG() {
        mVoiceView.playAnimation();
        mVoiceView.setRepeatCount(-1);
        mVoiceView.removeAllAnimatorListeners();
        mVoiceView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mVoiceView.setFrame(182);
            }
        });
    }

    private void stopVoicePAG() {
        if (mVoiceView != null) {
            mVoiceView.cancelAnimation();
        }
    }

    private void setLayoutParams(int windowHeight) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = windowHeight;
        window.setAttributes(params);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Scrolls by the adapter's data size so the last row comes into view.
     */
    public void scrollToLastEndPosition() {
        if (mManager != null) {
            int adapterItemCount = mAdapter.getData().size();
            mManager.scrollToPosition(adapterItemCount - 1);
        }
    }

    /**
     * Scrolls to the last row with its top offset pixels above the list's top, e.g. 500 shows the
     * lower part of a tall reply.
     */
    public void scrollToLastEndPosition(int offset) {
        if (mManager != null) {
            int adapterItemCount = mAdapter.getData().size();
            mManager.scrollToPositionWithOffset(adapterItemCount - 1, -offset);
        }
    }


    /**
     * Static main-looper poller. Each message clears the queue, then asks for mOrderBean's order
     * state. Status 1 or 2 polls again at the same interval; 3 clears the cache and posts success
     * with the plan; any other status clears the cache and posts failure. A failed request adds
     * 2000 ms to the interval, so retries wait 2, 4, then 6 seconds.
     */
    private static Handler mSubscribeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            removeCallbacksAndMessages(null);
            VelretixBackendServiceChatGPTSubscribe.SendRefreshSubscribeOrderState(mOrderBean.getOrder(), new VelretixBackendServiceChatGPTSubscribe.RefreshSubscribeOrderStateCallback() {
                @Override
                public void Run(int result, int status) {
                    if (result == 0) {
                        if (status == 1 || status == 2) {
                            queryOrderInfo();
                        } else if (status == 3) {
                            SharedPreferencesManager.getInstance().removeKey("key_order_info");
                            ChatSubscribeLiveData chatSubscribeLiveData = new ChatSubscribeLiveData(true, mOrderBean.getPlan());
                            LiveDataBus.getInstance().with("subscribe_success_key", ChatSubscribeLiveData.class).postValue(chatSubscribeLiveData);
                        } else {
                            //支付失败
                            SharedPreferencesManager.getInstance().removeKey("key_order_info");
                            LiveDataBus.getInstance().with("subscribe_success_key", ChatSubscribeLiveData.class).postValue(new ChatSubscribeLiveData(false));
                        }
                    } else {
                        QUERY_ORDER_TIME += 2 * 1000;
                        queryOrderInfo();
                    }
                }
            });
        }
    };

    /**
     * Poll interval in milliseconds; reset to 2000 when a new order arrives.
     */
    private static int QUERY_ORDER_TIME = 2 * 1000;


    /**
     * Order being polled; set from the bus or from the cached JSON in queryOrderBySp.
     */
    private static ChatOrderBean mOrderBean;

    /**
     * Queues one empty message; handleMessage does the actual state request.
     */
    private static void queryOrderInfo() {
        mSubscribeHandler.sendMessageDelayed(Message.obtain(), QUERY_ORDER_TIME);
    }

    /**
     * Restores a cached order and starts polling only after native initialisation has completed.
     */
    private void queryOrderBySp() {
        String orderJson = SharedPreferencesManager.getInstance().readString("key_order_info", "");
        if (!TextUtils.isEmpty(orderJson)) {
            mOrderBean = new Gson().fromJson(orderJson, ChatOrderBean.class);
            VelretixBrowserInitHelper.runOnNativeInited(new VelretixBrowserInitHelper.OnNativeInitedCallback() {
                @Override
                public void run() {
                    queryOrderInfo();
                }
            });
        }
    }

    /**
     * Creates the shared list with a header when none exists, then appends without notifying, for
     * use before the adapter is built.
     */
    public void addItem(BaseItem item) {
        if (list == null){
            list = new ArrayList<>();
            list.add(new ChatHeadItem(""));
        }
        list.add(item);
    }

    public void setInScrimGuide(boolean inScrimGuide) {
        isInScrimGuide = inScrimGuide;
    }


    /**
     * Re-arms the scrim when guide rows become attached: step 0 needs view holders for the last
     * two rows, steps 3 and 4 for the last row. After 400 or 600 ms, a transparent guide view
     * highlights the last attached children.
     */
    RecyclerView.OnChildAttachStateChangeListener onChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {

            //当view add时，检查是否需要再次添加引导视图
            if (VelretixGuideManager.get().isNeedScrim() && isInScrimGuide) {

                //打开宝箱,连接钱包,验证 引导
                if ((VelretixGuideManager.get().getCurrentStep() == 0 && (chatList.findViewHolderForAdapterPosition(list.size() - 2) != null && chatList.findViewHolderForAdapterPosition(list.size() - 1) != null))) {
                    chatList.postDelayed(() -> {
                        GuideView guideView = VelretixGuideManager.get().showGuideScrim(BottomSheetChat.this);
                        guideView.setAlpha(0);
                        ArrayList<View> views = new ArrayList<>();
                        views.add(chatList.getChildAt(chatList.getChildCount() - 2));
                        views.add(chatList.getChildAt(chatList.getChildCount() - 1));
                        guideView.setGuideViews(views, true);
                    }, 400);
                } else if (VelretixGuideManager.get().getCurrentStep() == 3 && chatList.findViewHolderForAdapterPosition(list.size() - 1) != null) {
                    chatList.postDelayed(() -> {
                        GuideView guideView = VelretixGuideManager.get().showGuideScrim(BottomSheetChat.this);
                        guideView.setAlpha(0);
                        ArrayList<View> views = new ArrayList<>();
                        views.add(chatList.getChildAt(chatList.getChildCount() - 1));
                        guideView.setGuideViews(views, true);
                    }, 600);
                } else if (VelretixGuideManager.get().getCurrentStep() == 4 && (chatList.findViewHolderForAdapterPosition(list.size() - 1) != null)) {
                    chatList.postDelayed(() -> {
                        GuideView guideView = VelretixGuideManager.get().showGuideScrim(BottomSheetChat.this);
                        guideView.setAlpha(0);
                        ArrayList<View> views = new ArrayList<>();
                        views.add(chatList.getChildAt(chatList.getChildCount() - 1));
                        guideView.setGuideViews(views, true);
                    },600);
                }
            }

        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {

        }
    };

    /**
     * Shows loading, then builds the newbie wallet row. A connected wallet gets its fetched
     * balance and address, with an empty balance stored as "0"; any other wallet status gets an
     * empty PutBean.
     */
    public void queryNewbieTasks() {
        addLoadOrFailItem(true);
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
            VelretixBackendServiceWalletHelper.SendGetBalance(VelretixBackendAuthorization.GetAuthWalletAddress(), new VelretixBackendServiceWalletHelper.GetBalanceCallback() {
                @Override
                public void Run(int result, String balance) {
                    PutBean bean = new PutBean();
                    PutBean.PutDetail detail = new PutBean.PutDetail();

                    if (TextUtils.isEmpty(balance)) {
                        detail.setPut("0");
                    } else {
                        detail.setPut(balance);
                    }

                    bean.setWalletAddress(VelretixBackendAuthorization.GetAuthWalletAddress());

                    bean.setDetail(detail);

                    ChatNewbieWalletItem walletItem = new ChatNewbieWalletItem(bean);

                    addNewbieTask(walletItem);
                }
            });
        } else {
            addNewbieTask(new ChatNewbieWalletItem(new PutBean()));
        }
    }

    private void addNewbieTask(ChatNewbieWalletItem walletItem) {

        // Asks with argument 1 for new users, 0 otherwise, then replaces the loading row with
        // guide tips: tip and more row for new users, the old tip for others. Tasks are added only
        // when tasks or dapps are non-empty, and older users also get the wallet row. Failure adds
        // the tips only. The finish flag is set, the list scrolls and the UI unlocks either way.
        VelretixBackendServiceNewbieTask.SendRecommendationTask(VelretixGuideManager.get().isNewUser() ? 1 : 0, (result, json) -> {


            if (result == 0) {
                NewbieTaskBean taskBean = GsonTools.parseResponseBean(json, NewbieTaskBean.class);

                ChatNewbieTaskItem taskItem = new ChatNewbieTaskItem(taskBean);

                BaseItem item = list.get(list.size() - 1);

                if (item instanceof ChatLoadingItem) {
                    list.remove(item);
                }


                if (VelretixGuideManager.get().isNewUser()) {
                    tipItem = VelretixGuideManager.get().getNewGuideTaskItem();
                    ChatRewardItem moreItem = VelretixGuideManager.get().getFinishMoreItem();
                    list.add(tipItem);
                    list.add(moreItem);

                    ChatDbManager.getInstance().insertChat(tipItem, true);
                    ChatDbManager.getInstance().insertChat(moreItem, true);
                } else {
                    oldTipItem = VelretixGuideManager.get().getOldGuideTaskItem();
                    list.add(oldTipItem);
                    ChatDbManager.getInstance().insertChat(oldTipItem, true);
                }

                if ((taskBean.getTasks() != null && taskBean.getTasks().size() > 0) || (taskBean.getDapp() != null && taskBean.getDapp().size() > 0)) {
                    if (!VelretixGuideManager.get().isNewUser()) {
                        //老用户加上钱包
                        list.add(walletItem);
                        ChatDbManager.getInstance().insertChat(walletItem);
                    }

                    list.add(taskItem);
                    mAdapter.notifyDataSetChanged();
                    ChatDbManager.getInstance().insertChat(taskItem);

                } else {
                    mAdapter.notifyDataSetChanged();
                }

                VelretixReportBuilderManager.reportBundle("newuserflow_dapptask_view", new ReportBundle.Builder().build(), "key_firebase");

            } else {
                //加载失败，只添加引导提示
                BaseItem item = list.get(list.size() - 1);

                if (item instanceof ChatLoadingItem) {
                    list.remove(item);
                }

                if (VelretixGuideManager.get().isNewUser()) {
                    tipItem = VelretixGuideManager.get().getNewGuideTaskItem();
                    ChatRewardItem moreItem = VelretixGuideManager.get().getFinishMoreItem();
                    list.add(tipItem);
                    list.add(moreItem);

                    ChatDbManager.getInstance().insertChat(tipItem, true);
                    ChatDbManager.getInstance().insertChat(moreItem, true);
                } else {
                    oldTipItem = VelretixGuideManager.get().getOldGuideTaskItem();
                    list.add(oldTipItem);
                    ChatDbManager.getInstance().insertChat(oldTipItem, true);
                }

                mAdapter.notifyDataSetChanged();
            }

            VelretixSharedPreferencesManager.getInstance().writeBoolean("VELRETIX_NEW_GUIDE_FINISH", true);

            bottomRecycler.post(() -> {

                // tipItem is checked before oldTipItem, and both fields keep their values across
                // calls; the scroll offset is computed the same way as for the connect-wallet
                // step.
                if (tipItem != null) {
                    int recyclerHeight = bottomRecycler.getHeight();
                    int adjustHeight = recyclerHeight - ViewUtils.dpToPx(getContext(), 90);
                    if (mManager != null) {
                        int position = list.indexOf(tipItem);
                        mManager.scrollToPositionWithOffset(position, -adjustHeight);
                    }
                } else if (oldTipItem != null){
                    int recyclerHeight = bottomRecycler.getHeight();
                    int adjustHeight = recyclerHeight - ViewUtils.dpToPx(getContext(), 90);
                    if (mManager != null) {
                        int position = list.indexOf(oldTipItem);
                        mManager.scrollToPositionWithOffset(position, -adjustHeight);
                    }
                } else {
                    scrollToLastEndPosition(500);
                }
            });

            sendMsgEnd();
        });
    }

    /**
     * Last guide tips added by addNewbieTask, kept so the scroll after the adapter refresh can
     * find their positions.
     */
    private SuccessTipItem tipItem;

    private ChatSendReceiverItem oldTipItem;

    @Override
    public void dismiss() {
        // Restores scrolling, input and list touch before the window closes, since scrim mode or a
        // pending request may have disabled them.
        setChatMoveAble(true);
        if (chatList != null && bottomRecycler != null) {
            chatList.updateEnableTouch(true);
            bottomRecycler.updateEnableTouch(true);
        }
        super.dismiss();
    }
}
