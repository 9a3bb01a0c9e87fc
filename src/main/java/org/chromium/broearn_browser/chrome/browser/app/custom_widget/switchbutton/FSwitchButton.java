/*
 * Builds the switch from three child views made in the constructor: two pill-shaped tracks stacked
 * at full size and a round thumb added last, so it is drawn on top. One float, mPosition, from 0
 * (off) to 1 (on), drives the look. applyPosition sets the checked track's alpha to it and shifts
 * the thumb right by that fraction of its travel. setChecked stores the new state at once, then
 * either animates mPosition over 200 ms or jumps it, and optionally notifies the callback.
 * performClick flips the state only when isToggleOnClick allows it, which subclasses may override.
 * Layout reapplies the position because the thumb's travel depends on the measured width.
 */
package org.chromium.broearn_browser.chrome.browser.app.custom_widget.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.velretix.browser.R;

/**
 * Switch drawn from three child views: the off track (normal), the on track (checked, faded in
 * as the switch turns on) and the round thumb, which sits at the left when off and at the right
 * when on. A tap flips it and tells the callback. In VPN mode taps do not flip it: its state
 * follows the tunnel, set by the VPN manager.
 */
public class FSwitchButton extends ViewGroup implements SwitchButton {
    private static final int ANIM_MS = 200;

    private final View mViewNormal;
    private final View mViewChecked;
    private final View mViewThumb;
    private boolean mChecked;
    private boolean mIsVpn;
    /**
     * Fraction from 0 to 1 between the off and on looks; it lags mChecked while an animation runs.
     */
    private float mPosition;
    private ValueAnimator mAnimator;
    private OnCheckedChangeCallback mCallback;

    public FSwitchButton(Context context) {
        this(context, null);
    }

    public FSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 dp gap around the thumb on every side.
        int thumbMargin = dp(2);
        mViewNormal = new View(context);
        mViewNormal.setBackground(pill(ContextCompat.getColor(context, R.color.kit_switch_track_off)));
        mViewChecked = new View(context);
        mViewChecked.setBackground(pill(ContextCompat.getColor(context, R.color.kit_switch_track_on)));
        mViewThumb = new View(context);
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(ContextCompat.getColor(context, R.color.kit_switch_thumb));
        mViewThumb.setBackground(thumb);
        addView(mViewNormal, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mViewChecked, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        MarginLayoutParams thumbParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        thumbParams.setMargins(thumbMargin, thumbMargin, thumbMargin, thumbMargin);
        addView(mViewThumb, thumbParams);
        setClickable(true);
        applyPosition();
    }

    private GradientDrawable pill(int color) {
        GradientDrawable drawable = new GradientDrawable();
        // A 100 dp radius is far more than half the default 28 dp height, so the track ends are
        // fully round.
        drawable.setCornerRadius(dp(100));
        drawable.setColor(color);
        return drawable;
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: at density 2.75,
        // dp(48) = 132.5 truncates to 132.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * In VPN mode a tap does not change the switch.
     */
    public void setIsVpn(boolean isVpn) {
        mIsVpn = isVpn;
    }

    /**
     * Whether a tap flips the switch by itself.
     */
    protected boolean isToggleOnClick() {
        return !mIsVpn;
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick runs the OnClickListener, so the listener sees
        // the new state.
        if (isEnabled() && isToggleOnClick()) {
            toggleChecked(true, true);
        }
        return super.performClick();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public boolean setChecked(boolean checked, boolean anim, boolean notifyCallback) {
        // Returns false without touching the animation or the callback when the state is
        // unchanged.
        if (mChecked == checked) {
            return false;
        }
        mChecked = checked;
        float target = checked ? 1f : 0f;
        // A running animation is cancelled, and the new one starts from the current mPosition, so
        // reversing midway continues from where the thumb is.
        if (mAnimator != null) mAnimator.cancel();
        // A view that is not attached jumps straight to the end position.
        if (anim && isAttachedToWindow()) {
            mAnimator = ValueAnimator.ofFloat(mPosition, target);
            mAnimator.setDuration(ANIM_MS);
            mAnimator.addUpdateListener(a -> {
                mPosition = (float) a.getAnimatedValue();
                applyPosition();
            });
            mAnimator.start();
        } else {
            mPosition = target;
            applyPosition();
        }
        // The callback fires immediately, before any animation finishes.
        if (notifyCallback && mCallback != null) {
            mCallback.onCheckedChanged(checked, this);
        }
        return true;
    }

    /**
     * Flips the state.
     */
    public boolean toggleChecked(boolean anim, boolean notifyCallback) {
        return setChecked(!mChecked, anim, notifyCallback);
    }

    @Override
    public void setOnCheckedChangeCallback(OnCheckedChangeCallback callback) {
        mCallback = callback;
    }

    public View getViewNormal() {
        return mViewNormal;
    }

    public View getViewChecked() {
        return mViewChecked;
    }

    public View getViewThumb() {
        return mViewThumb;
    }

    private void applyPosition() {
        mViewChecked.setAlpha(mPosition);
        mViewThumb.setTranslationX(mPosition * thumbTravel());
    }

    private int thumbTravel() {
        MarginLayoutParams lp = thumbParams();
        // Example: width 132, no padding, a 66 wide thumb and 6 px margins give 132 - 66 - 12 = 54
        // px of travel. Before layout the width is 0, and the clamp keeps the travel at 0.
        int travel = getWidth() - getPaddingLeft() - getPaddingRight() - mViewThumb.getMeasuredWidth()
                - lp.leftMargin - lp.rightMargin;
        return Math.max(0, travel);
    }

    private MarginLayoutParams thumbParams() {
        LayoutParams lp = mViewThumb.getLayoutParams();
        // Plain params are wrapped so their margins read as 0.
        return lp instanceof MarginLayoutParams ? (MarginLayoutParams) lp : new MarginLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 48 by 28 dp unless the parent's specs require another size.
        int defaultWidth = dp(48);
        int defaultHeight = dp(28);
        int width = resolveSize(defaultWidth, widthMeasureSpec);
        int height = resolveSize(defaultHeight, heightMeasureSpec);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (View track : new View[] {mViewNormal, mViewChecked}) {
            LayoutParams lp = track.getLayoutParams();
            track.measure(childSpec(lp.width, innerWidth), childSpec(lp.height, innerHeight));
        }
        MarginLayoutParams tp = thumbParams();
        int thumbMax = innerHeight - tp.topMargin - tp.bottomMargin;
        // The thumb's params are WRAP_CONTENT by MATCH_PARENT (negative values), so its height
        // fills the inner height minus margins and its width equals that height, making a circle.
        // Example: a 77 px inner height with 6 px margins gives a 65 by 65 thumb.
        int thumbHeight = tp.height >= 0 ? tp.height : thumbMax;
        int thumbWidth = tp.width >= 0 ? tp.width : thumbHeight;
        mViewThumb.measure(MeasureSpec.makeMeasureSpec(thumbWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(thumbHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    /**
     * A fixed size is exact, MATCH_PARENT is exactly the available space, and any other negative
     * value gets at most the available space.
     */
    private static int childSpec(int size, int available) {
        if (size >= 0) return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        if (size == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST);
    }

    /**
     * Tracks are centred; the thumb is centred vertically at the left (off) end.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (View track : new View[] {mViewNormal, mViewChecked}) {
            int left = (width - track.getMeasuredWidth()) / 2;
            int top = (height - track.getMeasuredHeight()) / 2;
            track.layout(left, top, left + track.getMeasuredWidth(), top + track.getMeasuredHeight());
        }
        MarginLayoutParams tp = thumbParams();
        // The thumb is always laid out at the off end; reaching the on end is done only with
        // translationX.
        int thumbLeft = getPaddingLeft() + tp.leftMargin;
        int thumbTop = (height - mViewThumb.getMeasuredHeight()) / 2;
        mViewThumb.layout(thumbLeft, thumbTop, thumbLeft + mViewThumb.getMeasuredWidth(),
                thumbTop + mViewThumb.getMeasuredHeight());
        // Travel depends on the new width, so the translation is recomputed after each layout.
        applyPosition();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            // After a cancel, mPosition jumps to the stored state, so a reattached switch shows
            // the correct end.
            mPosition = mChecked ? 1f : 0f;
        }
        super.onDetachedFromWindow();
    }
}
