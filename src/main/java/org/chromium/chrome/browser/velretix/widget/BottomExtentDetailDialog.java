/*
 * Shows a full-height bottom sheet listing the browser extensions returned by ExtensionsBridge,
 * followed by one extra entry that carries no extension data. onCreate sizes the window, expands
 * the sheet and then calls initItems, which wraps each extension in an ExtensionItem, appends the
 * empty entry and binds the list to a vertical RecyclerView. Tapping an extension runs its user
 * action, and tapping the empty entry opens the extensions page in a popup app activity. Both
 * cases record a report key and then cancel the dialog.
 */
package org.chromium.chrome.browser.velretix.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.extension.item.ExtensionItem;
import org.chromium.chrome.browser.extensions.ExtensionActionItem;
import org.chromium.chrome.browser.extensions.ExtensionsBridge;

public class BottomExtentDetailDialog extends BottomSheetDialog {


    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter. The click handler looks entries up in it by adapter
     * position, so it must keep the same order the adapter shows.
     */
    private List<BaseItem> itemList=new ArrayList<>();
    public BottomExtentDetailDialog(@NonNull Context context) {
        super(context, R.style.BottomSheetDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_extent_detail);
        Window window=  getWindow();
        // Stretch the dialog window over the whole screen so the sheet is not limited to the
        // default dialog size.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // The sheet container's default background is cleared so only the layout's own background
        // is visible.
        getWindow().findViewById(io.adx3.library.R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);

        // Open fully expanded and skip the collapsed state, so hiding the sheet goes straight to
        // hidden instead of stopping halfway.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getBehavior().setSkipCollapsed(true);

        recyclerView=findViewById(R.id.recycler_list);
        initItems();
    }

    private void initItems() {
        // One ExtensionItem per extension, in the order the bridge returns them. With no
        // extensions the list holds only the trailing entry.
        ExtensionActionItem[] items = ExtensionsBridge.getInstance().getExtensionList();
        for (int i=0;i<items.length;i++){
            ExtensionActionItem item=items[i];
            ExtensionItem extensionItem = new ExtensionItem(item);
            itemList.add(extensionItem);
        }
        // Trailing entry without data opens the extensions page
        ExtensionItem extensionItem = new ExtensionItem(null);
        itemList.add(extensionItem);
        BaseBroearnAdapter adapter=new BaseBroearnAdapter(itemList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setItemCardClickListener((item, cardView, position) -> {
            // The entry's data decides the action. It is null for the trailing entry, which opens
            // the extensions page, and set for every extension entry, which runs that extension.
            if(itemList.get(position).getData()==null){
                PopupModel model = FloatingView.get().getAppPopupModel("velretix://velretix-extension", null, "");
                VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(model,VelretixBrowserApi.getChrome());
                VelretixReportBuilderManager.reportFirebaseOnlyKey("extensionspopup_click_extension");

            }else {
                ((ExtensionItem)item).data.runUserAction();
                VelretixReportBuilderManager.reportFirebaseOnlyKey("extensionspopup_click_manage");


            }
            // Either branch ends by closing the sheet.
            cancel();
        });




    }
}
