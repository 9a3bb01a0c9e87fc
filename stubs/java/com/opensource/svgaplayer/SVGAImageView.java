// Stand-in for SVGAPlayer-Android (served only from JitPack, not reachable here): shows its drawable as a still; one "play" reports the last frame, then the end (finite loops) or a repeat (endless loops).
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        if (videoItem == null) return;
        animating = true;
        post(() -> {
            if (!animating) return;
            if (callback != null) callback.onStep(0, 1.0);
            if (!animating) return;
            if (loops > 0) {
                animating = false;
                if (callback != null) callback.onFinished();
            } else if (callback != null) {
                callback.onRepeat();
            }
        });
    }

    public void stopAnimation() {
        animating = false;
    }
}
