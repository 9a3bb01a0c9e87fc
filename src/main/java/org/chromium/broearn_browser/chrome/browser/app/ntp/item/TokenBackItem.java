/*
 * Shows a home-page card with a horizontal banner of TokenBackSubItem entries that advances by
 * itself, plus a strip of dots for three or more entries. The constructor and updateData turn the
 * bean's detail list into sub-items and compute the start position half. onBind attaches the
 * shared layoutManager, a fresh adapter, a page snap helper and the dot-sync scroll listener to
 * the current RecyclerView. A main-thread Handler posts bannerRunnable every five seconds. Touch,
 * attach, detach and recycle callbacks start or cancel that post.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.TokenBackBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.layoutmanager.SmoothLinearLayoutManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.ui.TokenBackRecyclerView;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BannerBaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class TokenBackItem extends BaseItemImpl<TokenBackBean> {
    /**
     * Bound to the main looper, so bannerRunnable scrolls the RecyclerView on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    // Start position near the middle of the "infinite" list, aligned to the item count,
    // so the banner can scroll in both directions.
    private int half;
    /**
     * Each run moves one position past the last fully visible item and schedules the next run, so
     * the banner keeps stepping every five seconds.
     */
    private final Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            int last = layoutManager.findLastCompletelyVisibleItemPosition();
            // The result is -1 while no item is fully visible, for example mid-scroll. Then
            // nothing is rescheduled, and autoplay stays off until startBannerRun is called again.
            if (last != -1 && mRecycler != null) {
                mRecycler.smoothScrollToPosition(last + 1);
                startBannerRun();
            }
        }
    };

    private TokenBackRecyclerView mRecycler;

    private BaseBroearnAdapter mSubAdapter;

    /**
     * One instance serves every bind, so onBind must detach it from an older RecyclerView before
     * it is set on a new one.
     */
    private final LinearLayoutManager layoutManager = new SmoothLinearLayoutManager(ContextUtils.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false, 300);

    public TokenBackItem(TokenBackBean data) {
        super(data, R.layout.item_token_back, NtpItemType.NTP_TOKEN_BACK_ITEM, 2);
        if (data != null){
            data.getData().forEach(x -> {
                tokenBackItems.add(new TokenBackSubItem(x));
            });

            // With Integer.MAX_VALUE / 2 = 1073741823 and 4 items, the remainder is 3 and half is
            // 1073741820. With 3 items the remainder is 0. The list must not be empty, or the
            // modulo by size throws ArithmeticException.
            half = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % tokenBackItems.size();
        }

    }

    /**
     * The bean must be non-null here, unlike in the constructor. No adapter is notified, so the
     * banner shows the new entries from the next onBind.
     */
    public void updateData(TokenBackBean bean){
        data = bean;
        tokenBackItems.clear();
        data.getData().forEach(x -> {
            tokenBackItems.add(new TokenBackSubItem(x));
        });

        half = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % tokenBackItems.size();
    }

    /**
     * Field initializers run before the constructor body, so this list already exists when the
     * constructor fills it.
     */
    private List<BaseItem> tokenBackItems = new ArrayList<>();

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {
        // The old RecyclerView is kept so a rebind to a different view can drop its scroll
        // listener and release the shared layout manager.
        TokenBackRecyclerView oldRecycler = mRecycler;
        mRecycler = (TokenBackRecyclerView) holder.getRecyclerView(R.id.banner);
        if (oldRecycler != null) {
            if (mDotScrollListener != null) {
                oldRecycler.removeOnScrollListener(mDotScrollListener);
            }
            if (oldRecycler != mRecycler && oldRecycler.getLayoutManager() == layoutManager) {
                oldRecycler.setLayoutManager(null);
            }
        }

        if (mRecycler.getLayoutManager() == null){
            mRecycler.setLayoutManager(layoutManager);
        }

        mSubAdapter = new BannerBaseBroearnAdapter(tokenBackItems);
        mRecycler.setAdapter(mSubAdapter);

        // Every bind jumps back to the aligned middle position.
        mRecycler.scrollToPosition(half);

        View mDotContainer = holder.getView(R.id.group_dot);

        // Fewer than three entries hide the dot strip and add no scroll listener.
        if (tokenBackItems.size() >= 3){
            mDotContainer.setVisibility(View.VISIBLE);
            RecyclerView mDotRecycler = holder.getRecyclerView(R.id.dot);

            dotAdapter adapter = new dotAdapter();

            mDotRecycler.setAdapter(adapter);

            final SmoothLinearLayoutManager mLayoutManager = new SmoothLinearLayoutManager(ContextUtils.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false, 150);

            mDotRecycler.setLayoutManager(mLayoutManager);

            mDotRecycler.scrollToPosition(half);

            // The reference position restarts at half, matching the banner position set above.
            lastPos = half;

            mDotScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE: {
                            // The banner's new position is compared with the one at the last idle
                            // state. For example, 1073741824 after 1073741823 counts as forward
                            // and moves the dots one step right. An equal position leaves the dots
                            // where they are.
                            final int currPos = layoutManager.findLastCompletelyVisibleItemPosition();
                            if (currPos != -1) {
                                if (currPos > lastPos) {
                                    int p = mLayoutManager.findLastVisibleItemPosition();
                                    mDotRecycler.smoothScrollToPosition(p + 1);
                                } else if (currPos < lastPos) {
                                    int p = mLayoutManager.findFirstVisibleItemPosition();
                                    mDotRecycler.smoothScrollToPosition(p - 1);
                                }

                                lastPos = currPos;
                            }
                            break;
                        }

                    }
                }
            };
            mRecycler.addOnScrollListener(mDotScrollListener);
        }else {
            mDotContainer.setVisibility(View.GONE);
        }
        // Pressing the banner cancels autoplay, and releasing it restarts the five-second wait.
        mRecycler.setListener(new TokenBackRecyclerView.dispatchListener() {
            @Override
            public void down() {
                stopBannerRun();
            }

            @Override
            public void up() {
                startBannerRun();
            }
        });
        mSnapHelper.attachToRecyclerView(mRecycler);
        startBannerRun();

    }

    private int lastPos = -1;

    private RecyclerView.OnScrollListener mDotScrollListener;

    /**
     * Any pending post is removed first, so at most one bannerRunnable is ever queued.
     */
    private void startBannerRun() {
        stopBannerRun();
        mHandler.postDelayed(bannerRunnable, 5000);
    }

    public void updateBannerPos(){

        // When the banner rests between items, it is snapped to the last partly visible position,
        // as long as that position is at least 1. The timer restarts either way.
        int last = layoutManager.findLastCompletelyVisibleItemPosition();

        if (last == -1){
            last = layoutManager.findLastVisibleItemPosition();

            if (mRecycler != null && last >= 1){
                mRecycler.scrollToPosition(last);
            }

        }
        startBannerRun();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseBroearnViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        updateBannerPos();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseBroearnViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Leaving the window or being recycled cancels the pending post, so no scroll reaches a
        // hidden view.
        stopBannerRun();
    }

    @Override
    public void onViewRecycled(@NonNull BaseBroearnViewHolder holder) {
        super.onViewRecycled(holder);
        stopBannerRun();
    }

    private PagerSnapHelper mSnapHelper = new PagerSnapHelper();


    private void stopBannerRun() {
        mHandler.removeCallbacks(bannerRunnable);
    }


    /**
     * Supplies an effectively endless row of identical dot views that bind no data. The dots
     * follow the banner only through the scroll listener in onBind.
     */
    private class dotAdapter extends RecyclerView.Adapter<BaseBroearnViewHolder> {

        @NonNull
        @Override
        public BaseBroearnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_token_dot, parent, false);
            return new BaseBroearnViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseBroearnViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return Integer.MAX_VALUE;
        }
    }


}
