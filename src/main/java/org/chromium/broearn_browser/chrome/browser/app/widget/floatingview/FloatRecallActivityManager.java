/*
 * Attaches one countdown floating view to the activity's content frame, at the bottom start
 * corner, and relays progress updates to it. The constructor captures the content frame and
 * context. add creates the view once until remove clears the field, and remove posts both the
 * view's release and its detach to the main looper. show, hide and visibility act only while a
 * view exists. Progress and reset calls are silently dropped when there is none. No click listener
 * is wired to this view.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget.floatingview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;

/**
 * 半录相入口页-合天ltv活动浮层
 */
public class FloatRecallActivityManager implements IFloatingRecallActivityView, FloatMoveListener {

    private FrameLayout mContainer;
    private Context mContext;

    private FloatRecallActivityView mEnFloatingView;
    public FloatRecallActivityManager(Window window) {
        mContainer = getActivityRoot(window);
        mContext = window.getContext();

    }

    /**
     * Both values reach the view unchanged. The view reads progress as milliseconds for its timer
     * text, and as a share of completionTime for the bar.
     */
    public void setFloatProgress(long  progress , long completionTime){
        if (getView()!=null){
            getView().setFloatProgress(progress,completionTime);
        }
    }
    public void initFloatView(){
        if (getView()!=null){
            getView().initFloatView();
        }
    }



    @Override
    public FloatRecallActivityManager remove() {
        // Removal runs later on the main looper, and the field is cleared at once even if the
        // view was never attached.
        final FloatRecallActivityView view = mEnFloatingView;
        mEnFloatingView = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view == null)
                    return;
                // release runs only for a view that is still attached and has a container, so a
                // view that was never attached is dropped without it.
                if (ViewCompat.isAttachedToWindow(view)) {
                    if (mContainer != null) {
                        view.release();
                        mContainer.removeView(view);
                    }
                }
            }
        });
        return this;
    }

    @Override
    public FloatRecallActivityManager add() {
        showFloat(mContext);
        return this;
    }

    @Override
    public FloatRecallActivityManager show() {
        if (mEnFloatingView != null) {
            mEnFloatingView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public FloatRecallActivityManager hide() {
        if (mEnFloatingView != null) {
            // Acts only when isShown is true, so a view hidden by an ancestor keeps its own
            // visibility setting.
            if (mEnFloatingView.isShown()) {
                mEnFloatingView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    @Override
    public int visibility() {
        // Returns the view's own visibility flag, or GONE when there is no view, so callers cannot
        // tell an absent view from a hidden one.
        if (mEnFloatingView != null) {
            return mEnFloatingView.getVisibility();
        }
        return View.GONE;
    }

    @Override
    public FloatRecallActivityView getView() {
        return mEnFloatingView;
    }

    /**
     * getParams方法
     *
     * @return FrameLayout.LayoutParams
     */
    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        // The 134 dp bottom margin is converted with the browser's context from getChrome(), not
        // with mContext.
        params.bottomMargin = ViewUtils.dpToPx(VelretixBrowserApi.getChrome(), 134);

        return params;
    }

    /**
     * getActivityRoot方法
     *
     * @param window window
     * @return ViewGroup
     */
    private FrameLayout getActivityRoot(Window window) {
        if (window == null) {
            return null;
        }
        try {
            return window.getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * showFLoat方法
     *
     * @param context 上下文
     */
    private void showFloat(Context context) {
        // Same single-creation lock as the download manager: the null check and the assignment
        // happen together, so concurrent add calls build one view.
        synchronized (this) {
            if (mEnFloatingView != null)
                return;
            mEnFloatingView = new FloatRecallActivityView(context.getApplicationContext());
            mEnFloatingView.setFloatMoveListener(this);
            mEnFloatingView.setLayoutParams(getParams());
            // With no content frame, the view stays in the field but is never attached, and remove
            // then skips both release and detach.
            if (mContainer == null) {
                return;
            }
            mContainer.addView(mEnFloatingView);
            mEnFloatingView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                }
            });
        }
    }

    @Override
    public void onMove(FloatRobotRootView v) {

    }


}
