/*
 * Reward-ad view that either hands off to a Google Mobile Ads rewarded ad cached in RewardAdLoader
 * or plays a local video with a skip countdown. loadRewardAd checks Play services, starts a load
 * when nothing is cached, and otherwise wires full-screen callbacks and shows the cached ad from
 * the Activity found in the context chain, forwarding each outcome to listener. For the local
 * video, player state codes drive the flow: 2 builds a RewardCountdown, 3 starts it and reports
 * the show, -1 drops the cache and closes, and 5 reports completion. Detaching cancels the timer
 * and releases the player.
 */
package app.adx.ad.view;

import app.ads.formats.EarnedReward;
import app.ads.formats.Logger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import ad.model.AdConfig;

import app.ads.reward.RewardAdLoader;
import app.ads.util.Margins;
import app.adx.ad.util.countdown.CountdownCallback;
import app.adx.ad.util.countdown.RewardCountdown;
import app.adx.ad.view.player.base.Video_View;

import io.adx3.library.Interface.AdListener;
import io.adx3.library.R;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.view.videoplayer.player.Adx3VideoView;

import java.util.HashMap;
import java.util.List;

public class RewardAdView extends FrameLayout implements Video_View.StateListener, View.OnTouchListener, View.OnClickListener {
    public int opt;
    /**
     * 0 means sound on and any other value means muted, as applied by updateMuteState.
     */
    public int muteState = 0;
    public ImageView voiceIcon;
    public AlertDialog dialog;
    public Context context;
    public FrameLayout container;
    public TextView countText;
    public Adx3VideoView videoView;
    public ImageView cornerIcon;
    public View overlay;
    public Margins touchInfo;
    public AdListener listener;
    public NormalAdBean adBean;
    public String adKey;
    public RewardCountdown countTimer;
    public String logTag = "Adx3RewardAdView";

    public Rect visibleRect = new Rect();

    public RewardAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        touchInfo = new Margins();
        removeAllViews();
    }

    @Override
    public boolean getGlobalVisibleRect(Rect r, Point globalOffset) {
        if (visibleRect.width() > 0 && visibleRect.height() > 0) {
            Logger.log("View可见");
        } else {
            Logger.log("View不可见");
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

    public final void loadRewardAd()
    {
        try {

            // Without Play services the method returns silently, and the listener is not told.
            if (!(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( context  )  == ConnectionResult.SUCCESS))
            {
                // 用户的手机没有谷歌play服务，停止加载谷歌广告并取消谷歌广告展示
                return ;
            }

            // With no cached ad this call only starts a load and returns, so the ad is shown by a
            // later call.
            if( RewardAdLoader.getInstance().rewardedAd == null )
            {
                RewardAdLoader.getInstance().loadRewardedAd( context );

                return ;
            }
            Logger.log( "ADX3本地激励视频开始加载谷歌广告" );

            {

                AdConfig adSettings = RewardAdLoader.getInstance().adSettings;

                if( adSettings != null )
                {
                    try
                    {
                        // always throws; the exception is ignored
                        throw null;
                    }catch( Exception ignored) {
                    }
                }
            }

            RewardAdLoader.getInstance().rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.

                    Log.d( logTag, "Ad dismissed fullscreen content." );
                    // A dismissal reports adClose, whether or not a reward was earned.
                    if (listener != null) {
                        listener.adClose();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent( AdError adError ) {
                    // Called when fullscreen content failed to show.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.

                    Log.e( logTag, "Ad failed to show fullscreen content." + adError.getMessage() );
                    RewardAdLoader.getInstance().rewardedAd = null;

                    if (listener != null) {
                        listener.loadFaild();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Log.d( logTag, "Ad showed fullscreen content." );

                    // Show is reported only once the full-screen content actually appears.
                    if (listener != null) {
                        listener.show();
                    }
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    Log.d( logTag, "Ad recorded an impression." );
                }

                @Override
                public void onAdClicked() {
                    // Called when ad is clicked.
                    Log.d( logTag, "Ad was clicked." );

                    {

                        AdConfig adSettings = RewardAdLoader.getInstance().adSettings;

                        if( adSettings != null )
                        {
                            try
                            {
                                // always throws; the exception is ignored
                                throw null;
                            }catch( Exception ignored) {
                            }
                        }
                    }

                    if( listener != null )
                    {
                        listener.adClick();
                    }

                }
            });

            Activity activity = null;
            Context ctx = context;
            // Unwraps ContextWrapper layers until an Activity is found; if none is found the ad is
            // shown with a null activity.
            while (ctx instanceof ContextWrapper) {
                if (ctx instanceof Activity) {
                    activity = (Activity)ctx;
                    break;
                }
                ctx = ((ContextWrapper)ctx).getBaseContext();
            }

            RewardAdLoader.getInstance().rewardedAd.show( activity , new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d( logTag, "The user earned the reward." );
                    RewardItem reward = rewardItem;
                    reward.getAmount();
                    reward.getType();

                    {

                        AdConfig adSettings = RewardAdLoader.getInstance().adSettings;

                        if( adSettings != null )
                        {
                            try
                            {
                                // always throws; the exception is ignored
                                throw null;
                            }catch( Exception ignored) {
                            }
                        }
                    }

                    // Clearing the cached ad after a reward means the next call loads a fresh one
                    // instead of showing this one again.
                    RewardAdLoader.getInstance().rewardedAd = null;

                    if (listener != null) {
                        listener.adComplate();
                    }
                }
            });
        }
        catch( Exception e )
        {
            Logger.log( "ADX3 reward ad show failed: " + e.getMessage() );
            if (listener != null) {
                listener.loadFaild();
            }
        }
    }

    private void settime(long time) {
        // Also makes the countdown text visible, so the first update shows it.
        countText.setVisibility(View.VISIBLE);
        countText.setText(context.getResources().getString(R.string.app_skip) + " " + time);
    }

    public static void applyTime(RewardAdView view, long time) {
        view.settime(time);
    }

    public final void closeAd() {
        // Removes all children, including the player, before dismissing the dialog.
        removeAllViews();

        if (dialog != null) {
            dialog.dismiss();
            // Cleared so a second close does not dismiss it again.
            dialog = null;
        }
    }

    public final void removeRewardCache() {
        HashMap<String, List<NormalAdBean>> localData = Logger.getRewardData();
        if (localData.get(adKey) != null && localData.get(adKey).size() != 0) {
            // Removes the whole list under the key, not a single entry.
            localData.remove(adKey);
            Logger.saveRewardData(localData);
        }
    }

    private void setCutDown(int time) {
        setCountTime(time);
    }

    private void setCountTime(long time) {
        // Seconds are turned into milliseconds with a 1000 ms tick, e.g. 30 becomes 30000 ms.
        countTimer = new RewardCountdown(time * 1000L, 1000L);
        countTimer.callback = new CountdownCallback()
        {
            @Override
            public void onTick(long time)
            {
                countText.setText( context.getResources().getString(R.string.app_skip) + " " + time);
            }

            @Override
            public void onFinish()
            {
                // When the count ends the cached list is dropped so the same ads are not shown
                // again.
                removeRewardCache();

                // 展示完毕打点上报
                Logger.reportEvent(adBean, (int) (videoView.getDuration() / 1000), "complete", null, null);
            }
        };
    }

    @Override
    public void onPlayStateChanged(int stu) {
        switch (stu) {
            case 2:
                //设置计时
                setCutDown((int) (videoView.getDuration() / 1000));
                break;

            case 3:
                //开始计时
                if (countText != null && countTimer != null) {
                    countText.setVisibility(VISIBLE);
                    countTimer.start();
                }
                //展示上报
                Logger.reportShow(adBean);
                // 获取视频宽高
                videoView.getVideoSize();
                break;

            case -1:
                removeRewardCache();
                // A playback error drops the cached list before closing so the failing ad is not
                // retried.
                closeAd();
                break;

            case 5:
                //广告看完上报
                Logger.reportEvent(adBean, (int) (videoView.getDuration() / 1000), "complete", null, null);
                break;

        }
    }

    @Override
    public void onPlayerStateChanged(int playState) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录点击离view的x,y轴的距离
                touchInfo.downX = (int) event.getX();
                touchInfo.downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                //记录松开去view的x,y轴的距离
                touchInfo.upX = (int) event.getX();
                touchInfo.upY = (int) event.getY();
                break;

        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a listener; there is no once-only guard, so each click reports
        // again.
        if (listener != null) {
            //点击打点上报
            Logger.reportClick(context, adBean, touchInfo);
            Log.i("LogUtils_normal", "xy->reward clickURL=" + adBean.getLink());
            Log.i("LogUtils_normal", "xy->reward--clickUrl");
            listener.clickUrl(adBean.getLink());

            listener.adClose();
            // closeAd runs after adClose, so the listener is notified before the views are
            // removed.
            closeAd();
        }
    }

    public final void updateMuteState() {
        // Icon and player are set together so the icon always shows the current mute state.
        if (muteState == 0) {
            voiceIcon.setImageResource(R.drawable.ic_voice_on);
            videoView.setMute(false);
        } else {
            voiceIcon.setImageResource(R.drawable.ic_voice_off);
            videoView.setMute(true);
        }
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countTimer != null) {
            // Cancelling the timer and releasing the player on detach stops ticks and playback
            // once the view is gone.
            countTimer.cancel(true);
        }
        if (videoView != null) {
            videoView.release();
        }
    }
}
