/*
 * Shows a full-screen interstitial ad that places itself over the activity content as soon as it
 * is constructed. loadAd fetches ads through HttpUtil, keeps the first one in mbean and builds an
 * image or video layout. It forces portrait or landscape from the ad format and restores the saved
 * orientation when the view removes itself. A countdown runs for five seconds for images or for
 * the video's length, showing a skip text and then a close button. Touch points recorded in
 * onTouch are sent with clicks to AdClickManager. addCoutText must run before a countdown can
 * start, because startCutDown needs counttextView.
 */
package io.adx3.library.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import io.adx3.library.Interface.AdListener;
import io.adx3.library.Interface.AdLoadListener;
import io.adx3.library.Interface.NormalAdListener;
import io.adx3.library.Interface.WebListener;
import io.adx3.library.R;
import io.adx3.library.bean.AdConfigBean;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.contants.AdConfig;
import io.adx3.library.http.HttpUtil;
import io.adx3.library.manager.AdClickManager;
import io.adx3.library.manager.HistoryDataManager;
import io.adx3.library.util.ActivityUtils;
import io.adx3.library.util.ClickPointUtil;
import io.adx3.library.util.LogUtils;
import io.adx3.library.util.ProxyVideoCacheManager;
import io.adx3.library.util.ScreenUtil;
import io.adx3.library.util.StringUtils;
import io.adx3.library.util.ViewUtils;
import io.adx3.library.util.WebUtil;
import io.adx3.library.util.cuttime.CountDownTimerSupport;
import io.adx3.library.util.cuttime.OnCountDownTimerListener;
import io.adx3.library.view.videoplayer.player.Adx3VideoView;
import io.adx3.library.view.videoplayer.player.BaseVideoView;

import java.util.List;
import io.adx3.library.contants.Adx3Format;

/**
 * Serves as the touch and click listener for the ad image or video, so one handler records touch
 * points and reports clicks for both.
 */
public class Adx3InsertAdView extends FrameLayout implements BaseView,View.OnTouchListener,View.OnClickListener {
    View baseView;
    TextView counttextView;
    /**
     * Holds the last ACTION_DOWN and ACTION_UP coordinates. onClick passes it to
     * AdClickManager.click.
     */
    ClickPointUtil clickData;

    Context mcontext;
    NormalAdBean mbean;

    ImageView image_voice;
    ImageView image_close;
    CountDownTimerSupport mCountDownHelper;//倒计时
    //0是有声音  1是静音
    int voiceType = 1;
    //视频播放器
    Adx3VideoView mAdx3VideoView;

    AdListener mlistener;
    /**
     * The confirmation dialog currently added, or null when none is shown. showDialog removes an
     * old one before inflating a new one.
     */
    View mdialog;
    String unitId;

    /**
     * Passed unchanged to getBannerAd as the opt argument.
     */
    int opt;
    /**
     * Set to true by the image load listener. loadAd reads it because the load can finish before
     * addCoutText has created counttextView, when startCutDown could not yet start the countdown.
     */
    boolean imageLoaded;
    /**
     * Null until changeSreen first runs. It then keeps the activity's orientation from before any
     * change, so removeView can restore it.
     */
    Integer originalOrientation;

    /**
     * Building the view already adds it, match_parent, to the layout from ViewUtils.getShowLayout.
     * It has no ad content until loadAd runs.
     */
    public Adx3InsertAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext=context;
        removeAllViews();
        clickData=new ClickPointUtil();
        FrameLayout frameLayout= ViewUtils.getShowLayout(mcontext);
        frameLayout.removeView(Adx3InsertAdView.this);
        addToTop();
    }

    /**
     * This is the only constructor that sets unitId. Views made with the others return from loadAd
     * at once.
     */
    public Adx3InsertAdView(Context context,String unitId) {
        this(context,(AttributeSet)null);
        this.unitId=unitId;
    }

    public Adx3InsertAdView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public void setListener(AdListener listener){
        this.mlistener=listener;
    }
    public void setOpt(int number){
        this.opt=number;
    }
    @Override
    public void initAdView() {
        baseView=inflate(getContext(), R.layout.sn_layou_flash_view,null);
        addView(baseView);
    }

    @Override
    public void initData() {

    }

    //显示在顶级 ，显示在所有内容的上面
    private void addToTop(){
        FrameLayout frameLayout= ViewUtils.getShowLayout(mcontext);
        frameLayout.addView(this,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
    }
    private void removeView(){
        FrameLayout frameLayout= ViewUtils.getShowLayout(mcontext);
        frameLayout.removeView(Adx3InsertAdView.this);
        if(originalOrientation!=null)
            ActivityUtils.getActivityByContext(mcontext).setRequestedOrientation(originalOrientation);
    }
    /**
     * Returns silently, with no listener call, when AdConfig.ADNUMBER or unitId is null.
     */
    public void loadAd(){
        if(AdConfig.ADNUMBER==null)
            return;
        if(unitId==null)
            return;

        // Sends the screen width and height in dp from the current configuration, so the server
        // can fit the ad to the display.
        HttpUtil.getInstance().getBannerAd(unitId, 1, ScreenUtil.getScreenConfig().screenWidthDp, ScreenUtil.getScreenConfig().screenHeightDp,opt, new NormalAdListener() {
            @Override
            public void getNormalAd(List<NormalAdBean> normalAds, AdConfigBean AdConfig) {
                // An empty list does nothing: no layout is built and no listener is called.
                if(normalAds.size()>0){
                    //存历史数据
                    HistoryDataManager.setAdDataHistoryByHttp(normalAds);
                    // Only the first ad is shown, though the whole list is saved to history.
                    mbean=normalAds.get(0);
                    LogUtils.Log("Flash format :"+mbean.getFormat()+"-"+new Gson().toJson(mbean));
                    int format=mbean.getFormat();
                    // Any format other than the three named cases is shown as a landscape image.
                    switch (format) {
                        case Adx3Format.AD_FORMAT_APP_INTERSTITIAL_IMAGE_PORTRAIT:
                            //纵向的布局
                            changeSreen(0);
                            //添加图片
                            showImage();
                            break;
                        case Adx3Format.AD_FORMAT_APP_INTERSTITIAL_VIDEO_PORTRAIT:
                            //纵向的布局
                            changeSreen(0);
                            showVideoLayout();
                            break;
                        case Adx3Format.AD_FORMAT_APP_INTERSTITIAL_VIDEO_LANDSCAPE:
                            //横向的布局
                            changeSreen(1);
                            showVideoLayout();
                            break;
                        default:
                            //横向的布局
                            changeSreen(1);
                            showImage();
                            break;

                    }
                    // Added after the image or video, so the control overlay is a later
                    // FrameLayout child and is drawn on top.
                    addCoutText();
                    //视频的不在这里开始倒时
                    if(mbean.getFormat()!=Adx3Format.AD_FORMAT_APP_INTERSTITIAL_VIDEO_PORTRAIT&&mbean.getFormat()!=Adx3Format.AD_FORMAT_APP_INTERSTITIAL_VIDEO_LANDSCAPE){
                        // If the image finished loading before the controls existed, its own
                        // startCutDown found counttextView null, so the countdown starts here
                        // instead. Otherwise the load listener starts it later.
                        if(imageLoaded)
                            startCutDown();
                        image_voice.setVisibility(View.GONE);
                    }else{
                        image_voice.setVisibility(View.VISIBLE);
                    }
                }


            }

            //加载失败
            @Override
            public void loadFaild() {
                if(mlistener!=null)
                    mlistener.loadFaild();

            }

            //没数据
            @Override
            public void loadNoData() {

            }
        });
    }
    //插屏加入倒计时
    private void addCoutText(){
        // Creates the skip text, voice toggle and close button over the ad and wires their clicks.
        View mRootView=inflate(mcontext,R.layout.item_insert_control,null);
        counttextView=mRootView.findViewById(R.id.text_cut_time);
        image_voice=mRootView.findViewById(R.id.image_voice);
        image_close=mRootView.findViewById(R.id.image_close);
        image_voice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeVoiceType();
                setVoiceType(image_voice);

            }
        });
         // Closing reports adComplate first, then detaches the view and restores the orientation.
         image_close.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View view) {
                 if(mlistener!=null)
                     mlistener.adComplate();
                 removeView();
             }
         });
        // Tapping the countdown text removes the view without any listener callback.
        counttextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                removeView();
            }
        });
        // Applies the starting voiceType of 1, so the icon shows sound off and any video starts
        // muted.
        setVoiceType(image_voice);
        addView(mRootView);
        AdClickManager.setshowlink(mbean);
    }
    private void videoPause(){
        //正在播放
        if(mAdx3VideoView!=null&&mAdx3VideoView.isPlaying()){
            mAdx3VideoView.pause();
        }
        //倒计时
        if(mCountDownHelper.isStart()){
            mCountDownHelper.pause();
        }

    }
    private void videoPlay(){
        if(mAdx3VideoView!=null&&!mAdx3VideoView.isPlaying()){
            mAdx3VideoView.start();
        }
        if(mCountDownHelper!=null){
            mCountDownHelper.resume();
        }

    }
    //切换声音类型
    private void changeVoiceType(){
        // Flips between 0 (sound) and 1 (muted).
        voiceType=voiceType==0?1:0;
    }
    //声音类型
    private void setVoiceType(ImageView view){
        //控制图标
        view.setImageResource(voiceType==0? R.drawable.ic_voice_on:R.drawable.ic_voice_off);
        //声音
        if(mAdx3VideoView!=null)
            mAdx3VideoView.setMute(voiceType!=0);
    }


    //显示视频
    private void showVideoLayout(){
        mAdx3VideoView=new Adx3VideoView(mcontext);
        // Plays the material URL through the proxy cache manager instead of fetching it directly.
        String realUrl = ProxyVideoCacheManager.getProxy(mcontext).getProxyUrl(mbean.getMaterial());
        mAdx3VideoView.setUrl(realUrl);

        mAdx3VideoView.setOnTouchListener(this);
        mAdx3VideoView.setOnClickListener(this);
        mAdx3VideoView.setScreenScaleType(Adx3VideoView.SCREEN_SCALE_CENTER_CROP);
        // For videos the countdown follows the player's state instead of being started in loadAd.
        mAdx3VideoView.addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case Adx3VideoView.STATE_PREPARED:
                        //设置倒计时
                        setCutDown((int)(mAdx3VideoView.getDuration()/1000));
                        break;
                    case Adx3VideoView.STATE_PLAYING:
                        //开始倒计时
                        startCutDown();
                        mAdx3VideoView.getVideoSize();
                        break;
                    case Adx3VideoView.STATE_PLAYBACK_COMPLETED:
                        // Reports completion with the duration truncated to seconds.
                        AdClickManager.callback(mbean,(int)(mAdx3VideoView.getDuration()/1000),
                                "complete","","");
                        break;
                }
            }
        });
        addView(mAdx3VideoView);
        mAdx3VideoView.start();
    }

    /**
     * 显示图片
     */
    private void showImage(){
        // Any exception while building the image layout is swallowed, leaving the view attached
        // with no content and no listener call.
        try{
            View mRootView=inflate(mcontext,R.layout.layout_imageview,null);
            Adx3ImageItemView image_insert=mRootView.findViewById(R.id.image_insert);
            image_insert.setOnClickListener(this);
            image_insert.setOnTouchListener(this);
            image_insert.loadImage(mbean.getMaterial());
            // Image ads always get a 5 second countdown, created before the image is known to
            // load.
            setCutDown(5);
            addView(mRootView);
            imageLoaded=false;
            // imageLoaded is cleared before the listener is set, so only this load's success can
            // set it.
            image_insert.loadImage(mbean.getMaterial(), new AdLoadListener() {
                @Override
                public void success() {
                    imageLoaded=true;
                    startCutDown();
                }

                @Override
                public void failed() {
                    //移除
                    removeView();
                    // On a failed load the view is detached and the orientation restored before
                    // the failure is reported.
                    if(mlistener!=null)
                        mlistener.loadFaild();
                }
            });
        }catch (Exception e){

        }
    }

    //设置倒计时
    private void setCutDown(int countTime){
        setCountTime(countTime);
    }
    /**
     * Replaces any earlier timer. The length is in seconds: 5 becomes 5000 ms, ticking every 1000
     * ms.
     */
    private void setCountTime(long countTime){
        mCountDownHelper = new CountDownTimerSupport(countTime*1000, 1000);
        mCountDownHelper.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                //更新时间显示
                settime(millisUntilFinished/1000);
            }

            @Override
            public void onFinish() {
                //显示关闭按钮
                showClose();
            }

            @Override
            public void onCancel() {

            }
        });

    }
    //显示关闭
    private void showClose(){
        //倒计时隐藏
        counttextView.setVisibility(GONE);
        //声音隐藏
        image_voice.setVisibility(GONE);
        image_close.setVisibility(VISIBLE);

    }

    private void settime(long time){

        // Shows the localized skip label followed by the remaining seconds, e.g. the label then "
        // 4".
        counttextView.setText(StringUtils.getTextFromRes(mcontext, R.string.app_skip)+ " "+time);

    }
    //开始倒计时
    private void startCutDown(){
        // Either field can still be null: counttextView before addCoutText, mCountDownHelper
        // before setCutDown. In that case nothing starts and the caller must try again later.
        if(counttextView!=null&&mCountDownHelper!=null){
            counttextView.setVisibility(VISIBLE);
            mCountDownHelper.start();
        }
    }


    private void showDialog(){
        if(mdialog!=null){
            removeView(mdialog);
        }

        mdialog=inflate(mcontext,R.layout.put_include_play_dialog,null);
        TextView text_comfir=mdialog.findViewById(R.id.text_comfir);
        TextView text_cancle=mdialog.findViewById(R.id.text_cancle);
        text_comfir.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(mdialog);
                mdialog=null;
                videoPlay();
            }
        });
        text_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用关闭回调
                removeView(mdialog);
                mlistener.adClose();
            }
        });
        addView(mdialog);

    }
    //切换状态
    private void changeSreen(int status){
        // Landscape is requested when status is 1.
        // Every other case requests portrait.
        if(originalOrientation==null)
            originalOrientation=ActivityUtils.getActivityByContext(mcontext).getRequestedOrientation();
        // Because the saved orientation is set only while null, later calls cannot overwrite it
        // with an orientation this class forced.
        if(status==1)
            ActivityUtils.getActivityByContext(mcontext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            ActivityUtils.getActivityByContext(mcontext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    //改变音量 0是无音量 1是激活
    private void setVoice(int type){
        if(mAdx3VideoView!=null)
            mAdx3VideoView.setVolume(type,type);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Coordinates come from getX/getY, so they are relative to the touched image or video
        // view.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                clickData.setDown_x((int) event.getX());
                clickData.setDown_y((int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                clickData.setUp_x((int) event.getX());
                clickData.setUp_y((int) event.getY());
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still receives the
        // tap.
        return false;
    }


    @Override
    public void onClick(View v) {
        // With no listener set, a tap is neither reported to AdClickManager nor forwarded.
        if(mlistener!=null){
            AdClickManager.click(mcontext, mbean,clickData);
            // When the ad has a link, adClose is called and the link is opened before adClick.
            if(mbean.getLink()!=null){
                mlistener.adClose();
                WebUtil.intentToWeb(mcontext,mbean.getLink(), new WebListener() {
                    @Override
                    public void dissmisDialog() {
                    }
                });

            }
            mlistener.adClick();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mCountDownHelper!=null)
            mCountDownHelper.stop();
        if(mAdx3VideoView!=null)
            mAdx3VideoView.release();
    }
}
