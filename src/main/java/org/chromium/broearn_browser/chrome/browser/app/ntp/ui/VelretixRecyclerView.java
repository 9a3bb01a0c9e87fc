/*
 * Publishes START_ANIM_KEY true on the event bus when a gesture ends with the list at its bottom
 * after an upward drag, or when a fling toward the end is fast enough. It also listens on
 * ANIM_END_KEY, which HotWebLayout sets true for the length of its animation. While that value is
 * true, every touch is consumed here. The observer is registered on attach and removed on detach.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.NoStickObserver;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class VelretixRecyclerView  extends RecyclerView {


    public static final String START_ANIM_KEY = "start_anim_key";
    /**
     * Carries true while HotWebLayout animates and false once its run ends or is cancelled.
     */
    public static final String ANIM_END_KEY = "anim_end_key";
    /**
     * Written only by the ANIM_END_KEY observer and read on each touch dispatch.
     */
    private volatile boolean isStart = false;
    private NoStickObserver<Boolean> mAnimEndObserver;
    /**
     * Real screen height in pixels, used to scale the fling threshold.
     */
    private final int ScreenHeight;
    public VelretixRecyclerView(@NonNull Context context) {
        super(context);
        ScreenHeight = SystemUtils.getScreenRealHeight(ContextUtils.getApplicationContext());
        init();
    }


    public VelretixRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ScreenHeight = SystemUtils.getScreenRealHeight(ContextUtils.getApplicationContext());
        init();
    }

    public VelretixRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScreenHeight = SystemUtils.getScreenRealHeight(ContextUtils.getApplicationContext());
        init();
    }

    float downY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so the list neither scrolls nor passes touches to its
        // children during the animation.
        if(isStart){
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downY =  ev.getY();
                break;
            }
            case MotionEvent.ACTION_UP:{
                float currentY = ev.getY();
                // Compares only the down and up points of the whole gesture: down at y=800 and up
                // at y=500 gives -300, an upward drag.
                if(currentY - downY < 0) {
                    // Fires only when the list can no longer scroll toward its end; the event
                    // still reaches super below.
                    if(!canScrollVertically(1)){
                        LiveDataBus.getInstance().with(START_ANIM_KEY, Boolean.class).postValue(true);
                    }

                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check stops a second registration; detach clears the field, so reattaching
        // registers again.
        if (mAnimEndObserver == null) {
            observeAnimEnd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimEndObserver != null) {
            // Removal is needed because the observer is bound to the activity returned by
            // getChrome, not to this view, so a detached list would otherwise keep receiving
            // updates.
            LiveDataBus.getInstance().with(ANIM_END_KEY, Boolean.class).removeObserver(mAnimEndObserver);
            mAnimEndObserver = null;
        }
    }

    private void observeAnimEnd(){
        mAnimEndObserver = new NoStickObserver<Boolean>(){
            @Override
            public void onChanged(Boolean aBoolean) {
                super.onChanged(aBoolean);
                isStart = aBoolean;
            }
        };
        LiveDataBus.getInstance().with(ANIM_END_KEY, Boolean.class).observe(VelretixBrowserApi.getChrome(), mAnimEndObserver);
    }

    private void init(){

        setOnFlingListener(new OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Only positive velocity, toward the list's end, counts; with ScreenHeight 2400
                // the threshold is 7200 px/s. Returning false lets RecyclerView run its normal
                // fling too.
                if(velocityY > ScreenHeight * 3){
                    LiveDataBus.getInstance().with(START_ANIM_KEY, Boolean.class).postValue(true);
                }
                return false;
            }
        });
    }



}
