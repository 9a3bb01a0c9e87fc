package org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that caches the views it has looked up and reports taps on registered child views to
 * its adapter's item click listener.
 */
public class BaseBroearnViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    BaseBroearnAdapter mAdapter;

    public BaseBroearnViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) mViews.put(id, view);
        }
        return (V) view;
    }

    public TextView getTextViewById(int id) {
        return getView(id);
    }

    public ImageView getImageViewById(int id) {
        return getView(id);
    }

    public RecyclerView getRecyclerView(int id) {
        return getView(id);
    }

    /**
     * Taps on the child view with this id go to the adapter's OnItemClickListener, with the row's
     * item and position at the time of the tap.
     */
    public BaseBroearnViewHolder addOnClickListener(int id) {
        View view = getView(id);
        if (view != null) {
            view.setOnClickListener(v -> {
                BaseBroearnAdapter adapter = mAdapter;
                int position = getBindingAdapterPosition();
                if (adapter == null || position == RecyclerView.NO_POSITION) return;
                adapter.dispatchItemClick(v, position);
            });
        }
        return this;
    }
}
