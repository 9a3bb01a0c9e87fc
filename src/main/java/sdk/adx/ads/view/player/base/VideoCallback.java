package sdk.adx.ads.view.player.base;

/**
 * The player events a video view receives from its media engine (Android's MediaPlayer here).
 * BaseVideoView is typed by it and implements it.
 */
public interface VideoCallback {
    void onPrepared();

    void onCompletion();

    void onError();

    void onVideoSizeChanged(int width, int height);
}
