/*
 * Maps a data list onto adapter positions. While the list is empty and an empty view is set, the
 * adapter has exactly one position, showing that view. Otherwise positions 0..size-1 are data rows
 * bound through convert, followed by at most one extra position: a vertical LinearLayout holding
 * every footer view. getItemViewType decides which kind a position is, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder calls convert only for data rows. Attaching to a grid
 * or staggered grid makes the footer and empty view span the full width.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one list of data rows, bound by convert(). It can show footer views (in one
 * vertical container) after the rows, and an empty view in place of everything while there are
 * no rows. Positions given to listeners are positions in the data.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * View types for the footer and empty positions. A subclass item type equal to either value
     * would be treated as that position.
     */
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * mContext and mLayoutInflater are set only in onCreateViewHolder, so they stay null until the
     * first holder is created, and getItemView relies on them.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /**
     * Never null, because the constructors and setNewData replace a null list with a new
     * ArrayList. A caller's list is held directly, so its edits show on the next notify.
     */
    protected List<T> mData;

    /**
     * One container for all footers; the adapter counts it as one position only while it has at
     * least one child.
     */
    private LinearLayout mFooterLayout;
    /**
     * Wrapper for the single empty view; setEmptyView swaps its child.
     */
    private FrameLayout mEmptyLayout;
    /**
     * Set in onAttachedToRecyclerView and null before that.
     */
    private RecyclerView mRecyclerView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * The list-only constructor passes layout 0. Subclasses using it must supply layouts another
     * way, as BaseMultiItemQuickAdapter does through onCreateDefViewHolder.
     */
    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(@IntRange(from = 0) int position) {
        // Out-of-range positions, including the footer position, return null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        // A full refresh, because the old and new lists may differ in size and content.
        notifyDataSetChanged();
    }

    /**
     * Removes the row at this data position and shows the change.
     */
    public void remove(@IntRange(from = 0) int position) {
        mData.remove(position);
        // Removing the last row can collapse the count to the single empty-view position, which a
        // removal notification can't describe, so everything is refreshed.
        if (mData.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRemoved(position);
        // Rebinds the rows that moved up. For example, with 5 rows left after removing index 2,
        // count 5-2=3 rebinds positions 2..4.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    // ---- footer, empty ----

    public int addFooterView(View footer) {
        // Built on the first footer, taking that footer's context, and reused for every later
        // footer.
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A view may have only one parent, so it is detached first. Re-adding a footer already in
        // the container moves it to the end.
        detach(footer);
        mFooterLayout.addView(footer);
        // Only the first footer adds an adapter position; later ones just grow the container. With
        // 4 rows, the footer takes position 4 = getItemCount()-1.
        if (mFooterLayout.getChildCount() == 1) {
            notifyItemInserted(getItemCount() - 1);
        }
        // Returns the new footer's index inside the container, not an adapter position.
        return mFooterLayout.getChildCount() - 1;
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) return;
        // Read before clearing, while the footer still counts; with 4 rows this is 4.
        int position = getItemCount() - 1;
        mFooterLayout.removeAllViews();
        notifyItemRemoved(position);
    }

    private int getFooterLayoutCount() {
        // 0 or 1, because all footers share one adapter position.
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * Shown instead of the rows and footer while there are no rows.
     */
    public void setEmptyView(View emptyView) {
        // True only when the wrapper is created by this call.
        boolean insert = false;
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The empty view's own width and height, if it has layout params, replace the
            // MATCH_PARENT defaults on the wrapper.
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            if (lp != null) {
                params.width = lp.width;
                params.height = lp.height;
            }
            mEmptyLayout.setLayoutParams(params);
            insert = true;
        }
        // Clearing first keeps the wrapper down to exactly one empty view.
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        // A refresh happens only for a new wrapper while the list is empty. Replacing the view in
        // an existing wrapper changes what is shown in place, with no notify.
        if (insert && isShowingEmpty()) {
            notifyDataSetChanged();
        }
    }

    public void setEmptyView(@LayoutRes int layoutResId, ViewGroup viewGroup) {
        // The parent supplies layout params for inflation, but the view is not attached to it.
        setEmptyView(LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
    }

    private boolean isShowingEmpty() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- listeners ----

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    void dispatchItemChildClick(View view, int position) {
        // Drops positions outside the data, such as the footer position.
        if (mOnItemChildClickListener != null && position >= 0 && position < mData.size()) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    // ---- RecyclerView plumbing ----

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public int getItemCount() {
        // Examples: 3 rows plus footers give 4; 0 rows with an empty view give 1; 0 rows with no
        // empty view but with footers give 1, the footer.
        if (isShowingEmpty()) {
            return 1;
        }
        return mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so while empty, position 0 is EMPTY_VIEW even if footers exist.
        if (isShowingEmpty()) {
            return EMPTY_VIEW;
        }
        if (position < mData.size()) {
            return getDefItemViewType(position);
        }
        return FOOTER_VIEW;
    }

    protected int getDefItemViewType(int position) {
        // RecyclerView.Adapter's default returns 0, so a single-layout adapter's rows all share
        // type 0.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshed from each parent before getItemView uses the inflater.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        if (viewType == FOOTER_VIEW) {
            // The footer container is one view object reused across holders, so it is pulled from
            // any earlier parent before becoming this holder's itemView.
            detach(mFooterLayout);
            holder = createBaseViewHolder(mFooterLayout);
        } else if (viewType == EMPTY_VIEW) {
            detach(mEmptyLayout);
            holder = createBaseViewHolder(mEmptyLayout);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            // Only data rows get tap and long-press handling; footer and empty holders get none.
            bindViewClickListener(holder);
        }
        // Every holder gets the adapter, so taps registered through addOnClickListener can reach
        // dispatchItemChildClick.
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    /**
     * Inflates one row; subclasses may adjust the row view.
     */
    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Creates a plain BaseViewHolder cast to K, so an adapter whose K is a subclass must
        // override this to build its own holder.
        return (K) new BaseViewHolder(view);
    }

    private void bindViewClickListener(final BaseViewHolder holder) {
        View view = holder.itemView;
        view.setOnClickListener(v -> {
            // The position is read at tap time, so it stays right after inserts and removals. A
            // tap during a pending layout update (NO_POSITION) is ignored.
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION || mOnItemClickListener == null) return;
            mOnItemClickListener.onItemClick(this, v, position);
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            // Returns false when there is no listener, so the long press is not consumed.
            if (position == RecyclerView.NO_POSITION || mOnItemLongClickListener == null) return false;
            return mOnItemLongClickListener.onItemLongClick(this, v, position);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = holder.getItemViewType();
        if (type != FOOTER_VIEW && type != EMPTY_VIEW) {
            // Footer and empty holders are never bound; their content is the views placed in their
            // containers.
            convert(holder, getItem(position));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The previous lookup is kept, so data rows keep their span sizes. Only footer and
            // empty positions take the full span count, e.g. 3 in a 3-column grid.
            final GridLayoutManager.SpanSizeLookup original = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == FOOTER_VIEW || type == EMPTY_VIEW) {
                        return gridManager.getSpanCount();
                    }
                    // With no earlier lookup, a data row takes one span.
                    return original == null ? 1 : original.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        // Staggered grids have no span lookup, so full width is set on the holder's layout params
        // each time it is attached.
        if (type == FOOTER_VIEW || type == EMPTY_VIEW) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }
}
