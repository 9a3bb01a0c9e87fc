/*
 * Video player view that fixes BaseVideoView's callback type to VideoCallback and adds no
 * behavior, passing each constructor straight to the base class.
 */
package io.adx3.library.view.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

import sdk.adx.ads.view.player.base.BaseVideoView;
import sdk.adx.ads.view.player.base.VideoCallback;

/**
 * 播放器
 */
public class Adx3VideoView extends BaseVideoView<VideoCallback> {
    public Adx3VideoView(Context context) {
        super(context);
    }

    /**
     * Android layout inflation uses this form when the view is declared in XML.
     */
    public Adx3VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public Adx3VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
