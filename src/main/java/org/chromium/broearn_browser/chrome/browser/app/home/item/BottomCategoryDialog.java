/*
 * Shows category titles as a two-column grid in a full-width, fully expanded bottom sheet and
 * reports which one was tapped. The constructor wraps each title in a CategoryItem, and onCreate
 * builds the sheet and gives those items to a BaseBroearnAdapter. A caller registers a callback
 * through setItemClickListener, which receives the tapped position, and then the dialog closes.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.item;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;

/**
 * 底部分类选择对话框
 *
 */
public class BottomCategoryDialog extends BottomSheetDialog {
    /**
     * Filled once in the constructor in the same order as the given titles, so a reported position
     * is an index into that titles list.
     */
    private List<BaseItem> titleItems = new ArrayList<>();
    itemClickListener clickListener;

    public BottomCategoryDialog(Context context, List<String> titles) {
        super(context, R.style.BottomSheetDialogStyle);
        titles.forEach(s -> {
            titleItems.add(new CategoryItem(s));
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_category);
        // The sheet opens expanded, and skipping the collapsed state means a downward drag hides
        // it instead of stopping halfway.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getBehavior().setSkipCollapsed(true);
        // Clearing the sheet container's background lets the layout's own background show, and the
        // window is then stretched to the full screen width.
        getWindow().findViewById(io.adx3.library.R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        BaseBroearnAdapter adapter = new BaseBroearnAdapter(titleItems);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter.setItemClickListener(new BaseBroearnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItem item, View view, int position) {
                // With no listener set, a tap does nothing and the dialog stays open; otherwise
                // the callback runs before cancel().
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                    cancel();
                }
            }
        });
    }

    public void setItemClickListener(itemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface itemClickListener {
        void onItemClick(int position);
    }
}
