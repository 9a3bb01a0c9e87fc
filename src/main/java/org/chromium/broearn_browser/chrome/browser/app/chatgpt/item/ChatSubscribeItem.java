/*
 * Renders a subscription-offer chat card as a horizontal list of plans, and turns a tap on a
 * plan's confirm button into a payment. onBind builds a fresh ChatSubscribeAdapter over the card's
 * plan list. The click handler debounces, requires authorization, then picks a route by the plan's
 * type. Routes lead to a wallet-balance check and backend subscribe (putPay, realSubscribe), a
 * store billing flow (googlePay, xiaomiPay) or a bottom-sheet chooser of payment platforms
 * (thirdPay, goToPay). Results are not returned but posted on LiveDataBus channels keyed by
 * strings such as subscribe_loading and subscribe_order_key.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.velretix.browser.R;
import com.xiaomi.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceChatGPTSubscribe;
import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.velretix.backend_api.VelretixBackendServiceWalletHelper;
import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetPayDialog;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.ChatSubscribeAdapter;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatOrderBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeLiveData;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.SubscribeConstance;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.billing.GoogleBillingManager;
import org.chromium.chrome.browser.velretix.billing.ThirdPayManager;
import org.chromium.chrome.browser.velretix.billing.XiaomiBillingManager;

/**
 * 订阅消息
 */
public class ChatSubscribeItem extends BaseChatHistoryItem<ChatSubscribeBean.SubscribeListBean> {
    /**
     * Time in milliseconds of the last accepted tap; starting at 0 means the first tap always
     * passes isDoubleCheck.
     */
    private long time = 0;
    /**
     * Both this and mAdapter are replaced on every bind, so they only refer to the most recently
     * bound row.
     */
    private RecyclerView mSubscribeRv;
    private ChatSubscribeAdapter mAdapter;

    public ChatSubscribeItem(ChatSubscribeBean.SubscribeListBean data) {
        super(data, R.layout.item_chat_subscribe, ChatType.CHAT_SUBSCRIBE_TYPE);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        mSubscribeRv = holder.getView(R.id.rv_subscribe);
        // A layout without rv_subscribe returns here, leaving no adapter or click handler set.
        if (mSubscribeRv == null) return;

        // A new horizontal layout manager and adapter are created on each bind rather than reused;
        // the list given to setNewData is the same list the click handler indexes later.
        mSubscribeRv.setLayoutManager(new LinearLayoutManager(VelretixBrowserApi.getChrome(), RecyclerView.HORIZONTAL, false));
        mAdapter = new ChatSubscribeAdapter(R.layout.velretix_subscribe_view);
        mAdapter.setTempTag(getTempTag());
        mSubscribeRv.setAdapter(mAdapter);
        mAdapter.setNewData(data.getList());

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The debounce runs before every other check, so a rejected tap also skips the
                // authorization signal and the reward claim.
                if (isDoubleCheck()) {
                    return;
                }
                Context context = holder.itemView.getContext();
                // Status is read before the authorization check but is only used for the reward
                // claim below.
                int subscribeStatus = VelretixChatInfoStatus.getInstance().getSubscribeStatus();
                // Any authorization status other than 1 stops here and posts false on
                // subscribe_ing instead of paying.
                if (VelretixBackendAuthorization.GetAuthorizationStatus() != 1) {
                    LiveDataBus.getInstance().with("subscribe_ing", Boolean.class).postValue(false);
                    return;
                }
                // Status 0 sends the subscribe-reward claim on any child click, not only the
                // confirm button, and before any payment; the callback ignores ret.
                if (subscribeStatus == 0) {
                    //领取订阅奖励
                    VelretixBackendServiceNewbieTask.SendClaimSubscribeTask(new VelretixBackendServiceNewbieTask.SendClaimSubscribeTaskCallback() {
                        @Override
                        public void Run(int ret) {
                        }
                    });
                }
                // Only the tv_sure child starts a payment; taps on other child views end after the
                // reward claim.
                if (view.getId() == R.id.tv_sure) {
                    VelretixReportManager.getInstance().report("robotalk_subscribe_click", new ReportBundle.Builder().build());
                    // position indexes getData().getList(), the list handed to the adapter in
                    // onBind, so the two must stay the same list.
                    ChatSubscribeBean.SubscribeBean subscribeBean = getData().getList().get(position);
                    int type = subscribeBean.getType();
                    // Types 1 and 4 both open the platform chooser, with 4 adding an extra MI
                    // entry; 0 goes straight to the wallet route. Any other type starts no payment
                    // but still sends the two reports below.
                    switch (type) {
                        case 0:
                            putPay(subscribeBean);
                            break;
                        case 1:
                            thirdPay(subscribeBean);
                            break;
                        case 2:
                            googlePay(subscribeBean);
                            break;
                        case 3:
                            xiaomiPay(subscribeBean);
                            break;
                        case 4:
                            thirdPay(subscribeBean);
                            break;
                    }
                    VelretixReportBuilderManager.reportFirebaseOnlyKey("aipanel_subscriptioncard_purchase_click");
                    VelretixReportBuilderManager.reportAdJust("zf6plx");
                }
            }
        });
    }

    /**
     * Builds the chooser list in display order: the PUT entry, then for type 4 an MI entry pushed
     * in front of it, then the plan's server-provided platforms. Example: type 4 with server
     * entries a and b gives [MI, PUT, a, b]; type 1 with none gives [PUT].
     */
    private void thirdPay(ChatSubscribeBean.SubscribeBean subscribeBean) {
        List<ChatSubscribeBean.ThirdPartPay> third_part_pay = getData().getThird_part_pay();
        List<ChatSubscribeBean.ThirdPartPay> showList = new ArrayList<>();
        ChatSubscribeBean.ThirdPartPay putPartPay = new ChatSubscribeBean.ThirdPartPay();
        putPartPay.setName("PUT");
        putPartPay.setPlat(SubscribeConstance.PUT_PAY_PLAT);
        showList.add(0,putPartPay);
        int type = subscribeBean.getType();
        if (type == 4) {
            ChatSubscribeBean.ThirdPartPay thirdPartPay = new ChatSubscribeBean.ThirdPartPay();
            thirdPartPay.setName("MI");
            thirdPartPay.setPlat(SubscribeConstance.XIAOMI_PAY_PLAT);
            showList.add(0,thirdPartPay);
        }

        showList.addAll(third_part_pay);
        // Clears selection on every entry, including the server-provided objects, so the sheet
        // opens with nothing ticked.
        showList.forEach(item -> item.setSelect(false));
        // A single entry can only be PUT (type 1 with no server platforms), so payment starts at
        // index 0 without showing the sheet.
        if (showList.size() == 1) {
            goToPay(showList, subscribeBean, 0);
        } else {
            HashMap<Integer, String> priceMap = subscribeBean.getPriceMap();
            // A missing price map is replaced by an empty one, so the dialog always receives a
            // map.
            if (priceMap == null) {
                priceMap = new HashMap<>();
            }
            BottomSheetPayDialog bottomSheetPayDialog = new BottomSheetPayDialog(priceMap, showList);
            // The listener's position indexes showList, the same list handed to the dialog.
            bottomSheetPayDialog.addListener(position -> {
                goToPay(showList, subscribeBean, position);
            });
            try {
                // The sheet is shown on the activity ActivityPageManager currently tracks, cast to
                // AppCompatActivity; any exception here is caught and the sheet simply does not
                // appear.
                bottomSheetPayDialog.show((((AppCompatActivity) ActivityPageManager.getInstance().mCurrentShowActivity)).getSupportFragmentManager(), "");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Dispatches the entry at position: PUT goes to putPay, MI to xiaomiPay, and any other
     * platform to ThirdPayManager with an order built from the plan's price. The method-choice
     * report at the end fires for every branch.
     */
    private void goToPay(List<ChatSubscribeBean.ThirdPartPay> showList, ChatSubscribeBean.SubscribeBean newData, int position) {
        HashMap<Integer, String> priceMap = newData.getPriceMap();
        if (priceMap == null) {
            priceMap = new HashMap<>();
        }
        ChatSubscribeBean.ThirdPartPay thirdPartPay = showList.get(position);
        String plat = thirdPartPay.getPlat();
        if (plat.equals(SubscribeConstance.PUT_PAY_PLAT)) {
            putPay(newData);
        } else if (plat.equals(SubscribeConstance.XIAOMI_PAY_PLAT)) {
            xiaomiPay(newData);
        } else {
            // The price comes from priceMap key 1, cut at the first occurrence of the currency
            // code. Example: "9.99USDT" with thirdKey "USDT" gives index 4 and price "9.99"; when
            // thirdKey is absent the whole string is sent.
            String priceString = priceMap.get(1);
            String thirdKey = newData.getThirdKey();
            int index = priceString.indexOf(thirdKey);
            String price;
            if (index != -1) {
                price = priceString.substring(0, index);
            } else {
                price = priceString;
            }
            // thirdKey is sent as both currency and product_name; plat_id is the chosen entry's
            // platform.
            HashMap<String, String> map = new HashMap<>();
            map.put("plat_id", thirdPartPay.getPlat());
            map.put("currency", thirdKey);
            map.put("order_amt", price);
            map.put("product_id", newData.getProd_id());
            map.put("product_name", thirdKey);
            // Both callbacks are empty, so this class takes no follow-up step on the third-party
            // result.
            ThirdPayManager.getInstance().sendThirdPay(map, false, () -> {
            }, () -> {
            });
        }
        VelretixReportBuilderManager.reportBundle("aipanel_paymentmethod_purchase_click", new ReportBundle.Builder().putString("method", plat).build(), "key_firebase");
        VelretixReportBuilderManager.reportAdJust("g66cww");
    }

    /**
     * A null plan returns before any loading state is raised; otherwise subscribe_loading is
     * posted true and the store flow launches on the current activity.
     */
    private void xiaomiPay(ChatSubscribeBean.SubscribeBean subscribeBean) {
        if (subscribeBean == null) return;
        LiveDataBus.getInstance().with("subscribe_loading", Boolean.class).postValue(true);
        Activity mCurrentShowActivity = ActivityPageManager.getInstance().mCurrentShowActivity;
        XiaomiBillingManager.get().launchOnceBillingFlow(mCurrentShowActivity, subscribeBean, new XiaomiBillingManager.XiaoMiPayListener() {
            @Override
            public void onSuccess(Purchase purchase) {
                // The plan is stored on GoogleBillingManager first, then the token is uploaded
                // with this item's getSkuDetails() and getSelectSub().
                GoogleBillingManager.getInstance().setPlan(subscribeBean.getPlan());
                XiaomiBillingManager.get().uploadPurchaseToken(purchase, true, getSkuDetails(), getSelectSub());
            }

            @Override
            public void onError() {
                // Failure is reported through GoogleBillingManager's in-app result, the same
                // signal googlePay uses.
                GoogleBillingManager.getInstance().sendInAppPurchaseResult(false);
            }
        });
    }

    private void googlePay(ChatSubscribeBean.SubscribeBean subscribeBean) {
        if (subscribeBean == null) return;
        LiveDataBus.getInstance().with("subscribe_loading", Boolean.class).postValue(true);
        Activity mCurrentShowActivity = ActivityPageManager.getInstance().mCurrentShowActivity;
        // Queries the plan's product as the "inapp" type and uses only the first product returned.
        GoogleBillingManager.getInstance().queryProductDetail(subscribeBean.getProd_id(), (billingResult, productDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList.size() > 0) {
                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetailsList.get(0).getOneTimePurchaseOfferDetails();
                // Only a product with a one-time purchase offer opens the purchase screen; a query
                // error, an empty list or a missing offer each report a failed result.
                if (oneTimePurchaseOfferDetails != null) {
                    GoogleBillingManager.getInstance().openBillingInApp(mCurrentShowActivity, productDetailsList.get(0), subscribeBean.getPlan());
                } else {
                    GoogleBillingManager.getInstance().sendInAppPurchaseResult(false);
                }
            } else {
                GoogleBillingManager.getInstance().sendInAppPurchaseResult(false);
            }
        }, "inapp");
    }

    /**
     * The application context is taken up front for use in the async callback, then loading is
     * posted true and the wallet balance is fetched.
     */
    private void putPay(ChatSubscribeBean.SubscribeBean subscribeBean) {
        Context context = ContextUtils.getApplicationContext();
        LiveDataBus.getInstance().with("subscribe_loading", Boolean.class).postValue(true);
        VelretixBackendServiceWalletHelper.SendGetBalance(VelretixBackendAuthorization.GetAuthWalletAddress(), (ret, balance) -> {
            if (ret == 0) {
                try {
                    // An empty balance counts as "0". Example: balance "5" against price "9.9"
                    // gives 5 < 9.9, so subscribe_wallet_no_balance is posted and nothing is sent.
                    // A parse failure or a non-zero ret goes on to realSubscribe without the
                    // comparison.
                    if (Float.parseFloat(TextUtils.isEmpty(balance) ? "0" : balance) >= Float.parseFloat(subscribeBean.getCurrent_price())) {
                        realSubscribe(subscribeBean, context);
                    } else {
                        LiveDataBus.getInstance().with("subscribe_wallet_no_balance", Boolean.class).postValue(true);
                    }
                } catch (Exception e) {
                    realSubscribe(subscribeBean, context);
                }
            } else {
                //放行
                realSubscribe(subscribeBean, context);
            }
        });
    }

    /**
     * Sends the plan id to the backend. Result 0 reports success and posts a ChatOrderBean on
     * subscribe_order_key; any other result posts ChatSubscribeLiveData(false) on
     * subscribe_success_key.
     */
    private void realSubscribe(ChatSubscribeBean.SubscribeBean subscribeBean, Context context) {
        VelretixBackendServiceChatGPTSubscribe.SendSubscribe(String.valueOf(subscribeBean.getId()), new VelretixBackendServiceChatGPTSubscribe.SubscribeCallabck() {
            @Override
            public void Run(int result, String text) {
                if (result == 0) {
                    if (getData() != null) {
                        if (subscribeBean != null) {
                            // text is reported as the plan and reused as the order bean's second
                            // field.
                            VelretixReportManager.getInstance().report("robotalk_subscribesuccessfully_inform", new ReportBundle.Builder()
                                    .putString("address", VelretixBackendAuthorization.GetAuthWalletAddress())
                                    .putString("plan", text)
                                    .putString("original_price", subscribeBean.getOriginal_price())
                                    .putString("current_price", subscribeBean.getCurrent_price())
                                    .build());
                        }
                    }
                    // Builds the order summary from day count, localized days label, score and
                    // day_time label. Example: day 30 and score 100 give "30" + days + ",100 " +
                    // day_time.
                    String send = subscribeBean.getDay() + context.getString(R.string.days) + "," + subscribeBean.getScore() + " " + context.getString(R.string.day_time);
                    ChatOrderBean chatOrderBean = new ChatOrderBean(send, text);
                    LiveDataBus.getInstance().with("subscribe_order_key", ChatOrderBean.class).postValue(chatOrderBean);
                } else {
                    LiveDataBus.getInstance().with("subscribe_success_key", ChatSubscribeLiveData.class).postValue(new ChatSubscribeLiveData(false));
                }
            }
        });
    }

    // Ignores clicks that come within one second of the previous one
    private boolean isDoubleCheck() {
        long now = System.currentTimeMillis();
        // A rejected tap leaves time unchanged, so the window counts from the last accepted tap.
        // Example: accepted at 5000, rejected at 5800, accepted at 6100.
        if (now - time < 1000) {
            return true;
        }
        time = now;
        return false;
    }
}
