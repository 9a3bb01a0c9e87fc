/*
 * Shows the coins earned in the current task as a three-column grid of exchange items, with their
 * combined converted amount above it, and may pop up one share dialog per fragment instance.
 * Callers pass the earn data and two click actions through sendData before the view is built,
 * because init reads them straight away. updateEarnExchange then supplies exchange rates and
 * rebuilds both the total and the grid, and refreshUI rebuilds them from the data already held.
 * setCurrentIndex records the selected page, and the share dialog is offered only while that index
 * is 1.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnExchangeBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnExchangeDTO;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnShareBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.ExchangeScoreItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.ShareManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class ExchangeItemFragment extends BaseEarnExchangeFragment {
    private ConstraintLayout clNoCoin;
    private TextView tvNum;
    private TextView tvNumExchange;
    private RecyclerView recyclerView;
    private List<BaseItem> itemList = new ArrayList<>();
    private EarnBean earnData;
    /**
     * Run when tv_exchange is clicked; it is set by sendData, which must run before that click.
     */
    private Runnable runnable;
    /**
     * Run when tv_earn is clicked, and only if sendData supplied one.
     */
    private Runnable closeRunnable;
    private EarnExchangeBean earnExchangeBean;
    /**
     * Set to true once a share dialog is shown and never reset, so at most one dialog appears per
     * fragment instance.
     */
    private boolean hasShow = false;
    /**
     * Selected page index from setCurrentIndex; showShareDialog acts only when it equals 1.
     */
    private int index = 0;
    /**
     * True until the first showShareDialog call; while true, setCurrentIndex only stores the index
     * and leaves the dialog check to init.
     */
    private boolean isInit = true;
    private TextView tvEarn;
    private BaseBroearnAdapter adapter;
    private EarnExchangeShareDialog dialog;
    private GridLayoutManager gridLayoutManager;

    @Override
    protected void init(View view) {
        super.init(view);
        view.findViewById(R.id.tv_exchange).setOnClickListener(v -> {
            runnable.run();
        });
        tvNum = view.findViewById(R.id.tv_num);
        tvNumExchange = view.findViewById(R.id.tv_num_exchange);
        recyclerView = view.findViewById(R.id.recycler_items);
        clNoCoin = view.findViewById(R.id.cl_no_coin);
        tvEarn = view.findViewById(R.id.tv_earn);
        tvEarn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (closeRunnable != null) closeRunnable.run();
            }
        });
        // Builds with whatever earnData and earnExchangeBean hold now; if no rates have arrived
        // yet, the total is skipped and items get no rate until updateEarnExchange.
        initTopUI();
        initItems();
    }

    /**
     * Converts each task coin amount with its exchange rate and shows the sum. For each coin it
     * looks up the rate by coin type, parses both strings as floats and adds coin / rate, skipping
     * types with no rate entry and rates of zero. Example: coin A '100' at rate '50' and coin B
     * '30' at rate '0' give 100 / 50 = 2.0, so the text is the formatted '2.0' followed by ' PUT'.
     */
    private void handleScoreRate(EarnExchangeBean earnExchange) {
        // Any missing input leaves tvNum as it was.
        if (earnData == null || earnExchange == null || earnData.getTask() == null) return;
        List<EarnBean.CoinDTO> coinTask = earnData.getTask().getCoins();
        float scoreRate = 0;
        for (int i = 0; i < coinTask.size(); i++) {
            EarnBean.CoinDTO coinDTO = coinTask.get(i);
            String scoreType = coinDTO.getType();
            EarnExchangeBean.CoinMapDTO coinMapDTO = earnExchange.getCoinMap().get(scoreType);
            if (coinMapDTO != null) {
                float rate = Float.parseFloat(coinMapDTO.getRate());
                float task = Float.parseFloat(coinDTO.getCoin());
                if (rate != 0) {
                    scoreRate += (task / rate);
                }
            }
        }
        // scoreRate + "" gives the float's Java string form, for example '2.0', which is what gets
        // formatted.
        SpannableString number4Price = NumberFormatUtils.getNumber4Price(scoreRate + "", "", "");
        // tvNum is null until init has run.
        if (tvNum != null) tvNum.setText(number4Price + " PUT");
    }

    private void initTopUI() {
        handleScoreRate(earnExchangeBean);
    }

    /**
     * Rebuilds the grid: each task coin becomes an ExchangeScoreItem with its type, its icon and
     * title from earnData's coin map, its amount, its new and share flags, the whole earnData, and
     * the rate when earnExchangeBean has one for that type. It needs earnData from sendData and a
     * coin-map entry for every coin type. Each call replaces the layout manager and adapter with
     * new ones.
     */
    private void initItems() {
        // Both views exist only after init, so earlier calls do nothing.
        if (recyclerView == null) return;
        if (clNoCoin == null) return;
        itemList.clear();
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        List<EarnBean.CoinDTO> coinDTOS = new ArrayList<>();
        // Without a task, coinDTOS stays the empty list, so the grid is empty and the no-coin view
        // shows.
        if (earnData.getTask() != null) {
            coinDTOS = earnData.getTask().getCoins();
        }
        HashMap<String, EarnBean.CoinMapDTP> coinMap = earnData.getCoinMap();
        for (int i = 0; i < coinDTOS.size(); i++) {
            EarnBean.CoinDTO coin = coinDTOS.get(i);
            EarnBean.CoinMapDTP coinMapDTP = coinMap.get(coin.getType());
            EarnExchangeDTO exchangeDTO = new EarnExchangeDTO(coin.getType(), coinMapDTP.getIcon(), coinMapDTP.getTitle(), coin.getCoin(), coin.isNew(), coin.isShare(), earnData);
            if (earnExchangeBean != null) {
                EarnExchangeBean.CoinMapDTO coinMapDTO = earnExchangeBean.getCoinMap().get(coin.getType());
                if (coinMapDTO != null) {
                    exchangeDTO.setRate(coinMapDTO.getRate());
                }
            }
            itemList.add(new ExchangeScoreItem(exchangeDTO));
        }
        // Runs before the adapter is created; the dialog callbacks read the adapter field only
        // when clicked, by which time it is set.
        showShareDialog();
        adapter = new BaseBroearnAdapter(itemList);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // The no-coin view shows only when there are no items.
        clNoCoin.setVisibility(itemList.size() != 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the share dialog for the first item that is not yet shared and for which
     * ShareManager.showShareTime(type, true) returns true, then stops without checking later
     * items. It does nothing once a dialog has been shown or while index is not 1.
     */
    private void showShareDialog() {
        // Cleared ahead of the guards, so it changes even when no dialog is shown.
        isInit = false;
        if (hasShow) return;
        if (index != 1) return;
        for (BaseItem item : itemList) {
            // The cast holds because initItems fills itemList only with ExchangeScoreItem.
            ExchangeScoreItem scoreItem = (ExchangeScoreItem) item;
            if (scoreItem.getData().isShare()) continue;
            if (!ShareManager.get().showShareTime(scoreItem.getData().getType(), true)) continue;
            hasShow = true;
            dialog = EarnExchangeShareDialog.newInstance(getShareData(scoreItem));
            // Both buttons report the share through shareTemplate with the task token and the coin
            // type, differing only in the third argument (2 here, 1 below). Each then marks the
            // coin as shared and redraws the grid.
            dialog.setCallback(v -> {
                        ShareManager.get().shareTemplate(earnData.getTask().getToken(), scoreItem.getData().getType(), 2, 6);
                        scoreItem.getData().setShare(true);
                        adapter.notifyDataSetChanged();
                    },
                    v -> {
                        ShareManager.get().shareTemplate(earnData.getTask().getToken(), scoreItem.getData().getType(), 1, 6);
                        scoreItem.getData().setShare(true);
                        adapter.notifyDataSetChanged();
                    });

            // Shown on the host activity's fragment manager from VelretixBrowserApi.getChrome(),
            // not on this fragment's child manager.
            dialog.show(VelretixBrowserApi.getChrome().getSupportFragmentManager(), "ExchangeItemFragment");
            return;
        }
    }

    /**
     * Builds the dialog content. The reward part comes from the hidden task whose action is
     * 'share_new_coin', with its icon looked up in the coin map by that task's coin type; if
     * several match, the last one wins, and if none match those fields stay unset. The icon and
     * subtitle come from the shared coin.
     */
    private EarnShareBean getShareData(ExchangeScoreItem scoreItem) {
        EarnShareBean shareBean = new EarnShareBean();
        List<EarnBean.SubTaskDTO.HiddenTaskDTO> hiddenTask = earnData.getSubTask().getHiddenTask();
        for (EarnBean.SubTaskDTO.HiddenTaskDTO dto : hiddenTask) {
            if ("share_new_coin".equals(dto.getAction())) {
                String type = dto.getCoin_type();
                shareBean.setGainCoin(earnData.getCoinMap().get(type).getIcon());
                shareBean.setGainNum(dto.getPoint());
                shareBean.setAction(dto.getAction());
            }
        }
        shareBean.setIcon(scoreItem.getData().getIcon());
        shareBean.setTitle(getString(R.string.velretix_share_congratulations));
        shareBean.setSubTitle(scoreItem.getData().getTitle());
        return shareBean;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_exchange_item;
    }

    @Override
    public void updateEarnExchange(EarnExchangeBean earnExchangeBean) {
        this.earnExchangeBean = earnExchangeBean;
        initTopUI();
        initItems();
    }

    @Override
    public void refreshUI() {
        initTopUI();
        initItems();
    }

    @Override
    public void sendData(EarnBean earnData, Runnable runnable, Runnable closeRunnable) {
        this.earnData = earnData;
        this.closeRunnable = closeRunnable;
        this.runnable = runnable;
    }

    /**
     * Before init has run, the index is only stored, and init's own call to showShareDialog uses
     * it.
     */
    public void setCurrentIndex(int index) {
        this.index = index;
        if (!isInit) showShareDialog();
    }
}
