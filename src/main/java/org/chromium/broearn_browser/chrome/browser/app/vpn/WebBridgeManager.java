/*
 * Routes typed requests from the web UI to native features and answers each through
 * VelretixWebUi.OnNotifyCommonCallBack using the caller's callback id. handleVpnType is the single
 * entry point: it switches on the type string, parses webRawData into a bean or JSONObject, and
 * calls a helper for VPN control, node pings, subscription prices and purchases, rewarded ads,
 * accounts, routing, analytics or extensions. Many answers arrive later from listeners rather than
 * from the call itself. The process-wide singleton keeps shared state: the last VPN callback id,
 * which its state observer reuses, the ad completion flag and the last traffic byte counters.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.app.Activity;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.xiaomi.billingclient.api.Purchase;
import com.xiaomi.billingclient.api.SkuDetails;

import io.adx3.library.Interface.AdListener;
import io.adx3.weight.RewardViewControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.webui.VelretixWebUi;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.detail.NtpItemDetailActivity;
import org.chromium.broearn_browser.chrome.browser.app.guide.VelretixPopupManager;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixWalletPassActivity;
import org.chromium.broearn_browser.chrome.browser.app.home.CommonPopupAppActivity;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixToolsManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportDappEntity;
import org.chromium.broearn_browser.chrome.browser.app.search.VelretixActivityManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixAccountManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixRouter;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.BaseWebBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnNodesBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnPingBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnWebBean;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.billing.GoogleBillingManager;
import org.chromium.chrome.browser.velretix.billing.XiaomiBillingManager;
import org.chromium.chrome.browser.velretix.googlelogin.GoogleLoginManager;
import org.chromium.chrome.browser.velretix.widget.HomeTabMenuManager;
import org.chromium.chrome.browser.extensions.ExtensionActionItem;
import org.chromium.chrome.browser.extensions.ExtensionsBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与WEB桥接管理器
 */
public class WebBridgeManager {
    /**
     * Request type strings matched by the switch in handleVpnType. Some values differ from their
     * constant names, e.g. VelretixRouterType matches "VelretixRouter" and ShowSwitchAccount
     * matches "ShowSwitchAccountWindow", so the web page must send the value, not the name.
     */
    public static final String GetVpnPrice = "GetVpnPrice";
    public static final String GetMiPrice = "GetMiPrice";
    public static final String GetChannel = "GetChannel";
    public static final String OrderVpn = "OrderVpn";
    public static final String VelretixRouterType = "VelretixRouter";
    public static final String ConnectVpn = "ConnectVpn";
    public static final String SwitchVpn = "SwitchVpn";
    public static final String DisConnectVpn = "DisConnectVpn";
    public static final String SniffStart = "SniffStart";
    public static final String SniffNotify = "SniffNotify";
    public static final String WebContentNotify = "WebContentNotify";
    public static final String PingAllNode = "PingAllNode";
    public static final String GetVpnStatus = "GetVpnStatus";
    public static final String OrderMIVpn = "OrderMIVpn";
    public static final String ShowSwitchAccount = "ShowSwitchAccountWindow";
    public static final String VelretixGetAccountInfo = "GetAccountInfo";
    public static final String VPN_SPEED = "vpn_speed";
    public static final String GetAdRewards = "GetAdRewards";
    public static final String CloseAddMore = "CloseAddMore";

    /**
     * Login request type; it is handled in handleVpnType but, being private, is not exposed like
     * the other types.
     */
    private static final String WebUINotifyTypeLogin = "login_type";

    private static final String TAG = "VpnWebManager";
    /**
     * Both handlers post to the main looper; handler is the one used to deliver price results from
     * billing listener threads back on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the ad listener when the rewarded video plays to completion and read when the ad
     * closes. Being a singleton field, it is shared by every watchAd call and reset at the start
     * of each one.
     */
    private boolean isLoadSuccess = false;
    /**
     * Callback id of the latest ConnectVpn, SwitchVpn or DisConnectVpn request. The state observer
     * answers this id, so a state change seen before any such request is reported to -1.
     */
    private long callbackId = -1;

    /**
     * Instance field initializers run before the constructor body, so observer is already assigned
     * when it is registered here; the registration happens once because the constructor runs once.
     */
    private WebBridgeManager() {
        registerVpnState(observer);
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches Holder, and JVM class
     * initialization makes that creation happen once even with concurrent callers.
     */
    private static class Holder {
        private static final WebBridgeManager INSTANCE = new WebBridgeManager();
    }

    public static WebBridgeManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Turns VPN tunnel changes into web callbacks: CONNECTED sends {"state":true}, DISCONNECTED
     * sends {"state":false}, and any other state sends nothing. Both replies go to the shared
     * callbackId, so a later request overwrites which caller hears about the next change.
     */
    private VelretixVpnManager.VpnStateChangeObserver observer = tunState -> {
        HashMap<String, Object> dataMap = new HashMap<>();
        if (tunState == VelretixVpnManager.TunState.CONNECTED) {
            dataMap.put("state", true);
            VelretixWebUi.OnNotifyCommonCallBack(callbackId, true, GsonTools.toJsonStr(dataMap));
        } else if (tunState == VelretixVpnManager.TunState.DISCONNECTED) {
            dataMap.put("state", false);
            VelretixWebUi.OnNotifyCommonCallBack(callbackId, true, GsonTools.toJsonStr(dataMap));
        }
    };

    /**
     * Looks up formatted prices for the requested plan ids in the subscription list already held
     * by XiaomiBillingManager; there is no network query here, so results depend on what that list
     * holds when this runs.
     */
    public void queryXiaomiPrices(List<String> ids, long callbackId) {
        List<String> priceList = new ArrayList<>();
        for (String id : ids) {
            for (SkuDetails skuDetails : XiaomiBillingManager.get().getSubList()) {
                for (SkuDetails.SubscriptionOfferDetails details : skuDetails.getSubscriptionOfferDetails()) {
                    // Ids use underscores while base plan ids are compared with hyphens, e.g.
                    // "vpn_month" matches a base plan "vpn-month". Every matching offer adds one
                    // price, in the order of ids.
                    if (details.getBasePlanId().equals(id.replaceAll("_", "-"))) {
                        try {
                            // Takes the first pricing phase; a missing phase throws and is
                            // swallowed, so that offer simply adds no price.
                            priceList.add(details.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                        } catch (Exception e) {
                            //do nothing
                        }
                    }
                }
            }
        }
        // Success only when exactly one price was collected per id, e.g. 3 ids and 3 prices; any
        // unmatched id gives a shorter list and a false reply.
        if (priceList.size() == ids.size()) {
            VelretixWebUi.OnNotifyCommonCallBack(callbackId, true, GsonTools.toJsonStr(priceList));
        } else {
            VelretixWebUi.OnNotifyCommonCallBack(callbackId, false, "WEB queryXiaomiPrices");
        }
    }

    /**
     * A null or empty list returns without any callback, so the web side gets no answer in that
     * case.
     */
    public void queryGooglePrices(List<String> ids, long callbackId) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        List<String> priceList = new ArrayList<>();
        queryPrices(ids, priceList, 0, callbackId);
    }

    /**
     * Queries one product at a time and recurses from inside the listener, so the queries run in
     * sequence and priceList keeps the order of ids. Each success advances pos by one; once pos
     * reaches the list size the whole list is sent, e.g. ids [a, b] give ["price of a", "price of
     * b"].
     */
    private void queryPrices(List<String> ids, List<String> priceList, int pos, long callbackId) {
        if (pos >= ids.size()) {
            // Posted through handler so the final reply goes out on the main thread, whatever
            // thread the billing listener ran on.
            handler.post(() -> VelretixWebUi.OnNotifyCommonCallBack(callbackId, true, GsonTools.toJsonStr(priceList)));
            return;
        }
        String id = ids.get(pos);
        GoogleBillingManager.getInstance().queryProductDetail(id, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                // The product must be found, be the first entry of the result and carry at least
                // one subscription offer; otherwise the chain stops with a false reply and prices
                // gathered so far are dropped.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list.size() > 0 && list.get(0).getSubscriptionOfferDetails() != null && list.get(0).getSubscriptionOfferDetails().size() > 0) {
                    try {
                        List<ProductDetails.PricingPhase> pricingPhaseList = list.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
                        String v = "";
                        // Only the first offer is used. With two or more pricing phases the second
                        // phase's price is reported, e.g. phases [A, B] give B; with one phase
                        // that phase is used.
                        if (pricingPhaseList.size() >= 2) {
                            v = pricingPhaseList.get(1).getFormattedPrice();
                        } else {
                            v = pricingPhaseList.get(0).getFormattedPrice();
                        }
                        priceList.add(v);
                        queryPrices(ids, priceList, pos + 1, callbackId);
                    } catch (Exception e) {
                        // Any exception while reading phases ends the whole chain with one false
                        // reply; later ids are never queried.
                        handler.post(() -> VelretixWebUi.OnNotifyCommonCallBack(callbackId, false, ""));
                    }
                } else {
                    handler.post(() -> VelretixWebUi.OnNotifyCommonCallBack(callbackId, false, ""));
                }
            }
        }, BillingClient.ProductType.SUBS);
    }

    /**
     * Plays a rewarded video and reports the outcome: success with an empty body after a completed
     * view, or failure with a "type" field, where "1" means no ad was ready and "2" means the ad
     * closed without completing.
     */
    public void watchAd(long callbackId) {
        HashMap<String, Object> dataMap = new HashMap<>();
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        // A new control is built per call and bound to the activity currently shown.
        RewardViewControl rewardViewControl = new RewardViewControl();
        rewardViewControl.setNewReward(activity, ChromeTabbedActivity.REWARD_VIDEO);
        // When no ad is ready the caller is told at once, and loadAd is still started so a later
        // request may find one ready.
        if (!RewardViewControl.isRewardReady(ChromeTabbedActivity.REWARD_VIDEO)) {
            Log.e("adVideo", "no ad");
            dataMap.put("type", "1");
            VelretixWebUi.OnNotifyCommonCallBack(callbackId, false, GsonTools.toJsonStr(dataMap));
            rewardViewControl.loadAd();
            return;
        }
        // Cleared before the listener is installed so completion from an earlier ad cannot count
        // for this one.
        isLoadSuccess = false;
        rewardViewControl.setListener(new AdListener() {
            @Override
            public void loadFaild() {
                Log.e("xxy_vpn", "load_failed");
            }

            @Override
            public void loadSucces() {
                Log.e("xxy_vpn", "load_success");
            }

            @Override
            public void show() {

            }

            // Closing is the only point where a shown ad reports back, and it reads the flag set
            // by adComplate to choose success or type "2".
            @Override
            public void adClose() {
                if (isLoadSuccess) {
                    Log.e("adVideo", "ad complete");
                    VelretixWebUi.OnNotifyCommonCallBack(callbackId, true, "");
                } else {
                    dataMap.put("type", "2");
                    VelretixWebUi.OnNotifyCommonCallBack(callbackId, false, GsonTools.toJsonStr(dataMap));
                }
            }

            @Override
            public void adComplate() {
                isLoadSuccess = true;
            }

            @Override
            public void adClick() {

            }

            @Override
            public void adSkip() {

            }

            // Opening an ad link returns to ChromeTabbedActivity. A CommonPopupAppActivity on top
            // is finished after starting the tabbed activity and its
            // VelretixConstants.CURRENT_TASK_ACTIVITY reference is cleared first; then the home
            // tab is selected and the url opened.
            @Override
            public void clickUrl(String url) {
                VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().dismissMoreDialog();
                Activity topActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
                boolean is = topActivity instanceof CommonPopupAppActivity;
                if(is){
                    VelretixConstants.CURRENT_TASK_ACTIVITY = null;
                }
                Intent intent = new Intent(topActivity, ChromeTabbedActivity.class);
                topActivity.startActivity(intent);
                if(is){
                    topActivity.finish();
                }
                VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().clickMainHomeLayout();
                VelretixBrowserApi.getVelretixBrowserApi().openUrl(url);
            }
        });
        Log.e("xxy_vpn", "load");
        rewardViewControl.loadAd();
    }

    /**
     * Starts a subscription purchase for one product id using the token of its first offer; the
     * billing manager receives callbackId and answers after the purchase flow. If the product or
     * its offers are missing, the failure is logged and false is sent.
     */
    public void openGoogleSubscribe(String id, long callbackId) {
        GoogleBillingManager.getInstance().queryProductDetail(id, (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list.size() > 0 && list.get(0).getSubscriptionOfferDetails() != null && list.get(0).getSubscriptionOfferDetails().size() > 0) {
                Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
                GoogleBillingManager.getInstance().openBillingFlow(activity, list.get(0), list.get(0).getSubscriptionOfferDetails().get(0).getOfferToken(), callbackId);
            } else {
                Log.e("xxy_home", "query fail-->id-->" + id + "-->size-->" + list.size() + "--->code-->" + billingResult.getResponseCode());
                VelretixWebUi.OnNotifyCommonCallBack(callbackId, false, "");
            }
        }, BillingClient.ProductType.SUBS);
    }

    /**
     * Launches the subscription purchase through XiaomiBillingManager on the current activity. On
     * success the purchase is handed to uploadPurchaseToken together with callbackId, which leaves
     * the final reply to that step; on error false is sent at once.
     */
    private void openXiaomi(String id, long callbackId) {
        XiaomiBillingManager.get().launchSubBillingFlow(ActivityPageManager.getInstance().getCurrentShowActivity(), id, new XiaomiBillingManager.XiaoMiPayListener() {
            @Override
            public void onSuccess(Purchase purchase) {
                XiaomiBillingManager.get().uploadPurchaseToken(purchase, callbackId, getSkuDetails(), getSelectSub());
            }

            @Override
            public void onError() {
                VelretixWebUi.OnNotifyCommonCallBack(callbackId, false, "");
            }
        });
    }

    /**
     * Adds an observer to VelretixVpnManager; the constructor uses this to attach the singleton's
     * own observer.
     */
    public void registerVpnState(VelretixVpnManager.VpnStateChangeObserver stateChangeObserver) {
        VelretixVpnManager.get().addStateChangeObservers(stateChangeObserver);
    }

    /**
     * Validates the node and asks VelretixVpnManager to connect. This method only replies on
     * invalid input, listing the three values so the web page can see which is empty; the success
     * reply comes later from the state observer through the callbackId field.
     */
    public void startVpn(VpnNodesBean.NodeBean nodeBean, long callbackId) {
        String config = nodeBean.getConfig();
        String name = nodeBean.getName();
        String nodeType = nodeBean.getType();
        if (TextUtils.isEmpty(config) || TextUtils.isEmpty(name) || TextUtils.isEmpty(nodeType)) {
            VelretixWebUi.OnNotifyCommonCallBack(callbackId, false, "config :" + config + "  name:" + name + "  nodeType:" + nodeType);
            return;
        }
        // The node is stored as current before starting so GetVpnStatus can return it once the
        // tunnel is connected.
        VelretixVpnManager.get().setUserStop(true);
        VelretixVpnManager.get().setCurrentNode(nodeBean);
        VelretixVpnManager.get().webStartVpn(config, name, nodeType);
    }

    /**
     * Stops the tunnel with no listener; the disconnect result reaches the web page through the
     * state observer.
     */
    public void stopVpn() {
        VelretixVpnManager.get().stopVpn(null);
    }

    /**
     * Pings every node and, when all are done, sends back the same list as JSON. Only nodes whose
     * ping succeeded get latency copied from delay; others keep their previous latency.
     */
    public void pingAllNodes(ArrayList<VpnNodesBean.NodeBean> nodeBeans, long callbackId) {
        VelretixVpnManager.get().pingAllNodes(nodeBeans, new VelretixVpnManager.OnNodePingListener() {
            @Override
            public void onStartPing() {

            }

            @Override
            public void onNodePingSuccess(VpnNodesBean.NodeBean nodeBean) {
                nodeBean.setLatency(nodeBean.getDelay());
            }

            @Override
            public void onEnd() {
                Log.e(TAG, GsonTools.toJsonStr(nodeBeans));
                VelretixWebUi.OnNotifyCommonCallBack(callbackId, true, GsonTools.toJsonStr(nodeBeans));
            }
        });
    }

    /**
     * Device-wide byte counters captured when the singleton is created; VPN_SPEED replaces them on
     * each request to compute deltas.
     */
    long lastTxBytes = TrafficStats.getTotalTxBytes();
    long lastRxBytes = TrafficStats.getTotalRxBytes();

    private static final String REPORT_EVENT = "ReportEvent";
    private static final String PRIVILEGES_TYPE = "PrivilegesType";
    private static final String CLOSESIGNINREWARDS_TYPE = "CloseSignInRewards";

    /**
     * Dispatches one web request by type. Types not listed fall through with no reply.
     * JSONException from parsing in ReportEvent, ShowSwitchAccount or wallet_password reaches the
     * caller, while ConnectVpn and SwitchVpn catch their own errors and answer false.
     */
    public void handleVpnType(String type, String webRawData, long callbackId) throws JSONException {
        Log.e(TAG, "handle vpn-->" + type + "  paramJson:" + webRawData);
        switch (type) {
            case GetVpnPrice:
                // The data field is expected to be a list of product ids; an empty list is
                // answered with false here before any billing query.
                List<String> skuList = GsonTools.parseResponseBean(webRawData, BaseWebBean.class).getData();
                if (skuList.isEmpty()) {
                    VelretixWebUi.OnNotifyCommonCallBack(callbackId, false, "WEB GetVpnPrice");
                    return;
                }
                queryGooglePrices(skuList, callbackId);
                break;
            case ConnectVpn:
            case SwitchVpn:
                try {
                // Stored before parsing so the state observer answers this request when the tunnel
                // changes.
                this.callbackId = callbackId;
                VpnWebBean vpnWebBean = GsonTools.parseResponseBean(webRawData, VpnWebBean.class);
                if (vpnWebBean.getData() == null) {
                    VelretixWebUi.OnNotifyCommonCallBack(callbackId, false, "web data is null");
                    return;
                }
                startVpn(vpnWebBean.getData(), callbackId);
                } catch (Exception e) {
                    Log.e(TAG, "error->" + e.getMessage());
                    VelretixWebUi.OnNotifyCommonCallBack(callbackId, false, "WEB " + type);
                }
                break;
            case DisConnectVpn:
                // Replies success right after requesting the stop, without waiting for the tunnel;
                // the observer may later send a separate state message to the same id.
                this.callbackId = callbackId;
                stopVpn();
                VelretixWebUi.OnNotifyCommonCallBack(callbackId, true, "WEB DISCONNECTVPN");
                break;
            case WebUINotifyTypeLogin:
                Log.e(TAG, "google login");
                // The login manager receives callbackId and sends the reply itself.
                GoogleLoginManager.getInstance().getLoginInfo(ActivityPageManager.getInstance().getCurrentShowActivity(), callbackId);
                break;
            case PingAllNode:
                VpnPingBean vpnPingBean = GsonTools.parseResponseBean(webRawData, VpnPingBean.class);
                if (vpnPingBean.getData() == null) {
                    VelretixWebUi.OnNotifyCommonCallBack(callbackId, false, "WEB PingAllNode");
                    return;
                }
                pingAllNodes(vpnPingBean.getData(), callbackId);
                break;
            // These three types are forwarded unchanged to VelretixToolsManager and get no reply
            // here.
            case WebContentNotify:
            case SniffNotify:
            case SniffStart:
                VelretixToolsManager.get().handleWebUIType(type, webRawData);
                break;
            case REPORT_EVENT:
                // Reads data.event from the raw JSON and reports it with the current wallet
                // address; a missing data object or event field throws and no reply is sent.
                JSONObject dataJson = new JSONObject(webRawData).optJSONObject("data");
                HashMap<String, Object> build = new VelretixReportDappEntity.Builder()
                        .putInfo("event", dataJson.getString("event"))
                        .putInfo("address", VelretixBackendAuthorization.GetAuthWalletAddress())
                        .builder();
                VelretixAnalytics.getInstance().report(build);
                break;
            case OrderVpn:
                // For purchases the data field holds a single product id string, not a list.
                String vpnSkuStr = GsonTools.parseResponseBean(webRawData, BaseWebBean.class).getData();
                if (TextUtils.isEmpty(vpnSkuStr)) {
                    VelretixWebUi.OnNotifyCommonCallBack(callbackId, false, "WEB OrderVpn");
                    return;
                }
                openGoogleSubscribe(vpnSkuStr, callbackId);
                break;
            case OrderMIVpn:
                String vpnMiSkuStr = GsonTools.parseResponseBean(webRawData, BaseWebBean.class).getData();
                if (TextUtils.isEmpty(vpnMiSkuStr)) {
                    VelretixWebUi.OnNotifyCommonCallBack(callbackId, false, "WEB OrderMIVpn");
                    return;
                }
                openXiaomi(vpnMiSkuStr, callbackId);
                break;
            case VelretixRouterType:
                // The raw data is a route string. An account dialog route stores the callback id
                // in VelretixWebUi.mAccountCallbackId so the dialog can answer later; every other
                // route is answered now with routerCenter's boolean result.
                boolean res = VelretixRouter.routerCenter(webRawData);
                if (!TextUtils.isEmpty(webRawData) && webRawData.startsWith("velretix://native/accountDialogPage")) {
                    VelretixWebUi.mAccountCallbackId = callbackId;
                } else {
                    VelretixWebUi.OnNotifyCommonCallBack(callbackId, res, "WEB VelretixRouterType");
                }
                break;
            case ShowSwitchAccount:
                // Expects filterArray of ints plus booleans filterCore and filterLocal, e.g.
                // {"filterArray":[1,2],"filterCore":true,"filterLocal":false}. The current
                // activity is cast to AppCompatActivity, so it must be one.
                JSONObject jsonObject = new JSONObject(webRawData);
                JSONArray filterArray = jsonObject.getJSONArray("filterArray");
                int[] intArray = new int[filterArray.length()];
                for (int i = 0; i < filterArray.length(); i++) {
                    intArray[i] = filterArray.getInt(i);
                }
                boolean filterCore = jsonObject.getBoolean("filterCore");
                boolean filterLocal = jsonObject.getBoolean("filterLocal");
                // The dialog answers through this stored id instead of a reply here.
                VelretixWebUi.mAccountCallbackId = callbackId;
                HomeTabMenuManager.get().showSingleAccountDialog((AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity(), intArray, filterCore, filterLocal, null, true);
                break;
            case VelretixGetAccountInfo:
                String localAccountJson = VelretixAccountManager.get().getLocalAccountJson();
                VelretixWebUi.OnNotifyCommonCallBack(callbackId, true, localAccountJson);
                break;
            case GetVpnStatus:
                HashMap<String, Object> map = new HashMap<>();
                // A null state means no tunnel state is known and is reported as disconnected.
                // CONNECTED also includes the current node, serialized to a JSON string inside the
                // map; other states send no reply.
                VelretixVpnManager.TunState tunState = VelretixVpnManager.get().getCurrentTunState();
                VpnNodesBean.NodeBean nodeBean = VelretixVpnManager.get().getCurrentNode();
                if (tunState == null) {
                    map.put("state", false);
                    VelretixWebUi.OnNotifyCommonCallBack(callbackId, true, GsonTools.toJsonStr(map));
                    return;
                }
                if (tunState == VelretixVpnManager.TunState.CONNECTED) {
                    map.put("state", true);
                    map.put("node", GsonTools.toJsonStr(nodeBean));
                    VelretixWebUi.OnNotifyCommonCallBack(callbackId, true, GsonTools.toJsonStr(map));
                } else if (tunState == VelretixVpnManager.TunState.DISCONNECTED) {
                    map.put("state", false);
                    VelretixWebUi.OnNotifyCommonCallBack(callbackId, true, GsonTools.toJsonStr(map));
                }
                break;
            // Reports bytes sent and received since the previous VPN_SPEED request, or since the
            // singleton was created for the first one. E.g. a transmit total of 1000 before and
            // 1500 now gives up = 500, and 1500 becomes the new baseline.
            case VPN_SPEED:
                long currentTxBytes = TrafficStats.getTotalTxBytes();
                long tx = currentTxBytes - lastTxBytes;
                lastTxBytes = currentTxBytes;

                long currentRxBytes = TrafficStats.getTotalRxBytes();
                long rx = currentRxBytes - lastRxBytes;
                lastRxBytes = currentRxBytes;
                HashMap<String, Object> speedMap = new HashMap<>();
                speedMap.put("up", tx);
                speedMap.put("down", rx);
                VelretixWebUi.OnNotifyCommonCallBack(callbackId, true, GsonTools.toJsonStr(speedMap));
                break;
            // These two types only show a popup or dialog and send no reply.
            case PRIVILEGES_TYPE:
                Log.e(TAG, "PrivilegesType");
                VelretixPopupManager.get().showRightsPopupInMain();
                break;
            case CLOSESIGNINREWARDS_TYPE:
                Log.e(TAG, "CloseSignInRewards");
                VelretixActivityManager.get().showNotifyDialog(1);
                break;
            case GetMiPrice:
                // Same shape as GetVpnPrice, but prices come from the Xiaomi subscription list.
                List<String> miSkuList = GsonTools.parseResponseBean(webRawData, BaseWebBean.class).getData();
                if (miSkuList.isEmpty()) {
                    VelretixWebUi.OnNotifyCommonCallBack(callbackId, false, "WEB GetMiPrice");
                    return;
                }
                queryXiaomiPrices(miSkuList, callbackId);
                break;
            case GetAdRewards:
                watchAd(callbackId);
                break;
            case GetChannel:
                getChannel(callbackId);
                break;
            // Handles wallet password results and requests. Data with code 0 or 1 is passed to a
            // VelretixWalletPassActivity if one is on top and always ends the request there; empty
            // data or any other code opens that activity with the callback id, unless it is
            // already showing.
            case "wallet_password":
                Log.e(TAG, "google login showPass:" + webRawData);
                Activity currentShowActivity = ActivityPageManager.getInstance().getCurrentShowActivity();
                if (!TextUtils.isEmpty(webRawData)) {
                    JSONObject result = new JSONObject(webRawData);
                    if (result.getInt("code") == 0) {
                        if (currentShowActivity instanceof VelretixWalletPassActivity) {
                            ((VelretixWalletPassActivity) currentShowActivity).checkWalletPassOk();
                        }
                        return;
                    } else if (result.getInt("code") == 1) {
                        if (currentShowActivity instanceof VelretixWalletPassActivity) {
                            ((VelretixWalletPassActivity) currentShowActivity).passError(callbackId);
                        }
                        return;
                    }
                }
                if (!(currentShowActivity instanceof VelretixWalletPassActivity)) {
                    Intent intent = new Intent(currentShowActivity, VelretixWalletPassActivity.class);
                    intent.putExtra("callbackId", callbackId);
                    currentShowActivity.startActivity(intent);
                }
                break;
            case CloseAddMore:
                // Reads the activity field directly rather than through getCurrentShowActivity;
                // only an NtpItemDetailActivity on top is finished, and no reply is sent.
                Activity currentShowActivity1 = ActivityPageManager.getInstance().mCurrentShowActivity;
                if (currentShowActivity1 instanceof NtpItemDetailActivity) {
                    currentShowActivity1.finish();
                }
                break;
            // The raw data here is the extension id itself, not JSON. The first extension with
            // that id runs its action; an unknown id does nothing and no reply is sent.
            case "OpenExtension":
                ExtensionActionItem[] extensionList = ExtensionsBridge.getInstance().getExtensionList();
                ExtensionActionItem extensionActionItem = null;
                for (ExtensionActionItem ext : extensionList) {
                    if (ext.getId().equals(webRawData)) {
                        extensionActionItem = ext;
                        break;
                    }
                }
                if (extensionActionItem != null) {
                    extensionActionItem.runUserAction();
                }
                break;
        }
    }

    /**
     * Always replies success. For "xiaomiChannel" the reply depends on XiaomiBillingManager: that
     * channel name if its subscription billing is to be used, else "officialChannel"; any other
     * channel id is returned as it is.
     */
    private void getChannel(long callbackId) {
        String channelId = VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId();
        if (channelId.equals("xiaomiChannel")) {
            XiaomiBillingManager.get().isUseXiaoMiSubBilling(ActivityPageManager.getInstance().getCurrentShowActivity(), useXiaomiSub -> {
                VelretixWebUi.OnNotifyCommonCallBack(callbackId, true, useXiaomiSub ? channelId : "officialChannel");
            });
        } else {
            VelretixWebUi.OnNotifyCommonCallBack(callbackId, true, channelId);
        }
    }
}
