/*
 * Lazily created singleton that connects backend wallet, authorization and subscription calls with
 * the chat UI. Results come back through callbacks and are passed on either to a caller-supplied
 * function or as values posted on LiveDataBus channels named by the string constants here.
 * createAccountBean combines the authorization status, an asynchronous balance lookup and parsed
 * subscription info into one ChatAccountBean. The text-selection helpers install an ActionMode
 * callback whose chat item forwards the selected text to the chat bottom sheet of whichever
 * activity ActivityPageManager reports as showing. The class keeps no instance state; state lives
 * in the backend calls, the page manager, the event bus and one static flag in VelretixConstants.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import android.app.Activity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.velretix.browser.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.Function;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendChatgptSubscribeData;
import org.velretix.backend_api.VelretixBackendServiceAuth;
import org.velretix.backend_api.VelretixBackendServiceChatGPT;
import org.velretix.backend_api.VelretixBackendServiceWalletHelper;
import org.velretix.webui.VelretixWebUi;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatAccountBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatReceiveSuccessBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.UserInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.detail.NtpItemDetailActivity;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.guide.VelretixGuideManager;
import org.chromium.broearn_browser.chrome.browser.app.home.CommonPopupAppActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.activity.WalletActivity;
import org.chromium.chrome.browser.velretix.widget.VelretixBottomToolbar;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.ui.KeyboardVisibilityDelegate;
import org.chromium.ui.widget.Toast;

public class VelretixChatInfoStatus {
    private static final String TAG = "VelretixChatInfoStatus";

    /**
     * The holder idiom: LAZY_HOLDER is only initialised on the first call, and JVM class
     * initialisation builds the instance exactly once even with concurrent callers.
     */
    public static VelretixChatInfoStatus getInstance() {
        return LAZY_HOLDER.instance;
    }

    private static class LAZY_HOLDER {
        private static final VelretixChatInfoStatus instance = new VelretixChatInfoStatus();
    }


    // 聊天结果通知
    public static final String CHAT_RECEIVE_SUCCESS = "chat_receive_success";
    /**
     * Channel keys for LiveDataBus; CHAT_SELECT_TO_AI carries the String that postAItoServer
     * posts.
     */
    public static final String CHAT_SELECT_TO_AI = "chat_select_to_ai";
    public static final String DAPP_COLLECT = "DAPP_COLLECT";
    public static final String HOME_AD_BANNER_SUCCESS = "home_ad_banner_success";
    public static final String HOME_RECOMMEND = "home_recommend";
    public static final String HOME_RECOMMEND_CANCEL = "home_recommend_cancel";
    public static final String HOME_RECOMMEND_SELECT = "home_recommend_select";

    /**
     * 聊天结果的回调方法
     */
    public static final VelretixBackendServiceChatGPT.OnChatResponseCallback chatResponseCallback = new VelretixBackendServiceChatGPT.OnChatResponseCallback() {
        @Override
        public void Run(String send_chat, String recv_chat, String keywords, int result) {
            // Copies the four backend arguments into a bean, with keywords going into setKeyWorld,
            // and posts it on CHAT_RECEIVE_SUCCESS; the callback itself returns nothing to the
            // backend.
            ChatReceiveSuccessBean bean = new ChatReceiveSuccessBean();
            bean.setMsg(recv_chat);
            bean.setKeyWorld(keywords);
            bean.setSendChat(send_chat);
            bean.setResult(result);
            LiveDataBus.getInstance().with(CHAT_RECEIVE_SUCCESS, ChatReceiveSuccessBean.class)
                    .postValue(bean);
        }
    };


    // Webui 数据每次更新的时候 监听
    public static final String CREATE_WALLET_KEY = "create_wallet_key";
    // 钱包授权监听
    public static final String AUTH_WALLET_KEY = "auth_wallet_key";
    // 购买订阅监听
    public static final String SUBSCRIBE_LOADING = "subscribe_loading";// 组团请求监听
    public static final String SUBSCRIBE_SUCCESS_KEY = "subscribe_success_key";// 请求成功
    public static final String SUBSCRIBE_ORDER_KEY = "subscribe_order_key";// 发起订阅组团的监听
    public static final String SUBSCRIBE_WALLET_NO_BALANCE = "subscribe_wallet_no_balance";// 余额不足
    public static final String SUBSCRIBE_ING = "subscribe_ing";// 正在结算

    public static final String GUIDE_TWITTER_CLOSE = "GUIDE_TWITTER_CLOSE";

    public static final String LOCATION_PERMISSION_KEY = "location_permission_key";
    /**
     * UI页面历史列表数据
     */
    // 更新历史数据
    public static final String UPDATE_HISTORY_ITEM_KEY = "update_history_item_key";
    // 更新广告
    public static final String UPDATE_HOT_WEB_AD = "update_hot_web_ad";
    // UI发送消息 的按钮禁用状态
    public static final String MSG_END_KEY = "msg_end_key";


    /**
     * chat UI 的最后呈现的UI状态
     */
    // chat 的 登录 的状态
    public static final int NO_WALLET_AUTH = 1;
    /**
     * These are the two values getWalletStatus returns; they are UI codes and do not equal the
     * backend's raw authorization values.
     */
    public static final int WALLET_STATUS_SUCCESS = 2;

    // chat 的 钱包地址 的状态---地址为空
    public static final int NO_ADDRESS = 0;

    /**
     * Only a backend status of 1 counts as authorized and maps to WALLET_STATUS_SUCCESS (2); 0 or
     * any other value maps to NO_WALLET_AUTH (1).
     */
    public int getWalletStatus() {
        // 设置UI最新钱包登录状态
        int loginAuthStatus = VelretixBackendAuthorization.GetAuthorizationStatus();

        Log.e("TAG", "WalletStatus-->" + loginAuthStatus);
        if(loginAuthStatus == 1){
            return WALLET_STATUS_SUCCESS;
        }else {
            return NO_WALLET_AUTH;
        }
    }

    /**
     * 获取订阅的状态
     */
    public int getSubscribeStatus() {
        // Returns the backend value unchanged; createAccountBean treats only 2 as an active
        // subscription.
        return VelretixBackendChatgptSubscribeData.GetSubscribeStatus();
    }

    /**
     * Always passes exactly one bean to function, and ignores what it returns. When the wallet is
     * not authorized the call happens synchronously before this method returns; otherwise it
     * happens later from the balance callback, so callers must cope with both timings. function
     * must be non-null.
     */
    public void createAccountBean( Function<ChatAccountBean, ChatAccountBean> function) {

        ChatAccountBean chatAccountBean = new ChatAccountBean();

        int walletStatus = getWalletStatus();

        chatAccountBean.setWalletStatus(walletStatus);
        // 没有钱包 直接返回空ui
        if (walletStatus != WALLET_STATUS_SUCCESS) {
            chatAccountBean.setUiStatus(ChatAccountBean.UI_STATUS_NO_WALLET);
            function.apply(chatAccountBean);
            return;
        }
        // The balance query is what makes the rest asynchronous; subscription checks only run once
        // the balance answer arrives.
        VelretixBackendServiceWalletHelper.SendGetBalance(VelretixBackendAuthorization.GetAuthWalletAddress(),
                new VelretixBackendServiceWalletHelper.GetBalanceCallback() {

            @Override
            public void Run(int result, String balance) {

                // The balance is stored before the subscription check, so a NO_SUBSCRIBE bean
                // still carries it.
                chatAccountBean.setWalletBalance(balance);
                // 进行是否订阅的判断 获取订阅剩余的数据
                int subscribeStatus = getSubscribeStatus();
                // The address is read again at callback time and copied onto the bean.
                String walletAddress = VelretixBackendAuthorization.GetAuthWalletAddress();
                chatAccountBean.setWalletAddress(walletAddress);
                // 没有订阅直接返回空ui
                if (subscribeStatus != 2) {
                    // Any status other than 2 ends here with count and remaining time left unset.
                    chatAccountBean.setUiStatus(ChatAccountBean.UI_STATUS_NO_SUBSCRIBE);
                    function.apply(chatAccountBean);
                    return;
                }
                // Normal status is set before parsing, so a missing or unreadable subscription
                // info still yields a normal-status bean, just without count or expiry.
                chatAccountBean.setUiStatus(ChatAccountBean.UI_STATUS_NORMAL_STATUS);
                // 获取订阅的信息
                String publicInfo = VelretixBackendChatgptSubscribeData.GetSubscribePublicInfo();
                // Empty info or a null parse result skips the count and date fields, and the bean
                // is still delivered below.
                if (!TextUtils.isEmpty(publicInfo)) {
                    UserInfoBean userInfoBean = GsonTools.parseResponseBean(publicInfo, UserInfoBean.class);
                    if (userInfoBean != null) {
                        // An exception here leaves the fields after the failing step unset (for
                        // example count set but no expiry) and is swallowed, so delivery at the
                        // end still happens.
                        try {

                            // For example, score 3 and limit 10 give "3/10". The span starts at
                            // the slash (index 1), so only "/10" gets velretix_t2 and the score
                            // keeps the default colour.
                            String infoScore = userInfoBean.getScore() + "/" + userInfoBean.getScore_limit();
                            SpannableString score = new SpannableString(infoScore);
                            int len = infoScore.indexOf("/");
                            score.setSpan(
                                    new ForegroundColorSpan(ContextUtils.getApplicationContext().getColor(R.color.velretix_t2)), len, infoScore.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            chatAccountBean.setCount(score);
                            // Locale.ENGLISH keeps the month abbreviation in English whatever the
                            // device language is.
                            SimpleDateFormat txtFormatter = new SimpleDateFormat("MMM dd,YYYY", Locale.ENGLISH);
                            // exp is treated as seconds and converted to the milliseconds format
                            // expects; the 1000L factor makes the product a long, so a seconds
                            // value near 1,700,000,000 cannot overflow int.
                            long expTime = userInfoBean.getExp() * 1000L;
                            String remainingTimes = txtFormatter.format(expTime);
                            chatAccountBean.setRemainingTimes(remainingTimes);
                        } catch (Exception e) {

                        }

                    }
                }

                // Reached on the subscribed path whether or not parsing succeeded.
                function.apply(chatAccountBean);
            }


        });
    }


    /**
     * 调用快速创建 创建钱包
     */

    // 快速创建钱包授权提示
    public void fastCreateWallet() {

        // Opens the multi-wallet creation page, marks the global guide flag, then registers a
        // listener for wallet message type 1 that reports the outcome.
        VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, "velretix://wallet/create-multiple",
                ContextUtils.getApplicationContext());

        VelretixConstants.IS_FROM_GUIDE_CREATE_WALLET = true;

        VelretixWebUi.RegisterWalletMessageType(1, new VelretixWebUi.WalletMessageCallbackType() {
            @Override
            public void Run(String info) {

                // Only the exact string true counts as created; null, empty or any other text
                // posts false on CREATE_WALLET_KEY.
                if (TextUtils.isEmpty(info) || !info.equals("true")) {
                    LiveDataBus.getInstance().with(VelretixChatInfoStatus.CREATE_WALLET_KEY, Boolean.class)
                            .postValue(false);
                } else {
                    LiveDataBus.getInstance().with(VelretixChatInfoStatus.CREATE_WALLET_KEY, Boolean.class)
                            .postValue(true);

                }
            }
        });

    }

    /**
     * Reopens WalletActivity with an empty URL when the wallet tab is a custom tab but the page
     * manager tracks no WalletActivity; in every other case it does nothing.
     */
    private void checkWalletTab() {

        Tab tab = VelretixBrowserApi.getVelretixBrowserApi().getWalletTab();
        Activity activity = ActivityPageManager.getInstance().getActivity(WalletActivity.class);
        if (tab != null && tab.isCustomTab() && activity ==null) {
            VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, "",
                    ContextUtils.getApplicationContext());
        }
    }


    /**
     * Result 0 means success. Any failure shows a toast, generic for result 2 and with the numeric
     * code otherwise. runnable runs only on success and before the event is posted.
     * AUTH_WALLET_KEY is posted in every case, carrying the success flag.
     */
    public void authWallet(Runnable runnable) {
        Log.e(TAG, "auth wallet");
        checkWalletTab();
        VelretixBackendServiceAuth.RequestAuth(new VelretixBackendServiceAuth.RequestAuthCallback() {
            @Override
            public void Run(int result) {
                Log.e(TAG, "auth result--->" + result);
                boolean success = result == 0;
                if (!success) {
                    String tips;
                    if (result == 2) {
                        tips = "auth failed";
                    } else {
                        tips = "auth failed code: " + result;
                    }

                    Toast.makeText(ContextUtils.getApplicationContext(), tips, Toast.LENGTH_SHORT).show();
                }
                if (success && runnable != null) {
                    runnable.run();
                }
                LiveDataBus.getInstance().with(VelretixChatInfoStatus.AUTH_WALLET_KEY, Boolean.class)
                        .postValue(success);
            }
        });
    }

    /**
     * 增加一个失败的回调函数
     * @param errorRunable
     */
    public void authWallet( Runnable runnable,  Runnable errorRunable) {
        // Same flow as the single-callback version, except that a non-zero result also runs
        // errorRunable after the toast; either callback may be null.
        Log.e(TAG, "auth wallet");
        checkWalletTab();
        VelretixBackendServiceAuth.RequestAuth(new VelretixBackendServiceAuth.RequestAuthCallback() {
            @Override
            public  void Run(int result) {
                Log.e(TAG, "auth result--->" + result);
                boolean success = result == 0;
                if (!success) {
                    String tips;
                    if (result == 2) {
                        tips = "auth failed";
                    } else {
                        tips = "auth failed code: " + result;
                    }

                    Toast.makeText(ContextUtils.getApplicationContext(), tips, Toast.LENGTH_SHORT).show();
                }
                if (success && runnable != null) {
                    runnable.run();
                }else if (!success && errorRunable != null){
                    errorRunable.run();
                }
                // Posted after whichever callback ran, so bus observers see the outcome even when
                // both callbacks are null.
                LiveDataBus.getInstance().with(VelretixChatInfoStatus.AUTH_WALLET_KEY, Boolean.class)
                        .postValue(success);
            }
        });
    }

    /**
     * isNeedCreateMenu decides whether the chat items are added when selection starts;
     * handleMenuEnd runs when the chat_ai item is tapped, before the action mode is finished.
     */
    public interface MenuClickInterface {
        boolean isNeedCreateMenu();

        void handleMenuEnd(ActionMode mode, MenuItem item);
    }


    public ActionMode.Callback getActionMode(MenuClickInterface menuClickInterface) {
        return new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // 创建选择菜单的点击事件
                menu.removeGroup(R.id.group_chat);
                // group_chat is removed first whether or not it is added back, so when
                // isNeedCreateMenu is false no items from that group are left in the menu.
                boolean needCreateMenu = menuClickInterface.isNeedCreateMenu();
                if (needCreateMenu) {
                    mode.getMenuInflater().inflate(R.menu.chat_menu, menu);
                }

                // Returning true keeps the action mode alive even when no chat items were added,
                // so the selection toolbar still appears.
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // false tells the framework the menu was not changed on prepare.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                int itemId = item.getItemId();
                // Only chat_ai is acted on; the mode is finished after the handler so the
                // selection toolbar closes.
                if (itemId == R.id.chat_ai) {
                    menuClickInterface.handleMenuEnd(mode, item);
                    mode.finish();
                }
                // false is returned for every item, chat_ai included, so the host view's own
                // handling of the item is not blocked.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        };
    }


    /**
     * Returns silently when no activity is showing, when a forced guide or scrim is active, or
     * when the activity matches none of the listed types. Branches are tested in order and the
     * first match wins, so an activity that is also a subtype of an earlier-listed type takes that
     * earlier branch.
     */
    public void openAItoServer(String s) {
        Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (currentShowActivity == null) {
            return;
        }

        // Keeps the chat from opening over the guide flow.
        if(VelretixGuideManager.get().isInForceGuide() || VelretixGuideManager.get().isNeedScrim()){
            return;
        }

        if (currentShowActivity instanceof ChromeTabbedActivity) {
            // In the tabbed browser the chat dialog belongs to the bottom toolbar, and a null
            // toolbar makes the call a no-op.
            VelretixBottomToolbar bottomToolBarLayout = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
            if (bottomToolBarLayout != null) {
                bottomToolBarLayout.getmChatDialog().openAItoSever(s);
            }
        } else if (currentShowActivity instanceof NtpItemDetailActivity) {
            ((NtpItemDetailActivity) currentShowActivity).getChatDialog().openAItoSever(s);

        } else if (currentShowActivity instanceof BasicActivity) {
            ((BasicActivity) currentShowActivity).getChatDialog().openAItoSever(s);
        } else if (currentShowActivity instanceof WalletActivity) {
            ((WalletActivity) currentShowActivity).getChatDialog().openAItoSever(s);
        }else if (currentShowActivity instanceof CommonPopupAppActivity) {
            ((CommonPopupAppActivity) currentShowActivity).getChatDialog().openAItoSever(s);
         }

    }


    /**
     * Uses the same activity dispatch as openAItoServer but without the guide check, so closing
     * works during a guide.
     */
    public void closeAI() {
        Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (currentShowActivity == null) {
            return;
        }

        if (currentShowActivity instanceof ChromeTabbedActivity) {
            VelretixBottomToolbar bottomToolBarLayout = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
            if (bottomToolBarLayout != null) {
                bottomToolBarLayout.getmChatDialog().dismiss();
            }
        } else if (currentShowActivity instanceof NtpItemDetailActivity) {

            ((NtpItemDetailActivity) currentShowActivity).getChatDialog().dismiss();

        } else if (currentShowActivity instanceof BasicActivity) {
            ((BasicActivity) currentShowActivity).getChatDialog().dismiss();
        }else if (currentShowActivity instanceof WalletActivity) {
            ((WalletActivity) currentShowActivity).getChatDialog().dismiss();
        }else if (currentShowActivity instanceof CommonPopupAppActivity) {
         ((CommonPopupAppActivity) currentShowActivity).getChatDialog().dismiss();
        }

    }

    /**
     * Returns null when no activity is showing, when the tabbed activity has no bottom toolbar, or
     * when the activity matches none of the listed types.
     */
    public BottomSheetChat getChatDialog() {
        Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (currentShowActivity == null) {
            return null;
        }

        if (currentShowActivity instanceof ChromeTabbedActivity) {
            VelretixBottomToolbar bottomToolBarLayout = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
            if (bottomToolBarLayout != null) {
               return bottomToolBarLayout.getmChatDialog();
            }
        } else if (currentShowActivity instanceof NtpItemDetailActivity) {

            return ((NtpItemDetailActivity) currentShowActivity).getChatDialog();

        } else if (currentShowActivity instanceof BasicActivity) {
           return ((BasicActivity) currentShowActivity).getChatDialog();
        }else if (currentShowActivity instanceof WalletActivity) {
            return ((WalletActivity) currentShowActivity).getChatDialog();
        }else if (currentShowActivity instanceof CommonPopupAppActivity) {
        return ((CommonPopupAppActivity) currentShowActivity).getChatDialog();
        }
        return null;
    }


    /**
     * Publishes the text on CHAT_SELECT_TO_AI instead of opening a dialog; whatever observes that
     * channel decides what happens.
     */
    public void postAItoServer(String s) {

        LiveDataBus.getInstance().with(VelretixChatInfoStatus.CHAT_SELECT_TO_AI, String.class).postValue(s);

    }

    /**
     * Hides the keyboard after a chat selection by default.
     */
    public void setEditTextActionMode(EditText editText) {
        setEditTextActionMode(editText, true);
    }

    /**
     * Builds the callback through getActionMode and installs it as the selection callback, so it
     * applies to text selections in this EditText.
     */
    public void setEditTextActionMode(EditText editText, boolean hideKeyBoard) {
        editText.setCustomSelectionActionModeCallback(VelretixChatInfoStatus.getInstance().getActionMode(new MenuClickInterface() {
            @Override
            public boolean isNeedCreateMenu() {
                // 没有文字不创建选择的
                Editable text = editText.getText();
                // Empty or null text gives no chat items, but the action mode itself is still
                // created.
                return text != null && !text.toString().isEmpty();
            }

            @Override
            public void handleMenuEnd(ActionMode mode, MenuItem item) {
                // 获取选中文本的起始和结束位置
                int i = editText.getSelectionStart();
                int j = editText.getSelectionEnd();
                if (editText.getText() != null) {
                    // Only the selected range is sent, not the whole field; openAItoServer may
                    // still drop it during a guide.
                    String substring = editText.getText().subSequence(i, j).toString();

                    VelretixChatInfoStatus.getInstance().openAItoServer(substring);

                }

                // The keyboard is hidden after the dispatch whether or not text was forwarded.
                if (hideKeyBoard) {
                    KeyboardVisibilityDelegate keyboard = KeyboardVisibilityDelegate.getInstance();
                    keyboard.hideKeyboard(editText);
                }


            }
        }));
    }


}
