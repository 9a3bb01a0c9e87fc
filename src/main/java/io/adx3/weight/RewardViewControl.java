/*
 * Wraps one Adx3RewardAdView per instance and adds a static check for whether a rewarded ad is
 * ready. Call setNewReward first: it creates the view for the activity and mid, and setListener
 * and loadAd then act on that view. isRewardReady reads the cached ad data for a mid. It drops
 * that data when it is too old, starts a file download when the video is not on disk, and uses a
 * Google rewarded ad when nothing is cached. onDestory drops this instance's view.
 */
package io.adx3.weight;

import android.app.Activity;

import io.adx3.library.Interface.AdListener;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.manager.GoogleADManager;
import io.adx3.library.manager.RewardDataManager;
import io.adx3.library.util.DataUtil;
import io.adx3.library.util.LogUtils;
import io.adx3.library.util.StringUtils;
import io.adx3.library.view.Adx3RewardAdView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class RewardViewControl {

    String mid ;
    /**
     * Per instance, so each control keeps its own view, and onDestory clears only this
     * instance's view.
     */
    Adx3RewardAdView rewardAdView ;

    public void setNewReward( Activity activity, String mid ){
        rewardAdView = new Adx3RewardAdView( activity,mid );
        rewardAdView.setOpt(0);
        this.mid = mid ;
    }

    public void setListener( AdListener listener ){
        if( rewardAdView == null ){return ;}
        rewardAdView.setListener(listener);
    }

    public void loadAd(  ){
        rewardAdView.loadAd();
    }

    /**
     * Uses the mid argument, not the one stored by setNewReward.
     */
    public void loadForInit( String mid ){
        DataUtil.loadRewardData( mid );
    }

    /**
     * 奖励广告是否准备完成
     */
    public static boolean isRewardReady( String mid ){
        HashMap<String, List<NormalAdBean>> adxMids = RewardDataManager.getLocalData();
        // Only the first cached bean is checked: its age, its local path and whether that file
        // exists decide the answer.
        if( adxMids.get(mid) != null && adxMids.get(mid).size() > 0 ){
            List<NormalAdBean> beanList = adxMids.get(mid);
            NormalAdBean normalAdBean = beanList.get(0);
            LogUtils.Log("ADX3本地激励视频数目:" + beanList.size() );
            long losttime = System.currentTimeMillis() - normalAdBean.getLoadtime();
            // 86400000 ms is 24 × 60 × 60 × 1000, one day, so a bean loaded 25 hours ago is
            // removed and false is returned.
            if( losttime >= 86400000L ){//一天
                //删除
                RewardDataManager.removeLocalData( mid,adxMids );
                LogUtils.Log("ADX3本首条激励视频超时，删除内容_未准备完成");
                return false ;
            }
            if( StringUtils.isBlank(normalAdBean.getLocal())){
                LogUtils.Log("ADX3本首条激励视频本地无数据_未准备完成_开始下载");
                // This call only starts the download and still returns false, so callers must ask
                // again later.
                RewardDataManager.fileDownload( mid, normalAdBean );
                return false ;
            }
            File localFile = new File(normalAdBean.getLocal());
            if( !localFile.exists() ){
                RewardDataManager.fileDownload( mid, normalAdBean );
                return false ;
            }
            LogUtils.Log("ADX3本地激励视频数目正常:" + beanList.size() );
            LogUtils.Log("ADX3激励广告准备完毕" );
            return true ;
        } else {
            // Reached when the mid has no cached list or an empty one.
            if( GoogleADManager.getInstance().getRewardedAd() != null ){
                LogUtils.Log("ADX3谷歌广告存在_准备完成");
                return true ;
            }
            LogUtils.Log("ADX3谷歌广告未存在_未准备完成");
            return false ;
        }
    }

    public void onDestory(){
        rewardAdView = null ;
    }


}
