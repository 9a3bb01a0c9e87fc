/*
 * Runs the VPN subscription step of a guide flow. It first checks whether the user's VPN
 * subscription is still active; if it is not, it loads products from the server, prices them
 * through Google billing, Xiaomi billing or third-party prices, and lets the user pick a plan and
 * pay. Loading runs loadData, getVpnUserInfo, getVpnProducts, then getVpnInfo, getVpnInfoByXiaomi
 * or getVpnInfoByThird, and ends in handleSuccess or handleError. loadSuccess records the outcome
 * so that onResume and tryAgain can retry. Each product's type picks the payment path, and a
 * purchase-token event on LiveDataBus either advances the guide or reports failure.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.velretix.browser.R;
import com.xiaomi.billingclient.api.Purchase;
import com.xiaomi.billingclient.api.SkuDetails;

import io.adx3.library.bean.BaseRequestBean;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetPayDialog;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.SubscribeConstance;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.NoStickObserver;
import org.chromium.broearn_browser.chrome.browser.app.guide.BaseGuide4Fragment;
import org.chromium.broearn_browser.chrome.browser.app.guide.Velretix4GuideManager;
import org.chromium.broearn_browser.chrome.browser.app.guide.GuidePageActivity;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VelretixVpnManager;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VpnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VpnApi;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnProductBaseBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnProductBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnUserInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.ViewSkeletonScreen;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.billing.GoogleBillingManager;
import org.chromium.chrome.browser.velretix.billing.ThirdPayManager;
import org.chromium.chrome.browser.velretix.billing.XiaomiBillingManager;
import org.chromium.chrome.browser.language.AppLocaleUtils;

/**
 * Guide page built from fragment_guide_vpn. Product state lives in mList, which it shares with the
 * adapter, and payment choices live in thirdPartPayList.
 */
public class GuideVpnFragment extends BaseGuide4Fragment {


    private LinearLayoutCompat ll_subscribe;
    private RecyclerView recyclerView;
    private VpnAdapter mAdapter;
    private ConstraintLayout mSkeletonView;
    private ViewSkeletonScreen mSkeletonScreen;
    /**
     * Load outcome: -1 before any result, 0 after handleError, and 1 after handleSuccess or when
     * the subscription is still active. onResume reloads only on 0.
     */
    private int loadSuccess = -1;
    private ProgressBar mPb;
    private TextView mTv;
    /**
     * Set true in onResume. handleError shows the network error page only once this is true, so a
     * failure before the first resume only records loadSuccess = 0.
     */
    private boolean isShow = false;
    private Group groupTips;
    /**
     * Products shown by mAdapter. The same list object is passed to setNewData, so selection flags
     * changed here appear after notifyDataSetChanged.
     */
    private List<VpnProductBean> mList = new ArrayList<>();
    /**
     * Third-party payment options from the last product response. handleSuccess refills it and
     * thirdPay offers it.
     */
    private List<ChatSubscribeBean.ThirdPartPay> thirdPartPayList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.fragment_guide_vpn;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShow = true;
        // A failed load is retried on each resume. A load still in flight (-1) or already finished
        // (1) is left alone.
        if (loadSuccess == 0) {
            loadData();
        }
        // Marks the vpn step as reached in the shared guide step record each time the page
        // resumes.
        Velretix4GuideManager.get().getGuide4Step().step.vpn = 1;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        ll_subscribe = view.findViewById(R.id.ll_subscribe);
        recyclerView = view.findViewById(R.id.rv_vpn);
        mSkeletonView = view.findViewById(R.id.cl_vpn_support);
        mPb = view.findViewById(R.id.pb_vpn_subscribe);
        mTv = view.findViewById(R.id.tv_vpn_subscribe);
        groupTips = view.findViewById(R.id.group_tips);
        mAdapter = new VpnAdapter();
        recyclerView.setAdapter(mAdapter);
        // Single selection: every product is cleared, then the tapped one is flagged and saved as
        // JSON under VPN_PRODUCT, the same key handleSuccess writes for the default pick. Taps are
        // ignored while the progress bar is visible.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (mPb.getVisibility() == View.VISIBLE) {
                return;
            }
            VpnProductBean vpnProductBean = mList.get(position);
            for (VpnProductBean vpnProductBean1 : mList) {
                vpnProductBean1.setSelect(false);
            }
            vpnProductBean.setSelect(true);
            VelretixSharedPreferencesManager.getInstance()
                    .writeString("VPN_PRODUCT", GsonTools.toJsonStr(vpnProductBean));
            mAdapter.notifyDataSetChanged();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("install_subscribe_click_package");
        });

        ll_subscribe.setOnClickListener(v -> {
            // The click is reported before the progress check, so blocked taps are still counted.
            VelretixReportBuilderManager.reportFirebaseOnlyKey("install_subscribe_click_subscribe");
            if (mPb.getVisibility() == View.VISIBLE) {
                return;
            }
            handleSubscribeState(false);
            subscribeProduct();
        });
        // Observed with the owner returned by getChrome rather than this fragment. True means the
        // purchase token upload succeeded and the guide moves on; false goes through handleError.
        LiveDataBus.getInstance().with("upload_purchase_token_success", Boolean.class).observe(VelretixBrowserApi.getChrome(), new NoStickObserver<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                super.onChanged(isSuccess);
                if (isSuccess) {
                    goToNext();
                } else {
                    handleError();
                }
            }
        });
        // The skeleton and the user-info check start as soon as the views are bound.
        loadData();
        VelretixReportBuilderManager.reportFirebaseOnlyKey("install_subscribe_view");
    }

    /**
     * Advances the guide only when the host is GuidePageActivity. A detached fragment or any other
     * host is ignored.
     */
    private void goToNext() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof GuidePageActivity) {
            ((GuidePageActivity) activity).gotoNextStep();
        }
    }

    private void showError() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof GuidePageActivity) {
            // netError is posted to the view's queue, so it runs on the UI thread after the
            // current callback finishes.
            getView().post(() -> {
                ((GuidePageActivity) activity).netError();
            });
        }
    }

    /**
     * Shows the skeleton placeholder, then starts the user-info check that decides whether
     * products are loaded.
     */
    private void loadData() {
        showSkeleton();
        getVpnUserInfo();
    }

    /**
     * Refreshes VPN user info. If isUserExp reports false, the page switches to its subscribed
     * state and stops; otherwise products are fetched. A failed refresh marks the load as failed.
     */
    public void getVpnUserInfo() {
        VelretixVpnManager.get().updateUserInfo(new VelretixVpnManager.OnUserInfoListener() {
            @Override
            public void onSuccess(VpnUserInfoBean userInfo) {
                Log.e("guide_vpn", "userInfo = " + VelretixVpnManager.get().isUserExp());
                if (!VelretixVpnManager.get().isUserExp()) {
                    // Subscription still valid: disable subscribing and show the tips
                    hideSkeleton();
                    // Counts as a successful load, so onResume does not reload the page.
                    loadSuccess = 1;
                    if (ll_subscribe != null) {
                        ll_subscribe.setEnabled(false);
                        ll_subscribe.setAlpha(0.3f);
                        if (mTv != null) {
                            mTv.setText(getString(R.string.guide_vpn_subscribed));
                        }
                    }
                    if (groupTips != null) {
                        groupTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    getVpnProducts();
                }
            }

            @Override
            public void onError() {
                handleError();
            }
        });
    }

    @Override
    public SpannableString getTitle() {
        Context context = ContextUtils.getApplicationContext();
        return new SpannableString(context.getString(R.string.guide_vpn_title));
    }

    @Override
    public void tryAgain() {
        loadData();
    }

    private void showSkeleton() {
        // Binds a fresh skeleton over cl_vpn_support on each call, replacing the reference that
        // hideSkeleton uses.
        mSkeletonScreen = Skeleton.bind(mSkeletonView).load(R.layout.skeleton_vpn_product_item).duration(3000).show();
    }

    private void hideSkeleton() {
        if (mSkeletonScreen != null) {
            mSkeletonScreen.hide();
        }
    }

    /**
     * Publishes a priced product list. On the UI thread it replaces the payment options and
     * products, preselects the second product (index 1), saves that product under VPN_PRODUCT and
     * hides the skeleton. It returns early if the fragment is detached.
     */
    private void handleSuccess(VpnProductBaseBean vpnProductBaseBean) {
        if (getActivity() == null) {
            return;
        }
        // Set before the UI runnable runs, so a resume in between does not trigger a reload.
        loadSuccess = 1;
        getActivity().runOnUiThread(() -> {
            thirdPartPayList.clear();
            List<ChatSubscribeBean.ThirdPartPay> temp = vpnProductBaseBean.getThird_part_pay();
            if (temp != null) {
                thirdPartPayList.addAll(temp);
            }
            mList.clear();
            mList.addAll(vpnProductBaseBean.getList());
            mList.get(1).setSelect(true);
            VelretixSharedPreferencesManager.getInstance()
                    .writeString("VPN_PRODUCT", GsonTools.toJsonStr(mList.get(1)));
            mAdapter.setNewData(mList);
            hideSkeleton();
        });
    }

    /**
     * Records a failed load (loadSuccess = 0) so that the next onResume or tryAgain reloads.
     */
    private void handleError() {
        Log.e("xxy_guide_vpn", "error");
        loadSuccess = 0;
        if (isShow) {
            showError();
        }
    }


    /**
     * Asks Xiaomi billing whether the current activity supports Xiaomi subscriptions. It then
     * requests products in the app language, falling back to the system language when the app
     * preference is empty.
     */
    public void getVpnProducts() {
        XiaomiBillingManager.get().isUseXiaoMiSubBilling(ActivityPageManager.getInstance().getCurrentShowActivity(), (isSupport) -> {

            String language = "";
            if (TextUtils.isEmpty(AppLocaleUtils.getAppLanguagePref())) {
                language = MessageManager.get().getSystemLanguage();
            } else {
                language = AppLocaleUtils.getAppLanguagePref();
            }
            Observable<BaseRequestBean<VpnProductBaseBean>> observable = null;
            // Google pay mode or Xiaomi support uses the language-only request. Otherwise the app
            // channel id is sent as well.
            if (VelretixCommonUtils.isNeedPayGoogle() || isSupport) {
                observable = ApiProxy.getInstance().getApi(VpnApi.class).getProducts(language);
            } else {
                observable = ApiProxy.getInstance().getApi(VpnApi.class).getProducts(language, VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId());
            }
            // The request runs on the io scheduler and its results arrive on the main thread.
            observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseRequestBean<VpnProductBaseBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseRequestBean<VpnProductBaseBean> listBaseRequestBean) {
                    // With no data or an empty list, onNext does nothing further. Otherwise the
                    // pricing path is chosen in order: Google when needed, then Xiaomi when
                    // supported, else third-party prices only.
                    if (listBaseRequestBean.getData() != null && listBaseRequestBean.getData().getList().size() > 0) {
                        if (VelretixCommonUtils.isNeedPayGoogle()) {
                            //google 支付流程
                            getVpnInfo(listBaseRequestBean.getData(), 0);
                        } else {
                            if (isSupport) {
                                //设备支持小米支付
                                getVpnInfoByXiaomi(listBaseRequestBean.getData().getList(), listBaseRequestBean.getData().getThird_part_pay());
                                // handleSuccess follows the Xiaomi pass directly, within the same
                                // callback.
                                handleSuccess(listBaseRequestBean.getData());
                            } else {
                                //走第三方
                                getVpnInfoByThird(listBaseRequestBean.getData());
                            }

                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    handleError();
                }

                @Override
                public void onComplete() {

                }
            });
        });
    }

    /**
     * Third-party path: every product must have a third-party price for its thirdKey. The load
     * fails at the first product that lacks one; when all pass, the list is published.
     */
    private void getVpnInfoByThird(VpnProductBaseBean listBaseRequestBean) {
        if (listBaseRequestBean == null) {
            handleError();
            return;
        }
        List<VpnProductBean> list = listBaseRequestBean.getList();
        for (VpnProductBean vpnProductBean : list) {
            if (handleThird(vpnProductBean, true)) {
                continue;
            } else {
                handleError();
                return;
            }
        }

        handleSuccess(listBaseRequestBean);
    }


    /**
     * For each product, looks for a Xiaomi subscription offer whose base plan id equals the
     * product's plan_id with underscores turned into hyphens; for example, plan_id vpn_month
     * matches base plan vpn-month. A match stores the first pricing phase's formatted price under
     * key 4, sets type 4 and also tries to add a third-party price. A product with no match must
     * get a third-party price, or the load fails and the loop stops.
     */
    private void getVpnInfoByXiaomi(List<VpnProductBean> list, List<ChatSubscribeBean.ThirdPartPay> payList) {
        boolean useThird = false;
        // Third-party prices are added only when the response carried at least one payment option.
        if (payList.size() > 0) {
            useThird = true;
        }
        for (VpnProductBean vpnProductBean : list) {
            List<SkuDetails> mSubList = XiaomiBillingManager.get().getSubList();
            boolean isXiaomiProduct = false;
            for (SkuDetails skuDetails : mSubList) {
                List<SkuDetails.SubscriptionOfferDetails> subscriptionOfferDetails = skuDetails.getSubscriptionOfferDetails();
                boolean isFind = false;
                for (SkuDetails.SubscriptionOfferDetails details : subscriptionOfferDetails) {
                    if (details.getBasePlanId().equals(vpnProductBean.getPlan_id().replaceAll("_", "-"))) {
                        HashMap<Integer, String> priceMap=vpnProductBean.getPriceMap();
                        if (priceMap==null){
                            priceMap=new HashMap<>();
                        }
                        priceMap.put(4,details.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                        vpnProductBean.setType(4);
                        vpnProductBean.setPriceMap(priceMap);
                        handleThird(vpnProductBean, useThird);
                        isXiaomiProduct=true;
                        isFind=true;
                        break;
                    }
                }

                // Stops scanning the remaining SKUs once one offer has matched.
                if (isFind){
                    break;
                }

            }
           if (!isXiaomiProduct){
               if (handleThird(vpnProductBean, useThird)) {
                   continue;
               } else {
                   handleError();
                   return;
               }
           }
        }
    }

    /**
     * Adds the third-party price for the product's thirdKey and reports whether one was found. It
     * returns false when handle is false or the key is absent. On success, priceMap key 1 gets the
     * current price followed by the key; for example, current 4.99 and key USD give 4.99USD, which
     * goToPay later splits again. Type 1 and the discount are set only while the type is still -1,
     * so a type already set to 2 or 4 is kept.
     */
    private boolean handleThird(VpnProductBean vpnProductBean, boolean handle) {
        HashMap<Integer, String> priceMap = vpnProductBean.getPriceMap();
        if (priceMap == null) {
            priceMap = new HashMap<>();
        }
        int type = vpnProductBean.getType();
        if (handle) {
            //有用第三方
            String key = vpnProductBean.getThirdKey();
            HashMap<String, VpnProductBean.PlanInfoBean> third_part_price = vpnProductBean.getThird_part_price();
            if (third_part_price.containsKey(key)) {
                if (type == -1) {
                    vpnProductBean.setType(1);
                    vpnProductBean.setDiscount(third_part_price.get(key).getDiscount());
                }
                priceMap.put(1, third_part_price.get(key).getCurrent() + key);
                vpnProductBean.setPriceMap(priceMap);
            } else {
                return false;
            }

        } else {
            return false;
        }
        return true;
    }


    /**
     * Google path: prices products one at a time, recursing with index + 1 from each billing
     * callback, so the queries run in sequence. When index reaches the list size, every product is
     * priced and the list is published. An empty plan id, a failed query, no subscription offers
     * or any exception ends the chain through handleError.
     */
    public void getVpnInfo(VpnProductBaseBean List, int index) {
        if (index >= List.getList().size()) {
            handleSuccess(List);
            return;
        }
        VpnProductBean vpnProductBean = List.getList().get(index);
        String id = vpnProductBean.getPlan_id();
        if (TextUtils.isEmpty(id)) {
            handleError();
            return;
        }
        GoogleBillingManager.getInstance().queryProductDetail(id, (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list.size() > 0 && list.get(0).getSubscriptionOfferDetails() != null && list.get(0).getSubscriptionOfferDetails().size() > 0) {
                try {
                    List<ProductDetails.PricingPhase> pricingPhaseList = list.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
                    String price = null;
                    // With two or more pricing phases in the first offer, the second phase's price
                    // is shown; otherwise the first is. The price goes under key 2 and the type
                    // becomes 2.
                    if (pricingPhaseList.size() >= 2) {
                        price = pricingPhaseList.get(1).getFormattedPrice();
                    } else {
                        price = pricingPhaseList.get(0).getFormattedPrice();
                    }
                    HashMap<Integer, String> priceMap = vpnProductBean.getPriceMap();
                    if (priceMap == null) {
                        priceMap = new HashMap<>();
                    }
                    priceMap.put(2, price);
                    vpnProductBean.setType(2);
                    vpnProductBean.setPriceMap(priceMap);
                    getVpnInfo(List, index + 1);
                } catch (Exception e) {
                    handleError();
                }

            } else {
                handleError();
            }

        }, BillingClient.ProductType.SUBS);
    }

    /**
     * Finds the selected product (the last flagged one, if several are flagged) and routes by
     * type: 1 and 4 open third-party payment, 2 Google billing and 3 Xiaomi billing. Other types
     * do nothing. No selection or an empty plan id re-enables subscribing.
     */
    private void subscribeProduct() {
        String planId = "";
        VpnProductBean selectBean = null;
        for (VpnProductBean vpnProductBean : mList) {
            if (vpnProductBean.isSelect()) {
                planId = vpnProductBean.getPlan_id();
                selectBean = vpnProductBean;
            }
        }
        if (!TextUtils.isEmpty(planId) && selectBean != null) {
            int type = selectBean.getType();
            switch (type) {
                case 1:
                case 4:
                    thirdPay(selectBean);
                    break;
                case 2:
                    googlePay(planId);
                    break;
                case 3:
                    xiaomiPay(selectBean);
                    break;

            }
        } else {
            handleSubscribeState(true);
        }
    }

    private void handleSubscribeState(boolean canSubscribe) {
    }

    /**
     * Launches the Xiaomi subscription flow on the current activity. A successful purchase has its
     * token uploaded; an error is reported through GoogleBillingManager.sendPurchaseResult(false).
     */
    private void xiaomiPay(VpnProductBean selectBean) {
        if (selectBean == null) {
            return;
        }
        XiaomiBillingManager.get().launchSubBillingFlow(ActivityPageManager.getInstance().getCurrentShowActivity(), selectBean, new XiaomiBillingManager.XiaoMiPayListener() {
            @Override
            public void onSuccess(Purchase purchase) {
                XiaomiBillingManager.get().uploadPurchaseToken(purchase, false, getSkuDetails(), getSelectSub());
            }

            @Override
            public void onError() {
                GoogleBillingManager.getInstance().sendPurchaseResult(false);
            }
        });
    }

    /**
     * Builds the list of payment choices. For type 4, a MI entry with the Xiaomi platform goes
     * first, followed by the server's options, all unselected. With no choices a toast is shown,
     * and with one the payment starts directly. With several, a bottom sheet priced from priceMap
     * opens, unless key 1 has no price, in which case the first choice is used.
     */
    private void thirdPay(VpnProductBean selectBean) {
        List<ChatSubscribeBean.ThirdPartPay> showList = new ArrayList<>();
        if (selectBean.getType() == 4) {
            ChatSubscribeBean.ThirdPartPay thirdPartPay = new ChatSubscribeBean.ThirdPartPay();
            thirdPartPay.setName("MI");
            thirdPartPay.setPlat(SubscribeConstance.XIAOMI_PAY_PLAT);
            showList.add(0, thirdPartPay);
        }

        showList.addAll(thirdPartPayList);
        showList.forEach(thirdPartPay -> thirdPartPay.setSelect(false));
        if (showList.size() == 0) {
            Toast.makeText(getContext(), R.string.vpn_no_third, Toast.LENGTH_SHORT).show();
        } else if (showList.size() == 1) {
            goToPay(showList, selectBean, 0);
        } else {
            HashMap<Integer, String> priceMap = selectBean.getPriceMap();
            if (priceMap == null) {
                priceMap = new HashMap<>();
            }
            if (TextUtils.isEmpty(priceMap.get(1))) {
                goToPay(showList, selectBean, 0);
                return;
            }

            BottomSheetPayDialog payDialog = new BottomSheetPayDialog(priceMap, showList);

            List<ChatSubscribeBean.ThirdPartPay> finalShowList = showList;
            payDialog.addListener(position -> {
                goToPay(finalShowList, selectBean, position);
            });
            try {
                // The sheet is shown on the current activity's fragment manager, which the cast
                // requires to be an AppCompatActivity.
                payDialog.show(((AppCompatActivity) ActivityPageManager.getInstance().mCurrentShowActivity).getSupportFragmentManager(), "");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Pays with the chosen option. An entry on the Xiaomi platform goes to xiaomiPay; any other
     * entry builds a third-party order.
     */
    private void goToPay(List<ChatSubscribeBean.ThirdPartPay> showList, VpnProductBean selectBean, int position) {
        HashMap<Integer, String> priceMap = selectBean.getPriceMap();
        if (priceMap == null) {
            priceMap = new HashMap<>();
        }
        ChatSubscribeBean.ThirdPartPay thirdPartPay = showList.get(position);
        if (thirdPartPay.getPlat().equals(SubscribeConstance.XIAOMI_PAY_PLAT)) {
            xiaomiPay(selectBean);
        } else {
            String price = priceMap.get(1);
            String key = selectBean.getThirdKey();
            // Strips the key back off the stored price: 4.99USD with key USD gives index 4 and an
            // order amount of 4.99. If the key is not found, the whole string is sent.
            int index = price.indexOf(key);
            String finalPrice = price;
            if (index != -1) {
                finalPrice = price.substring(0, index);
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("plat_id", thirdPartPay.getPlat());
            params.put("currency", key);
            params.put("order_amt", finalPrice);
            params.put("product_id", selectBean.getPlan_id());
            params.put("product_name", key);
            // Both callbacks re-enable subscribing.
            ThirdPayManager.getInstance().sendThirdPay(params, true, () -> {
                handleSubscribeState(true);
            }, () -> {
                handleSubscribeState(true);
            });
        }
    }

    /**
     * Blocks further subscribing, then checks the plan with Google billing before opening the
     * purchase flow.
     */
    private void googlePay(String planId) {
        handleSubscribeState(false);
        getVpnOrderValidation(getActivity(), planId);
    }


    /**
     * Queries the subscription product details for id. With an OK response and at least one offer,
     * the purchase flow opens using the first offer's token. Otherwise the failure is logged,
     * subscribing is re-enabled and a toast is shown.
     */
    public void getVpnOrderValidation(Activity activity, String id) {
        GoogleBillingManager.getInstance().queryProductDetail(id, (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list.size() > 0 && list.get(0).getSubscriptionOfferDetails() != null && list.get(0).getSubscriptionOfferDetails().size() > 0) {
                GoogleBillingManager.getInstance().openBillingFlowGuide(activity, list.get(0), list.get(0).getSubscriptionOfferDetails().get(0).getOfferToken(), id);
            } else {
                Log.e("xxy_home", "query fail-->id-->" + id + "-->size-->" + list.size() + "--->code-->" + billingResult.getResponseCode());
                handleSubscribeState(true);
                Toast.makeText(activity, "query detail fail", Toast.LENGTH_SHORT).show();
            }
        }, BillingClient.ProductType.SUBS);
    }

}
