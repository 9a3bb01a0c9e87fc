/*
 * Holds no state besides the instance, which the Holder class builds on the first getInstance
 * call. Its map path differs from VelretixAnalytics: the map goes unwrapped into velretixReport
 * rather than inside a list into velretixReportNew. Requests run on the IO scheduler, and the
 * reply or error is only logged on the main thread.
 */
package org.chromium.broearn_browser.chrome.browser.app.report;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.report.api.VelretixReportApi;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportBean;

/**
 * Singleton reporter. Maps are posted to API_URL, and the Adjust helpers behave as they do in
 * VelretixAnalytics.
 */
public class VelretixNewAnalytics implements IReport {
    public static final String TAG = "VelretixNewAnalytics";

    private VelretixNewAnalytics() {

    }

    static private class Holder {
        private static final VelretixNewAnalytics instant = new VelretixNewAnalytics();
    }

    public static VelretixNewAnalytics getInstance() {
        return Holder.instant;
    }



    @Override
    public void report(String key, Bundle value) {


    }

    @Override
    public void report(VelretixReportBean value) {
        // Wraps the bean in a one-element list and hands it to the list overload below.
        report(new ArrayList<VelretixReportBean>(){{
            add(value);
        }});
    }

    @Override
    public void report(ArrayList<VelretixReportBean> reportBean) {

    }

    /**
     * The caller gets no result back, and a failed request only leaves a debug log line.
     */
    @Override
    public void report(HashMap<String, Object> value) {
        ApiProxy.getInstance().getApi(VelretixReportApi.class, ApiProxy.API_URL)
                .velretixReport(value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                   if(result!=null){
                       Log.d(TAG, "code: " + result.getCode() + " msg: " + result.getMsg());
                   }
                }, e -> {
                    Log.d(TAG, String.valueOf(e.getMessage()));
                });
    }

    /**
     * Each map entry becomes an Adjust callback parameter; a null map throws before any event is
     * tracked.
     */
    public void reportAppsFlyerWithMap(String eventName, Map<String,String> eventValues) {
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
     * Unlike the VelretixAnalytics version, this carries no JavascriptInterface mark and does no
     * logging.
     */
    public void reportADJust(String eventName){
        Adjust.trackEvent(new AdjustEvent(eventName));
    }



    @Override
    public void setUserProperty(String name, String value) {

    }






    public void reportAppsFlyer(String eventName) {
    }
}
