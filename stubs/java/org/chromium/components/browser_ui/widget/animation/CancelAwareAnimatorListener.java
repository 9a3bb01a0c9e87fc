// Stand-in for Chromium (host program): an animator listener that tells a cancelled end from a normal one.
package org.chromium.components.browser_ui.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public abstract class CancelAwareAnimatorListener extends AnimatorListenerAdapter {
    private boolean mIsCancelled;

    @Override
    public final void onAnimationStart(Animator animation) {
        mIsCancelled = false;
        onStart(animation);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        mIsCancelled = true;
        onCancel(animation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (mIsCancelled) return;
        onEnd(animation);
    }

    public void onStart(Animator animation) {}

    public void onCancel(Animator animation) {}

    public void onEnd(Animator animation) {}
}
