/*
 * Shows the phone numbers saved as JSON under the phone_list preference in a full-height bottom
 * sheet and lets the user pick one. selectPos tracks the chosen row, and the confirm button stays
 * disabled until a row is chosen. Confirming hands that row's PhoneBean to the callback set with
 * setResultInterface and closes the sheet. The add row opens AddPhoneNumberActivity, and an
 * Integer posted on add_phone_key rebuilds the list from preferences with that position
 * preselected.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.item.EarnPhoneItem;
import org.chromium.broearn_browser.chrome.browser.app.setting.phone.AddPhoneNumberActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.phone.bean.PhoneBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;

public class EarnPhoneDialog extends BottomSheetDialog {
    private RecyclerView recyclerView;
    private BaseBroearnAdapter adapter;
    private ArrayList<BaseItem> items = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private AppCompatTextView tvCancel;
    private ConstraintLayout clAdd;
    private AppCompatTextView tvConfirm;
    private confirmResultInterface resultInterface;
    /**
     * -1 means no row is chosen; otherwise it is an index into items.
     */
    private int selectPos = -1;

    public interface confirmResultInterface{
        public void confirm(PhoneBean phoneBean);
    }

    public EarnPhoneDialog(Context context) {
        super(context, R.style.BottomSheetDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_earn_phone);
        // The sheet opens fully expanded and with skipCollapsed set, so dragging it down hides it
        // without stopping at a collapsed height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getBehavior().setSkipCollapsed(true);
        // The sheet container's default background is cleared so only the layout's own background
        // shows.
        getWindow().findViewById(io.adx3.library.R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // init must run first, because initItems uses the adapter, layout manager and confirm
        // button that init creates.
        init();
        initItems(-1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After a number is added, the posted position is preselected and the list is rebuilt from
        // preferences. The observer is tied to this dialog, so it ends when the dialog is dismissed
        // and starts again when it is shown.
        LiveDataBus.getInstance().with("add_phone_key", Integer.class).observe(this, this::initItems);
    }

    /**
     * Rebuilds items from preferences on each call; when the parse returns null, the list is
     * empty. The row at position is marked selected and position becomes selectPos. With -1,
     * nothing is marked and the confirm button keeps its current state. Example: position 2 with
     * four saved numbers marks the third row, scrolls to it and enables confirm.
     */
    private void initItems(int position){
        items.clear();
        String listJsonStr = VelretixSharedPreferencesManager.getInstance().readString("phone_list", null);
        List<PhoneBean> phoneBeans = GsonTools.parseResponseListBean(listJsonStr, PhoneBean.class);
        if (phoneBeans == null) phoneBeans = new ArrayList<>();
        int posTmp = 0;
        for (PhoneBean phoneBean: phoneBeans) {
            EarnPhoneItem phoneItem = new EarnPhoneItem(phoneBean);
            // posTmp counts rows as the list is built, so the item at the requested position can
            // be matched.
            if (position == posTmp){
                phoneItem.updateEarnPhone(true);
            }
            items.add(phoneItem);
            posTmp++;
        }
        selectPos = position;
        adapter.notifyDataSetChanged();
        if (selectPos != -1){
            layoutManager.scrollToPosition(selectPos);
            tvConfirm.setEnabled(true);
            tvConfirm.setAlpha(1f);
        }
    }

    private void init(){
        clAdd = findViewById(R.id.cl_add);
        recyclerView = findViewById(R.id.recycler_phone);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        layoutManager = new LinearLayoutManager(getContext());
        adapter = new BaseBroearnAdapter(items);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        tvCancel.setOnClickListener(v->{
            dismiss();
        });

        tvConfirm.setEnabled(false);
        // Without a callback the click does nothing, not even dismiss. The button is enabled only
        // after a row is selected, so selectPos is not -1 here.
        tvConfirm.setOnClickListener(v->{
            if (resultInterface != null){
                EarnPhoneItem phoneItem = (EarnPhoneItem) items.get(selectPos);
                if (phoneItem != null) {
                    resultInterface.confirm(phoneItem.getData());
                }
                dismiss();
            }
        });

        adapter.setItemCardClickListener(new BaseBroearnAdapter.OnItemCardClickListener() {
            @Override
            public void onItemCardClick(BaseItem item, View v, int position) {
                // A click on the already-selected row is ignored. Otherwise the old row is
                // unmarked and the clicked one is marked, so only the last clicked row shows as
                // selected.
                if (position == selectPos){
                    return;
                }
                tvConfirm.setEnabled(true);
                tvConfirm.setAlpha(1f);
                if (selectPos != -1){
                    EarnPhoneItem phoneItem = (EarnPhoneItem) items.get(selectPos);
                    phoneItem.updateEarnPhone(false);
                    adapter.notifyItemChange(phoneItem);
                }
                if (item instanceof EarnPhoneItem){
                    ((EarnPhoneItem)item).updateEarnPhone(true);
                    adapter.notifyItemChange(item);
                }
                selectPos = position;
            }
        });

        clAdd.setOnClickListener(v->{
            Intent intent = new Intent(getContext(), AddPhoneNumberActivity.class);
            intent.putExtra("is_enter_dialog", true);
            getContext().startActivity(intent);
        });
    }

    public void setResultInterface(confirmResultInterface resultInterface) {
        this.resultInterface = resultInterface;
    }
}
