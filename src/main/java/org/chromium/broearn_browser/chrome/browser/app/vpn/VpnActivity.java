/*
 * Runs the VPN premium purchase screen. A skeleton placeholder shows while the presenter loads
 * plans; the plans then appear as a selectable list next to wallet details and a buy button.
 * Buying first makes sure VelretixVpnManager holds user info, then sends the selected plan, by its
 * type, to third-party checkout, to presenter order validation, or to XiaomiBillingManager.
 * Results come back through the IVpnContract.View callbacks and the
 * "upload_purchase_token_success" bus event, and open success or fallback dialogs. showBuyView
 * keeps the button and progress state in step across all these flows. A rewarded-video path and a
 * coupon dialog with a Bezier fly-out animation round it out.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.xiaomi.billingclient.api.Purchase;

import io.adx3.library.Interface.AdListener;
import io.adx3.weight.RewardViewControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceAuth;
import org.velretix.backend_api.VelretixBackendServiceNormalTask;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BaseMvpActivity;
import org.chromium.broearn_browser.chrome.browser.app.base.net.NetWorkUtils;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetPayDialog;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.SubscribeConstance;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.ui.VelretixClickSpan;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.NoStickObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.task.SlantTextView;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.AndroidAdjustResizeBugFix;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnProductBaseBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnProductBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnTimeBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnUserInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.contract.IVpnContract;
import org.chromium.broearn_browser.chrome.browser.app.vpn.presenter.VpnPresenter;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.ViewSkeletonScreen;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.billing.GoogleBillingManager;
import org.chromium.chrome.browser.velretix.billing.ThirdPayManager;
import org.chromium.chrome.browser.velretix.billing.XiaomiBillingManager;
import org.chromium.ui.base.ViewUtils;

/**
 * Acts as the view half of IVpnContract. mPresenter comes from BaseMvpActivity and is only used
 * after super.init() has run in init().
 */
public class VpnActivity extends BaseMvpActivity<VpnPresenter> implements IVpnContract.View {

    /**
     * Follow-up codes for connectWallet(int): they pick what runs once wallet authorization
     * returns error 0.
     */
    private static final int CONNECT = 0;
    private static final int WATCH_VIDEO = 1;
    private static final int SUBSCRIBE = 2;

    private LinearLayoutCompat mTitleContainer;
    private RecyclerView mRv;
    private LinearLayoutCompat mVpnCreateWallet;
    private LinearLayoutCompat mVpnWalletInfo;
    private TextView mVpnExpireDate;
    private TextView mVpnWalletAddr;
    private Button mVpnPurchaseConfirmation;
    private TextView mVpnDetails;
    private TextView mTvSubscribing;
    private ProgressBar mPb;
    private TextView mTvNoNet;
    private ImageView mIvNoNet;
    private TextView mTvWatch;
    private VpnAdapter mAdapter;
    private LinearLayoutCompat mLLSubscribe;
    /**
     * Backing list for the adapter, refilled by getProduceSuccess. Selection lives on the items
     * themselves, and the item click clears every flag before setting one.
     */
    private List<VpnProductBean> mList = new ArrayList<>();
    private ConstraintLayout mSkeletonView;
    private ViewSkeletonScreen mSkeletonScreen;
    private View mView;
    /**
     * Intent extra read in onWatchAds and passed on, set to true, to VpnSettingActivity from
     * finish().
     */
    public static final String AUTO_OPEN_VPN = "AUTO_OPEN_VPN";//enable functionaltiy after purchase success

    /**
     * Third-party payment options from the last product response. It is cleared and refilled on
     * each load, and thirdPay appends it after any MI entry.
     */
    private List<ChatSubscribeBean.ThirdPartPay> thirdPartPayList = new ArrayList<>();
    private ImageView couponView; //coupon
    /**
     * Preference key holding the TimeUtils.time string saved when the coupon dialog closed.
     * showCouponDialog skips showing again while the current formatted time still equals it.
     */
    public static final String VPN_COUPON_SAVE_TIME = "VPN_COUPON_SAVE_TIME"; // coupon button to save displayed time.
    /**
     * Copied from the launching intent each time onWatchAds runs; finish() forwards to
     * VpnSettingActivity only when this and isSuccess are both true.
     */
    private boolean isAuotOpenVpn;
    /**
     * Set when the coupon dialog is shown, and cleared when a purchase token upload succeeds or
     * when the close dialog is shown.
     */
    private boolean isShowCoupon;
    /**
     * Set only by the "go use" actions of the success dialogs, right before they call finish().
     */
    private boolean isSuccess;

    @Override
    public int initLayout() {
        // Drops the title bar and lets content draw under a transparent status bar; init() pushes
        // the title container down by the status bar height to make up for it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        return R.layout.activity_velretix_vpn;
    }

    /**
     * Reset before each rewarded ad and set only by adComplate. adClose reports completion only
     * when it is true, so closing an ad early earns no time.
     */
    private boolean isLoadSuccess = false;

    @Override
    protected void init() {
        super.init();

        AndroidAdjustResizeBugFix.assistActivity(this);

        mTitleContainer = findViewById(R.id.vpn_title_container);

        mRv = findViewById(R.id.rv_vpn);
        mVpnCreateWallet = findViewById(R.id.ll_vpn_create_wallet);
        mVpnWalletInfo = findViewById(R.id.ll_wallet_info);
        mVpnExpireDate = findViewById(R.id.tv_vpn_expire_date);
        mVpnWalletAddr = findViewById(R.id.tv_vpn_wallet_addr);
        mVpnPurchaseConfirmation = findViewById(R.id.btn_vpn);
        mVpnDetails = findViewById(R.id.tv_vpn_detail);
        mTvSubscribing = findViewById(R.id.tv_vpn_subscribe);
        mPb = findViewById(R.id.pb_vpn_subscribe);
        mTvNoNet = findViewById(R.id.tv_vpn_status);
        mIvNoNet = findViewById(R.id.iv_vpn_status);
        mTvWatch = findViewById(R.id.tv_vpn_free);
        mLLSubscribe = findViewById(R.id.ll_subscribe);
        mSkeletonView = findViewById(R.id.cl_vpn_support);
        mView = findViewById(R.id.view_vpn_layer);
        couponView = findViewById(R.id.coupon_view);
        mTvVpnIntro = findViewById(R.id.tv_vpn_free_detail);

        //titleContainer
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The screen extends under the status bar, so the title sits 10dp below the bar's measured
        // height rather than at the very top.
        layoutParams.topMargin = ViewUtils.dpToPx(this, 10) + getStatusBarHeight();
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        mTitleContainer.setLayoutParams(layoutParams);

        mAdapter = new VpnAdapter();
        mRv.setAdapter(mAdapter);
        // Taps are ignored while the progress bar shows, so the plan cannot change mid-purchase.
        // Otherwise every flag is cleared, the tapped plan is selected, its free-trial days go
        // into the button text, and the plan is saved as JSON under "VPN_PRODUCT".
        mAdapter.setOnItemClickListener((adapter1, view, position) -> {
            if (mPb.getVisibility() == View.VISIBLE) {
                return;
            }
            // position indexes mList because the same list was handed to the adapter through
            // setNewData.
            VpnProductBean vpnProductBean = mList.get(position);
            for (VpnProductBean item : mList) {
                item.setSelect(false);
            }
            vpnProductBean.setSelect(true);
            setButtonText(String.valueOf(vpnProductBean.getFree_trial_days()));
            VelretixSharedPreferencesManager.getInstance().writeString("VPN_PRODUCT", GsonTools.toJsonStr(vpnProductBean));
            mAdapter.notifyDataSetChanged();
            VelretixReportBuilderManager.reportBundle("govpnpremium_choosecard", new ReportBundle.Builder().build(),
                    "key_firebase");
            VelretixReportBuilderManager.reportAdJust("soddt6");
        });

        mVpnPurchaseConfirmation.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // With no network, only a toast is shown; neither the purchase nor the click
                // report goes out.
                if (!NetWorkUtils.getInstance().hasNetWork(VpnActivity.this)) {
                    VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView()).
                            imgToast(R.drawable.velretix_toast_tip_ic, getString(R.string.velretix_guide_error_1)).
                            build().show();
                    return;
                }
                // Starts the purchase flow, which may finish asynchronously, so the reports below
                // are sent whatever the purchase outcome.
                getUserInfo();
                String s = VelretixSharedPreferencesManager.getInstance().readString("VPN_PURCHASED_USER", null);

                String s1 = "0";

                // usertype is "1" only when VPN_PURCHASED_USER is stored as "true" in any letter
                // case; a missing or other value gives "0".
                if (!TextUtils.isEmpty(s) && s.equalsIgnoreCase("true")) {
                    s1 = "1";
                }
                VelretixReportBuilderManager.reportBundle("govpnpremium_buybutton_click", new ReportBundle.Builder().putString("usertype", s1).build(),
                        "key_firebase");
                HashMap<String, String> adjustData = new HashMap<>();
                adjustData.put("usertype", s1);
                VelretixReportBuilderManager.reportAdJustForMap("fza4h2", adjustData);
            }
        });

        // Wallet views come first, then the skeleton covers the list until getProduceSuccess or
        // getProduceError hides it.
        getWalletStatus();
        showSkeleton();
        mPresenter.getVpnProducts(this);
        mPresenter.getVpnUserInfo();

        VelretixReportBuilderManager.reportBundle("govpnpremium_view", new ReportBundle.Builder().build(),
                "key_firebase");
        VelretixReportBuilderManager.reportAdJust("1dyl7c");
        setDetailText(false);

        // A finished token upload is handled like an order-validation result. A success also
        // clears isShowCoupon.
        LiveDataBus.getInstance().with("upload_purchase_token_success", Boolean.class)
                .observe(this, new NoStickObserver<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean success) {
                        super.onChanged(success);
                        getVpnOrderValidation(success);
                        if (success) {
                            isShowCoupon = false;
                        }
                    }
                });

        VelretixBrowserApi.getVelretixBrowserApi().saveTopActivityClassName(VpnActivity.class.getName());

        // Show the cached user information if it is already available
        if (VelretixVpnManager.get().getVpnUserInfo() != null) {
            getVpnUserInfoSuccess(VelretixVpnManager.get().getVpnUserInfo());
        }

        // The listener only logs, but making the overlay clickable lets it swallow taps on the
        // views beneath while showBuyView(false) shows it.
        mView.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                Log.e("TAG", "click");
            }
        });

        // Back closes the screen through the overridden finish(), so the auto-open forwarding
        // still applies.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Sends the legacy back call through the dispatcher so the callback registered in init()
        // handles it.
        this.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Free-trial explanation line, bound in init() and filled by setButtonText.
     */
    private TextView mTvVpnIntro;

    /**
     * Fills both templates with the same day count, the button template once and the detail
     * template twice. A plan with 7 trial days puts "7" into all three placeholders.
     */
    private void setButtonText(String time) {
        String buttonText = String.format(getResources().getString(R.string.vpn_product_free_time), time);
        String freeDetail = String.format(getString(R.string.vpn_free_detail), time, time);
        mVpnPurchaseConfirmation.setText(buttonText);
        mTvVpnIntro.setText(freeDetail);
    }

    /**
     * Show the number of ads remaining for viewing
     */
    private void showVpnAdText() {
        // Shows the remaining ad attempts. Text changes only when error is 0 and the response
        // parses; on any failure the previous text stays.
        VelretixBackendServiceNormalTask.SendGetVPNTaskInfo((error, data) -> {
            if (error == 0) {
                VpnTimeBean vpnTimeBean = GsonTools.parseResponseBean(data, VpnTimeBean.class);
                if (vpnTimeBean != null) {
                    String adRemaining = String.format(getResources().getString(R.string.vpn_attempts_left) , "" + vpnTimeBean.getRemaining());
                    mTvWatch.setText(adRemaining);
                }
            }
        });
    }

    /**
     * Builds the legal notes from resource lines and makes the privacy and terms phrases
     * clickable. Spans cover the first occurrence of vpn_txt_9 and vpn_txt_10 inside the joined
     * text, so those phrases are expected to appear within the joined lines.
     */
    private void setDetailText(boolean isShowSubCancel) {
        String txt5 = getString(R.string.vpn_txt_5);
        String txt6 = getString(R.string.vpn_txt_6);
        String txt7 = getString(R.string.vpn_txt_7);
        String txt8 = getString(R.string.vpn_txt_8);
        String txt9 = getString(R.string.vpn_txt_9);
        String txt10 = getString(R.string.vpn_txt_10);
        String txtCancle = getString(R.string.vpn_txt_cancle);
        String text = txt5 + "\n" + txt6 + "\n" + txt7 + '\n' + txt8 + "\n" + getString(R.string.vpn_txt_12) + "\n" + getString(R.string.vpn_txt_13);

        SpannableString spannableString = new SpannableString(text);
        int startPolicy = text.indexOf(txt9);
        int endPolicy = startPolicy + txt9.length();
        int startTerms = text.indexOf(txt10);
        int endTerms = startTerms + txt10.length();

        // Read once; both link clicks below reuse it to pick the localized policy or terms
        // address.
        String language = VelretixCommonUtils.getLanguageAndCountry(getResources());
        spannableString.setSpan(new VelretixClickSpan(
                        getColor(R.color.velretix_t4),
                        true,
                        SlantTextView.sp2px(this, 9
                        )) {
                    @Override
                    public void onClick(@NonNull View widget) {
                        String privacyPolicy = VelretixCommonUtils.getPrivacyPolicy(language);
                        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().dismissMoreDialog(); // Close the toolbar menu
                        VelretixBrowserApi.getVelretixBrowserApi().openUrl(VpnActivity.this, privacyPolicy, false, true);
                    }
                },
                startPolicy,
                endPolicy,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new VelretixClickSpan(
                        getColor(R.color.velretix_t4),
                        true,
                        SlantTextView.sp2px(this, 9
                        )) {
                    @Override
                    public void onClick(@NonNull View widget) {
                        String termsOfUse = VelretixCommonUtils.getTermsOfUse(language);
                        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().dismissMoreDialog(); //Close the toolbar menu
                        VelretixBrowserApi.getVelretixBrowserApi().openUrl(VpnActivity.this, termsOfUse, false, true);
                    }
                },
                startTerms,
                endTerms,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Only when Xiaomi subscription billing reports true, a span on the cancel phrase opens
        // that store's subscription list.
        if(isShowSubCancel) {
            int startCancle = text.indexOf(txtCancle);
            int endCancle = startCancle + txtCancle.length();
            spannableString.setSpan(new VelretixClickSpan(
                    getColor(R.color.velretix_t4),
                    true,
                    SlantTextView.sp2px(this, 9
                    )) {
                @Override
                public void onClick(@NonNull View widget) {
                    XiaomiBillingManager.get().goToSubList();
                }
            }, startCancle, endCancle, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Without this movement method the click spans would not receive taps.
        mVpnDetails.setMovementMethod(LinkMovementMethod.getInstance());
        mVpnDetails.setHintTextColor(getColor(android.R.color.transparent));
        mVpnDetails.setText(spannableString);
    }

    /**
     * Takes a View so it can serve as a click handler. It copies the authorized wallet address as
     * plain text, using the address as the clip label too.
     */
    public void copyWallet(View view) {
        String wallet = VelretixBackendAuthorization.GetAuthWalletAddress();
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(new ClipData(wallet,
                new String[]{"text/plain"},
                new ClipData.Item(wallet)));
        Toast.makeText(VpnActivity.this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
        VelretixReportBuilderManager.reportBundle("govpnpremium_copywalletaddress_click", new ReportBundle.Builder().build(),
                "key_firebase");
    }

    /**
     * Makes sure VPN user info is cached before subscribing. When none is cached it shows the
     * progress state and refreshes: success goes on to subscribeProduct, while an error restores
     * the button and shows a network toast.
     */
    private void getUserInfo() {
        if (VelretixVpnManager.get().getVpnUserInfo() == null) {// userinfo is null
            showBuyView(false);
            VelretixVpnManager.get().updateUserInfo(new VelretixVpnManager.OnUserInfoListener() {
                @Override
                public void onSuccess(VpnUserInfoBean info) {
                    subscribeProduct();
                }

                @Override
                public void onError() {
                    showBuyView(true);
                    Toast.makeText(VpnActivity.this, R.string.vpn_node_net_error, Toast.LENGTH_SHORT).show();
                }
            }, true);
        } else {
            subscribeProduct();
        }
    }

    /**
     * Subscribe to the selected product
     */
    private void subscribeProduct() {

        String selectProviderProduceId = "";
        VpnProductBean selectBean = null;
        for (VpnProductBean item : mList) {
            if (item.isSelect()) {
                selectProviderProduceId = item.getPlan_id();
                selectBean = item;
            }
        }

        if (!TextUtils.isEmpty(selectProviderProduceId) && selectBean != null) {
            switch (selectBean.getType()) {
                case 1:// 1, 4: third-party pay 2: googlePay 3: xiaomiPay
                case 4:
                    thirdPay(selectBean);
                    break;
                case 2:
                    googlePay(selectProviderProduceId);
                    break;
                case 3:
                    xiaomiPay(selectBean);
                    break;
            }
        } else {
            showBuyView(true);
        }
    }

    /**
     * Launches the subscription flow from the activity currently shown. A purchase uploads its
     * token along with the SKU details and selected subscription; an error reports a failed
     * purchase through GoogleBillingManager.
     */
    private void xiaomiPay(VpnProductBean selectBean) {
        if (selectBean == null) {
            return;
        }
        XiaomiBillingManager.get().launchSubBillingFlow(
                ActivityPageManager.getInstance().getCurrentShowActivity(),
                selectBean, new XiaomiBillingManager.XiaoMiPayListener() {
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
     * Builds the payment choices. Type 4 puts an "MI" entry first, then the stored third-party
     * options follow, all unselected. With none it shows a toast; with one it pays at once; with
     * no price text under key 1 it uses the first option. Otherwise a bottom sheet lets the user
     * pick. For example, type 4 plus two options gives three rows.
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
        showList.forEach(it -> it.setSelect(false));

        if (showList.size() == 0) {
            Toast.makeText(VpnActivity.this, R.string.vpn_no_third, Toast.LENGTH_SHORT).show();
            return;
        }
        if (showList.size() == 1) {
            goToPay(showList, selectBean, 0);
            return;
        }
        HashMap<Integer, String> priceMap = selectBean.getPriceMap();
        if (priceMap == null) {
            priceMap = new HashMap<>();
        }
        String priceDic = priceMap.get(1);
        if (TextUtils.isEmpty(priceDic)) {
            goToPay(showList, selectBean, 0);
            return;
        }
        BottomSheetPayDialog dialog = new BottomSheetPayDialog(priceMap, showList);
        dialog.addListener(position -> {
            goToPay(showList, selectBean, position);
        });
        // Errors while showing the sheet are swallowed, so the user just sees no dialog.
        try {
            dialog.show(((AppCompatActivity) ActivityPageManager.getInstance().mCurrentShowActivity).getSupportFragmentManager(),
                    "");
        } catch (Exception e) {

        }
    }

    /**
     * Pays with the chosen option. The "MI" platform goes back to xiaomiPay. Others send an order
     * whose amount is the key-1 price text cut before thirdKey: "9.99USD" with thirdKey "USD"
     * gives index 4, so the amount is "9.99". If thirdKey is absent, the whole text is sent.
     */
    private void goToPay(List<ChatSubscribeBean.ThirdPartPay> showList, VpnProductBean selectBean, int position) {
        HashMap<Integer, String> priceMap = selectBean.getPriceMap();
        if (priceMap == null) {
            priceMap = new HashMap<>();
        }
        ChatSubscribeBean.ThirdPartPay record = showList.get(position);
        if (record.getPlat().equals(SubscribeConstance.XIAOMI_PAY_PLAT)) {
            xiaomiPay(selectBean);
            return;
        }
        String priceDic = priceMap.get(1);
        String thirdKey = selectBean.getThirdKey();
        int index = priceDic.indexOf(thirdKey);
        String price = priceDic;
        if (index != -1) {
            price = priceDic.substring(0, index);
        }
        HashMap<String, String> sendInfo = new HashMap<>();
        sendInfo.put("plat_id", record.getPlat());
        sendInfo.put("currency", thirdKey);
        sendInfo.put("order_amt", price);
        sendInfo.put("product_id", selectBean.getPlan_id());
        sendInfo.put("product_name", thirdKey);
        // The progress state shows while the order is sent; both callbacks below end by bringing
        // the buy button back.
        showBuyView(false);
        ThirdPayManager.getInstance().sendThirdPay(sendInfo, true,
                () -> {
                    getVpnVideoError("");
                    showBuyView(true);
                },
                () -> showBuyView(true));
    }

    /**
     * GooglePay
     */
    private void googlePay(String selectProviderProduceId) {
        showBuyView(false);
        mPresenter.getVpnOrderValidation(this, selectProviderProduceId);
    }

    /**
     * switch wallet
     */
    public void switchWallet(View view) {
        if (VelretixCommonUtils.isFastDoubleClick()) {
            return;
        }
        if (!NetWorkUtils.getInstance().hasNetWork(this)) {
            VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView()).
                    imgToast(R.drawable.velretix_toast_tip_ic, getString(R.string.velretix_guide_error_1)).
                    build().show();
            return;
        }
        connectWallet(CONNECT);
        VelretixReportBuilderManager.reportBundle("govpnpremium_switchwallet_click", new ReportBundle.Builder().build(),
                "key_firebase");
    }

    /**
     * Connect Wallet
     */
    public void connectWallet(View view) {
        if (VelretixCommonUtils.isFastDoubleClick()) {
            return;
        }
        if (!NetWorkUtils.getInstance().hasNetWork(this)) {
            VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView()).
                    imgToast(R.drawable.velretix_toast_tip_ic, getString(R.string.velretix_guide_error_1)).
                    build().show();
            return;
        }
        connectWallet(CONNECT);
        VelretixReportBuilderManager.reportBundle("govpnpremium_connectwallet_click", new ReportBundle.Builder().build(),
                "key_firebase");
    }

    /**
     * Requests wallet authorization. Only error 0 refreshes the wallet views and runs the
     * follow-up: WATCH_VIDEO calls onWatchAds again, SUBSCRIBE restarts getUserInfo, and CONNECT
     * stops. Any other error does nothing.
     */
    private void connectWallet(int state) {
        VelretixBackendServiceAuth.RequestAuth(error -> {
            if (error == 0) {
                getWalletStatus();
                switch (state) {
                    case WATCH_VIDEO:
                        onWatchAds(null);
                        break;
                    case CONNECT:
                        break;
                    case SUBSCRIBE:
                        getUserInfo();
                        break;
                }
            }
        });
    }

    /**
     * get rewards
     */
    public void onWatchAds(View view) {
        if (VelretixCommonUtils.isFastDoubleClick()) {
            return;
        }
        if (!NetWorkUtils.getInstance().hasNetWork(this)) {
            VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView()).
                    imgToast(R.drawable.velretix_toast_tip_ic, getString(R.string.velretix_guide_error_1)).
                    build().show();
            return;
        }
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
            mPresenter.getVpnVideoCheck(this, false, false);
        } else{
            connectWallet(WATCH_VIDEO);
        }
        isAuotOpenVpn = getIntent().getBooleanExtra(AUTO_OPEN_VPN, false);
    }

    /**
     * Wallet status 2 shows the address and refreshes the ad count; any other status shows the
     * create-wallet view. INVISIBLE rather than GONE keeps both panels' layout space.
     */
    private void getWalletStatus() {
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
            mVpnCreateWallet.setVisibility(View.INVISIBLE);
            mVpnWalletInfo.setVisibility(View.VISIBLE);
            String wallet = VelretixBackendAuthorization.GetAuthWalletAddress();
            mVpnWalletAddr.setText(wallet);
            showVpnAdText();
        } else {
            mVpnCreateWallet.setVisibility(View.VISIBLE);
            mVpnWalletInfo.setVisibility(View.INVISIBLE);
        }
    }

    public void onClose(View view) {
        finish();
    }

    /**
     * Reads the platform's status_bar_height dimension and returns 0 when that resource is not
     * found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Confirming refreshes user info, opens VpnSettingActivity and sets isSuccess before finish(),
     * so finish() may also forward an auto-open request.
     */
    private void showVpnSuccessDialog() {
        VpnSubscribeSuccessDialog.newInstance().setCallback((dialog, which) -> {
            VelretixVpnManager.get().updateUserInfo(null, true);
            startActivity(new Intent(this, VpnSettingActivity.class));
            VelretixReportBuilderManager.reportBundle("govpnpremium_purchasesuccessdialog_gouse_click", new ReportBundle.Builder().build(),
                    "key_firebase");
            VelretixReportBuilderManager.reportAdJust("xdjmkx");
            isSuccess = true;
            finish();
        }).show(getSupportFragmentManager(), "");
        VelretixReportBuilderManager.reportBundle("govpnpremium_purchasesuccessdialog_view", new ReportBundle.Builder().build(),
                "key_firebase");
        VelretixReportBuilderManager.reportAdJust("ii6j9x");
    }

    /**
     * The dialog's action offers the rewarded video for the given time instead of the failed
     * purchase.
     */
    private void showVpnFailedDialog(int time) {
        VpnSubscribeFailedDialog.newInstance(time).setCallback((dialog, which) -> {
            watchVideo(time);
            VelretixReportBuilderManager.reportBundle("govpnpremium_purchasefaildialog_watch_click", new ReportBundle.Builder().build(),
                    "key_firebase");
            VelretixReportBuilderManager.reportAdJust("ncrxu0");
        }).show(getSupportFragmentManager(), "");
        VelretixReportBuilderManager.reportBundle("govpnpremium_purchasefaildialog_view", new ReportBundle.Builder().build(),
                "key_firebase");
        VelretixReportBuilderManager.reportAdJust("afdru1");
    }

    /**
     * User info and the ad count refresh before the dialog opens. The first button opens settings
     * and leaves this screen open; the second sets isSuccess and finishes.
     */
    private void showWatchVideoSuccessDialog(int time) {
        VelretixVpnManager.get().updateUserInfo(null, true);
        showVpnAdText();
        VpnWathVideoSuccessDialog.newInstance(time).setCallback(
                (dialog, which) -> {
                    startActivity(new Intent(this, VpnSettingActivity.class));
                    VelretixReportBuilderManager.reportBundle("govpnpremium_proceedwithadfinishdialog_watch_click", new ReportBundle.Builder().build(),
                            "key_firebase");
                    VelretixReportBuilderManager.reportAdJust("vq1xve");
                },
                (dialog, which) -> {
                    isSuccess = true;
                    finish();
                }).show(getSupportFragmentManager(), "");
        VelretixReportBuilderManager.reportBundle("govpnpremium_proceedwithadfinishdialog_view", new ReportBundle.Builder().build(),
                "key_firebase");
        VelretixReportBuilderManager.reportAdJust("ofbu0f");
    }

    /**
     * Bottom-sheet confirmation shown before playing a rewarded video.
     */
    private void showWatchDialog(int time) {
        VpnBottomWatchVideoDialog.newInstance(time).addOnClickListener((dialog, which) -> {
            watchVideo(time);
            VelretixReportBuilderManager.reportBundle("govpnpremium_proceedwithaddialog_watch_click", new ReportBundle.Builder().build(),
                    "key_firebase");
            VelretixReportBuilderManager.reportAdJust("ib176e");
        }).show(getSupportFragmentManager(), "BottomSheetShareDialog");
        VelretixReportBuilderManager.reportBundle("govpnpremium_proceedwithaddialog_view", new ReportBundle.Builder().build(),
                "key_firebase");
        VelretixReportBuilderManager.reportAdJust("1j2i3q");
    }

    /**
     * Reports the click with the same usertype rule as the buy button, then plays a rewarded ad.
     * If none is ready, it shows a toast, still calls loadAd, and returns without a listener.
     * Otherwise the listener is set before loadAd, so completion is caught.
     */
    private void watchVideo(int time) {
        String s = VelretixSharedPreferencesManager.getInstance().readString("VPN_PURCHASED_USER", null);

        String s1 = "0";

        if (!TextUtils.isEmpty(s) && s.equalsIgnoreCase("true")) {
            s1 = "1";
        }
        VelretixReportBuilderManager.reportBundle("govpnpremium_proceedwithad_click", new ReportBundle.Builder().putString("usertype", s1).build(),
                "key_firebase");
        HashMap<String, String> adjustData = new HashMap<>();
        adjustData.put("usertype", s1);
        VelretixReportBuilderManager.reportAdJustForMap("3fxu62", adjustData);
        RewardViewControl rewardViewControl = new RewardViewControl();
        rewardViewControl.setNewReward(this, ChromeTabbedActivity.REWARD_VIDEO);
        if (!RewardViewControl.isRewardReady(ChromeTabbedActivity.REWARD_VIDEO)) {
            Log.e("adVideo", "no ad");
            VelretixToast.Builder(ActivityUtils.getCurrentActivity().getWindow().getDecorView()).
                    imgToast(R.drawable.velretix_toast_tip_ic, getString(R.string.vpn_video_request_failed)).
                    build().show();
            rewardViewControl.loadAd();
            return;
        }
        isLoadSuccess = false;
        rewardViewControl.setListener(new AdListener() {

            @Override
            public void adSkip() {

            }

            @Override
            public void adComplate() {
                // Marks that the ad played through, so the next adClose counts it.
                isLoadSuccess = true;
            }

            @Override
            public void adClose() {
                // Credits the given time only for fully watched ads; skipped or early-closed ads
                // report nothing.
                if (isLoadSuccess) {
                    Log.e("adVideo", "ad complete");
                    mPresenter.getVpnVideoCompletion(VpnActivity.this, time);
                }
            }

            @Override
            public void loadSucces() {
                Log.e("xxy_vpn", "load_success");
            }

            @Override
            public void loadFaild() {
                Log.e("xxy_vpn", "load_failed");
            }

            @Override
            public void show() {

            }

            @Override
            public void clickUrl(String url) {
                //Close the toolbar menu
                VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().dismissMoreDialog();
                // Brings up the main browser activity first and then opens the ad's URL there.
                VpnActivity.this.startActivity(new Intent(VpnActivity.this, ChromeTabbedActivity.class));
                VelretixBrowserApi.getVelretixBrowserApi().openUrl(url);
            }

            @Override
            public void adClick() {
            }
        });
        Log.e("xxy_vpn", "load");
        rewardViewControl.loadAd();
    }


    /**
     * The presenter reports the earned watch time, and the success dialog shows it.
     */
    @Override
    public void getVpnVideoTimeSuccess(int watchTime) {
        showWatchVideoSuccessDialog(watchTime);
    }

    /**
     * A failed subscription shows the failed dialog and brings back the buy button. Otherwise
     * canWatch plays the video at once, and false asks for confirmation first.
     */
    @Override
    public void getVpnVideoCheckSuccess(int time, boolean isSubscribeFail, boolean canWatch) {
        if (isSubscribeFail) {
            // vpn buy status error
            showVpnFailedDialog(time);
            showBuyView(true);
        } else {
            if (canWatch) {
                watchVideo(time);
            } else {
                showWatchDialog(time);
            }
        }
    }

    /**
     * Posts to the UI thread before touching views. It replaces the payment options and plans,
     * selects and saves the first plan, shows its trial days, and switches from skeleton or
     * no-network views to the list.
     */
    @Override
    public void getProduceSuccess(VpnProductBaseBean vpnProductBean) {
        runOnUiThread(() -> {
            thirdPartPayList.clear();
            List<ChatSubscribeBean.ThirdPartPay> thirdPartPays = vpnProductBean.getThird_part_pay();
            if (thirdPartPays != null) {
                thirdPartPayList.addAll(thirdPartPays);
            }

            mList.clear();
            mList.addAll(vpnProductBean.getList());
            mList.get(0).setSelect(true);
            VelretixSharedPreferencesManager.getInstance().writeString("VPN_PRODUCT", GsonTools.toJsonStr(mList.get(0)));
            setButtonText(String.valueOf(mList.get(0).getFree_trial_days()));
            mAdapter.setNewData(mList);
            hideSkeleton();
            mLLSubscribe.setVisibility(View.VISIBLE);
            mTvWatch.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.VISIBLE);
            mIvNoNet.setVisibility(View.GONE);
            mTvNoNet.setVisibility(View.GONE);

            // Asks Xiaomi billing whether the cancel link applies and rebuilds the detail text to
            // match.
            XiaomiBillingManager.get().isUseXiaoMiSubBilling(this, (isShowSubCancel) -> {
                setDetailText(isShowSubCancel);
            });
        });
    }

    /**
     * A success shows the success dialog, reloads user info and restores the button. A failure
     * runs the video check with isSubscribeFail true, offering ads instead.
     */
    @Override
    public void getVpnOrderValidation(boolean isSuccess) {
        if (isSuccess) {
            showVpnSuccessDialog();
            mPresenter.getVpnUserInfo();
            showBuyView(true);
        } else {
            mPresenter.getVpnVideoCheck(this, true, false);
        }
    }

    /**
     * The expiry line changes only for wallet status 2 and an unexpired user. exp_time is treated
     * as seconds and scaled to milliseconds, so 1700000000 becomes 1700000000000 before
     * formatting.
     */
    @Override
    public void getVpnUserInfoSuccess(VpnUserInfoBean information) {
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2 && !VelretixVpnManager.get().isUserExp()) {
            String expDate = TimeUtils.time(information.getExp_time() * 1000L, TimeUtils.sdf2);
            String valid = getString(R.string.vpn_valid_until);
            mVpnExpireDate.setText(valid + expDate);
        }
    }

    /**
     * Any video or payment error, whatever its message, simply brings back the buy button.
     */
    @Override
    public void getVpnVideoError(String err) {
        showBuyView(true);
    }

    /**
     * Hides the skeleton and the plan views, and shows the no-network image and text, on the UI
     * thread.
     */
    @Override
    public void getProduceError() {
        runOnUiThread(() -> {
            hideSkeleton();
            mLLSubscribe.setVisibility(View.INVISIBLE);
            mTvWatch.setVisibility(View.INVISIBLE);
            mRv.setVisibility(View.INVISIBLE);
            mIvNoNet.setVisibility(View.VISIBLE);
            mTvNoNet.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading indicator still showing so it does not outlive the screen.
        LoadingUtils.dismissLoading();
        super.onDestroy();
    }

    /**
     * Switch between the buy button and the subscribing progress view
     *
     * @param bool true: show the buy button, false: show the progress view
     */
    private void showBuyView(boolean bool) {
        mVpnPurchaseConfirmation.setVisibility(bool ? View.VISIBLE : View.GONE);
        mPb.setVisibility(bool ? View.GONE : View.VISIBLE);
        mTvSubscribing.setVisibility(bool ? View.GONE : View.VISIBLE);
        mView.setVisibility(bool ? View.GONE : View.VISIBLE);
    }

    /**
     * show skeleton view
     */
    private void showSkeleton() {
        mSkeletonScreen = Skeleton.bind(mSkeletonView).load(R.layout.skeleton_vpn_product_item).duration(3000).show();
    }

    /**
     * dismiss skeleton view
     */
    private void hideSkeleton() {
        if (mSkeletonScreen != null) {
            mSkeletonScreen.hide();
        }
    }

    /**
     * Every close path here, including back and onClose, passes through this override. Only a
     * success combined with an auto-open request starts VpnSettingActivity, from the context
     * returned by getChrome, with AUTO_OPEN_VPN set.
     */
    @Override
    public void finish() {
        if (isSuccess && isAuotOpenVpn) {
            Intent intent = new Intent(this, VpnSettingActivity.class);
            intent.putExtra(VpnActivity.AUTO_OPEN_VPN, true);
            VelretixBrowserApi.getChrome().startActivity(intent);
        }
        super.finish();
    }

    /**
     * Skips purchased users, a coupon already closed at the same formatted time, and an empty plan
     * list. Otherwise it flags the first plan to show its time, opens the price dialog and reports
     * the view.
     */
    private void showCouponDialog() {
        String currentTime = TimeUtils.time(System.currentTimeMillis());
        String s = VelretixSharedPreferencesManager.getInstance().readString(VPN_COUPON_SAVE_TIME, null);
        String s1 = VelretixSharedPreferencesManager.getInstance().readString("VPN_PURCHASED_USER", null);
        if (!TextUtils.isEmpty(s1) && s1.equalsIgnoreCase("true")) {
            return;
        }
        if (!TextUtils.isEmpty(s) && currentTime.equals(s)) { // coupon already displayed
            return;
        }

        if (mList.size() == 0) {
            return;
        }
        isShowCoupon = true;
        mList.get(0).setShowTime(true);
        mAdapter.notifyItemChanged(0);
        VpnCouponDialog dialog = VpnCouponDialog.newInstance(mList.get(0).getOriginal_price(), mList.get(0).getCurrent_price());
        dialog.setDismissCallback(new VpnCouponDialog.OnDialogDismissListener() {
            @Override
            public void onDialogBitmap(Bitmap bitmap) {
                couponView.setVisibility(View.VISIBLE);
                couponView.setImageBitmap(bitmap);
            }

            @Override
            public void onDialogDismiss() {
                // Saving the time only when the dialog closes means one closed without being
                // dismissed could appear again.
                VelretixSharedPreferencesManager.getInstance().writeString(VPN_COUPON_SAVE_TIME, currentTime);
                startCouponAnima();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
        VelretixReportBuilderManager.reportBundle("govpnpremium_coupondialog_view", new ReportBundle.Builder().build(),
                "key_firebase");
        VelretixReportBuilderManager.reportAdJust("p96us4");
    }

    /**
     * The condition reduces to "not showing a coupon, or no plans": either case finishes and
     * returns false. Otherwise it clears the flag, shows a confirmation whose first action
     * finishes and whose second does nothing, and returns true.
     */
    private boolean showCouponCloseDialog() {
        if (isShowCoupon && mList.size() == 0 || !isShowCoupon) {
            finish();
            return false;
        }
        isShowCoupon = false;
        VpnCouponCloseDialog.newInstance(mList.get(0).getOriginal_price(),
                mList.get(0).getCurrent_price())
                .setCallback((dialog, which) -> finish(),
                        (dialog, which) -> {
                        }).show(getSupportFragmentManager(), "VpnCouponCloseDialog");
        return true;
    }

    /**
     * Flies the coupon image along a curve from where it sits to 60dp from the parent's left edge
     * at the plan area's top. The control point, halfway across and 50dp up, makes the arc.
     */
    private void startCouponAnima() {
        if (mList == null || mList.size() == 0) {
            return;
        }


        Point point0 = new Point(0, 0);
        float xLength = ViewUtils.dpToPx(this, 60) - couponView.getLeft();
        float yLength = mSkeletonView.getTop() - couponView.getTop();
        Point point2 = new Point((int) xLength, (int) yLength);
        float xM = xLength / 2;
        float yM = 0 - ViewUtils.dpToPx(this, 50);
        Point point1 = new Point((int) xM, (int) yM);
        // The animation runs 500 ms with acceleration. Alpha follows the interpolated fraction:
        // halfway in time, the accelerate curve gives 0.25, so alpha is (1 - 0.25) * 255 = 191.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(point1), point0, point2);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(animation -> {
            couponView.setTranslationX(((Point) animation.getAnimatedValue()).x);
            couponView.setTranslationY(((Point) animation.getAnimatedValue()).y);
            couponView.setImageAlpha((int) ((1 - animation.getAnimatedFraction()) * 255));
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Resets the translation after hiding, so a later coupon starts from the layout
                // position again.
                couponView.setVisibility(View.GONE);
                couponView.setTranslationY(0);
                couponView.setTranslationX(0);
            }
        });
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.start();

        // Afterwards the first plan item is flagged for its own animation and rebound.
        mList.get(0).setNeedShowAnim(true);
        mAdapter.notifyItemChanged(0);
    }

    /**
     * Quadratic Bezier evaluator for Point values: (1-t)^2 * start + 2t(1-t) * control + t^2 *
     * end. With start (0,0), control (100,-150), end (200,400) and t = 0.5, x = 50 + 50 = 100 and
     * y = -75 + 100 = 25.
     */
    public static class BezierEvaluator implements TypeEvaluator<Point> {
        //贝塞尔曲线的控制点
        Point controlPoint;

        /**
         * The control point is fixed for the evaluator's life; start and end come from the
         * animator.
         */
        BezierEvaluator(Point point) {
            this.controlPoint = point;
        }

        @Override
        public Point evaluate(float fraction, Point startValue, Point endValue) {

            //计算出动画的x值
            float x = (1 - fraction) * (1 - fraction) * startValue.x +
                    2 * fraction * (1 - fraction) * controlPoint.x +
                    fraction * fraction * endValue.x;
            //计算出动画的y值
            float y = (1 - fraction) * (1 - fraction) * startValue.y +
                    2 * fraction * (1 - fraction) * controlPoint.y +
                    fraction * fraction * endValue.y;

            // Coordinates are cast to int, which drops fractional pixels toward zero.
            return new Point((int) x, (int) y);
        }
    }
}
