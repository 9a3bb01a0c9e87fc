/*
 * Shows a rewarded ad for one unit id. It prefers a cached local video and falls back to a Google
 * rewarded ad. loadAd reads the unit's cached list from RewardDataManager. If the first entry is
 * under 24 hours old and its file exists, handleData opens a full-screen dialog, moves this view
 * into it, plays the video and overlays countdown, mute and close controls. If the unit has two or
 * fewer cached ads, the Google ad is shown instead and requestData fetches, stamps, saves and
 * downloads more. Player state callbacks drive the countdown, and touch points recorded in onTouch
 * feed the click report sent by onClick.
 */
package io.adx3.library.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import com.google.gson.Gson;
import io.adx3.library.BuildConfig;
import io.adx3.library.Interface.AdListener;
import io.adx3.library.Interface.NormalAdListener;
import io.adx3.library.R;
import io.adx3.library.bean.AdConfigBean;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.contants.AdConfig;
import io.adx3.library.http.HttpUtil;
import io.adx3.library.manager.AdClickManager;
import io.adx3.library.manager.GoogleADManager;
import io.adx3.library.manager.HistoryDataManager;
import io.adx3.library.manager.RewardDataManager;
import io.adx3.library.util.ActivityUtils;
import io.adx3.library.util.ClickPointUtil;
import io.adx3.library.util.GoogleUtil;
import io.adx3.library.util.LogUtils;
import io.adx3.library.util.ScreenUtil;
import io.adx3.library.util.StringUtils;
import io.adx3.library.util.cuttime.CountDownTimerSupport;
import io.adx3.library.util.cuttime.OnCountDownTimerListener;
import io.adx3.library.view.videoplayer.player.Adx3VideoView;
import io.adx3.library.view.videoplayer.player.BaseVideoView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import io.adx3.library.contants.Adx3Format;

public class Adx3RewardAdView extends FrameLayout implements BaseView, BaseVideoView.OnStateChangeListener, View.OnTouchListener, View.OnClickListener {
    /**
     * Passed unchanged to the HTTP ad request in requestData; set through setOpt before loading.
     */
    int opt;
    /**
     * Sent, together with userid, in the completion report when playback ends; both are set
     * through setUserData.
     */
    String customid;
    String userid;// 基础回调参数 本地广告  回调函数参数
    /**
     * Optional caller callback; every notification is guarded by a null check, so loading and
     * showing work without it.
     */
    AdListener mlistener;
    String TAG = "Adx3RewardAdView";
    /**
     * Root of the layout inflated by showRewardDialog; addToTop makes this view its only child.
     */
    FrameLayout baseView;
    /**
     * Created only for the rewarded-video format, so the play, pause and mute helpers check it for
     * null.
     */
    Adx3VideoView mAdx3VideoView;
    /**
     * Set by handleData and read by the impression, click and completion reports.
     */
    NormalAdBean mbean;//点击上报  广告数据
    TextView counttextView;//展示时间
    /**
     * Built on each STATE_PREPARED from the video length in seconds, so it is null before the
     * first video is prepared.
     */
    CountDownTimerSupport mCountDownHelper;//广告展示时间

    ImageView imageVoice;
    ImageView image_close;

    /**
     * Never reset by handleData, so a mute choice carries over to later ads shown by this
     * instance.
     */
    int voiceType = 0;// 0 有声 1 静音
    /**
     * Lets only the first PLAYING state after PREPARED start the countdown, so resuming after a
     * pause does not restart it.
     */
    boolean cutDownStarted;
    /**
     * Skip-confirmation overlay added by showDialog; null while it is not shown.
     */
    View mdialog;

    Rect rect = new Rect();
    Context mcontext;
    /**
     * Collects touch-down and touch-up coordinates from onTouch for the click report.
     */
    ClickPointUtil clickData;
    /**
     * Key into the local reward cache and into the ad request. Only the two-argument constructor
     * sets it, and loadAd goes straight to Google when it is null.
     */
    String unitId;
    AlertDialog alertDialog;

    /**
     * Programmatic constructor; unitId is assigned only after the chained constructors have
     * finished.
     */
    public Adx3RewardAdView(Context context, String unit) {
        this(context, (AttributeSet) null);
        this.unitId = unit;
    }

    public Adx3RewardAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Adx3RewardAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for inflating layouts and for finding the host Activity; showRewardDialog casts it
        // to Activity, so it must be one when a local ad is shown.
        this.mcontext = context;
        clickData = new ClickPointUtil();
        removeAllViews();

    }

    /**
     * Opens a full-screen dialog whose content is the inflated flash layout; handleData then moves
     * this view into that layout.
     */
    private void showRewardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext, R.style.FullScreenDialogTheme);//背景铺满
        baseView = (FrameLayout) ((Activity) mcontext).getLayoutInflater().inflate(R.layout.sn_layou_flash_view, null);
        builder.setView(baseView);
        // The back key cannot dismiss the dialog; it closes only through removeView.
        builder.setCancelable(false);
        alertDialog = builder.create();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            alertDialog.onWindowAttributesChanged(params);
        } else {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            alertDialog.onWindowAttributesChanged(params);
        }
        alertDialog.show();
    }

    /**
     * 设置广告回调
     */
    public void setListener(AdListener mlistener) {
        this.mlistener = mlistener;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    @Override
    public void initData() {

    }

    /**
     * 广告底层渲染
     */
    private void addToTop() {
        // Does nothing until showRewardDialog has set baseView.
        if (baseView != null) {
            // Detaching from any current parent first is required, because addView throws if the
            // child already has a parent.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            baseView.removeAllViews();
            baseView.addView(this);
        }
    }


    /**
     * 设置激励视频的回调参数
     */
    public void setUserData(String customid, String userid) {
        this.customid = customid;
        this.userid = userid;
    }

    /**
     * 加载本地广告或谷歌广告，根据本地数量请求数据
     */
    public void loadAd() {

        // Dismisses any dialog left from an earlier showing before deciding what to load.
        removeView();
        // Without the configured ad count or a unit id the local path cannot run, so the Google ad
        // is tried directly.
        if (AdConfig.ADNUMBER == null || unitId == null) {//激励视频 异常
            LogUtils.Log("ADX3本地激励视频错误进行加载谷歌广告操作");
            loadGoogleReward();
            return;
        }

        HashMap<String, List<NormalAdBean>> map = RewardDataManager.getLocalData();//本地数据

        if (map.get(unitId) != null && map.get(unitId).size() > 0) {
            LogUtils.Log("ADX3本地激励视频数据正常" + map.size());
            List<NormalAdBean> adBeans = map.get(unitId);
            // Only the first cached entry can be displayed; the others are only queued for
            // download below.
            NormalAdBean m = adBeans.get(0);
            long currenttime = System.currentTimeMillis();
            // Example: an entry loaded 25 hours ago gives 90,000,000 ms elapsed, above 86,400,000,
            // so the unit's cache is removed instead of shown.
            if (currenttime - m.getLoadtime() < 24 * 60 * 60 * 1000) {//缓存的时效性
                // A fresh entry is shown only once its file is on disk; otherwise control falls
                // through to start the downloads.
                if (!StringUtils.isBlank(m.getLocal()) && new File(m.getLocal()).exists()) {
                    handleData(m);
                    return;
                }
            } else {//过期的缓存去除
                RewardDataManager.removeLocalData(unitId, map);
            }
            LogUtils.Log("ADX3本地激励开始下载");
            for (int i = 0; i < adBeans.size(); i++) {
                RewardDataManager.fileDownload(unitId, adBeans.get(i));//加载缓存 资源
            }
        }
        // With three or more cached ads nothing more is loaded now. With two or fewer, a Google ad
        // serves this request and the cache is refilled.
        if (map.get(unitId) == null || map.get(unitId).size() <= 2) {//当前广告数量不够
            LogUtils.Log("ADX3本地激励本地数目不足，加载数据");
            loadGoogleReward();
            requestData();//请求广告
        }
        // Reached only when no local ad was shown, so it clears anything left in this view.
        removeView();

    }


    /**
     * 加载谷歌广告操作
     */
    private void loadGoogleReward() {
        try {
            // Without Google Play services the method returns without showing an ad and without
            // notifying the listener.
            if (!GoogleUtil.onCheckGooglePlayServices(mcontext)) {
                return;
            }
            // If no rewarded ad is held yet, this call only starts loading one; a later call can
            // then show it.
            if (GoogleADManager.getInstance().getRewardedAd() == null) {//谷歌广告未加载
                GoogleADManager.getInstance().loadRewardAd(mcontext);
                return;
            }
            LogUtils.Log("ADX3本地激励视频开始加载谷歌广告");
            GoogleADManager.getInstance().onQuestAd(unitId);
            // The callback is attached before show, so dismiss, failure, show and click events
            // reach mlistener.
            GoogleADManager.getInstance().getRewardedAd().setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad dismissed fullscreen content.");
                    if (mlistener != null) {
                        mlistener.adClose();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.e(TAG, "Ad failed to show fullscreen content." + adError.getMessage());
                    GoogleADManager.getInstance().releaseReward();
                    if (mlistener != null) {
                        mlistener.loadFaild();
                    }

                }

                @Override
                public void onAdImpression() {
                    Log.d(TAG, "Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(TAG, "Ad showed fullscreen content.");
                    if (mlistener != null) {
                        mlistener.show();
                    }
                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "Ad was clicked.");
                    GoogleADManager.getInstance().onClickAd(unitId);
                    if (mlistener != null) {
                        mlistener.adClick();
                    }

                }
            });
            // Unwraps ContextWrapper layers to find the Activity the ad is shown over.
            Activity activity = getActivity(mcontext);
            GoogleADManager.getInstance().getRewardedAd().show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d(TAG, "The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();
                    // The shown report and the release of the ad happen only once the reward is
                    // earned.
                    GoogleADManager.getInstance().onShowAd(unitId);
                    GoogleADManager.getInstance().releaseReward();
                    if (mlistener != null) {
                        mlistener.adComplate();
                    }
                }
            });
        } catch (Exception e) {

            // Any exception while preparing or showing the Google ad is reported to the listener
            // as loadFaild.
            LogUtils.Log("ADX3本地激励视频谷歌广告显示异常:" + e.getMessage());
            if (mlistener != null) {
                mlistener.loadFaild();
            }
        }

    }

    /**
     * 请求广告数据
     */

    public void requestData() {
        HashMap<String, List<NormalAdBean>> map = RewardDataManager.getLocalData();//本地数据处理

        // This uses the same threshold as loadAd, so a call coming from loadAd always reaches the
        // network request.
        if (map.get(unitId) != null && map.get(unitId).size() > 2) {//当前广告数量足够
            return;
        }

        // Asks for ads for this unit, passing the current screen width and height in dp and opt.
        HttpUtil.getInstance().getBannerAd(unitId, 1, ScreenUtil.getScreenConfig().screenWidthDp, ScreenUtil.getScreenConfig().screenHeightDp, opt, new NormalAdListener() {
            @Override
            public void getNormalAd(List<NormalAdBean> ad, AdConfigBean adc) {
                // An empty result leaves both the cache and the listener untouched.
                if (ad.size() > 0) {
                    LogUtils.Log("请求获取激励视频数量:" + ad.size());
                    HistoryDataManager.setAdDataHistoryByHttp(ad);//当前广告数据添加到缓存池
                    // Every ad in the batch gets the same load time, which the 24-hour check in
                    // loadAd reads later.
                    long currenttime = System.currentTimeMillis();
                    for (int i = 0; i < ad.size(); i++) {
                        ad.get(i).setLoadtime(currenttime);
                    }
                    RewardDataManager.saveLocalData(unitId, ad);
                    for (int i = 0; i < ad.size(); i++) {
                        RewardDataManager.fileDownload(unitId, ad.get(i));//加载缓存 资源
                    }

                    // Success is reported as soon as the ads are saved and their downloads are
                    // started.
                    if (mlistener != null) {
                        mlistener.loadSucces();//广告数目满足
                    }

                }

            }

            @Override
            public void loadNoData() {
                // If the server has no ads for this unit, its cache entry is cleared.
                RewardDataManager.removeLocalData(unitId);

            }

            @Override
            public void loadFaild() {
                if (mlistener != null) {
                    mlistener.loadFaild();
                }

            }
        });
    }

    /**
     * 广告数据渲染
     */
    private void handleData(NormalAdBean b) {
        // Order matters here. The dialog must exist before addToTop can move this view into it.
        // The video is also added before the control overlay, so the controls draw above it.
        LogUtils.Log("ADX3本地激励视频加载显示");
        mbean = b;
        showRewardDialog();
        addToTop();
        LogUtils.Log("Reward format :" + mbean.getFormat() + "-" + new Gson().toJson(mbean));
        // Only the rewarded-video format creates a player and, through its PREPARED state, a
        // countdown.
        if (mbean.getFormat() == Adx3Format.AD_FORMAT_APP_REWARDED_VIDEO) {//视频格式
            showVideoLayout();
        }

        addCoutText();
        imageVoice.setVisibility(View.VISIBLE);

    }

    private void addCoutText() {
        // Inflates the countdown text, mute and close buttons, and is added last so it covers the
        // video.
        ConstraintLayout view = (ConstraintLayout) inflate(mcontext, R.layout.item_insert_control, null);
        counttextView = view.findViewById(R.id.text_cut_time);
        imageVoice = view.findViewById(R.id.image_voice);
        image_close = view.findViewById(R.id.image_close);
        imageVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeVoiceType();
                setVoiceType();
            }
        });
        image_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    mlistener.adClose();
                }
                // Closing drops the whole unit's cache before dismissing, so the next loadAd
                // requests new ads.
                removeData();
                removeView();
            }
        });
        // Tapping the countdown pauses playback and the timer, then asks the user to confirm
        // skipping.
        counttextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPause();
                showDialog();
            }
        });
        // Applies the stored voice state to the player that showVideoLayout has already created.
        setVoiceType();
        addView(view);
    }

    /**
     * 视频控制暂停操作
     */
    private void videoPause() {
        //数据为视频数据的情况下暂停倒计时
        if (mAdx3VideoView != null) {
            if (mAdx3VideoView.isPlaying()) {
                mAdx3VideoView.pause();
            }
        }
        if (mCountDownHelper.isStart()) {
            mCountDownHelper.pause();
        }
    }

    /**
     * 视频控制恢复操作
     */
    private void videoPlay() {
        // Resumes the player and the timer after the user chooses to keep watching.
        if (mAdx3VideoView != null) {
            if (!mAdx3VideoView.isPlaying()) {
                mAdx3VideoView.start();
            }
        }
        if (mCountDownHelper != null) {
            mCountDownHelper.resume();
        }
    }

    /**
     * 切换声音属性 0 有声 1 静音
     */
    private void changeVoiceType() {
        voiceType = voiceType == 0 ? 1 : 0;
    }

    private void setVoiceType() {
        if (voiceType == 0) {
            imageVoice.setImageResource(R.drawable.ic_voice_on);
            if (mAdx3VideoView != null) {
                mAdx3VideoView.setMute(false);
            }
        } else {
            imageVoice.setImageResource(R.drawable.ic_voice_off);
            if (mAdx3VideoView != null) {
                mAdx3VideoView.setMute(true);
            }
        }
    }


    /**
     * 视频控件
     */
    private void showVideoLayout() {
        // Plays the downloaded local file, cropped to fill the view. This view handles the
        // player's clicks, touches and state changes.
        mAdx3VideoView = new Adx3VideoView(getContext());
        mAdx3VideoView.setUrl(mbean.getLocal());
        mAdx3VideoView.setScreenScaleType(Adx3VideoView.SCREEN_SCALE_CENTER_CROP);
        mAdx3VideoView.setOnClickListener(this);
        mAdx3VideoView.setOnTouchListener(this);
        mAdx3VideoView.addOnStateChangeListener(this);
        addView(mAdx3VideoView);
        // The countdown is not created here; onPlayStateChanged sets it up once the player reports
        // its states.
        mAdx3VideoView.start();
    }

    private void showImage() {
        View view = inflate(mcontext, R.layout.layout_imageview, null);
        Adx3ImageItemView imageView = (Adx3ImageItemView) view.findViewById(R.id.image_insert);
        imageView.loadImage(mbean.getMaterial());
        // Image ads count down a fixed five seconds.
        setCutDown(5);
        addView(view);
    }

    /**
     * 设置倒计时信息
     */
    private void setCutDown(int time) {
        setCountTime(time);
    }

    private void setCountTime(long time) {
        // Seconds are converted to milliseconds with a one-second tick. For example, a 15 s video
        // gives a 15000 ms timer ticking every 1000 ms.
        mCountDownHelper = new CountDownTimerSupport(time * 1000, 1000);
        mCountDownHelper.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left; for example, 14,600 ms remaining displays 14.
                settime(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (mlistener != null) {
                    // Completion is reported when the timer ends, not when the video ends; the end
                    // of playback sends its own report.
                    mlistener.adComplate();//回调 视频显示完成事件
                }
                showClose();


            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 关闭按钮
     */
    private void showClose() {
        // Replaces the countdown and mute button with the close button once the required time has
        // passed.
        counttextView.setVisibility(GONE);
        imageVoice.setVisibility(GONE);
        image_close.setVisibility(VISIBLE);
    }

    /**
     * 设置时间
     */
    private void settime(long time) {
        counttextView.setVisibility(VISIBLE);
        counttextView.setText(StringUtils.getTextFromRes(mcontext, R.string.app_skip) + " " + time);
    }

    /**
     * 开始 进入广告展示计时start后回调
     */
    private void startCutDown() {
        // Runs once per prepared video; the impression link is reported even when the timer or the
        // text view is missing.
        if (counttextView != null && mCountDownHelper != null) {
            counttextView.setVisibility(VISIBLE);
            mCountDownHelper.start();
        }
        AdClickManager.setshowlink(mbean);
    }


    private void showDialog() {
        // Removes any previous overlay first, so repeated taps do not stack dialogs.
        if (mdialog != null) {
            removeView(mdialog);
        }
        mdialog = inflate(mcontext, R.layout.put_include_play_dialog, null);
        mdialog.findViewById(R.id.text_comfir).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(mdialog);
                mdialog = null;
                videoPlay();
            }
        });
        mdialog.findViewById(R.id.text_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quits early without adComplate. Unlike the close button, this keeps the unit's
                // cached ads.
                removeView(mdialog);
                removeView();
                if (mlistener != null) {
                    mlistener.adClose();
                }

            }
        });
        addView(mdialog);
    }


    /**
     * 转化横竖屏
     */
    private void changeSreen(int orientation) {
        // A portrait request while the screen is already portrait switches to landscape; any other
        // combination forces portrait.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ActivityUtils.getActivityByContext(mcontext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏
        } else {
            ActivityUtils.getActivityByContext(mcontext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        }
    }

    /**
     * 处理activity 销毁
     */

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer and releases the player whenever the view leaves its window, for example
        // when the dialog is dismissed.
        if (mCountDownHelper != null) {
            mCountDownHelper.stop();
        }
        if (mAdx3VideoView != null) {
            mAdx3VideoView.release();
        }

    }

    @Override
    public void initAdView() {

    }

    /**
     * 广告状态
     */
    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case Adx3VideoView.STATE_PREPARED://准备完成
                // Example: a 30,500 ms video gives 30, so the timer runs for 30 s.
                setCutDown((int) (mAdx3VideoView.getDuration() / 1000));//设置时间
                cutDownStarted = false;
                break;
            case Adx3VideoView.STATE_PLAYING://播放中
                if (!cutDownStarted) {
                    cutDownStarted = true;
                    startCutDown();
                }
                mAdx3VideoView.getVideoSize();

                break;
            case Adx3VideoView.STATE_PLAYBACK_COMPLETED://播放完成
                // Reports completion with the duration in whole seconds and the user data given to
                // setUserData.
                AdClickManager.callback(mbean, (int) (mAdx3VideoView.getDuration() / 1000), "complete", customid, userid);

                break;
            case Adx3VideoView.STATE_ERROR://播放出错
                // A playback error drops this unit's cache, so the next loadAd requests fresh ads,
                // and then closes the ad.
                removeData();
                removeView();
                break;
            default:
                break;
        }
    }

    /**
     * Removes every cached ad for this unit, not only the one shown, and persists the map. A
     * missing or empty entry leaves storage untouched.
     */
    private void removeData() {
        HashMap<String, List<NormalAdBean>> map = RewardDataManager.getLocalData();
        if (map.get(unitId) != null && map.get(unitId).size() != 0) {
            map.remove(unitId);
        } else {
            return;
        }
        RewardDataManager.addtoSharePre(map);
    }

    private void removeView() {
        removeAllViews();
        // Nulling the dialog after dismissing keeps later calls from dismissing it twice.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * 记录点击坐标
     */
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
        // Returns false so the event continues to the player and onClick still fires.
        return false;
    }

    @Override
    public void onClick(View v) {

        // Only runs when a listener is set. It sends the click report with the recorded
        // coordinates and closes the ad; clickUrl receives the link only in debug builds.
        if (mlistener != null) {
            AdClickManager.click(mcontext, mbean, clickData);
            LogUtils.LogNormal("xy->reward clickURL=" + mbean.getLink());
            if (BuildConfig.DEBUG) {
                LogUtils.LogNormal("xy->reward--clickUrl");
                mlistener.clickUrl(mbean.getLink());
            }
            mlistener.adClose();
            removeView();
        }
    }

    private Activity getActivity(Context context) {
        // Follows base contexts until an Activity is found; returns null for a context chain
        // without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * 当前view 是否可见
     */
    @Override
    public boolean getGlobalVisibleRect(Rect r, Point globalOffset) {
        // Logs from the rect field, then returns the framework's result unchanged.
        if (this.rect.width() > 0 && this.rect.height() > 0) {//显示在屏幕
            LogUtils.Log("View可见");
        } else {
            LogUtils.Log("View不可见");
        }
        return super.getGlobalVisibleRect(r, globalOffset);
    }

    @Override
    public void getLocationInWindow(int[] location) {
        super.getLocationInWindow(location);
    }

    @Override
    public void getLocationOnScreen(int[] location) {
        super.getLocationOnScreen(location);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
