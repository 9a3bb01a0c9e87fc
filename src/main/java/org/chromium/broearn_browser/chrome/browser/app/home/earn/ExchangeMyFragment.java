/*
 * Lists the user's exchange records loaded from the backend. Each load, started by init and again
 * by refreshUI, shows the progress bar and requests the records. The callback then clears the
 * list, hides the bar and adds one EarnMyExchangeItem per record. The earn data and exchange
 * updates that the other exchange fragments receive are ignored here.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.velretix.backend_api.VelretixBackendServiceNewbieTask;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnExchangeBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnExchangeListBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnMyExchangeItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;

public class ExchangeMyFragment extends BaseEarnExchangeFragment {
    private RecyclerView recyclerView;
    private ArrayList<BaseItem> itemList = new ArrayList<>();
    /**
     * Created once around itemList, so each reload refills the same list and adapter instead of
     * replacing them.
     */
    private BaseBroearnAdapter adapter = new BaseBroearnAdapter(itemList);
    private ProgressBar progressBar;

    @Override
    public int initLayout() {
        return R.layout.fragment_me_exchange;
    }

    @Override
    public void sendData(EarnBean bean, Runnable runnable, Runnable closeRunnable) {

    }

    @Override
    public void updateEarnExchange(EarnExchangeBean earnExchangeBean) {

    }

    @Override
    public void refreshUI() {
        initData();
    }

    @Override
    protected void init(View view) {
        super.init(view);
        recyclerView = view.findViewById(R.id.recycler_list);
        progressBar = view.findViewById(R.id.pb_loading);
        initData();
    }

    /**
     * Starts one records request, passing 0 and 1000 unchanged, then attaches the layout manager
     * and adapter. The progress bar also tells whether init has run: before that it is null and
     * the call does nothing.
     */
    private void initData() {
        if (progressBar == null) return;
        progressBar.setVisibility(View.VISIBLE);
        VelretixBackendServiceNewbieTask.SendExchangeItemRecords((code, response) -> {
            // Clearing first means an empty response or an empty list leaves nothing shown, not
            // the previous records.
            itemList.clear();
            adapter.notifyDataSetChanged();
            Log.e("xxy_earn", response);
            progressBar.setVisibility(View.GONE);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            EarnExchangeListBean earnExchangeListBean = GsonTools.parseResponseBean(response, EarnExchangeListBean.class);
            List<EarnExchangeListBean.ListDTO> list = earnExchangeListBean.getList();
            if (list.isEmpty()) return;
            list.forEach(it -> {
                itemList.add(new EarnMyExchangeItem(it));
            });
            adapter.notifyDataSetChanged();
        }, 0, 1000);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }
}
