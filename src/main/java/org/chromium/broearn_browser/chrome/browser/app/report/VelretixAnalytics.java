/*
 * Sends analytics through three channels: event beans and maps are posted to the report server at
 * API_REPORT_URL, Adjust events are tracked directly, and pixel events can also go to the Facebook
 * SDK. A single instance is built by the Holder class on the first getInstance call, and its only
 * state is a fixed table from web event names to Adjust tokens. Every server post runs on the IO
 * scheduler and only logs the reply or error on the main thread, with no retry. The two pixel
 * methods both start by matching a PixelBean from url, cid and lid.
 */
package org.chromium.broearn_browser.chrome.browser.app.report;

import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.FaceBookMapBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.PixelBean;
import org.chromium.broearn_browser.chrome.browser.app.report.api.VelretixReportApi;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportAdjustEntity;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportBean;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportDappEntity;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.content.browser.JavascriptInterface;

public class VelretixAnalytics implements IReport {
    public static final String TAG = "VelretixAnalytics";

    /**
     * Lookup table for reportAdJustFromWeb: keys are event names as sent from web pages and must
     * match exactly, spelling included; values are the Adjust tokens to track.
     */
    private final HashMap<String, String> map = new HashMap<String, String>() {
        {
            put("purchase", "v78qp5");
            put("opened", "o2zdnn");
            put("compelete_registration","p0balm");
            put("cotent_view","uevbk4");
        }
    };

    private VelretixAnalytics() {

    }

    static private class Holder {
        private static final VelretixAnalytics instant = new VelretixAnalytics();
    }

    public static VelretixAnalytics getInstance() {
        return Holder.instant;
    }






    @Override
    public void report(VelretixReportBean value){
        Log.e("xxy_home",value.getEvent());
     report(new ArrayList<VelretixReportBean>(){{
            add(value);
     }});

    }

    @Override
    public void report(ArrayList<VelretixReportBean> reportBean){
        ApiProxy.getInstance().getApi(VelretixReportApi.class,ApiProxy.API_REPORT_URL)
                .velretixReport(reportBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result->{
                    if(result!=null){
                        Log.d(TAG,"code: "+result.getCode()+" msg: "+result.getMsg());
                    }
                },e->{

                        Log.d(TAG,String.valueOf(e.getMessage()));

        });
    }

    @Override
    public void report(String key, Bundle value) {
    }


    /**
     * Wraps the map in a one-element list and posts it with velretixReportNew, a different API
     * method from the bean path; reportFaceBookSdk sends its pixel upload through here.
     */
    @Override
    public void report(HashMap<String, Object> value) {
        Log.d(TAG,"value--->"+value.toString());

           ArrayList<HashMap<String,Object>> reportList=new ArrayList<HashMap<String,Object>>(){{

                add(value);
        }};


        ApiProxy.getInstance().getApi(VelretixReportApi.class, ApiProxy.API_REPORT_URL)
                .velretixReportNew(reportList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                   if(result!=null){
                       Log.d(TAG, "map code: " + result.getCode() + " msg: " + result.getMsg());
                   }
                }, e -> {
                    Log.d(TAG, String.valueOf(e.getMessage()));
                });
    }


    @Override
    public void setUserProperty(String name, String value) {

    }

    public void reportAppsFlyer(String eventName) {
    }

    public void reportAppsFlyerWithMap(String eventName, Map<String, String> eventValues) {
        AdjustEvent event=new AdjustEvent(eventName);
        eventValues.forEach((k,v)->event.addCallbackParameter(k,v));
        Adjust.trackEvent(event);
    }

    public void reportAppsFlyerWithJson(String eventName, String key, String jsonValues) {
        AdjustEvent event=new AdjustEvent(eventName);
        event.addCallbackParameter(key,jsonValues);
        Adjust.trackEvent(event);
    }

    /**
     * Marked as a JavascriptInterface, so page script can call it when this object is exposed to a
     * page; the name is tracked as an Adjust token with no table lookup.
     */
    @JavascriptInterface
    public void reportADJust(String eventName){
        Log.e("xxy_page","report ADJUST--->"+eventName);
        Adjust.trackEvent(new AdjustEvent(eventName));
    }


    /**
     * Works in two steps: a pixel_upload map to the report server, then, if the pixel's Facebook
     * flag allows, an AppEventsLogger event. Any failed check on the matched pixel returns before
     * either step.
     */
    public void reportFaceBookSdk(String eventName,String url,String customParamsStr,String fb_event, String cid,String lid){
     PixelBean matchPixelBean=VelretixCommonUtils.getMatchPixelBean(url,cid,lid);
        HashMap<String,Object> customParams=ReportUtils.JsonFromFaceBookMap(customParamsStr);
        if(customParams==null){
            customParams=new HashMap<>();
        }
        // When parsing yields null or no entries, the raw string is kept under the single key
        // customParams, so both the server map and the Facebook bundle still carry it.
        if(customParams.isEmpty()){
            customParams.put("customParams",customParamsStr);
        }
        if(matchPixelBean==null){
            return;
        }
        if(TextUtils.isEmpty(matchPixelBean.getPixel_id())){
            return;
        }
        // fb_event must equal the matched pixel id exactly; any case or whitespace difference
        // stops the report.
        if(!matchPixelBean.getPixel_id().equals(fb_event)){
            return;
        }
      FaceBookMapBean faceBookMapBean= matchPixelBean.getFacebookBean();
        if(faceBookMapBean==null){
            return;
        }
        String faceBookId=faceBookMapBean.getA();
        if(TextUtils.isEmpty(faceBookId)){
            return;
        }
      // Custom params go in before the fixed keys, so the fixed fb_event, appid, event, cid, url
      // and lid values win over any same-named custom entry.
      HashMap<String,Object> map=new VelretixReportDappEntity.Builder().builder();
      map.putAll(customParams);
      map.put("fb_event",eventName);
      map.put("appid",20003);
      map.put("event","pixel_upload");
        map.put("cid",matchPixelBean.getCid());
        map.put("url",url);
        map.put("lid",matchPixelBean.getLid());
        report(map);
        // A flag value of 0 skips only the Facebook step; the server upload above has already been
        // queued.
        if(matchPixelBean.getFaceBookOpen()==0) return;
        AppEventsLogger logger=AppEventsLogger.newLogger(ActivityPageManager.getInstance().mCurrentShowActivity,faceBookId);
        Bundle bundle = new Bundle();
        // Only String, Integer, Float and Double values are copied; other types, such as Long,
        // Boolean or nested maps, are left out of the bundle without notice.
        customParams.forEach((key,item)->{
            if(item instanceof String){
                bundle.putString(key, (String)item);
            }else if(item instanceof Integer) {
                bundle.putInt(key,(Integer) item);
            }else if(item instanceof Float){
                bundle.putFloat(key,(Float)item);
            }else if(item instanceof Double){
                bundle.putDouble(key,(Double)item);
            }
        });
        logger.logEvent(eventName,bundle);
       logger.flush();
        Log.e("facebook","send success--->"+eventName);


    }

    /**
     * Unlike reportFaceBookSdk, this still tracks the event when no PixelBean matches, just
     * without renaming or the dapp fields.
     */
    public void reportAdjustJsSdk(String eventName,String url,String customParamsStr,String cid,String lid){
        PixelBean matchPixelBean=VelretixCommonUtils.getMatchPixelBean(url,cid,lid);
        HashMap<String,Object> map= GsonTools.parseResponseBean(customParamsStr, HashMap.class);
        if(map==null){
            map=new HashMap<>();
        }
        Log.e("dapp","event--->"+eventName+"--->url-->"+url+" pixelBean:"+matchPixelBean);
        if(matchPixelBean!=null){
         // Renames the event when the pixel's events mapping has a non-empty entry for it; a
         // missing or empty entry keeps the original name.
         if(!TextUtils.isEmpty(matchPixelBean.getEvents().get(eventName))){
             eventName=matchPixelBean.getEvents().get(eventName);
         }
         // Added after the parsed params, so dapp_id and lid from the pixel overwrite
         // page-supplied keys of the same name.
         map.putAll(new VelretixReportAdjustEntity.Builder().putInfo("dapp_id",matchPixelBean.getCid())
                 .putInfo("lid",matchPixelBean.getLid()).builder());
         Log.e("dapp","event--->"+eventName+"--->lid-->"+matchPixelBean.getLid());
        }

        AdjustEvent event=new AdjustEvent(eventName);

        map.forEach((k,v)->event.addCallbackParameter(k,v==null?null:String.valueOf(v)));

            Adjust.trackEvent(event);


    }


    /**
     * Example: opened finds its token in the table and is tracked, while any name absent from the
     * table, or mapped to an empty string, tracks nothing.
     */
    public void reportAdJustFromWeb(String eventName) {
        String adjustEventName=map.get(eventName);
        Log.e("adjust","report event-->"+eventName+"--->adjust event-->"+adjustEventName);
        if(!TextUtils.isEmpty(adjustEventName)){
            Adjust.trackEvent(new AdjustEvent(adjustEventName));
        }
    }
}
