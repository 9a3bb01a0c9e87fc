/*
 * Fetches ad lists for each mid over HTTP, caches them through UserDataManager, and returns them
 * with tracking URL placeholders filled in. loadData works out the requested size from the screen
 * width and the ratio. It stamps each returned bean with one load time, stores the list, and
 * reports success or failure to the listener. getListByid reads the cached list and rewrites each
 * bean's show, click and callback URL arrays in place before returning it, while getList returns
 * the cached list unchanged.
 */
package io.adx3.weight;

import io.adx3.library.Interface.AdUserListener;
import io.adx3.library.Interface.NormalAdListener;
import io.adx3.library.bean.AdConfigBean;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.contants.AdConfig;
import io.adx3.library.http.HttpUtil;
import io.adx3.library.manager.HistoryDataManager;
import io.adx3.library.manager.UserDataManager;
import io.adx3.library.util.LogUtils;
import io.adx3.library.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UserViewControl {

    /*******
     * load获取数据
     */
    public static void loadData(String mid  , int rightmargin,double ratio, AdUserListener mlistener ) {
        // Width is the screen width in dp minus rightmargin, and height is width times ratio cut
        // to an int: a 360 dp screen with rightmargin 20 and ratio 0.56 gives 340 × 190 (190.4 cut
        // down).
        int adWidthDP = ScreenUtil.getScreenConfig().screenWidthDp - rightmargin;
        int adHeightDP = (int) (adWidthDP * ratio);
        // When AdConfig.ADNUMBER or mid is null, no request is made and the listener is never
        // called back.
        if( AdConfig.ADNUMBER != null && mid != null ){
            HttpUtil.getInstance().getBannerAd(mid, 5, adWidthDP, adHeightDP, 0, new NormalAdListener() {
                @Override
                public void getNormalAd(  List<NormalAdBean> adBeans, AdConfigBean configBean) {
                    LogUtils.Log("xy->获取UserViewControl请求参数成功：" + mid );
                    HistoryDataManager.setAdDataHistoryByHttp(adBeans);

                    //设置时间
                    long loadtime = System.currentTimeMillis();
                    for( int i = 0 ; i < adBeans.size() ; i ++ ){
                        adBeans.get(i).setLoadtime(loadtime);
                    }
                    // The beans are stamped before they are stored under the requested mid, so
                    // entries cached here always carry a load time.
                    UserDataManager.saveLocalData( mid,adBeans );
                    if( mlistener != null ){
                        mlistener.loadSucess();
                    }
                }

                @Override
                public void loadNoData() {
                    // An empty response goes through loadFaild, the same callback as a failed
                    // request, so the listener cannot tell the two apart.
                    if( mlistener != null ){
                        mlistener.loadFaild();
                    }
                }

                @Override
                public void loadFaild() {
                    if( mlistener != null ){
                        mlistener.loadFaild();
                    }
                    LogUtils.Log("xy->获取UserViewControl请求参数失败：" + mid );
                }
            });
        }
    }


    public static List<NormalAdBean> getList( String mid){
        // A missing mid gives a new empty list; otherwise the cached list itself is returned, with
        // its placeholders left as stored.
        if( UserDataManager.getLocalData().get(mid) == null ){
            return new ArrayList<>();
        } else {
            return UserDataManager.getLocalData().get(mid);
        }
    }

    public static List<NormalAdBean> getListByid(String id){
        List<NormalAdBean> beans = UserDataManager.getLocalData().get(id);
        // A null or empty cached list gives a new empty list, so replaceLink never runs on
        // nothing.
        if( beans == null || beans.size() <= 0 ){
            return new ArrayList<>();
        } else {
            return replaceLink(UserDataManager.getLocalData().get(id));
        }
    }

    private static void addMap(List<NormalAdBean> adBeans, String requestMid ){
        UserDataManager.saveLocalData( requestMid,adBeans );
    }

    private static List<NormalAdBean> replaceLink( List<NormalAdBean> adBeans ){
        // Each bean's three URL arrays are edited element by element, and the helpers skip null or
        // empty arrays.
        for( int i = 0 ; i < adBeans.size() ; i ++ ){
            String[] tshow = adBeans.get(i).getTshow();
            replaceShow( tshow );
            String[] tclick = adBeans.get(i).getTclick();
            replaceClick( tclick );
            String[] callback = adBeans.get(i).getCallback();
            replaceCallback( callback );
        }
        return adBeans ;
    }

    private static void replaceShow(String[] tshow) {
        if( tshow != null && tshow.length > 0 ){
            for( int i = 0 ; i < tshow.length ; i ++ ){
                // The timestamp is the current time in milliseconds at this call, so URLs read
                // later get a later value.
                tshow[i] = tshow[i].replace("__ADX3_TIMESTAMP__",System.currentTimeMillis()+"") ;
                tshow[i] = customReplace( tshow[i] );
                tshow[i] = customReplace( tshow[i] );
            }
        }
    }


    private static void replaceClick( String[] tclick ){
        if( tclick != null && tclick.length > 0 ){
            for( int i = 0 ; i < tclick.length ; i ++ ){
                // No touch coordinates are passed in, so every screen and ad coordinate
                // placeholder becomes 0, play status becomes pause and volume becomes 50.
                tclick[i] = tclick[i].replace("__ADX3_SCRN_DOWN_X__","0") ;
                tclick[i] = tclick[i].replace("__ADX3_SCRN_DOWN_Y__","0") ;
                tclick[i] = tclick[i].replace("__ADX3_SCRN_UP_X__","0") ;
                tclick[i] = tclick[i].replace("__ADX3_SCRN_UP_Y__","0") ;
                tclick[i] = tclick[i].replace("__ADX3_AD_DOWN_X__","0") ;
                tclick[i] = tclick[i].replace("__ADX3_AD_DOWN_Y__","0") ;
                tclick[i] = tclick[i].replace("__ADX3_AD_UP_X__","0") ;
                tclick[i] = tclick[i].replace("__ADX3_AD_UP_Y__","0") ;
                tclick[i] = tclick[i].replace("__ADX3_PLAY_STATUS__","pause") ;
                tclick[i] = tclick[i].replace("__ADX3_PLAY_VOLUME__","50") ;
                tclick[i] = tclick[i].replace("__ADX3_TIMESTAMP__",System.currentTimeMillis()+"") ;
                tclick[i] = customReplace( tclick[i] );
            }
        }
    }



    private static void replaceCallback( String[] callback ){
        if( callback != null && callback.length > 0 ){
            for( int i = 0 ; i < callback.length ; i ++ ){
                // Callbacks report a finished play: duration becomes 0, status becomes completed,
                // and the custom data and user id placeholders are removed.
                callback[i] = callback[i].replace("__AD_FORMAT_APP_VIDEO_PLAY_DURATION__","0") ;
                callback[i] = callback[i].replace("__ADX3_TIMESTAMP__",System.currentTimeMillis()+"");
                callback[i] = callback[i].replace("__ADX3_PLAY_STATUS__","completed");
                callback[i] = callback[i].replace("__CUSTOM_DATA__","");
                callback[i] = callback[i].replace("__CUSTOM_USER_ID__","");
                callback[i] = customReplace( callback[i] );
            }
        }
    }

    private static String customReplace( String url ) {
        // String.replace swaps every literal occurrence and does not use a regex; if any step
        // throws, the url is returned with only the replacements made before it.
        try{
            // A null AdConfig value is replaced with an empty string, so later placeholders are
            // still replaced.
            url = url.replace("__IDFA__", Objects.toString(AdConfig.IDFA, ""));
            url = url.replace("__MAC__", Objects.toString(AdConfig.MAC, ""));
            url = url.replace("__AAID__", Objects.toString(AdConfig.AAID, ""));
            url = url.replace("__ANDROIDID__", Objects.toString(AdConfig.ANDROID_ID, ""));
            url = url.replace("__IMEI__", Objects.toString(AdConfig.IMEI, ""));
            url = url.replace("__WINAID__", Objects.toString(AdConfig.WIN_AID, ""));
            url = url.replace("__GOOGLEADVID__", Objects.toString(AdConfig.GOOGLE_ADV_ID, ""));
        } catch (Exception e){

        }
        return url ;
    }






}
