/*
 * Bottom sheet that lists third-party pay options and reports which one the user confirms. The
 * constructor receives a price map and the pay list. onViewCreated marks the first option
 * selected, shows the price for that option's platform, and fills the list with one PayItem per
 * option. Tapping a row moves the selection and refreshes the price. The confirm button dismisses
 * the sheet and passes the selected index to the registered selectResultInterface.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.ChatSubscribeBean;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.bean.SubscribeConstance;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.item.PayItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;

public class BottomSheetPayDialog extends BottomSheetDialogFragment {

    /**
     * Optional; when null, confirm only dismisses.
     */
    private selectResultInterface resultInterface;

    public interface selectResultInterface {
        void getResult(int pos);
    }

    private TextView mTvTitle;
    private RecyclerView mPayRecycler;
    private TextView mTvMoney;

    private BaseBroearnAdapter baseVelretixAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Built in payList order, so an index here matches the same index in payList and the adapter.
     */
    private List<BaseItem> items = new ArrayList<>();
    /**
     * Index of the currently selected option; it starts at 0 to match the first option selected in
     * onViewCreated.
     */
    private int lastPos = 0;
    /**
     * Keys 0, 1 and 4 are read by initUI according to the selected option's platform.
     */
    private HashMap<Integer, String> priceMap;
    private List<ChatSubscribeBean.ThirdPartPay> payList;

    /**
     * For the fragment manager, which re-creates the sheet without its pay list; onViewCreated
     * then closes it.
     */
    public BottomSheetPayDialog() {
    }

    public BottomSheetPayDialog(HashMap<Integer, String> priceMap, List<ChatSubscribeBean.ThirdPartPay> payList) {
        this.priceMap = priceMap;
        this.payList = payList;
    }

    public void addListener(selectResultInterface resultInterface) {
        this.resultInterface = resultInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_pay_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (payList == null) {
            dismiss();
            return;
        }

        View bottomSheet = getDialog().findViewById(io.adx3.library.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mPayRecycler = (RecyclerView) view.findViewById(R.id.recycler_pay);
        mTvMoney = (TextView) view.findViewById(R.id.tv_pay_money);
        // Requires a non-empty list, because get(0) throws on an empty one.
        payList.get(0).setSelect(true);
        initUI();
        initPayList();

        view.findViewById(R.id.iv_close).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                BottomSheetPayDialog.this.dismiss();
            }
        });

        view.findViewById(R.id.btn_confirm).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Dismisses first, then reports lastPos, the index of the row that was selected at
                // confirm time.
                BottomSheetPayDialog.this.dismiss();
                if (resultInterface != null) {
                    resultInterface.getResult(lastPos);
                }
            }
        });
    }

    /**
     * Maps the selected option's platform to a price key: PUT_PAY_PLAT gives 0, XIAOMI_PAY_PLAT
     * gives 4, and anything else gives 1. For example, an option whose plat equals XIAOMI_PAY_PLAT
     * shows priceMap.get(4).
     */
    private void initUI() {
        String plat = payList.get(lastPos).getPlat();
        int index = SubscribeConstance.PUT_PAY_PLAT.equals(plat) ? 0 : (SubscribeConstance.XIAOMI_PAY_PLAT.equals(plat) ? 4 : 1);
        // A missing map becomes an empty one, so the lookup returns null, and TextView shows null
        // text as empty.
        if (priceMap == null) {
            priceMap = new HashMap<>();
        }
        String s = priceMap.get(index);
        mTvMoney.setText(s);
    }

    private void initPayList() {
        payList.forEach(pay -> {
            items.add(new PayItem(pay));
        });
        linearLayoutManager = new LinearLayoutManager(getContext());
        baseVelretixAdapter = new BaseBroearnAdapter(items);
        mPayRecycler.setLayoutManager(linearLayoutManager);
        mPayRecycler.setAdapter(baseVelretixAdapter);
        // Example: with lastPos 0, a tap on row 2 selects row 2 and clears row 0. lastPos becomes
        // 2, and the price is re-read from row 2's platform. Tapping the row that is already
        // selected returns early.
        baseVelretixAdapter.setItemCardClickListener((item, view, pos) -> {
            if (item instanceof PayItem) {
                if (lastPos == pos) {
                    return;
                }
                ((PayItem) item).getData().setSelect(true);
                ((PayItem) items.get(lastPos)).data.setSelect(false);
                lastPos = pos;
                initUI();
                // Rebinds every row, so both the newly selected and the deselected row redraw.
                baseVelretixAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogStyle;
    }

}
