/*
 * Binds a list of BaseItem rows to a RecyclerView, where each item supplies its own layout id and
 * fills its holder in onBind. The layout id returned as the view type is inflated directly in
 * onCreateViewHolder, so items with the same layout share recycled holders. Positions always pass
 * through getItem, which subclasses such as the banner adapter override to map them. Holder
 * attach, detach and recycle events are forwarded to the item shown, and the two listeners receive
 * row and child taps.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over BaseItem rows: each row names its layout (used as the view type) and binds itself.
 * Taps on a whole row go to the OnItemCardClickListener (unless turned off with
 * setNeedAddItemClick(false)); taps on child views registered with addOnClickListener go to the
 * OnItemClickListener.
 */
public class BaseBroearnAdapter extends RecyclerView.Adapter<BaseBroearnViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(BaseItem item, View view, int position);
    }

    public interface OnItemCardClickListener {
        void onItemCardClick(BaseItem item, View view, int position);
    }

    /**
     * Used as given, not copied; a caller that changes the list must call a notify method for the
     * change to show.
     */
    protected List<BaseItem> mData;
    private OnItemClickListener mItemClickListener;
    private OnItemCardClickListener mItemCardClickListener;
    private boolean mNeedAddItemClick = true;
    /**
     * Set by attachRecyclerView or, failing that, by the first RecyclerView the adapter is
     * attached to.
     */
    private RecyclerView mRecyclerView;

    public BaseBroearnAdapter(List<BaseItem> data) {
        mData = data == null ? new ArrayList<>() : data;
    }

    public List<BaseItem> getData() {
        return mData;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemCardClickListener(OnItemCardClickListener listener) {
        mItemCardClickListener = listener;
    }

    /**
     * Whether tapping a whole row is reported; on by default.
     */
    public void setNeedAddItemClick(boolean needAddItemClick) {
        mNeedAddItemClick = needAddItemClick;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Redraws the row showing this item, if it is in the list.
     */
    public void notifyItemChange(BaseItem item) {
        // indexOf compares with equals and finds only the first match.
        int position = mData.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    protected BaseItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLayout();
    }

    @NonNull
    @Override
    public BaseBroearnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        BaseBroearnViewHolder holder = new BaseBroearnViewHolder(view);
        // The holder needs its adapter to pass child-view taps through dispatchItemClick.
        holder.mAdapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseBroearnViewHolder holder, int position) {
        holder.mAdapter = this;
        BaseItem item = getItem(position);
        // Items get the adapter before onBind, so they can ask it to redraw them through
        // notifyItemChange.
        item.setAdapter(this);
        if (mNeedAddItemClick) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time because rows shift after inserts and removals
                // without being rebound; NO_POSITION means the row is being removed.
                int current = holder.getBindingAdapterPosition();
                if (mItemCardClickListener != null && current != RecyclerView.NO_POSITION) {
                    mItemCardClickListener.onItemCardClick(getItem(current), v, current);
                }
            });
        } else {
            // Holders are reused, so a listener from an earlier bind is cleared here.
            // setOnClickListener makes a view clickable even when given null, hence the explicit
            // setClickable(false).
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
        item.onBind(holder, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) mRecyclerView = recyclerView;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseBroearnViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        BaseItem item = itemOf(holder);
        if (item != null) item.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseBroearnViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        BaseItem item = itemOf(holder);
        if (item != null) item.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull BaseBroearnViewHolder holder) {
        super.onViewRecycled(holder);
        BaseItem item = itemOf(holder);
        if (item != null) item.onViewRecycled(holder);
    }

    void dispatchItemClick(View view, int position) {
        // Guards against a list that shrank between the tap and this call.
        if (mItemClickListener != null && position < getItemCount()) {
            mItemClickListener.onItemClick(getItem(position), view, position);
        }
    }

    private BaseItem itemOf(BaseBroearnViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        // A holder being removed has no position, and the item's callback is then skipped.
        if (position == RecyclerView.NO_POSITION || position >= getItemCount()) return null;
        return getItem(position);
    }
}
