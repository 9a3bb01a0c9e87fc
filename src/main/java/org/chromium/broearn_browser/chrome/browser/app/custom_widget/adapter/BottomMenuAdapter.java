/*
 * An outer adapter whose items are each a list of menu entries. Each one is bound to a nested
 * RecyclerView filled by a new MenuAdapter. A tap on an inner entry goes to one
 * adapterClickListener with both the inner position and the outer item's position.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.popwindow.CustomMenuItem;

public class BottomMenuAdapter extends BaseQuickAdapter<List<CustomMenuItem>, BaseViewHolder> {
    private adapterClickListener listener;

    public BottomMenuAdapter(int layoutResId, List<List<CustomMenuItem>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, List<CustomMenuItem> data) {
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler_view);
        MenuAdapter adapter = new MenuAdapter(R.layout.bottom_dialog_item, data);
        // For example, tapping the third entry of the second group passes position 2 and
        // outPosition 1. The listener is read at tap time, so one set after binding still takes
        // effect, and taps before any listener is set are ignored.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (this.listener != null) {
                this.listener.onClick(adapter1, view, position, baseViewHolder.getLayoutPosition());
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Each outer item is forced to fill its parent in both width and height, whatever the
        // layout file says.
        View view = super.getItemView(layoutResId,parent);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        return view;
    }

    public void setClickListener(adapterClickListener listener) {
        this.listener = listener;
    }

    public interface adapterClickListener{
        void onClick(BaseQuickAdapter adapter, View view, int position, int outPosition);
    }
}
