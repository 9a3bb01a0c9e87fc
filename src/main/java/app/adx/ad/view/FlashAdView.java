/*
 * Shows one full-screen splash ad, either a stored image or a video, with a skip countdown, and
 * tears itself down on skip, click, load or playback error, or detach. showFlashImage prepares a
 * five-second countdown and starts it only once the image has loaded, while showVideo sizes the
 * countdown from the video duration when the player reports state 3. Teardown always runs
 * removeAdCache, which drops the shown entry from the stored list under adKey, then removeAdView,
 * which takes rootView out of the WindowManager, stops the timer, releases the video and calls
 * finishAd. onTouch fills touchInfo for the click report, and requestAd refills the store through
 * FlashDataCallback.
 */
package app.adx.ad.view;

import app.ads.formats.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ad.network.AdClient;

import app.ads.util.FlashCountdown;
import app.ads.util.Margins;
import app.ads.util.ShakeDetector;
import app.adx.ad.view.player.base.Video_View;

import io.adx3.library.Interface.AdFlashListener;
import io.adx3.library.R;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.util.ScreenUtil;
import io.adx3.library.view.videoplayer.player.Adx3VideoView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlashAdView extends RelativeLayout implements View.OnTouchListener, View.OnClickListener {
    /**
     * Passed straight through to AdClient by requestAd.
     */
    public int opt;

    public ShakeDetector sensorListener;
    /**
     * Position in the stored list under adKey that removeAdCache deletes; the default 0 removes
     * the first entry.
     */
    public int adIndex = 0;
    public FrameLayout videoLayout;
    public ImageView iconImage;
    public ImageView flashImage;
    public Drawable cachedDrawable;
    public TextView countText;
    public FlashCountdown countTimer;
    public String adKey;
    public NormalAdBean adBean;
    public Context context;
    public Adx3VideoView videoView;
    public Margins touchInfo;
    public AdFlashListener listener;
    public Window window;
    /**
     * Inflated layout holding every child view; removeAdView removes it from the WindowManager,
     * not from this layout.
     */
    public View rootView;
    public int iconRes;
    /**
     * Guards finishAd so the listener hears isOver once; it is only set when a listener exists.
     */
    public boolean finished = false;

    /**
     * Makes onClick act at most once, whether from a tap or a shake.
     */
    public boolean clicked = false;

    public FlashAdView(Context context) {
        super(context);
        this.context = context;
        // initViews runs before any show method so the child view fields are never null when used.
        this.initViews();
        touchInfo = new Margins();
    }

    /**
     * The handler disables its own view first so a second tap cannot notify adSkip twice, then
     * drops the cached entry and tears the view down.
     */
    public final void bindSkipClick() {
        countText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                countText.setClickable(false);
                if (listener != null) {
                    listener.adSkip();
                }
                removeAdCache();
                removeAdView();
            }
        });
    }

    /**
     * Skips the update when the layout has no countdown text view.
     */
    private void setCuntText(int time) {
        if (countText != null) {
            settime(time);
        }
    }

    private void setCutDown(int time)
    {
        setCountTime(time);
    }

    /**
     * Shows the starting value at once, then replaces any earlier timer with a new FlashCountdown;
     * the timer is not started here, so startCountdown must follow.
     */
    private void setCountTime(int time) {
        setCuntText(time);
        countTimer = new FlashCountdown(time, 1000L);
    }

    public static void applyCountText(FlashAdView ad, int time) {
        ad.setCuntText(time);
    }

    /**
     * Static entry to the private setter, used by the video state listener.
     */
    public static void applyCutDown(FlashAdView ad, int time) {
        ad.setCutDown(time);
    }

    /**
     * 开始广告展示的倒计时
     */
    public static void startCountdown(final FlashAdView ad) {

        // The show is reported before the null checks, so it is reported even when no countdown
        // can run.
        Logger.reportShow(ad.adBean);

        if (ad.countText != null && ad.countTimer != null) {
            ad.countText.setVisibility(View.VISIBLE);
            FlashCountdown timer = ad.countTimer;
            FlashCountdownCallback callback = new FlashCountdownCallback(ad);
            // The timer's state is changed under its own monitor; if it is already running only
            // the callback is swapped, so a repeated call does not restart the count.
            synchronized (timer) {
                timer.callback = callback;
                if (!timer.running) {
                    timer.running = true;
                    timer.startTime = SystemClock.elapsedRealtime();
                    int count = timer.count;
                    // A count of zero or less finishes at once; for example a 800 ms video gives
                    // 800 / 1000 = 0 seconds in showVideo. Otherwise the first tick is posted one
                    // second later.
                    if (count <= 0) {
                        timer.finish();
                    } else {
                        timer.remaining = count;
                        timer.handler.postDelayed(timer.tickRunnable, 1000L);
                    }
                }
            }
        }
    }

    private void settime(long time) {
        // Produces the localized skip label, a space and the seconds, e.g. the label followed by "
        // 5".
        countText.setText(context.getResources().getString(R.string.app_skip) + " " + time);
    }

    public final void showIcon() {
        try {
            // A resource id of 0 means no icon was set, so nothing is loaded, but the icon view is
            // still made visible.
            if (iconRes != 0) {
                Picasso.with(getContext())
                        .load(iconRes)
                        .into(iconImage, null);
            }
            iconImage.setVisibility(VISIBLE);
        } catch (Exception e) {
            Logger.log("-----TEST-----");
        }
    }

    public final void initSensor() {
        sensorListener = new ShakeDetector(context);
        // A shake goes through the same click path as a tap, so onClick's clicked flag also stops
        // repeated shakes; the detector is unregistered in onDetachedFromWindow.
        sensorListener.shakeListener = () -> {
            if (videoLayout.getVisibility() == View.VISIBLE && videoView != null) {
                videoView.performClick();
            }

            if (flashImage.getVisibility() == View.VISIBLE) {
                flashImage.performClick();
            }
        };
    }

    public final void removeAdCache() {
        HashMap<String, List<NormalAdBean>> localData = Logger.getFlashData();
        try {
            if (localData.get(adKey) != null && localData.get(adKey).size() != 0) {
                // Removes by index, not by object; an index past the end throws and is caught
                // below, leaving the store unchanged.
                localData.get(adKey).remove(adIndex);
                // The whole map is saved back, not just the changed list.
                Logger.saveFlashData(localData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeAdView() {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            //移除悬浮窗口
            if (rootView != null)
                wm.removeView(rootView);
            this.removeView(this);

            if (countTimer != null) {
                // Clearing every pending message stops further ticks, and running=false lets a
                // later startCountdown run again.
                countTimer.handler.removeCallbacksAndMessages(null);
                countTimer.running = false;
            }

            if (videoView != null) {
                videoView.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called outside the try so the listener is told the ad is over even when a removal step
        // threw.
        finishAd();
    }

    public final void showFlashImage() {
        try
        {
            // The five-second countdown is only prepared here; it starts when the image load
            // succeeds.
            setCutDown(5);

            flashImage.setVisibility(View.VISIBLE);
            String local = adBean.getLocal();
            BitmapDrawable drawable = null;
            // A null or empty path leaves cachedDrawable null; a read failure is printed and also
            // leaves it null.
            if (local != null && !local.isEmpty()) {
                try (FileInputStream input = new FileInputStream(local)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cachedDrawable = drawable;

            Picasso picasso = Picasso.with(context);


            // The same local path is loaded again through Picasso as a file URI.
            RequestCreator creator = picasso.load("file://" + adBean.getLocal());
            creator.d = true;
            creator.c.e = true;

            Drawable ds = cachedDrawable;
            RequestCreator creator3 = creator;
            // Either check throws IllegalStateException, which the outer catch turns into a
            // teardown of the ad.
            if (!creator3.e) {
                throw new IllegalStateException("Already explicitly declared as no placeholder.");
            } else if (creator3.f != 0) {
                throw new IllegalStateException("Placeholder image already set.");
            } else {
                creator3.h = ds;

                // Success starts the countdown and reports the show; an error drops the cached
                // entry and closes the view.
                creator.into(flashImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        //展示完成
                        startCountdown( FlashAdView.this);

                    }

                    @Override
                    public void onError() {
                        //展示失败
                        removeAdCache();
                        removeAdView();
                    }
                });
            }


            flashImage.setOnClickListener(this);
            flashImage.setOnTouchListener(this);
            showIcon();
            // The listener hears show as soon as the load is queued, before the image has actually
            // loaded.
            if (listener != null) {
                listener.show();
            }
        } catch (Exception e) {
            // Any failure while setting up drops the cached entry and closes the ad so a bad entry
            // is not shown again.
            removeAdCache();
            removeAdView();
            e.printStackTrace();
        }
    }

    public final void showVideo() {
        videoView = new Adx3VideoView(context);
        videoView.setUrl(this.adBean.getLocal());
        videoView.setScreenScaleType(5);
        videoView.setOnTouchListener(this);
        videoView.setOnClickListener(this);
        Video_View.StateListener stateListener = new Video_View.StateListener() {
            @Override
            public void onPlayStateChanged(int stu) {
                // Code 3 sizes the countdown in whole seconds and starts it, e.g. 15400 ms gives
                // 15; code -1 tears the ad down; code 5 reports a complete event with that same
                // second count.
                switch (stu) {
                    case 3:
                        FlashAdView.applyCutDown(FlashAdView.this, (int) (videoView.getDuration() / 1000L));
                        FlashAdView.startCountdown( FlashAdView.this);
                        break;

                    case -1:
                        removeAdCache();
                        removeAdView();
                        break;

                    case 5:
                        Logger.reportEvent(adBean, (int) (videoView.getDuration() / 1000L), "complete", "", "");
                        break;
                }
            }

            @Override
            public void onPlayerStateChanged(int playState) {

            }
        };
        // The listener list may not exist yet, so it is created before adding.
        if (videoView.stateListeners == null) {
            videoView.stateListeners = new ArrayList<>();
        }
        videoView.stateListeners.add(stateListener);

        videoLayout.setVisibility(VISIBLE);
        videoLayout.addView(this.videoView);
        videoView.start();
        // Muted right after start, so the splash video plays without sound.
        videoView.setMute(true);
        if (listener != null) {
            listener.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the link check, so a click on an ad with no link disables all
        // later clicks without doing anything.
        if (clicked) {
            return;
        }
        clicked = true;
        setClickable(false);
        // Order matters: adClick, the click report with touch coordinates, clickUrl, cache
        // removal, adClose, then teardown, which calls finishAd last.
        if (this.adBean.getLink() != null) {
            Log.i("LogUtils_normal", "xy-->点击地址：" + this.adBean.getLink());
            if (listener != null)
                listener.adClick();
            Logger.reportClick(context, this.adBean, this.touchInfo);
            if (listener != null)
                listener.clickUrl(this.adBean.getLink());
            removeAdCache();
            if (listener != null)
                listener.adClose();
            removeAdView();
        }
    }

    public void setAdListener(AdFlashListener listener) {
        this.listener = listener;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public void setWindow(Window win) {
        window = win;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering first stops shakes from clicking views that are being torn down.
        if (sensorListener != null) {
            sensorListener.sensorManager.unregisterListener(sensorListener);
        }
        // May repeat an earlier teardown; the try in removeAdView and finishAd's flag keep the
        // second pass harmless.
        this.removeAdView();
    }

    public void setIcon(int res) {
        iconRes = res;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are relative to the touched view and cast to int.
                touchInfo.downX = (int) event.getX();
                touchInfo.downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.upX = (int) event.getX();
                touchInfo.upY = (int) event.getY();
                break;
        }
        // Returning false leaves the event unconsumed so the click listener still fires.
        return false;
    }

    public final void requestAd(HashMap<String, List<NormalAdBean>> localData, String adKey) {
        // The check reads the field adKey but the request and its callback use the argument; a
        // stored list of 2 ads triggers a request, 3 does not.
        if (localData.get(this.adKey) == null || localData.get(this.adKey).size() <= 2) {
            Logger.log("xy->Adx3开屏广告数据不足-----");
            // Asks for 5 ads sized to the current screen width and height in dp.
            AdClient.getInstance().requestAd(adKey, 5, ScreenUtil.getScreenConfig().screenWidthDp, ScreenUtil.getScreenConfig().screenHeightDp, opt, new FlashDataCallback(this, adKey));
        }
    }

    public final void finishAd() {
        if (finished) {
            return;
        }
        if (listener != null) {
            listener.isOver();
            // Drops the drawable reference so the decoded bitmap can be collected.
            if (cachedDrawable != null) {
                cachedDrawable = null;
            }
            finished = true;
        }
    }

    public final void setOrientation(int orientation) {
        boolean isLandscape = false;
        // Landscape is requested only when orientation is 1 and the device is currently portrait;
        // orientation 1 on a landscape device requests portrait.
        if (orientation == 1 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = true;
        }
        Activity activity = Logger.getActivity(context);
        activity.setRequestedOrientation(!isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void initViews() {
        // Inflated without a parent, so rootView is not a child of this layout until added
        // elsewhere.
        rootView = inflate(getContext(), R.layout.layout_flash, null);
        videoLayout = rootView.findViewById(R.id.layout_video);
        flashImage = rootView.findViewById(R.id.image_flash);
        countText = rootView.findViewById(R.id.text_cut_time);
        iconImage = rootView.findViewById(R.id.image_icon);
    }
}
