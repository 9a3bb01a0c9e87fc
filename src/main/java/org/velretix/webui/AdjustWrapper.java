/*
 * Exposes Adjust event tracking to page JavaScript through methods marked @JavascriptInterface.
 * Each public method builds an AdjustEvent from the event token string it is given. It can add
 * revenue with an optional order id, a callback id, or one callback or partner parameter. It then
 * hands the event to the private trackEvent overload, which submits it with Adjust.trackEvent.
 * getInstance() creates one shared instance on first use.
 */
package org.velretix.webui;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.HashMap;

import org.chromium.content.browser.JavascriptInterface;

public class AdjustWrapper {

    private final HashMap<String, String> map = new HashMap<String, String>() {{
        put("login_click", "7qbemb");
        put("login_success", "dc92e8");

        put("home_view", "kfvlyx");

        put("deposit_click", "crvmhr");
        put("deposit_success", "ga88ni");
        put("first_deposit", "evlktz");

        put("register_success", "7wj7rx");
        put("logout_success", "oa604q");
    }};

    private static AdjustWrapper _instance;
    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static AdjustWrapper getInstance() {
        if (_instance == null) {
            _instance = new AdjustWrapper();
        }
        return _instance;
    }


    public static final String ADJUST_TAG = "ADJUST";


    @JavascriptInterface
    public void trackEvent(String evt) {
        Log.d(ADJUST_TAG,"trackEvent "+evt);


        AdjustEvent event = new AdjustEvent(evt);

        // The argument is an AdjustEvent, so this resolves to the private overload rather than
        // calling this method again.
        trackEvent(event);
    }


    @JavascriptInterface
    public void trackRevenueEvent(String evt,String currency,double value,String orderId) {

        AdjustEvent adjustEvent = new AdjustEvent(evt);

        adjustEvent.setRevenue(value, currency);
        // The order id is attached only when it is non-null and non-empty; for "" the revenue
        // event is sent without one.
        if(orderId!=null && orderId.length() > 0){
            adjustEvent.setOrderId(orderId);
        }
        trackEvent(adjustEvent);
    }


    @JavascriptInterface
    public void trackEventCallbackId(String evt,String id) {

        Log.d(ADJUST_TAG,"trackEventCallbackId "+evt +" id "+id);

        AdjustEvent adjustEvent = new AdjustEvent(evt);


        adjustEvent.setCallbackId(id);

        trackEvent(adjustEvent);

    }

    @JavascriptInterface
    public void trackCallbackParameterEvent(String evt,String key,String value) {
        Log.d(ADJUST_TAG,"trackCallbackParameterEvent "+evt +" " + key + "==== " + value);
        AdjustEvent adjustEvent = new AdjustEvent(evt);
        adjustEvent.addCallbackParameter(key, value);
        trackEvent(adjustEvent);
    }

    @JavascriptInterface
    public void trackPartnerParameterEvent(String evt,String key,String value) {
        AdjustEvent adjustEvent = new AdjustEvent(evt);
        adjustEvent.addPartnerParameter(key, value);
        trackEvent(adjustEvent);
    }


    private void trackEvent(AdjustEvent adjustEvent){
            Adjust.trackEvent(adjustEvent);
    }


}
