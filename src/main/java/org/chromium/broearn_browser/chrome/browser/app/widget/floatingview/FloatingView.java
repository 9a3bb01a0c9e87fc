/*
 * Keeps one app-wide floating bubble that lists up to five recent popup models, plus a bottom
 * delete strip shown while the bubble is long-pressed. add() records a model in an LRU cache and
 * marks it current. attach() then posts to the given FrameLayout, rebuilds an EnFloatingView from
 * the cache list and adds it, either moving it to the last saved position or showing a one-time
 * guide tip. The container is held weakly, so all view work goes through getContainer() and is
 * skipped once the container is gone. showDeletView() and removeDeleteView() bracket a long press
 * and change the current activity's navigation bar colours, and remove() clears both the view and
 * the cache on the main thread.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

import com.velretix.browser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.home.CommonPopupAppActivity;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.EnContext;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.LRUCache;
import org.chromium.chrome.browser.velretix.activity.WalletActivity;
import org.chromium.components.browser_ui.styles.SemanticColorUtils;
import org.chromium.ui.base.ViewUtils;

public class FloatingView implements IFloatingView {

    /**
     * Singleton instance; volatile so the double-checked lock in get() publishes a fully built
     * object.
     */
    private volatile static FloatingView mInstance;

    /**
     * Held weakly so a destroyed activity's content view can be collected; a null or cleared
     * reference makes getContainer() return null.
     */
    private WeakReference<FrameLayout> mContainer;

    private int mLayoutId;

    private ViewGroup.LayoutParams mLayoutParams;

    private EnFloatingView mEnFloatingView;

    private DeleleFloatView mDeleleFloatView;

    /**
     * Last bubble position as given to setLastLocation; -1 in both means none, which is set at
     * construction and again after the delete strip fades out.
     */
    private float mLastX;
    private float mLastY;


    /**
     * Navigation bar colours read in showDeletView() before the delete strip appears, and exposed
     * only through the getters at the end.
     */
    private int mPreviousNavBarColor;
    private int mPreviousNavBarDividerColor;

    private PopupModel currentPopupModel;

    /**
     * Capacity of five, set in the constructor; add() relies on that number when it reads index 4.
     */
    private LRUCache<String,PopupModel> mLruCache;

    /**
     * When add() brings a new key into a full cache, the entry at index 4 of the list is kept here
     * unless it is a wallet model.
     */
    private PopupModel sixPopupModel;
    /**
     * Read from preferences with a default of true, so the guide tip shows on the first attach
     * ever; attach() writes false back.
     */
    private boolean isFirstShow;
    private FloatingView() {
         mLayoutId = R.layout.popup_layout;
         mLayoutParams = getParams();
         mLastX = -1;
         mLastY = -1;
         mLruCache = new LRUCache<>(5);
         cacheArray = new ArrayList<>();
         isFirstShow = VelretixSharedPreferencesManager.getInstance().readBoolean("VELRETIX_IS_FLOAT_VIEW_FIRST_SHOW",true);
    }


    /**
     * Double-checked locking: the unsynchronised check keeps the common path lock-free, and the
     * second check inside the lock stops two threads from each building an instance.
     */
    public static FloatingView get() {
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }

    public LRUCache<String,PopupModel> getLruCache(){
        return mLruCache;
    }

    @Override
    public FloatingView remove() {

        // Posted to the main looper, so the view and cache are not yet cleared when this returns;
        // a caller on the main thread still sees the old state until its current task ends.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mEnFloatingView != null && ViewCompat.isAttachedToWindow(mEnFloatingView)) {
                    if (getContainer() != null)
                        getContainer().removeView(mEnFloatingView);

                }
                currentPopupModel = null;
                // With the cache empty, a later attach() returns at once until add() is called
                // again.
                mLruCache.evictAll();
                mEnFloatingView = null;


            }
        });
        return this;
    }


    /**
     * Shows the bottom delete strip during a long press on the bubble, so it needs both the bubble
     * and a current activity to exist. It returns early on the popup and wallet activities and
     * when a strip is already attached.
     */
    public void showDeletView() {

        if(ActivityPageManager.getInstance().mCurrentShowActivity instanceof CommonPopupAppActivity || ActivityPageManager.getInstance().mCurrentShowActivity instanceof WalletActivity){
            return;
        }
        if (mDeleleFloatView != null && ViewCompat.isAttachedToWindow(mDeleleFloatView)) {
            return;
        }
        mEnFloatingView.setLongClick(true);
        Vibrator vibrator= (Vibrator) mEnFloatingView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(60);



        // Reaching here, any existing strip is detached, so it is dropped and a fresh one is
        // built.
        if (mDeleleFloatView != null) {
            if (ViewCompat.isAttachedToWindow(mDeleleFloatView)) {
                if (getContainer() != null)
                    getContainer().removeView(mDeleleFloatView);
            }
            mDeleleFloatView = null;
        }

        // Colours are saved before the strip is added; removeDeleteView() later sets the theme's
        // bottom colour, and the saved values are only exposed through the getters.
        Window window = ActivityPageManager.getInstance().mCurrentShowActivity.getWindow();
        mPreviousNavBarColor = window.getNavigationBarColor();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mPreviousNavBarDividerColor = window.getNavigationBarDividerColor();
        }
        mDeleleFloatView = addDeleteViewToWindow();

        mEnFloatingView.setDeleteView(mDeleleFloatView);

        addViewToWindow(mDeleleFloatView);


        // The strip was added after the bubble, so it would sit above it; bringToFront keeps the
        // bubble on top while it is dragged over the strip.
        mEnFloatingView.bringToFront();
    }


    /**
     * Only builds the strip with full-width, bottom-gravity params; showDeletView() is what adds
     * it to the container.
     */
    private DeleleFloatView addDeleteViewToWindow() {


        DeleleFloatView deleleFloatView = new DeleleFloatView(EnContext.get());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.setMargins(0, 0, 0, 0);


        deleleFloatView.setLayoutParams(layoutParams);


        return deleleFloatView;

    }

    /**
     * Only a key not already cached can push the cache past five, so in that case the entry at
     * index 4 is saved to sixPopupModel, unless it is a wallet model. put() then stores the model
     * under its key and it becomes current. Example: five cached dapps plus a new key saves the
     * dapp at index 4 before put().
     */
    @Override
    public FloatingView add(PopupModel popupModel) {

           PopupModel localPopup = mLruCache.get(popupModel.getKey());
            if(localPopup==null){
                List<PopupModel> currentList = mLruCache.getCurrentList();
                if(currentList.size()==5){
                    PopupModel popupModel1 = currentList.get(4);
                    if(popupModel1.getType() == PopupModel.TYPE_WALLET){

                    }else{
                        sixPopupModel = currentList.get(4);
                    }

                }
            }
            mLruCache.put(popupModel.getKey(),popupModel);
            currentPopupModel  = popupModel;

        return this;
    }

    @Override
    public FloatingView attach(Window window) {
        attach(getActivityRoot(window));
        return this;
    }

    /**
     * A null container is stored as an empty weak reference, so later view work is skipped, and an
     * empty cache returns without building a view. The rest is posted to the container so it runs
     * on its UI thread after pending work, under the instance lock.
     */
    @Override
    public FloatingView attach(final FrameLayout container) {

        if (container == null) {
            mContainer = new WeakReference<>(container);
            return this;
        }

        if (mLruCache.size() == 0)
            return this;
        container.post(() -> {
            synchronized (FloatingView.this) {
                // A bubble already on screen is taken out of its parent first, so re-attaching to
                // another activity never leaves two bubbles.
                if (mEnFloatingView != null && ViewCompat.isAttachedToWindow(mEnFloatingView)) {
                    ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
                    mEnFloatingView = null;
                }

                mContainer = new WeakReference<>(container);

                // Built fresh on every attach from the cache list, using the default params from
                // getParams.
                mEnFloatingView = new EnFloatingView(EnContext.get(), mLayoutId);
                mEnFloatingView.resetPopupModel(mLruCache.getCurrentList());
                mEnFloatingView.setLayoutParams(getParams());

                addViewToWindow(mEnFloatingView);

                // The tip waits for a post on the bubble so the bubble is measured and attached
                // before the PopupWindow anchors to it. The flag is written at once, so the tip
                // shows only once.
                if(isFirstShow){
                    mEnFloatingView.post(() -> {
                        if(mEnFloatingView!=null){
                            showFirstTip();
                        }
                    });
                    isFirstShow = false;
                    VelretixSharedPreferencesManager.getInstance().writeBoolean("VELRETIX_IS_FLOAT_VIEW_FIRST_SHOW",isFirstShow);
                }else{
                    // Either coordinate differing from -1 means a saved position. moveToEdgeQuick
                    // runs after layout, and the null check covers a remove() that lands in
                    // between.
                    if (-1 != mLastY || -1 != mLastX) {
                        if(mEnFloatingView!=null){
                            mEnFloatingView.post(() -> {
                                if(mEnFloatingView!=null){

                                    mEnFloatingView.moveToEdgeQuick(mLastX, mLastY);
                                }
                            });
                        }
                    }

                }

            }

        });
        return this;
    }

    private void showFirstTip(){
        PopupWindow popupWindow = new PopupWindow(mEnFloatingView.getContext());
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = LayoutInflater.from(mEnFloatingView.getContext()).inflate(R.layout.popup_float_view_guide, null);
        // measure(0,0) passes an UNSPECIFIED spec for both sides, which gives the guide's natural
        // size; that size is used for the window's width, height and offsets.
        inflate.measure(0,0);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setWidth(inflate.getMeasuredWidth());
        popupWindow.setHeight(inflate.getMeasuredHeight());


        popupWindow.setContentView(inflate);
        popupWindow.setOutsideTouchable(true);
        // showAsDropDown places the popup below the anchor's bottom-left corner. x shifts it left
        // by its own width less 36dp, so 36dp overlaps the bubble, and y lifts it by its height
        // less a quarter of the bubble's height. Example: a 300x200 popup and a 160 px bubble at
        // 3x density (36dp = 108 px) give x = -192 and y = -160, so the popup's top meets the
        // bubble's top.
        int x=-inflate.getMeasuredWidth()+ ViewUtils.dpToPx(mEnFloatingView.getContext(),36);
        int y=-inflate.getMeasuredHeight()+mEnFloatingView.getMeasuredHeight()/4;
        popupWindow.showAsDropDown(mEnFloatingView,x,y);
    }

    @Override
    public FloatingView detach(Window window) {

        return this;
    }

    /**
     * Removes the bubble only if it is a child of this container, and forgets the container only
     * if it is the stored one, so detaching an older activity after a newer attach leaves the
     * newer one alone; mEnFloatingView is kept.
     */
    @Override
    public FloatingView detach(final FrameLayout container) {

        if (mEnFloatingView != null && container != null) {
            if (mEnFloatingView.getParent() == container) {
                container.removeView(mEnFloatingView);
            }
        }

        if (getContainer() == container) {
            mContainer = null;
        }

        return this;
    }

    @Override
    public FloatingMagnetView getView() {
        return mEnFloatingView;
    }

    @Override
    public FloatingView icon(int resId) {
        return this;
    }

    /**
     * The cast requires an EnFloatingView; any other FloatingMagnetView type throws
     * ClassCastException.
     */
    @Override
    public FloatingView customView(FloatingMagnetView viewGroup) {
        mEnFloatingView = (EnFloatingView) viewGroup;
        return this;
    }

    @Override
    public FloatingView customView(int resource) {
        mLayoutId = resource;
        return this;
    }


    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    /**
     * Applied only to the current view and not stored, so a view rebuilt by a later attach() does
     * not get the listener.
     */
    @Override
    public FloatingView listener(MagnetViewListener magnetViewListener) {
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(magnetViewListener);
        }
        return this;
    }


    private void addViewToWindow(final View view) {
        if (getContainer() == null) {
            return;
        }
        getContainer().addView(view);
    }

    /**
     * Turning off child clipping on every fetch lets the bubble and strip draw outside their own
     * bounds.
     */
    private FrameLayout getContainer() {
        FrameLayout mFrameLayout;

        if (mContainer == null) {
            return null;
        }
        mFrameLayout = mContainer.get();
        if (mFrameLayout == null) {
            return null;
        }
        mFrameLayout.setClipChildren(false);
        return mFrameLayout;
    }

    /**
     * Bottom-end corner with an 800 px bottom margin; the margin is in raw pixels, so the distance
     * above the bottom changes with screen density.
     */
    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        layoutParams.setMargins(0, 0, 0, 800);
        return layoutParams;
    }

    /**
     * Returns the content FrameLayout of the window's decor view; a null window or any exception
     * gives null, which attach() stores as an empty container.
     */
    private FrameLayout getActivityRoot(Window window) {
        try {
            if (window == null)
                return null;
            View view = window.getDecorView();
            FrameLayout frameLayout = view.findViewById(android.R.id.content);
            return frameLayout;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public void setCurrentPopupInfo(PopupModel popupModel) {
        currentPopupModel = popupModel;
    }

    public PopupModel getCurrentPopupModel() {
        return currentPopupModel;
    }


    public boolean isFold() {

        if (mEnFloatingView != null) {
            return mEnFloatingView.isFold();
        }
        return false;
    }

    public void hideFlod() {
        if (mEnFloatingView != null) {
            mEnFloatingView.hideFlodAnimator();
        }
    }

    private List<PopupModel> cacheArray ;

    /**
     * Works only while a bubble exists. The model held from the previous call goes back into the
     * cache through add(), the given model is taken out through removeClick(), and the given model
     * then becomes the single held entry. Example: calling with A and then B removes and holds A,
     * then re-adds A, removes B and holds B.
     */
    public void updateCurrentModel(PopupModel popupModel) {
        if (mEnFloatingView != null) {
            if(cacheArray==null){
                cacheArray = new ArrayList<>();
            }
            if(cacheArray.size()>0){
                if(cacheArray.get(0)!=null){
                    PopupModel popupModel1 = cacheArray.get(0);
                    add(popupModel1);
                }
            }
            removeClick(popupModel);
            cacheArray.clear();
            cacheArray.add(popupModel);
        }
    }


    /**
     * Compares the event's coordinates with the bubble's rectangle from getLocationOnScreen,
     * counting the edges as inside; returns false when there is no bubble.
     */
    public boolean touchEventInView(MotionEvent event) {
        if(mEnFloatingView==null)return false;
        int[] loc = new int[2];
        mEnFloatingView.getLocationOnScreen(loc);
        int x = loc[0];
        int y = loc[1];
        int outmostX = mEnFloatingView.getMeasuredWidth() + x;
        int outmostY = mEnFloatingView.getMeasuredHeight() + y;
        if (event.getX() < x || event.getX() > outmostX
                || event.getY() < y || event.getY() > outmostY) {
            return false;
        }
        return true;
    }

    public void setLastLocation(float lastX, float lastY) {
        mLastX = lastX;
        mLastY = lastY;
    }

    /**
     * Makes the first remaining entry current, so it expects another entry to remain and a bubble
     * to exist.
     */
    public void closePopup(PopupModel popupModel) {
        mLruCache.remove(popupModel.getKey());
        currentPopupModel = mLruCache.getCurrentList().get(0);
        mEnFloatingView.resetPopupModel(mLruCache.getCurrentList());
    }

    /**
     * True only when the held model's key equals the given string.
     */
    public boolean hasCacheKey(String url){
        if(cacheArray!=null){
            if(cacheArray.size()>0){
                if(cacheArray.get(0)!=null){
                    return cacheArray.get(0).getKey().equals(url);
                }
            }
        }
        return false;
    }

    public void resetFloatCache(){
        if(cacheArray!=null){
            cacheArray.clear();
        }
    }

    /**
     * When the last entry goes, the whole bubble is removed through remove(); otherwise the first
     * remaining entry becomes current and the bubble's list is refreshed.
     */
    public void removeClick(PopupModel popupModel) {

        mLruCache.remove(popupModel.getKey());
        if(mLruCache.getCurrentList().size()==0){
            remove();
        }else{
            currentPopupModel = mLruCache.getCurrentList().get(0);
            mEnFloatingView.resetPopupModel(mLruCache.getCurrentList());
        }
    }

    public PopupModel getSixPopupModel(){
        return sixPopupModel;
    }

    public void setSixPopupModel(PopupModel sixPopupModel){
        this.sixPopupModel = sixPopupModel;
    }

    /**
     * Returns the cached instance for the same key if there is one, so callers share its state;
     * otherwise it returns the new model without caching it.
     */
    public PopupModel getAppPopupModel(String url, Drawable icon, String appName){

        PopupModel popupModel = new PopupModel(PopupModel.TYPE_DAPP, url, icon, appName);
        PopupModel cachedPopupModel = mLruCache.get(popupModel.getKey());
       return cachedPopupModel==null?popupModel:cachedPopupModel;


    }

    public EnFloatingView getEnFloatingView(){
        return mEnFloatingView;
    }

    /**
     * With timeout true the work waits 800 ms; otherwise it is posted with no delay. The
     * navigation bar gets the theme's bottom colour, not the saved one.
     */
    public void removeDeleteView(boolean timeout) {


        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Activity currentActivity = ActivityPageManager.getInstance().mCurrentShowActivity;
            if(currentActivity!=null){
                int bottomSystemNavColor = SemanticColorUtils.getBottomSystemNavColor(currentActivity);
                Window window = ActivityPageManager.getInstance().mCurrentShowActivity.getWindow();
                window.setNavigationBarColor(bottomSystemNavColor);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    window.setNavigationBarDividerColor(bottomSystemNavColor);
                }
            }
            if (mDeleleFloatView == null) return;


            // The strip fades to alpha 0 over 400 ms and is only removed when the fade ends.
            // Clearing the last position at that point means the next attach() skips
            // moveToEdgeQuick.
            if (ViewCompat.isAttachedToWindow(mDeleleFloatView) && getContainer() != null) {
                mDeleleFloatView.animate().alpha(0.0f).setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        FrameLayout container = getContainer();
                        if (container != null) {
                            container.removeView(mDeleleFloatView);
                        }
                        mDeleleFloatView = null;
                        mLastY = -1;
                        mLastX = -1;
                    }
                });

            }
        }, timeout?800l:0l);

    }

    public int getmPreviousNavBarColor() {
        return mPreviousNavBarColor;
    }

    public int getmPreviousNavBarDividerColor() {
        return mPreviousNavBarDividerColor;
    }
}
