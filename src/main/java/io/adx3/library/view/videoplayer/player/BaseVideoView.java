package io.adx3.library.view.videoplayer.player;

/**
 * The SDK's name for the player's state callbacks; the player itself is
 * sdk.adx.ads.view.player.base.BaseVideoView, which Adx3VideoView extends. Play states: -1 error,
 * 2 prepared, 3 playing, 5 completed.
 */
public interface BaseVideoView {
    interface OnStateChangeListener extends sdk.adx.ads.view.player.base.BaseVideoView.OnStateChangeListener {
    }
}
