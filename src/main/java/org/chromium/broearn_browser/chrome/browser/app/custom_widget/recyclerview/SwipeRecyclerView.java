/*
 * Sits between the RecyclerView and the caller's adapter. setAdapter wraps the adapter in
 * AdapterWrapper, which appends footer rows after the adapter's items and forwards the adapter's
 * change notifications. When a SwipeMenuCreator is set, it also puts each new row view inside a
 * SwipeMenuLayout by swapping the holder's itemView through reflection. On each bind, the creator
 * fills fresh left and right menus, the layout receives them with the click listener, and the row
 * is reset to closed before the caller's adapter binds its data. Holders created while no creator
 * is set stay unwrapped and never get menus. mOpenRow records the last touched row, so touching
 * another row closes it.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * RecyclerView whose rows can be slid sideways to show buttons made by a SwipeMenuCreator, and
 * which can show footer views after the adapter's rows. Only one row is open at a
 * time. Positions given to listeners are the adapter's own.
 */
public class SwipeRecyclerView extends RecyclerView {
    /**
     * Footers get view types 200000, 200001 and so on, in the order they are added. An adapter
     * type with one of those values would be treated as a footer.
     */
    private static final int FOOTER_TYPE_BASE = 200000;

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnItemMenuClickListener mOnItemMenuClickListener;
    private boolean mSwipeItemMenuEnabled = true;
    private final SparseArray<View> mFooterViews = new SparseArray<>();
    private AdapterWrapper mAdapterWrapper;
    /**
     * Last row that received a touch-down; it may already be closed.
     */
    private SwipeMenuLayout mOpenRow;

    public SwipeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        mOnItemMenuClickListener = listener;
    }

    /**
     * Turns swiping of every row on or off.
     */
    public void setSwipeItemMenuEnabled(boolean enabled) {
        mSwipeItemMenuEnabled = enabled;
        // The full rebind pushes the new enabled state into every visible row through
        // setSwipeEnabled.
        if (!enabled) smoothCloseMenu();
        if (mAdapterWrapper != null) mAdapterWrapper.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        // The nth footer added gets key base + n - 1 and is shown at that index after the content.
        // After the put it is the last item, hence itemCount - 1.
        mFooterViews.put(FOOTER_TYPE_BASE + mFooterViews.size(), view);
        if (mAdapterWrapper != null) mAdapterWrapper.notifyItemInserted(mAdapterWrapper.getItemCount() - 1);
    }

    private int getFooterCount() {
        return mFooterViews.size();
    }

    /**
     * Slides the open row shut.
     */
    public void smoothCloseMenu() {
        // Only the last touched row is checked.
        if (mOpenRow != null && mOpenRow.isMenuOpen()) {
            mOpenRow.smoothCloseMenu();
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (mAdapterWrapper != null) {
            // The old wrapper stops listening, so its adapter's changes no longer reach this list.
            mAdapterWrapper.release();
        }
        mAdapterWrapper = adapter == null ? null : new AdapterWrapper(adapter);
        super.setAdapter(mAdapterWrapper);
    }

    void onRowTouched(SwipeMenuLayout row) {
        // Closing the previous row here keeps at most one row open as the user moves between rows.
        if (mOpenRow != null && mOpenRow != row && mOpenRow.isMenuOpen()) {
            mOpenRow.smoothCloseMenu();
        }
        mOpenRow = row;
    }

    int toUserPosition(ViewHolder holder) {
        // Footers follow the content, so a content row's absolute position equals its position in
        // the caller's adapter.
        return holder.getAbsoluteAdapterPosition();
    }

    private static void replaceItemView(ViewHolder holder, View view) {
        try {
            // itemView is final in ViewHolder, so reflection is used to replace it. RecyclerView
            // then attaches the SwipeMenuLayout instead of the original view. If the field cannot
            // be set, holder creation fails with IllegalStateException.
            Field field = ViewHolder.class.getDeclaredField("itemView");
            field.setAccessible(true);
            field.set(holder, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot wrap the row for swiping", e);
        }
    }

    /**
     * Adds the footer rows and wraps each adapter row in a SwipeMenuLayout.
     */
    private class AdapterWrapper extends Adapter<ViewHolder> {
        final Adapter mAdapter;
        /**
         * Relays the wrapped adapter's changes. Positions pass through unchanged because content
         * rows come before footers.
         */
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Relayed as a move of the single item at fromPosition.
                notifyItemMoved(fromPosition, toPosition);
            }
        };

        AdapterWrapper(Adapter adapter) {
            mAdapter = adapter;
            // Done in the constructor, before super.setAdapter registers the RecyclerView as an
            // observer, because the library refuses to change stable ids once observers exist.
            setHasStableIds(adapter.hasStableIds());
            adapter.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }

        private int contentCount() {
            return mAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return contentCount() + getFooterCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with 10 content items and 2 footers, position 11 maps to keyAt(1), type
            // 200001.
            if (position < contentCount()) {
                return mAdapter.getItemViewType(position);
            }
            return mFooterViews.keyAt(position - contentCount());
        }

        @Override
        public long getItemId(int position) {
            if (position < contentCount()) {
                return mAdapter.getItemId(position);
            }
            // Footers report no stable id.
            return NO_ID;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A footer view is reused as-is. It is first removed from any previous parent, because
            // a view can have only one parent.
            View fixed = mFooterViews.get(viewType);
            if (fixed != null) {
                if (fixed.getParent() instanceof ViewGroup) {
                    ((ViewGroup) fixed.getParent()).removeView(fixed);
                }
                if (fixed.getLayoutParams() == null) {
                    fixed.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // ViewHolder is abstract, so an empty anonymous subclass holds the footer.
                return new ViewHolder(fixed) {};
            }
            ViewHolder holder = mAdapter.onCreateViewHolder(parent, viewType);
            // Wrapping happens only at creation time and only when a creator is set.
            if (mSwipeMenuCreator != null) {
                SwipeMenuLayout row = new SwipeMenuLayout(parent.getContext());
                row.mOwner = SwipeRecyclerView.this;
                row.setContentView(holder.itemView);
                replaceItemView(holder, row);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // An empty payload list means a full bind.
            onBindViewHolder(holder, position, java.util.Collections.emptyList());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            int type = holder.getItemViewType();
            // Footers have nothing to bind.
            if (mFooterViews.get(type) != null) return;
            int content = position;
            if (holder.itemView instanceof SwipeMenuLayout) {
                SwipeMenuLayout row = (SwipeMenuLayout) holder.itemView;
                // Fresh menus on every bind let the buttons differ per position. The creator
                // receives the position, which equals the caller's own position because footers
                // are last.
                SwipeMenu left = new SwipeMenu();
                SwipeMenu right = new SwipeMenu();
                if (mSwipeMenuCreator != null) {
                    mSwipeMenuCreator.onCreateMenu(left, right, content);
                }
                row.setMenu(SwipeMenuLayout.LEFT_DIRECTION, left, holder, mOnItemMenuClickListener);
                row.setMenu(SwipeMenuLayout.RIGHT_DIRECTION, right, holder, mOnItemMenuClickListener);
                row.setSwipeEnabled(mSwipeItemMenuEnabled);
                // A recycled holder may still be scrolled open from its previous row.
                row.scrollTo(0, 0);
            }
            // The caller's adapter gets its own holder back. Its itemView is now the
            // SwipeMenuLayout, with the original view inside it as the content.
            mAdapter.onBindViewHolder(holder, content, payloads);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            // Footer holders were not made by the caller's adapter, so lifecycle callbacks for
            // them are not forwarded.
            if (isContent(holder)) mAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (isContent(holder)) mAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (isContent(holder)) mAdapter.onViewRecycled(holder);
        }

        /**
         * The same type lookup as in binding decides whether a holder is a footer.
         */
        private boolean isContent(ViewHolder holder) {
            int type = holder.getItemViewType();
            return mFooterViews.get(type) == null;
        }
    }
}
