/*
 * Shows a full-screen splash ad for a unit id, as an image or a video, by adding the inflated
 * layout straight to the WindowManager over the host window. loadAd reads the cached lists from
 * FlashDataManager and restarts file downloads for every entry. It then shows the first entry that
 * is less than one day old and whose local file exists. When two or fewer entries are cached, it
 * also requests fresh ads through HttpUtil, stamps them with one load time and saves them for
 * later launches. While an ad is shown, a countdown skip label runs. Skip, timeout, click or a
 * media error each delete the shown entry from the cache and tear down through removeView, which
 * restores the host's orientation and removes the window view. addOverListener makes the host's
 * isOver callback fire at most once per instance, once a listener is set.
 */
package io.adx3.library.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.adx3.library.BuildConfig;
import io.adx3.library.Interface.AdFlashListener;
import io.adx3.library.Interface.AdLoadListener;
import io.adx3.library.Interface.NormalAdListener;
import io.adx3.library.Interface.WebListener;
import io.adx3.library.R;
import io.adx3.library.bean.AdConfigBean;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.contants.AdConfig;
import io.adx3.library.http.HttpUtil;
import io.adx3.library.manager.AdClickManager;
import io.adx3.library.manager.FlashDataManager;
import io.adx3.library.manager.HistoryDataManager;
import io.adx3.library.util.ActivityUtils;
import io.adx3.library.util.Adx3CountDownTimer;
import io.adx3.library.util.ClickPointUtil;
import io.adx3.library.util.LogUtils;
import io.adx3.library.util.ScreenUtil;
import io.adx3.library.util.SensorManagerHelper;
import io.adx3.library.util.StringUtils;
import io.adx3.library.util.ViewUtils;
import io.adx3.library.util.WebUtil;
import io.adx3.library.view.videoplayer.player.Adx3VideoView;
import io.adx3.library.view.videoplayer.player.BaseVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import io.adx3.library.contants.Adx3Format;

public class Adx3FlashAdView extends RelativeLayout implements BaseView, View.OnTouchListener, View.OnClickListener {
    Context mcontext;
    NormalAdBean mbean;
    /**
     * Holds the touch-down and touch-up coordinates recorded by onTouch. It is passed to
     * AdClickManager.click with the click.
     */
    ClickPointUtil clickData;

    Adx3ImageItemView imageShowview;
    Adx3ImageItemView viewIcon;
    /**
     * Decoded from the local file in showImage and dropped in addOverListener.
     */
    Drawable mdrawable;
    /**
     * A layout resource id for the icon. A value of 0 keeps the layout's own icon.
     */
    int imageIcon;

    FrameLayout layoutVideo;
    Adx3VideoView mAdx3VideoView;
    TextView counttextView;
    TextView tvShake;
    Adx3CountDownTimer mtimer;
    Adx3ImageItemView imageShake;

    /**
     * The window whose attributes serve as the overlay's layout params. loadAd takes it from the
     * context when setWindow was not called.
     */
    Window baseWindow;
    /**
     * Inflated with no parent. It is shown by adding it to the WindowManager, not as a child of
     * this view.
     */
    View baseView;
    AdFlashListener madListener;

    boolean isOver = false;
    /**
     * Index, within the unit's cached list, of the entry now shown. removeData deletes the entry
     * at this index.
     */
    int curPosition = 0;
    /**
     * One-shot guard, so only the first click is handled.
     */
    boolean isClick = false;
    SensorManagerHelper msensorHelper;
    String unitId;
    /**
     * Passed unchanged to getBannerAd.
     */
    int opt;
    /**
     * Stays null until changeSreen first runs. It then holds the host's requested orientation,
     * which removeView restores.
     */
    Integer originalOrientation;

    /**
     * The layout is inflated in the constructor, so the setters may be called in any order before
     * loadAd. The other constructors ignore attrs and defStyleAttr.
     */
    public Adx3FlashAdView(@NonNull Context context) {
        super(context);
        this.mcontext = context;
        initAdView();
        clickData = new ClickPointUtil();
    }


    public Adx3FlashAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context);
    }

    public Adx3FlashAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context);
    }

    public void setAdListener(AdFlashListener madListener) {
        this.madListener = madListener;
    }

    @Override
    public void initAdView() {
        baseView = inflate(getContext(), R.layout.layout_flash, null);
        layoutVideo = baseView.findViewById(R.id.layout_video);
        imageShowview = baseView.findViewById(R.id.image_flash);
        counttextView = baseView.findViewById(R.id.text_cut_time);
        viewIcon = baseView.findViewById(R.id.image_icon);
        imageShake = baseView.findViewById(R.id.imageShake);
        tvShake = baseView.findViewById(R.id.tvShake);

    }

    @Override
    public void initData() {

    }

    public void setIcon(int resid) {
        this.imageIcon = resid;
    }

    public void setOpt(int opt){
        this.opt = opt;
    }

    public void setWindow(Window window) {
        this.baseWindow = window;
    }

    public void loadAd(String unitId) {
        if(baseWindow==null){
            baseWindow = ViewUtils.getWindow(mcontext);
        }
        // With no ADNUMBER configured, nothing is shown or requested, and the host is told at once
        // that the ad is over.
        if(AdConfig.ADNUMBER==null){
            addOverListener();
            LogUtils.Log("xy->Adx3开屏广告ID无效，取消展示-----");
            return;
        }

        if (AdConfig.isShake)
            addSensorListener();
        this.unitId = unitId;
        HashMap<String, List<NormalAdBean>> hashMap = FlashDataManager.getLocalData();
        String keyid = unitId;
        if (hashMap.get(unitId) != null && hashMap.get(unitId).size() > 0) {
            LogUtils.Log("xy->Adx3开屏广告本地参数存在-----");
            List<NormalAdBean> list = hashMap.get(unitId);
            // Downloads are restarted for every cached entry before one is chosen, so entries
            // whose file is still missing get another attempt.
            for (int i = 0; i < list.size(); i++) {
                FlashDataManager.fileDownload(keyid, list.get(i));
            }
            for (int i = 0; i < list.size(); i++) {
                // 1L * 24 * 3600 * 1000 is 86,400,000 ms, one day, computed in long. An entry
                // loaded 25 hours ago fails this check and triggers removal of the unit's local
                // data.
                if (System.currentTimeMillis() - list.get(i).getLoadtime() < 1L * 24 * 3600 * 1000) {
                    if (!StringUtils.isBlank(list.get(i).getLocal())) {
                        LogUtils.Log("xy->Adx3开屏广告本地数据存在-----");
                        if (new File(list.get(i).getLocal()).exists()) {
                            LogUtils.Log("xy->Adx3开屏广告本地文件存在,正常展示-----");
                            // On this path loadAd returns without calling addOverListener. The
                            // over signal arrives later, through removeView.
                            handleData(list.get(i));
                            curPosition = i;
                            loadData(hashMap, keyid);
                            return;
                        }
                    }
                } else {
                    LogUtils.Log("xy->Adx3开屏广告超时，取消显示，移除本地数据-----");
                    FlashDataManager.removeLocalData(keyid, hashMap);
                }
            }
        }
        // Reached when nothing could be shown. The cache is still refilled, and the host is
        // released with isOver.
        loadData(hashMap, keyid);
        addOverListener();
    }

    private void addSensorListener() {
        msensorHelper = new SensorManagerHelper(mcontext);
        // A shake acts as a tap on whichever media view is visible, so it runs the same onClick
        // path.
        msensorHelper.setOnShakeListener(() -> {
            if (layoutVideo.getVisibility() == VISIBLE && mAdx3VideoView != null) {
                mAdx3VideoView.performClick();
            }
            if (imageShowview.getVisibility() == VISIBLE) {
                imageShowview.performClick();
            }
        });
    }

    private void loadData(HashMap<String, List<NormalAdBean>> hashMap, String keyid) {
        // Example: with 2 cached entries a request is made, but with 3 none is made.
        if (hashMap.get(unitId) == null
                || hashMap.get(unitId).size() <= 2) {
            LogUtils.Log("xy->Adx3开屏广告数据不足-----");
            requestData(keyid);
        }
    }

    private void requestData(final String keyid) {
        int w = ScreenUtil.getScreenConfig().screenWidthDp;
        int h = ScreenUtil.getScreenConfig().screenHeightDp;
        HttpUtil.getInstance().getBannerAd(keyid, 5, w, h,opt, new NormalAdListener() {
            @Override
            public void getNormalAd(final List<NormalAdBean> list, AdConfigBean configBean) {
                // The history is recorded from the list as received, before the entries are
                // stamped.
                HistoryDataManager.setAdDataHistoryByHttp(list);
                // 加载成功后,设置统一时间
                long ntime = System.currentTimeMillis();
                // Sharing one stamp makes the whole batch expire together under loadAd's one-day
                // check.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setLoadtime(ntime);
                }
                FlashDataManager.saveLocalData(keyid, list);
                for (int i = 0; i < list.size(); i++) {
                    FlashDataManager.fileDownload(keyid, list.get(i));
                }
                if (madListener != null) {
                    madListener.loadSucces();
                }
            }

            @Override
            public void loadNoData() {
                LogUtils.Log("xy->Adx3开屏广告请求无数据，移除本地缓存-----");
                // With no data, only the unit's cache is removed. Neither loadSucces nor loadFaild
                // is sent.
                FlashDataManager.removeLocalData(keyid);
            }

            @Override
            public void loadFaild() {
                if (madListener != null) {
                    madListener.loadFaild();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (msensorHelper != null) {
            msensorHelper.stop();
        }
        removeView();
    }

    private void addCoutText() {
        counttextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clickability is turned off first, so a second tap cannot skip twice.
                counttextView.setClickable(false);
                if (madListener != null) {
                    madListener.adSkip();
                }
                removeData();
                removeView();
            }
        });
    }

    /**
     * All teardown steps share one try, so an exception skips the steps after it. addOverListener
     * still runs after the catch, so the host is always released.
     */
    private void removeView() {
        try {
            if (mtimer != null) {
                mtimer.cancel();
            }
            if (mAdx3VideoView != null) {
                mAdx3VideoView.release();
            }
            if (originalOrientation != null) {
                ActivityUtils.getActivityByContext(mcontext).setRequestedOrientation(originalOrientation);
            }
            WindowManager fwm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
            if (baseView != null) {
                fwm.removeView(baseView);
            }
            removeView(Adx3FlashAdView.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addOverListener();
    }

    private void setCutDown(int duration) {
        setCountTime(duration);
    }

    /**
     * Records the display, then starts the countdown only if setCutDown has already created the
     * timer. The shake hint is shown together with the skip label.
     */
    private void startCutDown() {
        setCallBack();
        if (counttextView != null && mtimer != null) {
            counttextView.setVisibility(VISIBLE);
            imageShake.setVisibility(VISIBLE);
            tvShake.setVisibility(VISIBLE);
            mtimer.start(new Adx3CountDownTimer.OnTimerCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onTick(int second) {
                    setCuntText(second);
                }

                @Override
                public void onFinish() {
                    // When time runs out, the entry is deleted from the cache, and then adClose is
                    // sent and the view is torn down.
                    removeData();
                    listenerClose();
                }
            });
        }
    }


    /**
     * Plays the cached local file muted and center-cropped. Touch and click are handled the same
     * way as for the image.
     */
    private void showVideoLayout() {
        mAdx3VideoView = new Adx3VideoView(mcontext);
        mAdx3VideoView.setUrl(mbean.getLocal());
        mAdx3VideoView.setScreenScaleType(Adx3VideoView.SCREEN_SCALE_CENTER_CROP);
        mAdx3VideoView.setOnTouchListener(this);
        mAdx3VideoView.setOnClickListener(this);
        mAdx3VideoView.addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // -1: error, 3: playing, 5: playback completed
                switch (playState) {
                    case Adx3VideoView.STATE_ERROR:
                        removeData();
                        removeView();
                        break;
                    case Adx3VideoView.STATE_PLAYING:
                        // The countdown length is the duration in whole seconds, e.g. 15,400 ms
                        // gives 15. It is created and started only once playback reaches the
                        // playing state.
                        setCutDown((int) (mAdx3VideoView.getDuration() / 1000));
                        startCutDown();
                        break;
                    case Adx3VideoView.STATE_PLAYBACK_COMPLETED:
                        // Reports completion with the duration in whole seconds.
                        AdClickManager.callback(mbean,
                                (int) (mAdx3VideoView.getDuration() / 1000), "complete","","");
                        break;
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {

            }
        });
        layoutVideo.setVisibility(VISIBLE);
        layoutVideo.addView(mAdx3VideoView);
        mAdx3VideoView.start();
        mAdx3VideoView.setMute(true);
        if (madListener != null) {
            madListener.show();
        }
    }

    /**
     * A 5-second timer is created before loading, but it starts only when the image loads. A load
     * failure or an exception deletes the entry and tears the view down.
     */
    private void showImage() {
        try {
            setCutDown(5);
            imageShowview.setVisibility(VISIBLE);
            // Decoded separately from Ion's load. It is only held and later cleared in
            // addOverListener.
            mdrawable = path2Drawable(mcontext, mbean.getLocal());
            imageShowview.loadImage("file://" + mbean.getLocal(), new AdLoadListener() {
                @Override
                public void success() {
                    startCutDown();
                }

                @Override
                public void failed() {
                    removeData();
                    removeView();
                }
            });
            imageShowview.setOnClickListener(this);
            imageShowview.setOnTouchListener(this);

            addIcon();
            if (madListener != null) {
                madListener.show();
            }
        } catch (Exception e) {
            removeData();
            removeView();
            e.printStackTrace();
        }

    }

    /**
     * A null or empty path gives null. A missing file raises FileNotFoundException, which is an
     * IOException, so null is returned then too.
     */
    public static Drawable path2Drawable(Context context, String path) {
        Drawable drawable = null;
        if (path == null || path.isEmpty()) {
            return drawable;
        }
        Bitmap bitmap = null;
        try (FileInputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * The icon view is made visible in every case. Exceptions are only logged.
     */
    private void addIcon() {
        try {
            if (imageIcon != 0) {
                viewIcon.setImageResource(imageIcon);
            }
            viewIcon.setVisibility(VISIBLE);
        } catch (Exception e) {
            LogUtils.logtest();
        }
    }

    /**
     * The argument is the number of seconds to count down. The label shows it at once, and the
     * timer then ticks every 1000 ms.
     */
    private void setCountTime(int minute) {
        setCuntText(minute);
        mtimer = new Adx3CountDownTimer(minute, 1000L);
    }

    private void setCuntText(int second) {
        if (counttextView != null) {
            settime(second);
        }
    }

    private void settime(long time) {
        // The label is the localized skip text, a space and the seconds, e.g. "<skip text> 5".
        counttextView.setText(StringUtils.getTextFromRes(mcontext, R.string.app_skip) + " " + time);
    }

    private void setCallBack() {
        AdClickManager.setshowlink(mbean);
    }

    /**
     * Deletes the shown entry from the unit's list and writes the whole map back, so a later
     * loadAd does not show the same ad again. An out-of-range curPosition throws, which is caught
     * and printed.
     */
    private void removeData() {
        HashMap<String, List<NormalAdBean>> hashMap = FlashDataManager.getLocalData();
        try {
            if (hashMap.get(unitId) != null && hashMap.get(unitId).size() != 0) {
                hashMap.get(unitId).remove(curPosition);
                FlashDataManager.addtoSharePre(hashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 requests landscape; any other type forces portrait. The host's own request is kept
     * and given back by removeView.
     */
    private void changeSreen(int type) {
        // Only the first call captures the orientation, so later calls cannot overwrite the host's
        // value with the ad's.
        if (originalOrientation == null) {
            originalOrientation = ActivityUtils.getActivityByContext(mcontext).getRequestedOrientation();
        }
        if (type == 1) {
            ActivityUtils.getActivityByContext(mcontext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ActivityUtils.getActivityByContext(mcontext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void listenerClose() {
        if (madListener != null) {
            madListener.adClose();
        }
        removeView();
    }

    /**
     * isOver is set only when a listener exists. Without one, later calls try again, so a listener
     * set afterwards can still receive isOver.
     */
    private void addOverListener() {
        if (isOver) {
            return;
        }
        if (madListener != null) {
            madListener.isOver();
            if (mdrawable != null) {
                mdrawable = null;
            }
            isOver = true;
        }
    }

    /**
     * The host window's own attribute object is changed to full-size and centered and written back
     * to that window. The overlay is then added with the same params. Failures are only logged.
     */
    private void addViewToWindow(View view) {
        try {
            WindowManager.LayoutParams layoutParams = baseWindow.getAttributes();
            layoutParams.y = 0;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            baseWindow.setAttributes(layoutParams);
            WindowManager fwm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
            fwm.addView(view, layoutParams);
        } catch (Exception e) {
            LogUtils.LogNormal("" + e);
        }
    }

    private void handleData(NormalAdBean mbean) {
        if (mbean == null) {
            addOverListener();
            return;
        }
        this.mbean = mbean;
        // 1204 requests landscape, while 1203 and 1201 force portrait.
        switch (mbean.getFormat()) {
            case Adx3Format.AD_FORMAT_APP_OPEN_VIDEO_LANDSCAPE:
                changeSreen(1);
                showVideoLayout();
                break;
            case Adx3Format.AD_FORMAT_APP_OPEN_VIDEO_PORTRAIT:
                changeSreen(0);
                showVideoLayout();
                break;
            case Adx3Format.AD_FORMAT_APP_OPEN_IMAGE_PORTRAIT:
                changeSreen(0);
                showImage();
                break;
            // Any other format requests landscape and shows an image.
            default:
                changeSreen(1);
                showImage();
                break;
        }
        // For every format, the skip handler and the window attach come after the media setup.
        addCoutText();
        addViewToWindow(baseView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickData.setDown_x((int) event.getX());
                clickData.setDown_y((int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                clickData.setUp_x((int) event.getX());
                clickData.setUp_y((int) event.getY());
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // isClick is what blocks repeat clicks. setClickable(false) acts on this layout, not on
        // the media views that carry the listener.
        if (isClick) {
            return;
        }
        isClick = true;
        setClickable(false);
        // With a null link, nothing else happens, but isClick stays true, so later taps are
        // ignored.
        if (mbean.getLink() != null) {
            LogUtils.LogNormal("xy-->点击地址：" + mbean.getLink());
            if (madListener != null) {
                madListener.adClick();
            }
            AdClickManager.click(mcontext, mbean, clickData);
            // Debug builds skip the browser and send clickUrl to the listener instead. Release
            // builds open the link and send no clickUrl.
            if (BuildConfig.DEBUG) {

            } else {
                WebUtil.intentToWeb(mcontext, mbean.getLink(), new WebListener() {
                    @Override
                    public void dissmisDialog() {

                    }
                });
            }
            if (madListener != null) {
                if (BuildConfig.DEBUG)
                    madListener.clickUrl(mbean.getLink());
            }
            // The clicked entry is deleted from the cache, and then adClose is sent and the view
            // is torn down.
            removeData();
            listenerClose();
        }
    }
}
