/*
 * Shows the user's coin balances and a grid of prizes that can be exchanged for those coins,
 * filtered by category tabs. sendData stores the EarnBean and callbacks, and init builds the coin
 * strip from it; initUI does nothing until earnBean is set. updateEarnExchange builds the tabs and
 * the full prize list, and refreshUI rebuilds both from the cached beans while keeping the
 * selected tab. Tapping a prize sends a JSON claim to the backend. On success it shows a share or
 * success dialog, subtracts the cost from the cached balances and prize counters, and runs the
 * refresh runnable.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnClaimBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnExchangeBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnShareBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnSuccessDialogBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.ShareStatusBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnCoinItem;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnCoinMoreItem;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnExchangeItem;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnExchangeTitleItem;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnNoCoreItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.ShareManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class ExchangeDetailFragment extends BaseEarnExchangeFragment {
    private RecyclerView recyclerCoin; // 顶部币的个数
    private RecyclerView recyclerItems; // 下面的item
    private LinearLayoutManager coinLayoutManager;
    private BaseBroearnAdapter coinAdapter;
    private List<BaseItem> coinItems = new ArrayList<>();
    private List<BaseItem> exchangeItems = new ArrayList<>();
    private BaseBroearnAdapter exchangeAdapter;
    private GridLayoutManager exchangeLayoutManager;
    private TextView tvNum;//顶部币的数量
    private TabLayout tabLayout;//tab
    private EarnBean earnBean;
    private EarnExchangeBean earnExchangeBean;
    /**
     * Run at the end of a successful exchange, after the cached numbers have been changed.
     */
    private Runnable runnable;
    /**
     * Run when the placeholder shown for an empty coin list is tapped.
     */
    private Runnable closeRunnable;
    /**
     * A tab with this text selects the full prize list. Any other tab text is used as a key into
     * getPrizeTypeList.
     */
    private String allType = "All"; //表示全部
    private String currentType = "All"; // tab当前的状态


    @Override
    protected void init(View view) {
        super.init(view);
        recyclerCoin = view.findViewById(R.id.recycler_coin);
        recyclerItems = view.findViewById(R.id.recycler_items);
        tvNum = view.findViewById(R.id.tv_num);
        tabLayout = view.findViewById(R.id.recycler_tab);
        initUI();
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_exchange_detail;
    }

    private void initUI() {
        if (earnBean != null) {
            coinItems.clear();
            List<EarnBean.CoinDTO> coins = earnBean.getTask().getCoins();
            // The strip holds at most four coins plus a "more" item. For example, 6 coins give
            // items for coins 0 to 3, then at i == 4 a more item is added and the loop stops, for
            // 5 items. Exactly 4 coins give no more item.
            if (coins.size() != 0) {
                for (int i = 0; i < coins.size(); i++) {
                    if (i == 4) {
                        coinItems.add(new EarnCoinMoreItem(""));
                        break;
                    }
                    coinItems.add(new EarnCoinItem(coins.get(i)));
                }
            } else {
                coinItems.add(new EarnNoCoreItem(""));
            }

            // Each call builds a new layout manager and adapter from the refilled coinItems,
            // replacing whatever the strip showed before.
            coinLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            coinAdapter = new BaseBroearnAdapter(coinItems);
            coinAdapter.setItemCardClickListener((item, view, position) -> {
                if (item instanceof EarnNoCoreItem) {
                    if (closeRunnable != null) {
                        closeRunnable.run();
                    }
                }
            });
            recyclerCoin.setLayoutManager(coinLayoutManager);
            recyclerCoin.setAdapter(coinAdapter);
        }
    }

    private void handleData(EarnExchangeBean earnExchangeBean, String type) {
        // The header total is recomputed on every pass, so balance changes made in handleSuccess
        // appear after a refresh.
        handleScoreRate(earnExchangeBean);
        exchangeItems.clear();
        // Remembered so that refreshUI redisplays the same tab.
        currentType = type;
        List<EarnExchangeBean.PrizeListDTO> prizeList;
        if (type.equals(allType)) {
            prizeList = earnExchangeBean.getPrizeList();
        } else {
            // A category missing from the map yields null, which the check below treats like an
            // empty list.
            prizeList = earnExchangeBean.getPrizeTypeList().get(type);
        }
        if (prizeList != null && !prizeList.isEmpty()) {
            for (int i = 0; i < prizeList.size(); i++) {
                EarnExchangeBean.PrizeListDTO tempPrize = prizeList.get(i);
                // Each prize group adds a full-width title item followed by one grid item per coin
                // option of each prize, through turnBean. Positions in exchangeItems are the ones
                // the span lookup below reads.
                exchangeItems.add(new EarnExchangeTitleItem(tempPrize.getType()));
                List<EarnExchangeBean.PrizeListDTO.ListDTO> list = tempPrize.getList();
                for (int p = 0; p < list.size(); p++) {
                    EarnExchangeBean.PrizeListDTO.ListDTO listDTO = list.get(p);
                    turnBean(listDTO, earnExchangeBean.getCoinMap());
                }
            }
            exchangeAdapter = new BaseBroearnAdapter(exchangeItems);
            exchangeAdapter.setItemClickListener((item, view, position) -> {
                if (item instanceof EarnExchangeItem) {
                    //跳转兑换成功
                    EarnExchangeBean.EarnDetailDTO earnDetailDTO = ((EarnExchangeItem) item).getData();
                    String category = earnDetailDTO.getCategory();
                    EarnClaimBean earnClaimBean = new EarnClaimBean();
                    earnClaimBean.setCoin_no(earnDetailDTO.getCoinNo());
                    earnClaimBean.setPrize_id(earnDetailDTO.getId());
                    // The claim reuses the task token from earnBean, so sendData must have run
                    // before a prize is tapped.
                    earnClaimBean.setToken(earnBean.getTask().getToken());
                    earnClaimBean.setCoin_num(earnDetailDTO.getCoinNum());
                    // For phone recharge prizes, the claim is sent only after the phone dialog
                    // returns a number, country and operator. Only this category sets type and
                    // param on the claim.
                    if (category.equals("PhoneCard")) {
                        //手机充值
                        EarnPhoneDialog earnPhoneDialog = new EarnPhoneDialog(getActivity());
                        earnPhoneDialog.setResultInterface(bean -> {
                            earnClaimBean.setType(category);
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("telephone", bean.getNumber());
                            hashMap.put("country_id", bean.getCountryId());
                            hashMap.put("operator_id", bean.getOperatorId());
                            earnClaimBean.setParam(hashMap);
                            String claimJson = GsonTools.toJsonStr(earnClaimBean);
                            sendClaim(claimJson, earnDetailDTO);
                        });
                        earnPhoneDialog.show();
                    } else {
                        String claimJson = GsonTools.toJsonStr(earnClaimBean);
                        sendClaim(claimJson, earnDetailDTO);
                    }
                }
            });
            // Three columns, where titles span all three so each group starts on its own row. For
            // example, a title with 4 prizes lays out as a title row, a row of 3 and a row of 1.
            exchangeLayoutManager = new GridLayoutManager(getContext(), 3);
            exchangeLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (exchangeItems.get(position).getItemType() == EarnItemConstance.EARN_EXCHANGE_TITLE_ITEM) {
                        return 3;
                    }
                    return 1;
                }
            });
            recyclerItems.setLayoutManager(exchangeLayoutManager);
            recyclerItems.setAdapter(exchangeAdapter);
        } else if (recyclerItems.getAdapter() != null) {
            recyclerItems.getAdapter().notifyDataSetChanged();
        }
    }

    private void sendClaim(String claimJson, EarnExchangeBean.EarnDetailDTO earnDetailDTO) {
        // The loading overlay is dismissed in the callback whatever the result is.
        LoadingUtils.showLoadingPag(VelretixBrowserApi.getChrome(), false);
        VelretixBackendServiceNewbieTask.SendEarnPointExchangeTask((result, response) -> {
            Log.e("xxy_earn", "exchange ---> result-->" + result);
            LoadingUtils.dismissLoading();
            // Only result 0 counts as success. Any other result just closes the loading overlay,
            // with nothing shown to the user.
            if (result == 0) {
                ShareStatusBean shareStatusBean = GsonTools.parseResponseBean(response, ShareStatusBean.class);
                handleSuccess(earnDetailDTO, shareStatusBean.isShare());
            }
        }, claimJson);
    }

    private void handleTabView(EarnExchangeBean earnExchangeBean) {
        List<String> cateList = earnExchangeBean.getCateList();
        if (cateList != null && !cateList.isEmpty()) {
            tabLayout.setVisibility(View.VISIBLE);
            // Earlier listeners capture an older bean, so they are cleared before the tabs are
            // rebuilt. The new listener is added only after the tabs exist, and updateEarnExchange
            // loads the All list itself.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            TabLayout.Tab tabAll = tabLayout.newTab();
            tabAll.setText(allType);
            tabLayout.addTab(tabAll);
            cateList.forEach(cate -> {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(cate);
                tabLayout.addTab(tab);
            });
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tab label doubles as the category key, so labels must match the keys of
                    // getPrizeTypeList exactly.
                    String text = tab.getText().toString();
                    handleData(earnExchangeBean, text);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void handleSuccess(EarnExchangeBean.EarnDetailDTO earnDetailDTO, boolean isShare) {
        if (earnBean == null) {
            return;
        }
        if (earnExchangeBean == null) {
            return;
        }
        // The server's isShare flag picks the dialog. False offers sharing, filled with the reward
        // from getShareData; true shows a plain success dialog.
        if (!isShare) {
            EarnShareBean shareData = getShareData();
            shareData.setTitle(earnDetailDTO.getTitle());
            shareData.setIcon(earnDetailDTO.getIcon());
            EarnExchangeShareDialog.newInstance(shareData).setCallback(ds -> {
                // The two share callbacks differ only in the third argument passed to
                // shareTemplate.
                ShareManager.get().shareTemplate(earnBean.getTask().getToken(), null, 2, 5);
            }, ds -> {
                ShareManager.get().shareTemplate(earnBean.getTask().getToken(), null, 1, 5);
            }).show(VelretixBrowserApi.getChrome().getSupportFragmentManager(), "");
        } else {
            new EarnSignSuccessDialog(VelretixBrowserApi.getChrome(), new EarnSuccessDialogBean(earnDetailDTO.getTitle(), ContextUtils.getApplicationContext().getString(R.string.exchange_dialog_success_desc), earnDetailDTO.getIcon())).show();
        }
        //earnBean刷新
        String coinNo = earnDetailDTO.getCoinNo();
        String coinNum = earnDetailDTO.getCoinNum();
        // The cached balance is changed locally instead of being fetched again. For example, a
        // coin of "10.5" and a cost of "3" become "7.5". Only the first coin with a matching type
        // is changed.
        List<EarnBean.CoinDTO> coins = earnBean.getTask().getCoins();
        for (int i = 0; i < coins.size(); i++) {
            EarnBean.CoinDTO coinDTO = coins.get(i);
            if (coinDTO.getType().equals(coinNo)) {
                coinDTO.setCoin("" + (Float.parseFloat(coinDTO.getCoin()) - Float.parseFloat(coinNum)));
                break;
            }
        }
        //exchangeBean刷新
        List<EarnExchangeBean.PrizeListDTO> prizeList = earnExchangeBean.getPrizeList();
        // The break leaves only the inner loop, so a prize with the same id in another group is
        // also decremented.
        for (int i = 0; i < prizeList.size(); i++) {
            List<EarnExchangeBean.PrizeListDTO.ListDTO> list = prizeList.get(i).getList();
            for (int p = 0; p < list.size(); p++) {
                EarnExchangeBean.PrizeListDTO.ListDTO listDTO = list.get(p);
                if (listDTO.getId().equals(earnDetailDTO.getId())) {
                    listDTO.setRemaining(listDTO.getRemaining() - 1);
                    listDTO.setRedeemed((listDTO.getRedeemed()) + 1);
                    break;
                }
            }
        }
        // Runs only after both cached beans are updated, so a refresh it triggers sees the new
        // numbers. sendData must have supplied it.
        runnable.run();
    }

    /**
     * Takes the first hidden task whose action is "share_exchange". If there is none, the bean
     * comes back without a reward, and the caller only adds the title and icon.
     */
    private EarnShareBean getShareData() {
        EarnShareBean earnShareBean = new EarnShareBean();
        EarnBean.SubTaskDTO.HiddenTaskDTO shareTask = null;
        List<EarnBean.SubTaskDTO.HiddenTaskDTO> hiddenTask = earnBean.getSubTask().getHiddenTask();
        for (EarnBean.SubTaskDTO.HiddenTaskDTO hiddenTaskDTO : hiddenTask) {
            if (hiddenTaskDTO.getAction().equals("share_exchange")) {
                shareTask = hiddenTaskDTO;
                break;
            }
        }
        if (shareTask != null) {
            earnShareBean.setGainCoin(earnBean.getCoinMap().get(shareTask.getCoin_type()).getIcon());
            earnShareBean.setGainNum(shareTask.getPoint());
            earnShareBean.setAction(shareTask.getAction());
        }
        return earnShareBean;
    }

    /**
     * Adds up each coin balance divided by its rate from the exchange coin map, skipping coins
     * missing from the map and rates of zero. For example, 100 coins at rate 50 plus 30 coins at
     * rate 10 give 2 + 3 = 5, shown formatted with " PUT" after it.
     */
    private void handleScoreRate(EarnExchangeBean earnExchangeBean) {
        if (earnBean == null || earnExchangeBean == null) {
            return;
        }
        List<EarnBean.CoinDTO> coins = earnBean.getTask().getCoins();
        float money = 0;
        for (int i = 0; i < coins.size(); i++) {
            EarnBean.CoinDTO coinDTO = coins.get(i);
            String coinNo = coinDTO.getType();
            //兑换系数
            EarnExchangeBean.CoinMapDTO coinMapDTO = earnExchangeBean.getCoinMap().get(coinNo);
            if (coinMapDTO != null) {
                float rate = Float.parseFloat(coinMapDTO.getRate());
                //可用币
                float availNum = Float.parseFloat(coinDTO.getCoin());
                if (rate == 0) {
                    continue;
                }
                float used = availNum / rate;
                money += used;
            }
        }

        SpannableString number4Price = NumberFormatUtils.getNumber4Price("" + money, "", "");
        if (tvNum != null) {
            tvNum.setText(number4Price + " PUT");
        }
    }

    /**
     * Turns one prize into one grid item per accepted coin option. A prize that can be paid in two
     * coin types appears twice, each copy with its own cost, rate and icon.
     */
    private void turnBean(EarnExchangeBean.PrizeListDTO.ListDTO listDTO, HashMap<String, EarnExchangeBean.CoinMapDTO> coinDTOList) {
        listDTO.getCoins().forEach(coinDTO -> {
            EarnExchangeBean.EarnDetailDTO earnDetailDTO = new EarnExchangeBean.EarnDetailDTO();
            earnDetailDTO.setId(listDTO.getId());
            earnDetailDTO.setCategory(listDTO.getCategory());
            earnDetailDTO.setIcon(listDTO.getIcon());
            earnDetailDTO.setDescription(listDTO.getDescription());
            EarnExchangeBean.CoinMapDTO coinMapDTO1 = coinDTOList.get(coinDTO.getCoinNo());
            if (coinMapDTO1 != null) {
                earnDetailDTO.setRate(coinMapDTO1.getRate());
                earnDetailDTO.setScoreIcon(coinMapDTO1.getIconSmall());
            }

            // The loop has no break, so if several coins share a type, the last one's balance is
            // used as the score.
            List<EarnBean.CoinDTO> coins = earnBean.getTask().getCoins();
            for (int i = 0; i < coins.size(); i++) {
                EarnBean.CoinDTO coinDTO1 = coins.get(i);
                if (coinDTO1.getType().equals(coinDTO.getCoinNo())) {
                    earnDetailDTO.setScore(coinDTO1.getCoin());
                }
            }
            earnDetailDTO.setCoinNo(coinDTO.getCoinNo());
            earnDetailDTO.setCoinNum(coinDTO.getCoinNum());
            earnDetailDTO.setRemaining(listDTO.getRemaining());
            earnDetailDTO.setTitle(listDTO.getTitle());
            earnDetailDTO.setSmallIcon(listDTO.getSmallIcon());
            earnDetailDTO.setTotal(listDTO.getTotal());
            earnDetailDTO.setMaximum(listDTO.getMaximum());
            earnDetailDTO.setRedeemed(listDTO.getRedeemed());
            exchangeItems.add(new EarnExchangeItem(earnDetailDTO));
        });
    }

    @Override
    public void updateEarnExchange(EarnExchangeBean earnExchangeBean) {
        this.earnExchangeBean = earnExchangeBean;
        // Tabs are rebuilt first, then the list is reset to All. This also sets currentType back
        // to All.
        handleTabView(earnExchangeBean);
        //刷新数据
        handleData(earnExchangeBean, allType);
    }

    @Override
    public void refreshUI() {
        // The coin strip and the prize list are both rebuilt from the cached beans. This is how
        // local changes made in handleSuccess become visible.
        if (earnBean != null) {
            initUI();
        }
        if (earnExchangeBean != null) {
            handleData(earnExchangeBean, currentType);
        }
    }

    @Override
    public void sendData(EarnBean earnBean, Runnable runnable, Runnable closeRunnable) {
        this.earnBean = earnBean;
        this.runnable = runnable;
        this.closeRunnable = closeRunnable;
    }
}
