/*
 * Forwards analytics events and user properties to Firebase Analytics through the IReport
 * interface, using one lazily created instance. The nested Holder class builds the singleton on
 * the first getInstance call. That private constructor fills the static FirebaseAnalytics handle
 * from the application context, so every report method depends on getInstance having run first.
 */
package org.chromium.broearn_browser.chrome.browser.app.firebase.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.report.IReport;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportBean;

public class BFirebaseAnalytics implements IReport {

    /**
     * Static, but assigned only in the private constructor, so it stays null until Holder is
     * initialized.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    private BFirebaseAnalytics() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ContextUtils.getApplicationContext());
    }

    private static class Holder {
        private static final BFirebaseAnalytics instance = new BFirebaseAnalytics();
    }

    public static BFirebaseAnalytics getInstance() {
        return Holder.instance;
    }

    /**
     * 普通事件上报
     */
    @Override
    public void report(String eventName, Bundle bundle) {
        // A null bundle is replaced with an empty one, so the event is still logged with no
        // parameters.
        if (bundle == null) {
            bundle = new Bundle();
        }
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * 设置用户属性
     */
    @Override
    public void setUserProperty(String name, String value) {
        mFirebaseAnalytics.setUserProperty(name, value);
    }

    /**
     * HashMap 封装
     */
    @Override
    public void report(HashMap<String, Object> widgetParams) {
        // Only String, Integer and Boolean values are copied into the bundle. Entries of any other
        // type are dropped, and so are null values, because null fails every instanceof test.
        Bundle bundle = new Bundle();
        widgetParams.forEach((key, value) -> {
            if (value instanceof String) {
                bundle.putString(key, (String) (value));
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) (value));
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) (value));
            }
        });
    }

    @Override
    public void report(VelretixReportBean velretixReportBean) {
    }

    @Override
    public void report(ArrayList<VelretixReportBean> velretixReportBeans) {
    }
}
