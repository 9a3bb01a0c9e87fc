package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

/**
 * Process-wide singleton. The mediaPlayer field refers only to the player created by the latest
 * play call.
 */
public class MediaPlayerUtils {

    private static MediaPlayerUtils instance = new MediaPlayerUtils();
    private MediaPlayer mediaPlayer;
    //金币到账
    public static String GOLD = "audio/gold_coins_arrive_audio.mp3";
    //任务提醒
    public static String TASK = "audio/task_tips_audio.mp3";
    //dapp关闭
    public static String DAPP = "audio/dapp_close.mp3";
    //引导开启宝箱提示
    public static String GUIDE_OPEN_BOX = "audio/guide_open_box.mp3";
    //开启宝箱音效
    public static String OPEN_BOX = "audio/open_box.mp3";
    //引导视频音效
    public static String GUIDE_VIDEO_1_MUSIC = "audio/guide_video_1_music.mp3";


    private MediaPlayerUtils() {

    }

    public static MediaPlayerUtils getInstance() {
        return instance;
    }


    /**
     * 播放
     *
     * @param path
     * @param isLoop
     */
    public void play(String path, final boolean isLoop) {
        try {
            // The path is an asset path. openFd only works for assets stored uncompressed in the
            // package.
            final AssetFileDescriptor fd = VelretixBrowserApi.getChrome().getAssets().openFd(path);
            // A looping player never completes, so it is stopped here. An earlier one-shot sound
            // plays on and releases itself when it completes.
            if (null != mediaPlayer && mediaPlayer.isLooping()) {
                stop();
            }
            mediaPlayer = new MediaPlayer();
            // Offset and declared length pick out just this asset inside the package file.
            try {
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
            } finally {
                fd.close();
            }
            // prepareAsync returns at once. Playback starts in onPrepared, not here.
            mediaPlayer.prepareAsync();
            //循环播放
            mediaPlayer.setLooping(isLoop);
            //预处理完成
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //播放
                    mp.start();
                }
            });

            //播放完成
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Looping players never complete, so only stop() releases them. The asset
                    // descriptor is already closed once the data source is set.
                    if (!isLoop) {
                        mp.release();
                        if (mp == mediaPlayer) {
                            mediaPlayer = null;
                        }
                        try {
                            fd.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            });

        } catch (Exception e) {
            // A missing asset or a data-source failure is only logged, and nothing plays.
            e.printStackTrace();
        }

    }

    /**
     * 停止播放
     */
    public void stop() {
        // Any current player is released. One that is playing is stopped first.
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }


}
