/*
 * Builds the "me" page: it binds its views once, wires click handlers for the wallet, bookmarks,
 * history, settings, incognito, AI and VPN entries, and fills the page from shared singletons and
 * backend calls. Wallet status from VelretixChatInfoStatus drives most of it. When the status is
 * 2, getWalletStatus shows the shortened address and calls requestMember and requestPartnerBean,
 * which load the reward balance, the coin list, the AI subscription state, the VPN state and the
 * partner badge. handleMemberCard must bind the card views before any of those loaders run. Static
 * flags such as IS_INCOGNITO_MODE and earn_config are read on every refresh and are also toggled
 * from here.
 */
package org.chromium.broearn_browser.chrome.browser.app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.velretix.VelretixUrlConstants;
import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceAuth;
import org.velretix.backend_api.VelretixBackendServiceChatGPTSubscribe;
import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.velretix.backend_api.VelretixBackendServicePriceConversion;
import org.velretix.backend_api.VelretixBackendServiceReward;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.CustomBookmarkActivity;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.BottomSheetChat;
import org.chromium.broearn_browser.chrome.browser.app.detail.NtpItemDetailActivity;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnApi;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnPartnerBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnCoinItem;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnCoinMoreItem;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnNoCoreItem;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BaseBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.PutBean;
import org.chromium.broearn_browser.chrome.browser.app.recentcollection.MeCardFragment;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.setting.SystemSettingsActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.RedDotReminderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.Tools;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.vpn.VelretixVpnManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.broearn_browser.chrome.browser.app.widget.VerticalImageTextView;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.bookmarks.BookmarkUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.VelretixBottomToolbar;
import org.chromium.chrome.browser.tabmodel.TabModelSelector;

public class MeFragment extends BasicFragment {

    /**
     * Wallet header controls; getWalletStatus shows either the address group (text, copy, change)
     * or the connect group (text, icon), never both.
     */
    private TextView mTvWallet, mTvConnect;
    /**
     * Red badge on the wallet entry; showMePageRed toggles and animates it.
     */
    private TextView ivWalletRed;
    private ImageView ivPartner;
    private ImageView mIvCopy, mIvChange, mIvConnect;
    /**
     * Created once in handleMemberCard over itemList; requestEarnScore refills that list and then
     * notifies this adapter.
     */
    private BaseBroearnAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ConstraintLayout clPut, clUnLock;
    private RecyclerView recyclerCoin;
    /**
     * Balance labels written by requestPut, and the title, description and action views of the
     * locked card written by handleTopUIStatus.
     */
    private TextView tvPutNum, tvPutExchangeNum, tvTitle, tvDesc, tvGo;
    private ImageView ivAi, ivVpn;

    private VerticalImageTextView mVerticalImageTextView;
    private VerticalImageTextView mSettingView;
    /**
     * Stays null until the wallet badge first needs to wiggle; the listener re-checks it for null
     * before each restart.
     */
    private ValueAnimator dotAnimator;

    /**
     * Rows for the horizontal coin list: coin items, an optional trailing "more" item, or a single
     * empty-state item.
     */
    private List<BaseItem> itemList = new ArrayList<>();

    @Override
    protected void init(View rootView) {
        super.init(rootView);
        // Top padding is set to the status bar height so the content starts below it; the other
        // three paddings are kept as they are.
        View content = rootView.findViewById(com.facebook.R.id.content);
        content.setPadding(content.getPaddingLeft(), SystemUtils.getStatusBarHeight(getContext()),
                content.getPaddingRight(), content.getPaddingBottom());
        mTvWallet = rootView.findViewById(R.id.tv_wallet_addr);
        mIvCopy = rootView.findViewById(R.id.iv_copy_wallet);
        mIvChange = rootView.findViewById(R.id.iv_exchange_wallet);
        mTvConnect = rootView.findViewById(R.id.tv_wallet_connect);
        mIvConnect = rootView.findViewById(R.id.iv_wallet_connect);
        mVerticalImageTextView = rootView.findViewById(R.id.vit_me_incognito);
        mSettingView = rootView.findViewById(R.id.vit_setting);
        ivPartner = rootView.findViewById(R.id.iv_partner);
        ivWalletRed = rootView.findViewById(R.id.iv_wallet_read);
        // The pivot is moved to the top-left corner so the rotation in showMePageRed swings the
        // badge around that corner and not around its centre.
        ivWalletRed.setPivotX(0F);
        ivWalletRed.setPivotY(0F);
        // The partner icon and the tv_partner label open the same popup built from PARTNER_URL.
        ivPartner.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                PopupModel model = FloatingView.get().getAppPopupModel(VelretixUrlConstants.PARTNER_URL, null, "");
                VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(model, VelretixBrowserApi.getChrome());
            }
        });
        // Lets the VPN manager set up its own views inside this root; refreshData later points it
        // at the current view again.
        VelretixVpnManager.get().initVpnLayout(getContext(), rootView);
        // Binds the card views and adapter and makes the first requestMember call; it must run
        // before getWalletStatus below, because that path reaches requestVpnStatus, which uses
        // ivVpn directly.
        handleMemberCard(rootView);
        // With a wallet status other than 2 this only hides the partner icon; otherwise it fetches
        // the partner level.
        requestPartnerBean();
        rootView.findViewById(R.id.tv_partner).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                PopupModel model = FloatingView.get().getAppPopupModel(VelretixUrlConstants.PARTNER_URL, null, "");
                VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(model, VelretixBrowserApi.getChrome());
            }
        });
        rootView.findViewById(R.id.vit_bookmark).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                gotoCustomBookmarkActivity(0);
                VelretixReportBuilderManager.reportBundle("mypage_bookmarks_click", new ReportBundle.Builder().build(), "key_firebase");
            }
        });
        rootView.findViewById(R.id.vit_history).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                gotoCustomBookmarkActivity(1);
                VelretixReportBuilderManager.reportBundle("mypage_history_click", new ReportBundle.Builder().build(), "key_firebase");
            }
        });
        rootView.findViewById(R.id.vit_wallet).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The wallet screen opens after a 300 ms delay posted on the clicked view, while
                // the report is sent at once, before that screen appears.
                v.postDelayed(() -> VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, "", getContext()), 300L);
                VelretixReportBuilderManager.reportBundle("mypage_wallet_click", new ReportBundle.Builder().build(), "key_firebase");
            }
        });
        // Tapping the shortened address does exactly what the wallet entry does.
        rootView.findViewById(R.id.tv_wallet_addr).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                v.postDelayed(() -> VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, "", getContext()), 300L);
                VelretixReportBuilderManager.reportBundle("mypage_wallet_click", new ReportBundle.Builder().build(), "key_firebase");
            }
        });
        rootView.findViewById(R.id.vit_setting).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                Intent intent = new Intent(getActivity(), SystemSettingsActivity.class);
                startActivity(intent);
                VelretixReportBuilderManager.reportBundle("mypage_setting_click", new ReportBundle.Builder().build(), "key_firebase");
            }
        });
        View ll_earn = rootView.findViewById(R.id.ll_earn);
        // INVISIBLE rather than GONE, so the entry keeps its space in the layout when earn_config
        // is not 1.
        ll_earn.setVisibility(VelretixBottomToolbar.earn_config == 1 ? View.VISIBLE : View.INVISIBLE);
        ll_earn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                PopupModel model = FloatingView.get().getAppPopupModel("https://game.velretix.com", null, "");
                VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(model, VelretixBrowserApi.getChrome());
            }
        });
        // Three outcomes: earn_config 1 with wallet status 2 opens the rewards detail page;
        // earn_config 1 with any other status asks for wallet auth and then reloads the member
        // data and partner badge; any other earn_config opens the game popup.
        rootView.findViewById(R.id.cl_container).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (VelretixBottomToolbar.earn_config == 1) {
                    if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
                        NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(), "velretix://cardmy-rewards");
                    } else {
                        VelretixChatInfoStatus.getInstance().authWallet(() -> {
                            requestMember();
                            requestPartnerBean();
                        });
                    }
                } else {
                    PopupModel model = FloatingView.get().getAppPopupModel("https://game.velretix.com", null, "");
                    VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(model, VelretixBrowserApi.getChrome());
                }
            }
        });
        mIvCopy.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Copies the full address from the authorization store, not the shortened text
                // shown in mTvWallet.
                Tools.putTextIntoClip(getActivity(), VelretixBackendAuthorization.GetAuthWalletAddress());
            }
        });
        // Change, connect text and connect icon all start the same auth flow through
        // connectWallet.
        mIvChange.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                connectWallet();
            }
        });
        mTvConnect.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                connectWallet();
            }
        });
        mIvConnect.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                connectWallet();
            }
        });
        if (VelretixConstants.IS_INCOGNITO_MODE) {
            mVerticalImageTextView.setDrawable(R.drawable.icon_me_incognitoed);
        } else {
            mVerticalImageTextView.setDrawable(R.drawable.icon_me_incognito);
        }
        // The header is laid out first, then the red dots, then the incognito icon; the incognito
        // icon was already set just above, so this call only repeats it.
        getWalletStatus();
        showMePageRed();
        setTabModelView();
        mVerticalImageTextView.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The static flag is flipped first, because selectModel, both toasts, the
                // empty-model check and setTabModelView all read the new value.
                VelretixConstants.IS_INCOGNITO_MODE = !VelretixConstants.IS_INCOGNITO_MODE;
                TabModelSelector tabModelSelector = VelretixBrowserApi.getChrome().getTabModelSelectorSupplier().get();
                tabModelSelector.selectModel(VelretixConstants.IS_INCOGNITO_MODE);
                if (VelretixConstants.IS_INCOGNITO_MODE) {
                    VelretixToast.Builder(VelretixBrowserApi.getChrome().getWindow().getDecorView())
                            .imgToast(R.drawable.ic_velretix_incognito_tip, rootView.getContext()
                                    .getString(R.string.velretix_home_incognito_mode_tip))
                            .setImgWidth(20)
                            .build().show();
                } else {
                    VelretixToast.Builder(VelretixBrowserApi.getChrome().getWindow().getDecorView())
                            .imgToast(R.drawable.ic_velretix_incognito_tip, rootView.getContext()
                                    .getString(R.string.velretix_my_incognito_off))
                            .setImgWidth(20)
                            .build().show();
                }
                // When incognito is switched on while the incognito tab model holds zero tabs, a
                // new-tab page is launched in it so the selected model has a tab to show.
                if (VelretixConstants.IS_INCOGNITO_MODE && VelretixBrowserApi.getChrome().getTabModelSelector().getModel(true).getCount() == 0) {
                    VelretixBrowserApi.getChrome().getTabCreator(true).launchUrl("velretix-native://newtab/", 5);
                }
                // Redraws the icon from the flag that was just flipped.
                setTabModelView();
                VelretixReportBuilderManager.reportBundle("mypage_incognito_click", new ReportBundle.Builder().build(), "key_firebase");
            }
        });
        // Observed with this fragment's view lifecycle as owner, so the callback follows the
        // current view rather than the browser activity.
        LiveDataBus.getInstance().with("auth_wallet_key", Boolean.class)
                .observe(getViewLifecycleOwner(), unused -> {
                    // The posted Boolean is ignored; any post simply re-runs the header refresh,
                    // which in turn reloads member data when the status is 2.
                    getWalletStatus();
                });
    }

    /**
     * Every view lookup is guarded by a null check, so repeated calls reuse the bound views, and
     * the layout manager and adapter are created only on the first call; the click listeners
     * below, however, are set again on every call.
     */
    private void handleMemberCard(View rootView) {
        if (tvPutNum == null) {
            tvPutNum = (TextView) rootView.findViewById(R.id.tv_put_num);
        }
        if (tvPutExchangeNum == null) {
            tvPutExchangeNum = (TextView) rootView.findViewById(R.id.tv_put_exchange);
        }
        if (recyclerCoin == null) {
            recyclerCoin = rootView.findViewById(R.id.recycler_coin);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            adapter = new BaseBroearnAdapter(itemList);
            recyclerCoin.setLayoutManager(layoutManager);
            recyclerCoin.setAdapter(adapter);
            // A click on any coin row, whatever its type or position, hands off to the bottom
            // toolbar's callEarn.
            adapter.setItemCardClickListener((item, view, position) -> {
                VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().callEarn();
            });
        }

        if (ivAi == null) {
            ivAi = rootView.findViewById(R.id.iv_ai);
        }
        if (ivVpn == null) {
            ivVpn = rootView.findViewById(R.id.iv_vpn);
        }

        if (tvTitle == null) {
            tvTitle = rootView.findViewById(R.id.tv_title);
        }
        if (tvDesc == null) {
            tvDesc = rootView.findViewById(R.id.tv_desc);
        }
        if (tvGo == null) {
            tvGo = rootView.findViewById(R.id.tv_go);
        }
        if (clPut == null) {
            clPut = rootView.findViewById(R.id.cl_put_info);
        }
        if (clUnLock == null) {
            clUnLock = rootView.findViewById(R.id.cl_un_lock);
        }
        // Same split as the card container, minus the rewards shortcut: earn_config 1 always goes
        // through wallet auth and then reloads the card and partner badge.
        tvGo.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (VelretixBottomToolbar.earn_config == 1) {
                    VelretixChatInfoStatus.getInstance().authWallet(() -> {
                        requestMember();
                        requestPartnerBean();
                    });
                } else {
                    PopupModel model = FloatingView.get().getAppPopupModel("https://game.velretix.com", null, "");
                    VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(model, VelretixBrowserApi.getChrome());
                }
            }
        });

        // With wallet status 2, the selected state set by requestAiStatus decides between opening
        // the chat dialog and opening the subscribe flow on the shared chat dialog, which is
        // skipped if none exists; without status 2 it asks for auth and then reloads the card.
        // Both report calls run in every branch.
        ivAi.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
                    if (ivAi.isSelected()) {
                        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().getmChatDialog().show();
                    } else {
                        BottomSheetChat chatDialog = VelretixChatInfoStatus.getInstance().getChatDialog();
                        if (chatDialog != null) {
                            chatDialog.openAItoSubscribe();
                        }
                    }
                } else {
                    VelretixChatInfoStatus.getInstance().authWallet(() -> {
                        requestMember();
                    });
                }
                VelretixReportBuilderManager.reportBundle("mypage_ai_purchaseicon_click", new ReportBundle.Builder().build(), "key_firebase");
                VelretixReportBuilderManager.reportAdJust("glwbhd");
            }
        });

        // isUserExp true opens the VPN screen and false opens VPN settings; each branch sends its
        // own pair of events, and the last two calls are sent in both cases.
        ivVpn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (VelretixVpnManager.get().isUserExp()) {
                    // open velretix-vpn
                    VelretixBrowserApi.getVelretixBrowserApi().showVpnActivity();
                    VelretixReportBuilderManager.reportBundle("morepage_govpnpremium_click", new ReportBundle.Builder().build(), "key_firebase");
                    VelretixReportBuilderManager.reportAdJust("jmrx3n");
                } else {
                    // open vpn setting
                    VelretixBrowserApi.getVelretixBrowserApi().showVpnSettingActivity();
                    VelretixReportBuilderManager.reportBundle("morepage_vpnselect_click", new ReportBundle.Builder().build(), "key_firebase");
                    VelretixReportBuilderManager.reportAdJust("rvq08s");
                }
                VelretixReportBuilderManager.reportBundle("mypage_vpn_purchaseicon_click", new ReportBundle.Builder().build(), "key_firebase");
                VelretixReportBuilderManager.reportAdJust("bhr8s1");
            }
        });

        // First fill of the card, so it shows data before any refresh arrives.
        requestMember();

    }

    /**
     * Order matters only for the first step: handleTopUIStatus picks which header block is
     * visible, and the other four fill content in that block and in the icons; requestVpnStatus is
     * the only synchronous one.
     */
    private void requestMember() {
        handleTopUIStatus();
        requestPut();
        requestEarnScore();
        requestAiStatus();
        requestVpnStatus();
    }

    /**
     * Returns early until handleMemberCard has bound clPut; the other header views are bound in
     * the same call, so checking this one view is enough to cover them all.
     */
    private void handleTopUIStatus() {
        if (clPut == null) {
            return;
        }
        // Three cases: earn_config 1 with status 2 shows the balance block; earn_config 1
        // otherwise shows the locked block with the earn texts; any other earn_config shows the
        // locked block with the games texts.
        if (VelretixBottomToolbar.earn_config == 1) {
            // earn开启状态
            // wallet连接成功就显示put和Earn
            if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
                clPut.setVisibility(View.VISIBLE);
                clUnLock.setVisibility(View.GONE);
            } else {
                clPut.setVisibility(View.GONE);
                clUnLock.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.earn_head_title);
                tvDesc.setText(R.string.earn_head_desc);
            }
        } else {
            //显示game信息
            clPut.setVisibility(View.GONE);
            clUnLock.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.me_games_title);
            tvDesc.setText(R.string.me_games_desc);
        }
    }

    /**
     * Here the callback's result is a boolean, unlike requestEarnScore, where 0 marks success.
     */
    private void requestPut() {
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
            VelretixBackendServiceReward.GetRewardInfo((result, json) -> {
                if (result) {
                    Log.e("xxy_me", "request put success-->" + getClass().getSimpleName());
                    PutBean bean = GsonTools.parseResponseBean(json, PutBean.class);
                    PutBean.PutDetail data = bean.getDetail();
                    if (data != null) {
                        // Formatted before the numeric check, but only applied to the label once
                        // both parses succeed.
                        SpannableString stringPut = NumberFormatUtils.getNumber4Price(data.getPut(), "", "");
                        String tradePrice = VelretixBackendServicePriceConversion.GetPriceConversionFromCache("PUT", "USD");
                        // For example, put "12.5" with a cached price "0.03" parses cleanly and
                        // the label updates. A non-numeric or null value throws from parseFloat,
                        // the empty catch swallows it, and both labels keep their previous text.
                        try {
                            // both values must be numeric before the balance is shown
                            Float.parseFloat(tradePrice);
                            Float.parseFloat(data.getPut());
                            tvPutNum.setText(stringPut);
                            // The exchange label is always cleared, even though the cached price
                            // is fetched and checked above.
                            tvPutExchangeNum.setText(new SpannableString(""));
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } else {
            // Without wallet status 2 no request is made, and the labels are reset to a zero
            // balance and an empty exchange line.
            tvPutNum.setText("0.0");
            tvPutExchangeNum.setText("");
        }
    }

    /**
     * Does nothing unless the wallet status is 2, and ignores any result other than 0, leaving the
     * previous rows in place.
     */
    private void requestEarnScore() {
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
            VelretixBackendServiceNewbieTask.SendEarnBalanceTask((result, json) -> {
                Log.e("xxy_me", "earn-->result-->" + result + "--->json--->" + json);
                if (result == 0) {
                    List<EarnBean.CoinDTO> datas = GsonTools.parseResponseListBean(json, EarnBean.CoinDTO.class);
                    itemList.clear();
                    // A null or empty list becomes a single empty-state row, so the strip is never
                    // left blank after a successful response.
                    if (datas == null || datas.size() == 0) {
                        itemList.add(new EarnNoCoreItem(""));
                    } else {
                        // At most four coins are shown: with six coins, indexes 0 to 3 become coin
                        // rows, and at index 4 a "more" row is added and the loop stops, giving
                        // five rows; with exactly four coins no "more" row appears.
                        for (int i = 0; i < datas.size(); i++) {
                            if (i == 4) {
                                EarnCoinMoreItem moreItem = new EarnCoinMoreItem("");
                                itemList.add(moreItem);
                                break;
                            }
                            itemList.add(new EarnCoinItem(datas.get(i)));
                        }
                    }
                    // A full refresh is needed because clear() and the adds may change every
                    // position.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The callback argument is not read; after the call finishes, the subscribe status is taken
     * from the shared singleton, and ivAi is selected only when it equals 2. The ivAi click
     * handler branches on that selected flag.
     */
    private void requestAiStatus() {
        VelretixBackendServiceChatGPTSubscribe.TryGetUserSubscribeInfo(userChatResult -> {
            int status = VelretixChatInfoStatus.getInstance().getSubscribeStatus();
            ivAi.setSelected(status == 2);
        });
    }

    /**
     * Wallet status 2 triggers a network request run on the io scheduler and observed on the main
     * thread, so the view updates below happen on the UI thread; any other status hides the icon
     * if it is already bound.
     */
    private void requestPartnerBean() {
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
            Log.e("xxy_me", "request partner start");
            ApiProxy.getInstance().getApi(EarnApi.class).getEarnPartner(1, VelretixBackendAuthorization.GetAuthWalletAddress()
                    , 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyRxObserver<BaseBean<EarnPartnerBean>>() {
                @Override
                public void onNext(BaseBean<EarnPartnerBean> earnPartnerBeanBaseBean) {
                    super.onNext(earnPartnerBeanBaseBean);
                    Log.e("xxy_me", "request partner success");
                    // A response without data leaves the icon's visibility as it was; level 0
                    // picks the normal badge and any other level the high one.
                    if (earnPartnerBeanBaseBean.getData() != null) {
                        EarnPartnerBean data = earnPartnerBeanBaseBean.getData();
                        ivPartner.setVisibility(View.VISIBLE);
                        ivPartner.setImageResource(data.getLevel() == 0 ?
                                R.drawable.ic_normal_partner : R.drawable.ic_high_partner);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        } else {
            if (ivPartner != null) {
                ivPartner.setVisibility(View.GONE);
            }
        }

    }

    /**
     * VPN selected means the opposite of isUserExp, the same flag the ivVpn click handler branches
     * on.
     */
    private void requestVpnStatus() {
        boolean isVip = !VelretixVpnManager.get().isUserExp();
        ivVpn.setSelected(isVip);
    }

    private void setTabModelView() {
        if (VelretixConstants.IS_INCOGNITO_MODE) {
            mVerticalImageTextView.setDrawable(R.drawable.icon_me_incognitoed);
        } else {
            mVerticalImageTextView.setDrawable(R.drawable.icon_me_incognito);
        }
    }

    /**
     * Re-runs the header, the incognito icon and the red dots, then lets the child card fragment
     * refresh itself if it is attached. requestMember and requestPartnerBean also run here when
     * the status is not 2, which resets the balance labels and hides the partner badge.
     */
    @Override
    public void refreshData() {
        getWalletStatus();
        setTabModelView();
        showMePageRed();
        // refresh child fragment
        MeCardFragment fragment = (MeCardFragment) getChildFragmentManager().findFragmentById(R.id.me_fragment_test);
        if (fragment != null) {
            fragment.refreshData();
        }
        // Gives the VPN manager the current root view, since the view it got in init may since
        // have been replaced.
        VelretixVpnManager.get().changeUIParentAndRefresh(getView());
        requestMember();
        requestPartnerBean();
    }

    /**
     * viewType 0 is used by the bookmarks entry and 1 by the history entry; the activity also gets
     * the first bookmark URL as its data Uri.
     */
    private void gotoCustomBookmarkActivity(int viewType) {
        String url = BookmarkUtils.getFirstUrlToLoad(getActivity(), null);
        Intent intent = new Intent(getActivity(), CustomBookmarkActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("ViewType", viewType);
        startActivity(intent);
    }

    /**
     * With wallet status 2 it shows the address group and reloads member data and the partner
     * badge; otherwise only the connect group is shown and nothing is requested.
     */
    private void getWalletStatus() {
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
            mTvConnect.setVisibility(View.GONE);
            mIvConnect.setVisibility(View.GONE);
            mTvWallet.setVisibility(View.VISIBLE);
            mIvCopy.setVisibility(View.VISIBLE);
            mIvChange.setVisibility(View.VISIBLE);
            String walletAddress = VelretixBackendAuthorization.GetAuthWalletAddress();
            // Keeps the first and last six characters: "0x1234567890abcdef" (18 characters)
            // becomes "0x1234...abcdef", because substring(12) yields the last six.
            int length = walletAddress.length();
            String firstText = walletAddress.substring(0, 6);
            String lastText = walletAddress.substring(length - 6);
            mTvWallet.setText(firstText + "..." + lastText);

            requestMember();
            requestPartnerBean();

        } else {
            mTvConnect.setVisibility(View.VISIBLE);
            mIvConnect.setVisibility(View.VISIBLE);
            mTvWallet.setVisibility(View.GONE);
            mIvCopy.setVisibility(View.GONE);
            mIvChange.setVisibility(View.GONE);
        }
    }

    /**
     * The auth result is not checked: the header and red dots are refreshed and the event is
     * reported whatever the outcome.
     */
    private void connectWallet() {
        VelretixBackendServiceAuth.RequestAuth(result -> {
            getWalletStatus();
            showMePageRed();
            VelretixReportBuilderManager.reportBundle("mypage_connectwallet_click", new ReportBundle.Builder().build(), "key_firebase");
        });
    }

    /**
     * The settings dot and the wallet badge are both driven by RedDotReminderManager; the badge
     * shows until a wallet has been connected or created.
     */
    private void showMePageRed() {
        mSettingView.showRedIcon(RedDotReminderManager.get().isMeSetting());
        ivWalletRed.setVisibility(RedDotReminderManager.get().isWalletConnectOrCreated()
                ? View.INVISIBLE : View.VISIBLE);

        // Once a wallet exists the badge is hidden and any running wiggle is cancelled; the
        // animator object itself is kept.
        if (RedDotReminderManager.get().isWalletConnectOrCreated()) {
            if (dotAnimator != null) {
                dotAnimator.cancel();
            }
        } else {
            if (dotAnimator == null) {
                // One cycle rotates 0 to -5 degrees over 900 ms, then back to 0 over another 900
                // ms (repeat count 1 with REVERSE), which is 1.8 s of motion.
                dotAnimator = ObjectAnimator.ofFloat(ivWalletRed, "rotation", 0F, -5F);
                dotAnimator.setDuration(900L);
                dotAnimator.setRepeatMode(ValueAnimator.REVERSE);
                dotAnimator.setRepeatCount(1);
                // After each 1.8 s cycle the badge pauses for 5 s and then starts again, so a full
                // loop takes about 6.8 s for as long as dotAnimator is not null.
                dotAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (dotAnimator == null) {
                            return;
                        }
                        ivWalletRed.postDelayed(() -> {
                            if (dotAnimator != null) {
                                dotAnimator.start();
                            }
                        }, 5_000L);
                    }
                });
                dotAnimator.start();
            } else if (!dotAnimator.isRunning()) {
                dotAnimator.start();
            }
        }
    }

    /**
     * The layout must contain every id looked up in init and handleMemberCard, including the
     * me_fragment_test container used for the child card fragment.
     */
    @Override
    public int initLayout() {
        return R.layout.fragment_me;
    }
}
