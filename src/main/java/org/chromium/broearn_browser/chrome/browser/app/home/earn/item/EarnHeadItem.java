/*
 * Builds and drives the header of the earn page: a horizontal strip with one sign-in card per day
 * of the month, a pinned card for the month's last day, a wallet panel and a short list of coins
 * earned today. netSuccess turns an EarnBean into two shared lists, itemList for the day cards and
 * coinItems for the coins, and then asks for a rebind. onBind wires every view to those lists and
 * caches view references that later callbacks reuse. Tapping a claimable day goes through
 * startSign, then requestSignClaim, and the backend result goes to signSuccess or signError. Two
 * bus observers registered in the constructor refresh the item after wallet authorization and add
 * amounts to the coin list.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn.item;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velretix.VelretixUrlConstants;
import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.velretix.backend_api.VelretixBackendServiceReward;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnItemConstance;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.detail.NtpItemDetailActivity;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.NoStickObserver;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnApi;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnExchangeDialog;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.EarnSignSuccessDialog;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnPartnerBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnSuccessDialogBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.SignBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BaseBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.PutBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.RedDotReminderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.ViewSkeletonScreen;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.Clipboard;
import org.chromium.ui.base.ViewUtils;

/**
 * A list item whose state (day cards, coin items, sign progress, the tapped position) outlives any
 * single bind, so each rebind redraws from these fields.
 */
public class EarnHeadItem extends BaseRequestItemImpl<EarnBean> {
    /**
     * Holds one card per month day, with index i for day i + 1. The sign adapter is built directly
     * on this list, so changes made here show after a notify call on that adapter.
     */
    private List<BaseItem> itemList = new ArrayList<>();
    /**
     * Holds at most two coin cards and then a single "more" card. It is shared with the coin
     * adapter in the same way itemList is shared with the sign adapter.
     */
    private List<BaseItem> coinItems = new ArrayList<>();
    /**
     * Holds the server's sign-day count. It is increased locally after a successful claim so
     * onBind can recompute the current position without a new request.
     */
    private int signDay = 0;
    private boolean today = false;
    private EarnFragment.InterceptRunnable interceptRunnable;
    /**
     * Remembers the last-day spinner state so that onBind can restore it after the views are
     * recreated.
     */
    private boolean isLoading = false;
    /**
     * Holds the index of the claim card that was last tapped. While it is -1, signSuccess and
     * signError do nothing.
     */
    private int clickPos = -1;
    private BaseBroearnAdapter coinAdapter;
    private LinearLayoutManager coinLayoutManager;
    /**
     * Two variants of the pinned last-day card: one with a claim button, used only when the last
     * day is the unclaimed current day, and a plain one otherwise.
     */
    private ConstraintLayout clLastClick, clLastNormal;
    private BaseBroearnAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ImageView ivIcon;
    private TextView tvClaim;
    private ProgressBar loading;
    private ViewSkeletonScreen mSkeletonScreen;
    private FrameLayout flContainer;
    private ConstraintLayout clContainer;

    /**
     * Created on the first bind that has data and then reused. Later binds only restart it.
     */
    private ValueAnimator animator;
    private RecyclerView coinRecycler;
    private TextView tvRedDot;

    /**
     * Each new instance registers its own bus observers here, tied to the activity returned by
     * getChrome.
     */
    public EarnHeadItem(EarnBean data, EarnFragment.InterceptRunnable runnable) {
        super(data, R.layout.item_earn_head, EarnItemConstance.HEAD_TYPE);
        interceptRunnable = runnable;
        // 授权成功刷新列表
        LiveDataBus.getInstance().with("auth_wallet_key", Boolean.class).observe(VelretixBrowserApi.getChrome(), it -> {
            // Rebinds after wallet authorization, so onBind reads the new wallet status and
            // switches between the login panel and the address panel.
            notifyItem();
        });
        // 监听签到领取金额更新
        LiveDataBus.getInstance().with("daily_task_claim", Pair.class).observe(VelretixBrowserApi.getChrome(), new NoStickObserver<Pair>() {
            @Override
            public void onChanged(Pair o) {
                // The payload is cast to a Float amount and a String coin type. A pair of other
                // types would throw a ClassCastException here.
                super.onChanged(o);
                // updateCoinsList dereferences data.getTask(), so nothing is done before the first
                // EarnBean has arrived.
                if (EarnHeadItem.this.data != null) {
                    updateCoinsList((Float)o.first, (String)o.second);
                }
            }
        });
    }

    /**
     * Adds a claimed amount to today's coins. When an entry of the same type already exists, the
     * amounts are summed as floats and stored back as a string, for example "2.5" plus 1.0 gives
     * "3.5". When no entry matches, a new entry is appended and the visible coin row may grow.
     */
    private void updateCoinsList(float point, String type) {
        List<EarnBean.CoinDTO> today_coins = data.getTask().getToday_coins();
        if (today_coins == null) {
            today_coins = new ArrayList<>();
        }
        // The loop stops at the first matching type, so only one entry is ever increased.
        boolean isExist = false;
        for (int i = 0; i < today_coins.size(); i++) {
            EarnBean.CoinDTO dto = today_coins.get(i);
            if (dto.getType().equals(type)) {
                dto.setCoin(Float.parseFloat(dto.getCoin()) + point + "");
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            EarnBean.CoinDTO addDto = new EarnBean.CoinDTO();
            addDto.setCoin(point + "");
            addDto.setType(type);
            // A coin type missing from the coin map throws here. The exception is swallowed and
            // the new entry simply has no icon.
            try {
                addDto.setIcon(data.getCoinMap().get(type).getSmall_icon());
            } catch (Exception e) {
            }
            // Caps the visible row. With 0 or 1 cards the new coin gets its own card, with exactly
            // 2 a single "more" card is appended, and with 3 cards already present nothing visible
            // is added, although the entry still goes into today_coins.
            if (coinItems.size() >= 2) {
                // 只显示一个“更多”项
                if (coinItems.size() == 2) {
                    coinItems.add(new EarnCoinMoreItem(""));
                }
            } else {
                coinItems.add(new EarnCoinItem(addDto));
            }
            today_coins.add(addDto);
        }
        if (data.getTask().getToday_coins() == null) {
            data.getTask().setCoins(today_coins);
        }
        // After this call at least one coin exists, so the row is shown even if onBind had hidden
        // it while the list was empty.
        if (coinRecycler != null) {
            coinRecycler.setVisibility(View.VISIBLE);
        }
        if (coinAdapter != null) {
            coinAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void netSuccess(EarnBean o) {
        data = o;
        EarnBean.SignMetaDTO signMeta = data.getSignMeta();
        int size = signMeta.getMonthDays();
        if (size <= 0) return;
        // Clears the list and notifies right away, so the adapter never holds a stale count while
        // the list is being rebuilt.
        itemList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        today = data.getTask().getToday();
        List<EarnBean.SignMetaDTO.SignListDTO> signList = signMeta.getSignList();
        // Indexes the per-day overrides by day number. Days without an override fall back to the
        // month-wide point and coin type.
        HashMap<Integer, EarnBean.SignMetaDTO.SignListDTO> map = new HashMap<>();
        signList.forEach(d -> map.put(d.getDay(), d));
        // signIndex becomes the index of today's card. For example, with signDay 3 and no sign-in
        // yet today, index 3 (day 4) is the claim card and days 1 to 3 are marked as signed. If
        // the user already signed today, signDay 3 gives index 2 (day 3), which is shown as
        // today's plain card.
        int signIndex = data.getTask().getSignDay();
        signDay = signIndex;
        // 今日已签时，当前位置为前一天
        if (today) signIndex--;
        for (int i = 0; i < size; i++) {
            // Parsed again on each pass because an override may replace it. A non-numeric point
            // string throws here and stops the rebuild.
            float point = Float.parseFloat(signMeta.getPoint());
            String coinType = signMeta.getCoinType();
            SignBean signBean;
            if (map.containsKey((i + 1))) {
                EarnBean.SignMetaDTO.SignListDTO dto = map.get((i + 1));
                point = Float.parseFloat(dto.getPoint());
                coinType =  dto.getCoinType();
            }
            String smallIcon = "";
            String iconUrl = "";
            // If the coin type is missing from the coin map, the exception is ignored and both
            // icon URLs stay empty.
            try {
                smallIcon = data.getCoinMap().get(coinType).getSmall_icon();
                iconUrl = data.getCoinMap().get(coinType).getIcon();
            } catch (Exception e) {
            }
            // The third argument marks every day before signIndex as already signed.
            signBean = new SignBean(point, i + 1, i < signIndex, coinType, smallIcon, iconUrl);
            // Only the card at signIndex can be a claim card, and only when today's sign-in has
            // not happened yet.
            if (i == signIndex) {
                if (today) {
                    // 今日已签
                    signBean.setToday(true);
                    itemList.add(new EarnSignNormalItem(signBean));
                } else {
                    // 今日未签
                    itemList.add(new EarnSignClaimItem(signBean));
                }
            } else {
                itemList.add(new EarnSignNormalItem(signBean));
            }
        }
        // coinItem
        coinItems.clear();
        // Rebuilds the coin row from the server list: the first two coins get their own cards, and
        // a third or later coin adds a single "more" card. For example, 5 coins give coin, coin,
        // more.
        List<EarnBean.CoinDTO> today_coins = data.getTask().getToday_coins();
        if (today_coins != null) {
            for (int i = 0; i < today_coins.size(); i++) {
                if (i == 2) {
                    coinItems.add(new EarnCoinMoreItem(""));
                    break;
                } else {
                    coinItems.add(new EarnCoinItem(today_coins.get(i)));
                }
            }
        }
        // Triggers onBind with the rebuilt lists.
        notifyItem();
    }

    @Override
    public Observable<EarnBean> getNetObservable() {
        // Supplies no request of its own. The item's data changes only through netSuccess and the
        // bus observers.
        return null;
    }

    @Override
    public void netError(String message) {

    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        // setPadding replaces the top padding with the status bar height, so repeated binds do not
        // stack the inset.
        View content = holder.getView(com.facebook.R.id.content);
        content.setPadding(content.getPaddingLeft(), SystemUtils.getStatusBarHeight(holder.itemView.getContext()),
                content.getPaddingRight(), content.getPaddingBottom());
        // Cached for showView and hideView, which may run outside onBind.
        flContainer = (FrameLayout) holder.getView(R.id.fl_container);
        clContainer = (ConstraintLayout) holder.getView(R.id.cl_container);
        tvRedDot = holder.getTextViewById(R.id.tv_earn_echange_red);
        // An empty day list means no data yet, so the skeleton stays up.
        if (itemList.size() != 0) {
            hideView();
        } else {
            showView();
        }
        // Leaves the rest of the views unwired until day cards exist, because the code below reads
        // the last card and the sign metadata.
        if (getData() == null || itemList.isEmpty()) {
            return;
        }
        int walletStatus = VelretixChatInfoStatus.getInstance().getWalletStatus();
        // Status 2 is the wallet-authorized case. The value is also captured for the click handler
        // and the animation alpha below.
        if (walletStatus == 2) {
            VelretixBackendServiceReward.GetRewardInfo((ret, info) -> {
                Group groupDiff = (Group) holder.getView(R.id.group_diff);
                if (ret) {
                    PutBean putBean = GsonTools.parseResponseBean(info, PutBean.class);
                    if (putBean != null) {
                        String todayPut = putBean.getDetail().getToday_put();
                        String yesterdayPut = putBean.getDetail().getYesterday_put();
                        // The change is today's figure minus yesterday's. For example, 12.5 and 10
                        // give 2.5, shown as "+2.50" in green with the up arrow. A difference like
                        // 0.003 formats to "0.00" and hides the indicator instead of showing a
                        // zero change.
                        float diff =  Float.parseFloat(todayPut) - Float.parseFloat(yesterdayPut);
                        if (diff == 0) {
                            // 相等
                            groupDiff.setVisibility(View.GONE);
                        } else {
                            DecimalFormat df = new DecimalFormat("0.00");
                            String diffStr = df.format(diff);
                            if (diffStr.equals("0.00")) {
                                groupDiff.setVisibility(View.GONE);
                            } else {
                                groupDiff.setVisibility(View.VISIBLE);
                                holder.getTextViewById(R.id.tv_diff).setText(diff > 0 ? "+"+diffStr : diffStr);
                                holder.getTextViewById(R.id.tv_diff).setTextColor(Color.parseColor(diff > 0 ? "#58FF69" : "#F9462E"));
                                holder.getImageViewById(R.id.iv_diff).setImageResource(diff > 0 ? R.drawable.ic_earn_up : R.drawable.ic_earn_down);
                            }
                        }
                        // Today's figure is written even when the difference indicator is hidden.
                        holder.getTextViewById(R.id.tv_exchange_put_num).setText(todayPut);
                    }
                } else {
                    groupDiff.setVisibility(View.GONE);
                }
            });
            // 钱包已授权
            holder.getView(R.id.cl_wallet_status).setVisibility(View.VISIBLE);
            holder.getView(R.id.cl_wallet_login).setVisibility(View.GONE);
            // The panel shows a shortened address. The copy button further down copies the full
            // authorized address.
            holder.getTextViewById(R.id.tv_wallet_address).setText(VelretixBrowserApi.getVelretixBrowserApi().getOmitWalletAddress(null));
            // Fetches the partner level on an IO thread and delivers the result on the main
            // thread. Level 0 shows the normal badge and any other level shows the high badge. If
            // the response carries no data, the badge keeps whatever visibility it already had,
            // and errors are only passed to the base observer.
            ApiProxy.getInstance()
                    .getApi(EarnApi.class)
                    .getEarnPartner(1, VelretixBackendAuthorization.GetAuthWalletAddress(), 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyRxObserver<BaseBean<EarnPartnerBean>>() {
                        @Override
                        public void onNext(BaseBean<EarnPartnerBean> earnPartnerBeanBaseBean) {
                            super.onNext(earnPartnerBeanBaseBean);
                            Log.e("xxy_me", "request partner success");
                            if (earnPartnerBeanBaseBean.getData() != null) {
                                EarnPartnerBean partner = earnPartnerBeanBaseBean.getData();
                                holder.getImageViewById(R.id.iv_partner).setVisibility(View.VISIBLE);
                                holder.getImageViewById(R.id.iv_partner).setImageResource(partner.getLevel() == 0 ? R.drawable.ic_normal_partner : R.drawable.ic_high_partner);
                                holder.getImageViewById(R.id.iv_partner).setOnClickListener(new FastClickListener() {
                                    @Override
                                    protected void fastClick(View v) {
                                        PopupModel model = FloatingView.get().getAppPopupModel(VelretixUrlConstants.PARTNER_URL, null, "");
                                        VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(model, VelretixBrowserApi.getChrome());
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        } else {
            // The partner badge is hidden only in the unauthorized branch.
            holder.getImageViewById(R.id.iv_partner).setVisibility(View.GONE);
            // 钱包未授权
            holder.getView(R.id.cl_wallet_status).setVisibility(View.GONE);
            holder.getView(R.id.cl_wallet_login).setVisibility(View.VISIBLE);
        }
        holder.getTextViewById(R.id.tv_wallet_address).setOnClickListener(view -> {
            VelretixBrowserApi.getVelretixBrowserApi().showWalletActivity(0, "", view.getContext());
        });
        holder.getTextViewById(R.id.tv_exchange).setOnClickListener(view -> {
            // 启动兑换dialog
            EarnExchangeDialog dialog = new EarnExchangeDialog(VelretixBrowserApi.getChrome(), data, 0);
            dialog.show();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("earnpage_tokenexchange_click");
        });
        // 打开详情
        holder.getView(R.id.cl_wallet).setOnClickListener(view -> {
            // Uses the wallet status captured at bind time, so a status change takes effect in
            // this handler only after the next rebind.
            if (walletStatus == 2) {
                NtpItemDetailActivity.showNtpItemDetail(VelretixBrowserApi.getChrome(), "velretix://cardmy-rewards");
            } else {
                VelretixChatInfoStatus.getInstance().authWallet(null);
            }
            VelretixReportBuilderManager.reportFirebaseOnlyKey("earnpage_myrewards_click");
        });
        // A new adapter is made on each bind over the same coinItems list. updateCoinsList
        // notifies whichever adapter the latest bind created.
        coinRecycler = holder.getRecyclerView(R.id.recycler_coin);
        if (coinItems.size() == 0) {
            coinRecycler.setVisibility(View.GONE);
        } else {
            coinRecycler.setVisibility(View.VISIBLE);
        }
        coinLayoutManager = new LinearLayoutManager(coinRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false);
        coinAdapter = new BaseBroearnAdapter(coinItems);
        coinRecycler.setLayoutManager(coinLayoutManager);
        coinRecycler.setAdapter(coinAdapter);
        // A tap on any coin card opens the exchange dialog with mode 1, while the exchange button
        // above uses mode 0.
        coinAdapter.setItemCardClickListener((baseItem, view12, adapterPosition) -> {
            // 启动兑换dialog
            EarnExchangeDialog dialog = new EarnExchangeDialog(VelretixBrowserApi.getChrome(), data, 1);
            dialog.show();
            VelretixReportBuilderManager.reportFirebaseOnlyKey("earnpage_tokenitemicon_click");
        });
        holder.getView(R.id.iv_copy).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                Clipboard.getInstance().setText(VelretixBackendAuthorization.GetAuthWalletAddress());
                VelretixReportBuilderManager.reportFirebaseOnlyKey("earnpage_addresscopy_click");
                Toast.makeText(v.getContext(), v.getContext().getString(R.string.velretix_popup_copy_tip), Toast.LENGTH_SHORT).show();
            }
        });
        holder.getView(R.id.iv_change).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                VelretixReportBuilderManager.reportFirebaseOnlyKey("earnpage_addressswtich_click");
                VelretixChatInfoStatus.getInstance().authWallet(null);
            }
        });

        // These views are cached for updateLastStatus and signSuccess, which run after the claim
        // request returns.
        clLastNormal = (ConstraintLayout) holder.getView(R.id.cl_last_normal);
        clLastClick = (ConstraintLayout) holder.getView(R.id.cl_last_click);
        loading = (ProgressBar) holder.getView(R.id.loading);
        tvClaim = holder.getTextViewById(R.id.tv_claim);
        tvClaim.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // 点击领取
                startSign(itemList.size() - 1);
            }
        });
        // Restores the spinner if a claim was still pending when the views were rebound.
        updateLastStatus(isLoading);
        holder.getView(R.id.tv_go).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                VelretixChatInfoStatus.getInstance().authWallet(null);
                VelretixReportBuilderManager.reportFirebaseOnlyKey("earnpage_go_click");
            }
        });
        RecyclerView recycler = holder.getRecyclerView(R.id.recycler_sign);
        Group groupLast = (Group) holder.getView(R.id.group_last);
        groupLast.setVisibility(View.VISIBLE);
        // Uses the same adjustment as netSuccess. For example, with 30 days, signDay 29 and no
        // sign-in yet, tDay is 29, which is the last index, so the claim variant is shown. With
        // signDay 30 and today already signed, tDay is 29 but isLast is false, the plain variant
        // is shown and its icon becomes the success image.
        int tDay = signDay;
        if (today) {
            tDay--;
        }
        boolean isLast = tDay == itemList.size() - 1 && !today;
        clLastClick.setVisibility(isLast ? View.VISIBLE : View.GONE);
        clLastNormal.setVisibility(isLast ? View.GONE : View.VISIBLE);
        // Assumes every card in itemList carries a SignBean, which is how netSuccess and
        // signSuccess build them.
        BaseItem baseItem = itemList.get(itemList.size()-1);
        SignBean signBean = (SignBean) baseItem.getData();
        String p = NumberFormatUtils.getNoZeroFloat(signBean.getPoint());
        Integer monthDays = this.data.getSignMeta().getMonthDays();
        holder.getTextViewById(R.id.tv_score).setText("+" + p);
        holder.getTextViewById(R.id.tv_score_click).setText("+" + p);
        holder.getTextViewById(R.id.tv_day).setText("Day " + monthDays);
        ivIcon = holder.getImageViewById(R.id.iv_icon);
        // Cleared first so that a reused view does not keep the previous icon while Glide loads
        // the new one.
        ivIcon.setImageDrawable(null);
        if (today && (itemList.size() -1 == tDay)) {
            ivIcon.setImageResource(R.drawable.ic_sign_claim_success);
        } else {
            Glide.with(ivIcon).load(signBean.getIcon()).into(ivIcon);
        }
        layoutManager = new LinearLayoutManager(recycler.getContext(), LinearLayoutManager.HORIZONTAL, false);
        adapter = new BaseBroearnAdapter(itemList);
        // The scroll request is placed before the manager is attached, so it is applied at the
        // next layout and centres the strip on the current day.
        layoutManager.scrollToPosition(tDay);
        adapter.setItemClickListener((baseItem1, view1, i) -> {
            startSign(i);
        });
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(layoutManager);
        // Removes listeners from earlier binds. Without this, each rebind would add another
        // listener that toggles the pinned card.
        recycler.clearOnScrollListeners();
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hides the pinned card once the real last card is completely visible, so the last
                // day is not shown twice.
                int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastPosition == itemList.size() - 1) {
                    if (groupLast.getVisibility() != View.GONE) {
                        groupLast.setVisibility(View.GONE);
                    }
                } else {
                    if (groupLast.getVisibility() != View.VISIBLE) {
                        groupLast.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The animator and its update listener keep the image views from the first bind that
        // created them. The alpha is set only at creation, so a later wallet status change does
        // not dim or brighten these images.
        if (animator == null) {
            ImageView imageViewByIdLeft = holder.getImageViewById(R.id.put_coin);
            ImageView imageViewByIdShadow = holder.getImageViewById(R.id.put_shadow);
            ImageView imageViewByIdDesk = holder.getImageViewById(R.id.put_desk);
            if (walletStatus == 2) {
                imageViewByIdLeft.setImageAlpha(178);
                imageViewByIdShadow.setImageAlpha(178);
                imageViewByIdDesk.setImageAlpha(178);
            } else {
                imageViewByIdLeft.setImageAlpha(255);
                imageViewByIdShadow.setImageAlpha(255);
                imageViewByIdDesk.setImageAlpha(255);
            }
            float v = ViewUtils.dpToPx(imageViewByIdLeft.getContext(), 5);
            // The keyframes 0, -v, 0, v, 0 over 6 seconds, linear and repeating, move the coin up
            // and down by 5 dp. The shadow scale is value / v * 0.25 + 1, so it ranges from 0.75
            // when the coin is highest to 1.25 when it is lowest.
            animator = ValueAnimator.ofFloat(0, -v, 0, v, 0);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(6 * 1000);
            animator.addUpdateListener(animation -> {
                imageViewByIdLeft.setTranslationY((float)animation.getAnimatedValue());
                imageViewByIdShadow.setScaleX((float)((float)animation.getAnimatedValue()/v*0.25 + 1));
                imageViewByIdShadow.setScaleY((float)((float)animation.getAnimatedValue()/v*0.25 + 1));
            });
            animator.start();
        } else {
           if (!animator.isRunning()) animator.start();
        }
        // The pivot is set to the top-left corner, so the small rotation swings the badge around
        // that corner.
        tvRedDot.setPivotX(0);
        tvRedDot.setPivotY(0);

        RedDotReminderManager.get().showEarnExchangeDot(show -> {
            if (show) {
                tvRedDot.setVisibility(View.VISIBLE);
                if (dotAnimator == null) {
                    // One pass rotates to -5 degrees and back, because the reverse mode repeats
                    // once, taking 1800 ms. onAnimationEnd then schedules a new start after 5
                    // seconds, which keeps the wiggle looping while dotAnimator is not null.
                    dotAnimator = ObjectAnimator.ofFloat(tvRedDot,
                            "rotation", 0f, -5f);
                    dotAnimator.setDuration(900);
                    dotAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    dotAnimator.setRepeatCount(1);
                    dotAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (tvRedDot != null) {
                                tvRedDot.postDelayed(() -> {
                                    if (dotAnimator != null) {
                                        dotAnimator.start();
                                    }
                                }, 5000);
                            }
                        }
                    });
                    dotAnimator.start();
                } else {
                   if (!dotAnimator.isRunning()) dotAnimator.start();
                }
            } else {
                // cancel() also calls onAnimationEnd, which posts a delayed start. Setting the
                // field to null makes that delayed runnable skip the start, so the loop stops.
                tvRedDot.setVisibility(View.INVISIBLE);
                if (dotAnimator != null) {
                    dotAnimator.cancel();
                    dotAnimator = null;
                }
            }
        });
    }

    /**
     * A null value means no red-dot wiggle loop is active.
     */
    ValueAnimator dotAnimator;

    @Override
    protected void showView() {
        super.showView();
        if (clContainer != null) clContainer.setVisibility(View.INVISIBLE);
        if (flContainer != null) flContainer.setVisibility(View.VISIBLE);
        mSkeletonScreen = Skeleton.bind(flContainer)
                .load(R.layout.skeleton_item_sign)
                .duration(3000)
                .show();
    }

    @Override
    protected void hideView() {
        // Reverses showView: the content is shown, the frame is removed from layout and any bound
        // skeleton is hidden.
        super.hideView();
        if (clContainer != null) clContainer.setVisibility(View.VISIBLE);
        if (flContainer != null) flContainer.setVisibility(View.GONE);
        if (mSkeletonScreen != null) mSkeletonScreen.hide();
    }

    /**
     * Starts a claim for card i. Without wallet authorization it only starts the authorization
     * flow. With authorization, the intercept runnable must agree first. The click is then
     * reported for any card, but a request is sent only for a claim card.
     */
    private void startSign(int i) {
        int walletStatus = VelretixChatInfoStatus.getInstance().getWalletStatus();
        if (walletStatus == 2) {
            if (interceptRunnable.executeFinish()) {
                VelretixReportBuilderManager.reportFirebaseOnlyKey("earnpage_checkin_click");
                BaseItem baseItem = itemList.get(i);
                if (baseItem instanceof EarnSignClaimItem) {
                    // The last day also has the pinned card, so its button shows the spinner too.
                    if (i == itemList.size() - 1) {
                        updateLastStatus(true);
                    }
                    ((EarnSignClaimItem) baseItem).updateItemStatus(true);
                    // Stored before the request, because the result callbacks locate the card only
                    // through clickPos.
                    clickPos = i;
                    // 执行签到
                    // 执行领取操作
                    requestSignClaim();
                }
            }
        } else {
            VelretixChatInfoStatus.getInstance().authWallet(null);
        }

        
    }

    /**
     * Applies a successful claim. It posts the exchange success event, adds the amount to today's
     * coins, marks today signed, increases signDay, swaps the claim card for a plain card and
     * shows the success dialog. When the claimed card is the last day, it also switches the pinned
     * card to its plain variant.
     */
    public void signSuccess() {
        if (clickPos != -1) {
            // Posted whenever clickPos is set, even if the card at that index is no longer a claim
            // card.
            LiveDataBus.getInstance().with("exchange_success_key", Boolean.class).postValue(true);
            BaseItem baseItem = itemList.get(clickPos);
            if (baseItem instanceof EarnSignClaimItem) {
                SignBean signBean = (SignBean) baseItem.getData();
                // 数值更新
                float point = signBean.getPoint();
                // 更新可提现树值
                updateCoinsList(point ,signBean.getType());
                today = true;
                signDay ++;
                signBean.setToday(true);
                // Removing the card and adding a new one at the same index keeps the list size
                // unchanged, so notifyItemChanged is enough for the adapter.
                itemList.remove(baseItem);
                itemList.add(clickPos , new EarnSignNormalItem(signBean));
                adapter.notifyItemChanged(clickPos);
                // showDialog
                EarnSignSuccessDialog dialog = new EarnSignSuccessDialog(VelretixBrowserApi.getChrome(), new EarnSuccessDialogBean(point + "", ContextUtils.getApplicationContext().getString(R.string.sign_success_desc), ((SignBean) baseItem.getData()).getBigIcon()));
                dialog.show();
            }
            // Checked outside the claim-card branch, so the pinned card switches to its plain
            // variant whenever the recorded index is the last day.
            if (clickPos == itemList.size() -1) {
                clLastClick.setVisibility(View.GONE);
                clLastNormal.setVisibility(View.VISIBLE);
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.drawable.ic_sign_claim_success);
                }
            }
        }
    }
    /**
     * 签到失败时恢复领取按钮状态
     */
    public void signError() {
        // Undoes the loading state that startSign set on the tapped card and, for the last day, on
        // the pinned button. clickPos is left as it is.
        if (clickPos != -1) {
            BaseItem baseItem = itemList.get(clickPos);
            if (baseItem instanceof EarnSignClaimItem) {
                ((EarnSignClaimItem) baseItem).updateItemStatus(false);
            }
            if (clickPos == itemList.size() - 1) {
                updateLastStatus(false);
            }
        }
    }

    public void requestSignClaim() {
        // Sends the task token from the current bean. Result code 0 counts as success and any
        // other code as failure.
        VelretixBackendServiceNewbieTask.SendEarnSignTask(code -> {
            if (code == 0) {
                signSuccess();
            } else {
                signError();
            }
        }, data.getTask().getToken());
    }


    /**
     * 刷新最后一个按钮的状态
     */
    public void updateLastStatus(boolean loading) {
        isLoading = loading;
        if (this.loading != null && tvClaim != null) {
            if (loading) {
                tvClaim.setText("");
                this.loading.setVisibility(View.VISIBLE);
            } else {
                // 停止
                tvClaim.setText(R.string.earn_sign_in_claim);
                this.loading.setVisibility(View.GONE);
            }
            tvClaim.setEnabled(!loading);
        }
    }
}
