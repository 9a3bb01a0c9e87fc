/*
 * Auto-rotating banner built from a ViewPager2 fed by a BannerPageAdapter, plus a row of dot
 * indicators. setAdapter starts the pager far into the adapter's huge virtual range and builds one
 * dot per real page, and each page change then moves the selected dot. A main-thread Handler runs
 * mBannerRunnable every SCROLL_TIME ms, advancing one page when looping is on. Touches pause it,
 * and attaching and detaching the view start and stop it. At construction the pager's internal
 * RecyclerView gets a proxy layout manager, so programmatic smooth scrolls take a fixed
 * DEFAULT_TIME.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.velretix.browser.R;

import java.lang.reflect.Field;

public class BannerView extends RelativeLayout {

    /**
     * Delay in ms between automatic page advances, and before auto-advance resumes after a touch
     * ends.
     */
    static int SCROLL_TIME = 4000;
    /**
     * Fixed smooth-scroll duration in ms used by ProxyLayoutManger. It is static, so a value read
     * from any instance's XML attributes applies to every BannerView.
     */
    static int DEFAULT_TIME = 500;

    private ViewPager2 mVp;
    private LinearLayoutCompat mDotContainer;

    private BannerPageAdapter mAdapter;

    /**
     * Index of the selected dot, taken modulo the page count; it starts at 0 to match the dot that
     * initDotView marks first.
     */
    private int mCurrentPage = 0;  //表示当前还是第一页

    /**
     * Touch-down coordinates, compared with later move events to decide whether a drag is mostly
     * vertical.
     */
    private int startY, startX;

    /**
     * Whether the banner advances by itself; read from the XML attributes in the constructor.
     */
    private boolean isLoop = false;

    /**
     * Posts mBannerRunnable on the main looper, so page changes run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    public BannerView(@NonNull Context context) {
        this(context, null);

    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        // 索引 2：滚动动画时长，索引 1：是否自动轮播
        DEFAULT_TIME = typedArray.getInteger(2, DEFAULT_TIME);
        isLoop = typedArray.getBoolean(1, isLoop);
        typedArray.recycle();
        // The layout is inflated before initView because initView looks up the pager and the dot
        // container inside it.
        View.inflate(context, R.layout.velretix_banner_view, this);

        initView();
    }

    private void initView() {
        mVp = findViewById(R.id.vp2);
        mDotContainer = findViewById(R.id.dot_container);

        // 替换 ViewPager2 内部的 LayoutManager，以控制平滑滚动的时长
        initViewPagerScrollProxy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handled in dispatchTouchEvent, before any child sees the event, so auto-advance pauses
        // even when the pager consumes the gesture.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press cancels the pending auto-advance and asks ancestors not to steal the
                // gesture, so horizontal swipes reach the pager.
                mHandler.removeCallbacks(mBannerRunnable);
                getParent().requestDisallowInterceptTouchEvent(true);
                startY = (int) ev.getY();
                startX = (int) ev.getX();
                break;

            // Release and cancel both reschedule auto-advance and hand interception back to
            // ancestors.
            case MotionEvent.ACTION_UP:
                mHandler.postDelayed(mBannerRunnable, SCROLL_TIME);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                int endY = (int) ev.getY();
                int endX = (int) ev.getX();
                int disX = Math.abs(endX - startX);
                int disY = Math.abs(endY - startY);
                // For a mostly vertical drag, ancestors may intercept again unless this view can
                // itself scroll in the drag direction; startY - endY is positive when the finger
                // moves up. Horizontal drags keep the flag set on ACTION_DOWN.
                if (disY > disX) {
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mHandler.postDelayed(mBannerRunnable, SCROLL_TIME);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // The event is always passed on, so the pager still receives the gesture.
        return super.dispatchTouchEvent(ev);
    }

    public void setAdapter(BannerPageAdapter adapter) {
        mAdapter = adapter;
        mVp.setAdapter(adapter);

        // 从数量的较大整数倍位置开始，使 banner 能够左右双向滚动，且初始显示第 0 个
        mVp.setCurrentItem(mAdapter.getSize() * 10000);

        // Dots are built only after the adapter is set, because their count comes from getSize().
        initDotView();

        // 页面切换时更新指示器
        mVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pageSelect(position);
            }
        });
    }

    /**
     * 初始化指示器
     */
    private void initDotView() {
        // With 3 pages this adds 3 dots, each 10x3 dp with 3 dp on both sides, and marks the first
        // selected. Zero pages leaves the container empty; old dots are cleared first.
        int sizeWhat = mAdapter.getSize();
        mDotContainer.removeAllViews();
        for (int i = 0; i < sizeWhat; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dip2px(10), dip2px(3));
            layoutParams.leftMargin = layoutParams.rightMargin = dip2px(3);
            imageView.setLayoutParams(layoutParams);

            if (i == 0) {
                imageView.setImageResource(R.drawable.icon_dot_select);
            } else {
                imageView.setImageResource(R.drawable.icon_dot_normal);
            }
            mDotContainer.addView(imageView);
        }
    }

    /**
     * 选中指示器
     *
     * @param position
     */
    private void pageSelect(int position) {
        // An empty adapter has no dots, and the modulo below would divide by zero.
        if (mAdapter.getSize() == 0) {
            return;
        }
        //去掉之前选择的page
        ((ImageView) mDotContainer.getChildAt(mCurrentPage)).setImageResource(R.drawable.icon_dot_normal);
        // Maps the virtual position to a dot; with 5 pages, the start position 50000 selects dot 0
        // and 50003 selects dot 3.
        mCurrentPage = position % (mAdapter.getSize());
        ((ImageView) mDotContainer.getChildAt(mCurrentPage)).setImageResource(R.drawable.icon_dot_select);
    }

    /**
     * Self-rescheduling tick. It advances only when looping is on and the page count is not 1, but
     * it always posts itself again, so the chain runs until its callbacks are removed.
     */
    private final Runnable mBannerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getSize() != 1 && isLoop) {
                //向右滚动一位
                int nextItem = mVp.getCurrentItem() + 1;
                // This smooth scroll goes through ProxyLayoutManger when the proxy is installed,
                // so the move takes DEFAULT_TIME.
                mVp.setCurrentItem(nextItem, true);
            }
            mHandler.postDelayed(mBannerRunnable, SCROLL_TIME);
        }
    };

    private void initViewPagerScrollProxy() {
        try {
            // ViewPager2's first child is its internal RecyclerView; the casts here assume that
            // child and a LinearLayoutManager.
            RecyclerView recyclerView = (RecyclerView) mVp.getChildAt(0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The proxy copies the orientation of the pager's own manager.
            ProxyLayoutManger proxyLayoutManger = new ProxyLayoutManger(getContext(), linearLayoutManager);
            // 设置我们自己的 LayoutManager
            recyclerView.setLayoutManager(proxyLayoutManger);
            // 让原来的 LayoutManager 仍然持有 RecyclerView
            Field mRecyclerViewFiled = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            mRecyclerViewFiled.setAccessible(true);
            mRecyclerViewFiled.set(linearLayoutManager, recyclerView);

            // 让 ViewPager2 内部各处都使用代理 LayoutManager
            Field mLayoutManagerField = ViewPager2.class.getDeclaredField("mLayoutManager");
            mLayoutManagerField.setAccessible(true);
            mLayoutManagerField.set(mVp, proxyLayoutManger);
            // The page-transformer and scroll-event helpers hold their own copies of the layout
            // manager, so each is pointed at the proxy as well; a null helper is skipped.
            Field mPageTransformerAdapterField = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            mPageTransformerAdapterField.setAccessible(true);
            Object mPageTransformerAdapter = mPageTransformerAdapterField.get(mVp);
            if (mPageTransformerAdapter != null) {
                Class<?> mPageTransformerAdapterClass = mPageTransformerAdapter.getClass();
                Field mLayoutManager = mPageTransformerAdapterClass.getDeclaredField("mLayoutManager");
                mLayoutManager.setAccessible(true);
                mLayoutManager.set(mPageTransformerAdapter, proxyLayoutManger);
            }
            Field mScrollEventAdapterField = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            mScrollEventAdapterField.setAccessible(true);
            Object mScrollEventAdapter = mScrollEventAdapterField.get(mVp);
            if (mScrollEventAdapter != null) {
                Class<?> mScrollEventAdapterClass = mScrollEventAdapter.getClass();
                Field mLayoutManager = mScrollEventAdapterClass.getDeclaredField("mLayoutManager");
                mLayoutManager.setAccessible(true);
                mLayoutManager.set(mScrollEventAdapter, proxyLayoutManger);
            }
        } catch (NoSuchFieldException e) {
            // If a field is missing, the trace is printed and the later steps are skipped, leaving
            // any replacements already made in place.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending ticks so the handler no longer moves a detached pager.
        mHandler.removeCallbacks(mBannerRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isLoop) {
            // Removing first keeps re-attachment from queuing a second tick chain.
            mHandler.removeCallbacks(mBannerRunnable);
            mHandler.postDelayed(mBannerRunnable, SCROLL_TIME);
        }
    }

    /**
     * LinearLayoutManager whose programmatic smooth scrolls use a fixed-duration scroller; the
     * wrapped manager is only stored.
     */
    private class ProxyLayoutManger extends LinearLayoutManager {

        private final RecyclerView.LayoutManager layoutManager;

        ProxyLayoutManger(Context context, LinearLayoutManager layoutManager) {
            // Same orientation as the replaced manager, never reversed.
            super(context, layoutManager.getOrientation(), false);
            this.layoutManager = layoutManager;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected int calculateTimeForDeceleration(int dx) {
                    return DEFAULT_TIME;
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }

    private int dip2px(int dpValue) {
        // Converts dp to pixels by screen density, truncated; at density 2.0, 10 dp gives 20 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }
}
