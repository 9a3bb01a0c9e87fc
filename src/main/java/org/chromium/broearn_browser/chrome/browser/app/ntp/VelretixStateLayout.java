/*
 * A ConstraintLayout that covers its area with a loading page whose title gains an animated dot
 * suffix, then either hides itself on success or shows a lazily inflated error page whose reload
 * button restarts loading. The loading page is inflated and added once at construction. The error
 * page is inflated only on the first failure and is shown or hidden by visibility after that.
 * showLoading stores the listener that both loadSuccess and the reload button notify, so it should
 * be called before either outcome is reported.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;

public class VelretixStateLayout extends ConstraintLayout {

    private ValueAnimator loadingAnim;
    private TextView loadingTv;

    private View loadingView;
    private View errorView;

    private OnStateChangeListener onStateChangeListener;

    public VelretixStateLayout(Context context) {
        super(context);

        init();
    }

    public VelretixStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public VelretixStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public VelretixStateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void init() {
        // With a null root the attach flag has no effect, so the view comes back unattached and is
        // added below with match-parent params.
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.common_loading_page, null, true);
        loadingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingTv = loadingView.findViewById(R.id.title);
        addView(loadingView);
    }

    /**
     * Replaces any earlier listener; a null listener is accepted because every callback checks for
     * null.
     */
    public void showLoading(OnStateChangeListener listener) {
        onStateChangeListener = listener;

        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
        startLoadingAnim();

        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    public void loadSuccess() {
        stopLoadingAnim();
        // Hides the whole layout, not just the loading child, so a later showLoading shows nothing
        // until the caller makes the layout visible again.
        setVisibility(GONE);
        if (onStateChangeListener != null) {
            onStateChangeListener.onSuccess();
        }
    }

    public void loadError() {
        stopLoadingAnim();
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (errorView == null) {
            // Built on the first error only; later errors show this same view again instead of
            // inflating another one.
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.common_error_page, null, false);
            errorView.findViewById(R.id.reload).setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View view) {
                    if (onStateChangeListener != null) {
                        onStateChangeListener.onReTryClick();
                    }
                    // The reload click notifies the listener first, then restarts loading with the
                    // same listener, which hides the error page again.
                    showLoading(onStateChangeListener);
                }
            });
            errorView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(errorView);
        } else {
            errorView.setVisibility(VISIBLE);
        }
    }

    private void startLoadingAnim() {
        // The animator is built once and reused, so calling start() again restarts the cycle
        // rather than stacking animators.
        if (loadingAnim == null) {
            // Five keyframes over 1250 ms give four linear intervals of about 312 ms. Because the
            // int value is truncated, 4 is reached only at the very end of a cycle, so "", ".",
            // "..", "..." each show for roughly a quarter of the cycle.
            loadingAnim = ValueAnimator.ofInt(0, 1, 2, 3, 4);
            loadingAnim.setDuration(1250);
            loadingAnim.setInterpolator(new LinearInterpolator());
            loadingAnim.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnim.addUpdateListener(animation -> {
                if (loadingTv != null) {
                    String dot = "";
                    int value = (int) animation.getAnimatedValue();
                    switch (value) {
                        case 1:
                            dot = ".";
                            break;
                        case 2:
                            dot = "..";
                            break;
                        case 3:
                        case 4:
                            dot = "...";
                            break;
                    }
                    loadingTv.setText(getContext().getString(R.string.common_loading_tip) + dot);
                }
            });
        }
        loadingAnim.start();
    }

    private void stopLoadingAnim() {
        if (loadingAnim != null) {
            // cancel() stops the repeating updates and leaves the title at whatever frame it last
            // showed.
            loadingAnim.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Without this, the infinitely repeating animator would keep updating text after the view
        // leaves the window.
        stopLoadingAnim();
    }

    /**
     * onReTryClick fires from the error page's reload button, and onSuccess fires from
     * loadSuccess.
     */
    interface OnStateChangeListener {
        void onReTryClick();
        void onSuccess();
    }
}
