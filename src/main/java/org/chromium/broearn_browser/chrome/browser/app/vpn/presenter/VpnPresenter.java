package org.chromium.broearn_browser.chrome.browser.app.vpn.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.velretix.browser.R;
import com.xiaomi.billingclient.api.SkuDetails;

import io.adx3.library.bean.BaseRequestBean;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceNormalTask;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.RxPresenter;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VelretixVpnManager;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VpnApi;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnProductBaseBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnProductBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnTimeBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnUserInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.contract.IVpnContract;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.billing.GoogleBillingManager;
import org.chromium.chrome.browser.velretix.billing.XiaomiBillingManager;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.ui.widget.Toast;

/**
 * VpNPage Presenter
 */
public class VpnPresenter extends RxPresenter<IVpnContract.View> implements IVpnContract.Presenter {
    @Override
    public void getVpnVideoCompletion(Context context, int time) {
        LoadingUtils.showLoading(context, true);
        VelretixBackendServiceNormalTask.SendSubmitVPNTaskCompleted((code, msg) -> {
            // Once the view is detached, the result is dropped, and the loading indicator is not
            // dismissed from here.
            if (mView == null) return;
            LoadingUtils.dismissLoading();
            if (code == 0) {
                // The watched time is granted only after the backend accepts the task completion.
                mView.getVpnVideoTimeSuccess(time);
            } else {
                VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                        .imgToast(R.drawable.velretix_toast_tip_ic, context.getString(R.string.velretix_guide_error_2)).build()
                        .show();
            }
        });
    }

    @Override
    public void getVpnVideoCheck(Context context, boolean isSubscribeFail, boolean watchFromSuccess) {
        // On the subscribe-fail path no loading indicator is shown, and the failed-subscription
        // toast is shown instead.
        if (!isSubscribeFail) {
            LoadingUtils.showLoadingPag(context, true);
        }
        VelretixBackendServiceNormalTask.SendGetVPNTaskInfo((code, msg) -> {
            if (mView == null) return;
            LoadingUtils.dismissLoading();
            if (code == 0) {
                VpnTimeBean vpnTimeBean = GsonTools.parseResponseBean(msg, VpnTimeBean.class);
                // A response that does not parse and a remaining count of zero are both treated as
                // the watch limit being reached.
                if (vpnTimeBean == null || vpnTimeBean.getNum() == 0) {
                    mView.getVpnVideoError(context.getString((R.string.vpn_video_watch_limit)));
                    VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                            .imgToast(R.drawable.velretix_toast_tip_ic, context.getString((R.string.vpn_video_watch_limit)))
                            .build().show();
                } else {
                    // Seconds from the server become whole minutes by integer division, so 150
                    // gives 2 and any value under 60 gives 0.
                    int minutes = (vpnTimeBean.getNum()) / 60;
                    mView.getVpnVideoCheckSuccess(minutes, isSubscribeFail, watchFromSuccess);
                }
            } else {
                // On the subscribe-fail path every backend error shows the same
                // failed-subscription message, whatever the code.
                if (isSubscribeFail) {
                    mView.getVpnVideoError(context.getString((R.string.vpn_subscription_fail)));
                    VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                            .imgToast(R.drawable.velretix_toast_tip_ic, context.getString((R.string.vpn_subscription_fail)))
                            .build().show();
                    VelretixReportBuilderManager.reportBundle("govpnpremium_purchasefailtoast_view",
                            new ReportBundle.Builder().build(), "key_firebase");
                    VelretixReportBuilderManager.reportAdJust("qcuj1i");
                } else {
                    // Code 4 means the watch limit, and any other failure code is a request
                    // failure. Each case has its own toast and its own report events.
                    if (code == 4) {
                        VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                                .imgToast(R.drawable.velretix_toast_tip_ic, context.getString((R.string.vpn_video_watch_limit)))
                                .build().show();
                        VelretixReportBuilderManager.reportBundle("govpnpremium_proceedwithadfailtoast2_view",
                                new ReportBundle.Builder().build(), "key_firebase");
                        VelretixReportBuilderManager.reportAdJust("fvblad");
                    } else {
                        VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView())
                                .imgToast(R.drawable.velretix_toast_tip_ic, context.getString((R.string.vpn_video_request_failed)))
                                .build().show();
                        VelretixReportBuilderManager.reportBundle("govpnpremium_proceedwithadfailtoast1_view",
                                new ReportBundle.Builder().build(), "key_firebase");
                        VelretixReportBuilderManager.reportAdJust("ofme46");
                    }
                }
            }
        });
    }

    @Override
    public void getVpnProducts(Context context) {
        // Products are requested with the channel id only when neither Google Play payment nor
        // Xiaomi subscription billing applies.
        XiaomiBillingManager.get().isUseXiaoMiSubBilling(ActivityPageManager.getInstance().getCurrentShowActivity(),
                isSupport -> {
                    String appLanguage;
                    // An empty app language preference falls back to the system language.
                    if (TextUtils.isEmpty(AppLocaleUtils.getAppLanguagePref())) {
                        appLanguage = MessageManager.get().getSystemLanguage();
                    } else {
                        appLanguage = AppLocaleUtils.getAppLanguagePref();
                    }
                    (VelretixCommonUtils.isNeedPayGoogle() || isSupport ?
                            ApiProxy.getInstance().getApi(VpnApi.class).getProducts(
                                    appLanguage) :
                            ApiProxy.getInstance().getApi(VpnApi.class).getProducts(
                                    appLanguage, VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId())).
                            subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Observer<BaseRequestBean<VpnProductBaseBean>>() {
                                          @Override
                                          public void onSubscribe(Disposable disposable) {
                                          }

                                          @Override
                                          public void onNext(BaseRequestBean<VpnProductBaseBean> listBaseRequestBean) {
                                              if (mView == null) return;
                                              LoadingUtils.dismissLoading();
                                              // A missing or empty product list ends here with
                                              // neither a success nor an error callback.
                                              if (mView != null && listBaseRequestBean.getData() != null && listBaseRequestBean.getData().getList().size() > 0) {
                                                  // Google Play payment takes precedence, even when
                                                  // Xiaomi billing is supported.
                                                  if (VelretixCommonUtils.isNeedPayGoogle()) {
                                                      getVpnInfo(listBaseRequestBean.getData(), 0);
                                                  } else {
                                                      if (isSupport) {
                                                          getVpnInfoByXiaomi(listBaseRequestBean.getData().getList(), listBaseRequestBean.getData().getThird_part_pay());
                                                          mView.getProduceSuccess(listBaseRequestBean.getData());
                                                      } else {
                                                          getVpnInfoByThird(listBaseRequestBean.getData());
                                                      }
                                                  }
                                              }
                                          }

                                          @Override
                                          public void onError(Throwable throwable) {
                                              if (mView == null) return;
                                              mView.getProduceError();
                                          }

                                          @Override
                                          public void onComplete() {
                                          }
                                      }
                            );
                });
    }

    private void getVpnInfoByThird(VpnProductBaseBean vpnProductBaseBean) {
        if (vpnProductBaseBean == null) {
            if (mView == null) return;
            mView.getProduceError();
            return;
        }
        for (VpnProductBean vpnProductBean : vpnProductBaseBean.getList()) {
            if (!handleThird(vpnProductBean, true)) {
                if (mView == null) return;
                mView.getProduceError();
                return;
            }
        }
        if (mView == null) return;
        mView.getProduceSuccess(vpnProductBaseBean);
    }

    private void getVpnInfoByXiaomi(List<VpnProductBean> list, List<ChatSubscribeBean.ThirdPartPay> thirdPartPays) {
        // Third-party payment counts as available whenever the server sent at least one entry.
        boolean isSupportThird = thirdPartPays.size() > 0;
        for (VpnProductBean product : list) {
            boolean isSubXiaomi = false;
            for (SkuDetails subDetail : XiaomiBillingManager.get().getSubList()) {
                for (SkuDetails.SubscriptionOfferDetails subOfferDetail : subDetail.getSubscriptionOfferDetails()) {
                    // Plan ids use underscores, while Xiaomi base plan ids use hyphens. A plan id
                    // of "a_b" matches a base plan id of "a-b".
                    if (subOfferDetail.getBasePlanId().equals(product.getPlan_id().replaceAll("_", "-"))) {
                        HashMap<Integer, String> priceMap = product.getPriceMap();
                        if (priceMap == null) {
                            priceMap = new HashMap<>();
                        }
                        // Key 4 holds the Xiaomi price, taken from the first pricing phase of the
                        // matched offer.
                        priceMap.put(4, subOfferDetail.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                        product.setType(4);
                        product.setPriceMap(priceMap);

                        // The result is ignored here, because a Xiaomi match is enough. A
                        // third-party price is only added on top when one exists.
                        handleThird(product, isSupportThird);
                        isSubXiaomi = true;
                        break;
                    }
                }
                if (isSubXiaomi) {
                    break;
                }
            }
            // A product with no Xiaomi match needs a third-party price. Otherwise the error is
            // reported and the remaining products are not processed.
            if (!isSubXiaomi && !handleThird(product, isSupportThird)) {
                if (mView == null) return;
                mView.getProduceError();
                return;
            }
        }
    }

    /**
     * Returns true only when isSupportThird is set and third_part_price has an entry for the
     * product's thirdKey. When isSupportThird is false the map is left as it is and false is
     * returned.
     */
    private boolean handleThird(VpnProductBean product, boolean isSupportThird) {
        HashMap<Integer, String> priceMap = product.getPriceMap();
        if (priceMap == null) {
            priceMap = new HashMap<>();
        }
        int type = product.getType();
        if (isSupportThird) {
            String thirdKey = product.getThirdKey();
            HashMap<String, VpnProductBean.PlanInfoBean> thirdPartPrice = product.getThird_part_price();
            if (thirdPartPrice.containsKey(thirdKey)) {
                // A type of -1 means no payment type is set yet, so the product becomes type 1 and
                // takes the discount. A type already set, such as 4 from the Xiaomi match, is
                // kept.
                if (type == -1) {
                    product.setType(1);
                    product.setDiscount(thirdPartPrice.get(thirdKey).getDiscount());
                }
                // Key 1 holds the current value with thirdKey appended, so a current of "4.99" and
                // a key of "X" store "4.99X".
                priceMap.put(1, thirdPartPrice.get(thirdKey).getCurrent() + thirdKey);
                product.setPriceMap(priceMap);
            } else {
                return false;
            }
        }
        return isSupportThird;
    }

    /**
     * Queries Google Play one product at a time and recurses with index + 1 from the callback, so
     * prices are filled in list order. Success is reported only once index passes the end; any
     * failure stops the chain with a single error.
     */
    @Override
    public void getVpnInfo(VpnProductBaseBean vpnProductBaseBean, int index) {
        if (mView == null) return;
        if (index >= vpnProductBaseBean.getList().size()) {
            mView.getProduceSuccess(vpnProductBaseBean);
        } else {
            VpnProductBean product = vpnProductBaseBean.getList().get(index);
            // A missing plan id fails the whole list, not just this product.
            if (TextUtils.isEmpty(product.getPlan_id())) {
                mView.getProduceError();
                return;
            }
            GoogleBillingManager.getInstance().queryProductDetail(
                    product.getPlan_id(),
                    (billingResult, productDetails) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                                productDetails.size() > 0 &&
                                productDetails.get(0).getSubscriptionOfferDetails() != null
                                && productDetails.get(0).getSubscriptionOfferDetails().size() > 0) {
                            // Any exception while reading the phases is reported as a product
                            // error and ends the chain.
                            try {
                                List<ProductDetails.PricingPhase> pricingPhases = productDetails.get(0).getSubscriptionOfferDetails()
                                        .get(0)
                                        .getPricingPhases()
                                        .getPricingPhaseList();
                                String formattedPrice;
                                // With two or more pricing phases the second one is shown and the
                                // first is skipped. A single phase is used as it is.
                                if (pricingPhases.size() >= 2) {
                                    formattedPrice = pricingPhases.get(1).getFormattedPrice();
                                } else {
                                    formattedPrice = pricingPhases.get(0).getFormattedPrice();
                                }
                                HashMap<Integer, String> priceMap = product.getPriceMap();
                                if (priceMap == null) {
                                    priceMap = new HashMap<>();
                                }
                                priceMap.put(2, formattedPrice);
                                product.setType(2);
                                product.setPriceMap(priceMap);
                                getVpnInfo(vpnProductBaseBean, index + 1);
                            } catch (Exception e) {
                                mView.getProduceError();
                            }
                        } else {
                            mView.getProduceError();
                        }
                    },
                    BillingClient.ProductType.SUBS
            );
        }
    }

    @Override
    public void getVpnUserInfo() {
        // User info is fetched only when a wallet address exists and the authorization status is
        // 1.
        if (TextUtils.isEmpty(VelretixBackendAuthorization.GetAuthWalletAddress()) ||
                VelretixBackendAuthorization.GetAuthorizationStatus() != 1)
            return;
        VelretixVpnManager.get().updateUserInfo(new VelretixVpnManager.OnUserInfoListener() {
            @Override
            public void onSuccess(VpnUserInfoBean vpnUserInfoBean) {
                // A null result and onError both leave the view unchanged.
                if (vpnUserInfoBean != null) {
                    if (mView == null) return;
                    mView.getVpnUserInfoSuccess(vpnUserInfoBean);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void getVpnOrderValidation(Activity context, String id) {
        GoogleBillingManager.getInstance().queryProductDetail(
                id,
                (billingResult, productDetails) -> {
                    if (mView == null) return;
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                            productDetails.size() > 0 &&
                            productDetails.get(0).getSubscriptionOfferDetails() != null
                            && productDetails.get(0).getSubscriptionOfferDetails().size() > 0) {
                        // The first offer's token is always used for the purchase.
                        GoogleBillingManager.getInstance().openBillingFlow(context,
                                productDetails.get(0),
                                productDetails.get(0)
                                        .getSubscriptionOfferDetails().get(0).getOfferToken(), -1L);
                    } else {
                        Log.e("xxy_home", "query fail-->id-->" + id + "-->size-->" + productDetails.size() +
                                "--->code-->" + billingResult.getResponseCode());
                        // The failure is also reported as a failed purchase result, so that result
                        // is signalled even though no billing flow was opened.
                        GoogleBillingManager.getInstance().sendPurchaseResult(false);
                        Toast.makeText(context, "query detail fail", Toast.LENGTH_SHORT).show();
                    }
                },
                BillingClient.ProductType.SUBS
        );
    }
}
