/*
 * Sizes and animates a news-content panel on the new tab page. onMeasure fixes its height from the
 * browser compositor's height minus fixed margins and a variable offset `diff`. updateHeight
 * animates `diff`, a thin view's top margin and a container's margins between collapsed and
 * expanded states. During that run it swallows touches and posts ANIM_END_KEY true so
 * VelretixRecyclerView blocks touches too, then posts false when the run ends or is cancelled.
 * Outside code must call the setters first, and updatePull/updateLoadEnd steer when the parent
 * RecyclerView may intercept drags.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.RoundConstrainLayout;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.NoStickObserver;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.NtpItemRequestManager;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportEntity;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;

/**
 * 这个控件虽然叫 HotWebLayout 但不一定含有WebView
 */
public class HotWebLayout extends RoundConstrainLayout {

    /**
     * Static, so it is shared by every instance; updateHeight returns at once when asked for the
     * state already recorded here.
     */
    public static boolean isExpand = false;
    private ValueAnimator animator;
    private View thinWebView;
    /**
     * Full distance the animation moves, read once per instance from the NtpItemRequestManager
     * singleton.
     */
    private final int topOffset = NtpItemRequestManager.getInstance().HotWebTopOffset;
    /**
     * Starts at topOffset, the collapsed state; it is subtracted from the measured height, so
     * driving it to 0 makes the panel topOffset pixels taller.
     */
    private int diff = topOffset;
    private RecyclerView parentRecyclerView;
    private boolean isPull = false;
    private boolean isStart = false;
    /**
     * Collapsed-state margins for flContainer: 10dp on both sides and 38dp on top; both shrink to
     * 0 when expanded.
     */
    private final int maxMarginSlide, maxMarginTop;

    public HotWebLayout(Context context) {
        super(context);
        maxMarginSlide = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 10);
        maxMarginTop = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 10+28);
        init();
    }

    public HotWebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxMarginSlide = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 10);
        maxMarginTop = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 10+28);
        init();
    }

    public HotWebLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxMarginSlide = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 10);
        maxMarginTop = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 10+28);
        init();
    }

    public HotWebLayout(Context context, AttributeSet attrs, int defStyle, int radii) {
        super(context, attrs, defStyle, radii);
        maxMarginSlide = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 10);
        maxMarginTop = ViewUtils.dpToPx(ContextUtils.getApplicationContext(), 10+28);
        init();
    }

    public void setParentRecyclerView(RecyclerView recyclerView){
        parentRecyclerView = recyclerView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View compositorView = VelretixBrowserApi.getChrome().findViewById(R.id.compositor_view_holder);
        int height = compositorView.getHeight();
        int webmargin = ViewUtils.dpToPx(getContext(), 52);
        // The compositor reports 0 before its first layout, so the real screen height is used
        // instead.
        height = height == 0 ? SystemUtils.getScreenRealHeight(getContext()) : height;
        // Example at density 3 with height 2000 and diff 200: 2000 - 30 - 156 - 200 = 1614 px; a
        // non-positive result keeps the parent's spec unchanged.
        int position = height - ViewUtils.dpToPx(getContext(), 10) - webmargin - diff;
        if (position > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(position, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    private void init(){
        LiveDataBus.getInstance().with(VelretixRecyclerView.START_ANIM_KEY, Boolean.class).observe(VelretixBrowserApi.getChrome(), new NoStickObserver<Boolean>(){
            @Override
            public void onChanged(Boolean aBoolean) {
            }
        });
    }

    private boolean isSendEvent = false;
    private void updateHeight(boolean isExpand){

        // Also keeps repeated calls for the same state from restarting the animation.
        if(HotWebLayout.isExpand == isExpand) return;

        // The expand report is sent at most once per instance.
        if(isExpand && !isSendEvent){
            isSendEvent = true;
            VelretixReportBuilderManager.reportHashmap(new VelretixReportEntity.Builder().putInfo("event", "homepage_newscontent_extend").builder(), "key_tag_report");
        }

        // Cancelling runs the previous run's cancel listener, which rewrites isExpand and posts
        // false; setting the flag below, after the cancel, keeps the new target from being
        // overwritten.
        if(animator != null && animator.isRunning()){
            animator.cancel();
        }

        HotWebLayout.isExpand = isExpand;


        // The animator is reused; removing all listeners drops closures that captured the previous
        // target and params.
        if(animator == null){
            animator = ValueAnimator.ofFloat(0,1);
        }
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        // isStart blocks touches on this view. Posting ANIM_END_KEY true blocks them on
        // VelretixRecyclerView as well.
        isStart = true;
        LiveDataBus.getInstance().with(VelretixRecyclerView.ANIM_END_KEY, Boolean.class).postValue(true);
        // Params are captured once, so setThinWebView and setFlContainerView must be called before
        // this runs to be animated.
        ViewGroup.LayoutParams tmpp = null, tmpr = null;
        if(thinWebView != null){
            tmpp = thinWebView.getLayoutParams();
        }
        if(flContainer != null){
            tmpr = flContainer.getLayoutParams();
        }

        final ViewGroup.LayoutParams finalLayoutParams = tmpp;
        final ViewGroup.LayoutParams finalFlContainerParams = tmpr;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedFraction = valueAnimator.getAnimatedFraction();
                // diff runs topOffset→0 when expanding and 0→topOffset when collapsing; with
                // topOffset 200 and fraction 0.25 expanding, diff is 150.
                float currentDiff = isExpand ? topOffset * (1f - animatedFraction) : topOffset * animatedFraction;
                // The new diff takes effect at the next measure pass, such as the one requested
                // when thinWebView's params are reassigned below.
                diff = (int)currentDiff;
                if(parentRecyclerView != null){
                    // Scrolls by the full topOffset on every frame, not by the per-frame change.
                    parentRecyclerView.scrollBy(0, topOffset);
                }

                // Top margin runs -topOffset→0 when expanding and 0→-topOffset when collapsing; at
                // fraction 0.5 with topOffset 200 it is -100 either way.
                float topM = isExpand ? topOffset * (animatedFraction-1f) : topOffset * -1f * animatedFraction;
                int topMI = (int) topM;
                // instanceof also rejects null, so an unset thinWebView is skipped.
                if(finalLayoutParams instanceof ViewGroup.MarginLayoutParams){
                    ((MarginLayoutParams) finalLayoutParams).topMargin = topMI;
                    thinWebView.setLayoutParams(finalLayoutParams);
                }

                // Side and top margins shrink to 0 when expanding and grow to their maxima when
                // collapsing; the bottom margin stays 0.
                int marginS = (int)( isExpand ? (1f-animatedFraction) * maxMarginSlide : maxMarginSlide * animatedFraction  );
                int marginT = (int)( isExpand ? (1f-animatedFraction) * maxMarginTop : maxMarginTop * animatedFraction  );
                // The params object is changed in place, so flContainer shows the change at its
                // next layout pass.
                if(finalFlContainerParams instanceof MarginLayoutParams) {
                    ((MarginLayoutParams) finalFlContainerParams).setMargins(marginS, marginT, marginS, 0);
                }

            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                super.onAnimationEnd(animation);
                if(finalFlContainerParams != null){
                    HotWebLayout.isExpand = isExpand;
                }else{
                    HotWebLayout.isExpand = !HotWebLayout.isExpand;
                }

                // Posting false releases the touch block in VelretixRecyclerView, and clearing
                // isStart releases this view.
                LiveDataBus.getInstance().with(VelretixRecyclerView.ANIM_END_KEY, Boolean.class).postValue(false);
                isStart = false;
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                // Same handling as the end callback, so an interrupted run never leaves touches
                // blocked.
                super.onAnimationCancel(animation);
                if(finalFlContainerParams != null){
                    HotWebLayout.isExpand = isExpand;
                }else{
                    HotWebLayout.isExpand = !HotWebLayout.isExpand;
                }

                LiveDataBus.getInstance().with(VelretixRecyclerView.ANIM_END_KEY, Boolean.class).postValue(false);
                isStart = false;
            }
        });
        animator.start();
    }

    private float downY, downX;
    private boolean isLoadEnd = false;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes every event while animating, so no child sees it.
        if(isStart){
            return true;
        }
        // Without a parent, canScrollDown counts as true and nothing is requested of a parent.
        boolean canScrollDown = parentRecyclerView != null ? parentRecyclerView.canScrollVertically(1) : true;
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN: {
                downY = ev.getY();
                downX = ev.getX();
                // At the bottom of the list the parent is barred from intercepting, so the drag
                // goes to this view's children.
                if (!canScrollDown) {
                    if (parentRecyclerView != null) {
                        parentRecyclerView.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                if (parentRecyclerView != null) {
                    // The bar set on ACTION_DOWN survives a move only when isPull is false and
                    // isLoadEnd is true; either other case lets the parent intercept again.
                    if(isPull){
                        parentRecyclerView.requestDisallowInterceptTouchEvent(false);
                    }
                    if(!isLoadEnd) {
                        parentRecyclerView.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            }

            // Cancel and up both clear isPull and release the parent, so no bar outlives the
            // gesture.
            case MotionEvent.ACTION_CANCEL:{
                isPull = false;
                if (parentRecyclerView != null) {
                    parentRecyclerView.requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP:{
                if(isPull){
                    float currentY = ev.getY();
                    float currentX = ev.getX();
                    if(Math.abs(currentY -downY) > Math.abs(currentX - downX)){
                    }
                }
                isPull = false;
                if (parentRecyclerView != null) {
                    parentRecyclerView.requestDisallowInterceptTouchEvent(false);
                }

                break;
            }


        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Set from outside during a gesture; reset to false on every up or cancel.
     */
    public void updatePull(boolean isPull){
        this.isPull = isPull;
    }

    public void updateLoadEnd(boolean isLoadEnd){
        this.isLoadEnd = isLoadEnd;
    }

    private FrameLayout flContainer;
    public void setFlContainerView(FrameLayout flContainerView){
        flContainer = flContainerView;
    }

    public void setThinWebView(View thinWebView){
        this.thinWebView = thinWebView;
    }

}
