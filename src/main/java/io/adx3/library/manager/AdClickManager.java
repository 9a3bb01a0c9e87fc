/*
 * Fires ad tracking requests for clicks, impressions and video callbacks, each a URL whose
 * placeholder macros are filled in before it is sent. The public methods replace transaction,
 * timestamp, touch-point and playback macros. customReplace then fills device identifiers from
 * AdConfig, and sendRequestWithHttpURLConnection sends a GET on a new thread. Clicks and shows are
 * also recorded in HistoryDataManager. When the ad carries a delayed event, a task on
 * TimerPrincekin calls timeToUpload that many seconds later. Errors are caught inside these
 * methods, so none report failure to the caller.
 */
package io.adx3.library.manager;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import io.adx3.basefactory.time.TimerPrincekin;
import io.adx3.basefactory.time.TimerTask;
import io.adx3.library.bean.NormalAdBean;
import io.adx3.library.contants.AdConfig;
import io.adx3.library.util.ClickPointUtil;
import io.adx3.library.util.LogUtils;
import io.adx3.library.util.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Objects;

public class AdClickManager {
    /**
     * Records the click and fires the tclick URL only when the ad has both an id and a tclick;
     * otherwise it returns before scheduling any delayed report.
     */
    public static void click(Context context, NormalAdBean data,ClickPointUtil pointUtil){
        if(data == null||context == null){
            return;
        }
        if (data.getId() != null&&data.getTclick()!=null) {
            try {

                // History is written before the click request, so a failure while building the URL
                // still leaves the click recorded; any exception here is swallowed.
                HistoryDataManager.setHistoryClick(data.getId());
                //处理跳转链接 拆开跳转
                checkClick(data.getId(), data.getTclick(),pointUtil);
            } catch (Exception e) {

            }


        }else {
            return;
        }

        try {
            //上报监控
            if(data.getDevent()!=null&&data.getDevent().getDclick()!=null){
                long curT = System.currentTimeMillis();
                // dtime is in seconds; for example, dtime 30 schedules the upload 30000 ms from
                // now.
                long futureT = curT + data.getDevent().getDclick().getDtime() * 1000;
                TimerPrincekin.addTask(new TimerTask(new Date(futureT), new Runnable() {
                    @Override
                    public void run() {
                        // The runnable reads the bean again when it fires, so changes made to it
                        // before then change the report.
                        timeToUpload(data.getId(),data.getDevent().getDclick().getDevent(),data.getDevent().getDclick().getDtime());
                    }
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Same as the three-argument click with no touch point, so every coordinate macro becomes 0.
     */
    public static void click(Context context, NormalAdBean data){
        click(context,data,null);


    }
    /**
     * Fires one click URL without recording history or scheduling a delayed report.
     */
    public static void click(String tranId, String click,ClickPointUtil pointUtil){

        checkClick(tranId, click,pointUtil);
    }
    /**
     * Fires each tshow URL, then records the show and schedules the delayed show report. A null
     * tshow array throws in the first try and skips every show URL, but the history and delayed
     * report still run.
     */
    public static void setshowlink(NormalAdBean data){
        if(data == null){
            return;
        }
        try {
            for (int i = 0; i < data.getTshow().length; i++) {

                showlink(data.getId(),data.getTshow()[i]);
            }

        } catch (Exception e) {

        }
        try {
            HistoryDataManager.setHistoryShow(data.getId());
            //上报监控
            if(data.getDevent()!=null&&data.getDevent().getDshow()!=null){
                long curT = System.currentTimeMillis();
                long futureT = curT + data.getDevent().getDshow().getDtime() * 1000;
                TimerPrincekin.addTask(new TimerTask(new Date(futureT), new Runnable() {
                    @Override
                    public void run() {
                        timeToUpload(data.getId(),data.getDevent().getDshow().getDevent(),data.getDevent().getDshow().getDtime());
                    }
                }));
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.LogNormal("" +e);
        }

    }

    /**
     * 视频播放信息点
     * */
    public static void callback(NormalAdBean data,int duration,String playStatus,String customData, String customUserId){
        // The try wraps the whole loop, so an exception on one URL, such as a null entry or a null
        // argument in checkCallBack, stops the remaining ones. A null data fails here and again in
        // the second try.
        try {
            for (int i = 0; i < data.getCallback().length; i++) {
                checkCallBack(data.getId(), data.getCallback()[i], duration,playStatus,customData,customUserId);
            }

        } catch (Exception e) {

        }

        try {
            //上报监控
            if(data.getDevent()!=null&&data.getDevent().getDcallback()!=null){
                long curT = System.currentTimeMillis();
                long futureT = curT + data.getDevent().getDcallback().getDtime() * 1000;
                TimerPrincekin.addTask(new TimerTask(new Date(futureT), new Runnable() {
                    @Override
                    public void run() {
                        timeToUpload(data.getId(),data.getDevent().getDcallback().getDevent(),data.getDevent().getDcallback().getDtime());
                    }
                }));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the screen and ad coordinate macros with the same down/up values from pointUtil, or 0
     * for all of them when pointUtil is null. Play status and volume are fixed at pause and 50,
     * and the timestamp is in milliseconds. A null tranId makes replace throw to the caller.
     */
    private static void checkClick(String tranId, String one, ClickPointUtil pointUtil) {

        sendRequestWithHttpURLConnection(customReplace(one

                .replace("__ADX3_SCRN_DOWN_X__", pointUtil!=null?pointUtil.getDown_x()+"":0+"")
                .replace("__ADX3_SCRN_DOWN_Y__", pointUtil!=null?pointUtil.getDown_y()+"":0+"")
                .replace("__ADX3_SCRN_UP_X__", pointUtil!=null?pointUtil.getUp_x()+"":0+"")
                .replace("__ADX3_SCRN_UP_Y__", pointUtil!=null?pointUtil.getUp_y()+"":0+"")
                .replace("__ADX3_AD_DOWN_X__", pointUtil!=null?pointUtil.getDown_x()+"":0+"")
                .replace("__ADX3_AD_DOWN_Y__", pointUtil!=null?pointUtil.getDown_y()+"":0+"")
                .replace("__ADX3_AD_UP_X__", pointUtil!=null?pointUtil.getUp_x()+"":0+"")
                .replace("__ADX3_AD_UP_Y__", pointUtil!=null?pointUtil.getUp_y()+"":0+"")
                .replace("__ADX3_PLAY_STATUS__", "pause")
                .replace("__ADX3_PLAY_VOLUME__", "50")
                .replace("__ADX3_TIMESTAMP__", System.currentTimeMillis()+"")
                .replace("__TRANSACTIONID__", tranId)));

    }



    /**
     * Duration is sent as given and the timestamp in milliseconds; a null argument makes
     * String.replace throw, which callback catches.
     */
    public static void checkCallBack(String tranId, String callback, int duration, String playStatus, String customData, String customUserId) {
        sendRequestWithHttpURLConnection(customReplace(callback.replace("__AD_FORMAT_APP_VIDEO_PLAY_DURATION__", duration + "")
                .replace("__ADX3_TIMESTAMP__", System.currentTimeMillis() + "")
                .replace("__ADX3_PLAY_STATUS__", playStatus)
                .replace("__CUSTOM_DATA__", customData)
                .replace("__CUSTOM_USER_ID__", customUserId)
                .replace("__TRANSACTIONID__", tranId)));
        return;

    }


    /**
     * 监控上报
     * */
    public static void timeToUpload(String tranId, String uploadLink,int seconds) {
        // The delayed-event value adds the seconds count to milliseconds unscaled; for example,
        // now 5000 and 30 seconds give 5030.
        long curT = System.currentTimeMillis();
        sendRequestWithHttpURLConnection(customReplace(uploadLink.replace("__TRANSACTIONID__", tranId)
                .replace("__ADX3_TIMESTAMP__", curT + "")
                        .replace("__DELAY_EVENT_TIMESTAMP__", (curT+ seconds)+"")
                .replace("__TRANSACTIONID__", tranId)));
    }




    /**
     * 替换链接中的设备标识宏
     * "__MAC__", "__AAID__", "__ANDROIDID__","__IMEI__","__WINAID__","__GOOGLEADVID__"
     * */
    private static String customReplace(String url) {
        // A null identifier is replaced with an empty string, so later macros are still
        // replaced.
        try{
            url = url.replace("__MAC__", Objects.toString(AdConfig.MAC, ""));
            url = url.replace("__AAID__", Objects.toString(AdConfig.AAID, ""));
            url = url.replace("__ANDROIDID__", Objects.toString(AdConfig.ANDROID_ID, ""));
            url = url.replace("__IMEI__", Objects.toString(AdConfig.IMEI, ""));
            url = url.replace("__WINAID__", Objects.toString(AdConfig.WIN_AID, ""));
            url = url.replace("__GOOGLEADVID__", Objects.toString(AdConfig.GOOGLE_ADV_ID, ""));
        }catch (Exception e){

        }
        // Returns the URL with whatever was replaced before an exception; a null url comes back as
        // null, and sendRequestWithHttpURLConnection then ignores it.
        return url;
    }


    /**
     * Fires each click URL in turn with the same transaction id and touch point; an exception on
     * one propagates and skips the rest.
     */
    private static void checkClick(String tranId, String[] one, ClickPointUtil pointUtil) {
        for (int i = 0; i < one.length; i++) {
            checkClick(tranId,one[i],pointUtil);
        }
    }

    /**
     * Blank URLs are skipped; otherwise the transaction id and a millisecond timestamp are filled
     * in, and any exception, such as from a null tranId, is ignored.
     */
    private static void showlink(String tranId, String one) {
        if (StringUtils.isBlank(one)) {
            return;
        }
        try {

            sendRequestWithHttpURLConnection(customReplace(one.replace("__TRANSACTIONID__", tranId).replace("__ADX3_TIMESTAMP__", System.currentTimeMillis() + "")));

        } catch (Exception e) {

        }
    }


    /**
     * Returns at once; the GET runs on a new thread with its own OkHttpClient. Only success is
     * logged, and exceptions, including a malformed URL rejected by Request.Builder, are printed
     * on that thread.
     */
    public static void sendRequestWithHttpURLConnection(String link) {
        if (link == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    final Request request = new Request.Builder()
                            .url(link)
                            .build();

                    Response response = client.newCall(request).execute();
                    boolean isSuccess = response.isSuccessful();
                    if (isSuccess) {
                        LogUtils.LogNormal("Request Send Success");
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }).start();
    }

    private static String getRedirectUrl(String link) {
        HttpURLConnection connection = null;

        try {
            /*
             *
             *发送连接，获取返回的地址
             *不用设置setDoInput和setDoOutput
             */
            URL url = new URL(link);
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(5000);


            /*
             * 连接获取的地址不为空
             */
            String redirectUrl = connection.getHeaderField("Location");
            if (redirectUrl != null) {
                return redirectUrl;
            } else {
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {

                connection.disconnect();

            }
        }
    }



}
