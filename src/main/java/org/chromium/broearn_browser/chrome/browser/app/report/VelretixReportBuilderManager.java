/*
 * Routes report calls to one of three IReport singletons chosen by a string key. Each general
 * method looks the key up in the static reports map and falls back to BFirebaseAnalytics when the
 * key is unknown or null, so a mistyped key sends to Firebase instead of failing. The Adjust
 * helpers go straight to the KEY_TAG_REPORT entry as a VelretixAnalytics and return quietly if it
 * is missing. All methods are static, and the constructor holds no state.
 */
package org.chromium.broearn_browser.chrome.browser.app.report;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import org.chromium.broearn_browser.chrome.browser.app.firebase.analytics.BFirebaseAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportBean;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportEntity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class VelretixReportBuilderManager {
    /**
     * The KEY_ constants are compile-time constants, so using them here, above their declarations,
     * already sees their values.
     */
    private static HashMap<String, IReport> reports = new HashMap<String, IReport>() {
        {
            put(KEY_FIREBASE, BFirebaseAnalytics.getInstance());
            put(KEY_TAG_REPORT, VelretixAnalytics.getInstance());
            put(KEY_VELRETIX_REPORT, VelretixNewAnalytics.getInstance());
        }
    };
    public static final String KEY_FIREBASE = "key_firebase";
    public static final String KEY_TAG_REPORT = "key_tag_report";
    public static  final String KEY_VELRETIX_REPORT="key_velretix_report";

    public VelretixReportBuilderManager() {


    }

    /**
     * A null reportBundle is replaced by an empty built one, and channelId is then put into the
     * bundle, replacing any channelId the caller set.
     */
    public static void reportBundle(String key, ReportBundle reportBundle, String IReportKey) {
        IReport report = reports.get(IReportKey);
        if (report == null) {
            report = BFirebaseAnalytics.getInstance();
        }
        if (reportBundle == null) {
            reportBundle = new ReportBundle.Builder().build();
        }
        Bundle bundle = reportBundle.getBundle();
        bundle.putString("channelId", VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId());

        report.report(key, bundle);

    }

    /**
     * Behaves like reportBundle with a null bundle and the Firebase key; the fallback only matters
     * if the Firebase entry is missing from the map.
     */
    public static void reportFirebaseOnlyKey(String key) {
        IReport report = reports.get(KEY_FIREBASE);
        if (report == null) {
            report = BFirebaseAnalytics.getInstance();
        }

        ReportBundle reportBundle = new ReportBundle.Builder().build();

        Bundle bundle = reportBundle.getBundle();
        bundle.putString("channelId", VelretixBrowserApi.getVelretixBrowserApi().getAppChannelId());

        report.report(key, bundle);

    }


    public static void setUserProperty(String key, String value, String IReportKey) {
        IReport report = reports.get(IReportKey);
        if (report == null) {
            report = BFirebaseAnalytics.getInstance();
        }
        report.setUserProperty(key, value);
    }

    /**
     * Which overload runs depends on the chosen reporter; VelretixAnalytics wraps the bean in a
     * list and posts it.
     */
    public static void reportVelretixBean(VelretixReportBean reportBean, String IReportKey) {
        IReport report = reports.get(IReportKey);
        if (report == null) {
            report = BFirebaseAnalytics.getInstance();
        }
        report.report(reportBean);
    }

    public static void reportArrayVelretixBean(ArrayList<VelretixReportBean> reportBean, String IReportKey) {
        IReport report = reports.get(IReportKey);
        if (report == null) {
            report = BFirebaseAnalytics.getInstance();
        }
        report.report(reportBean);
    }


    /**
     * With KEY_TAG_REPORT the map is sent inside a list through velretixReportNew; with
     * KEY_VELRETIX_REPORT it is sent bare through velretixReport at API_URL.
     */
    public static void reportHashmap(HashMap<String, Object> map, String IReportKey) {
        IReport report = reports.get(IReportKey);
        if (report == null) {
            report = BFirebaseAnalytics.getInstance();
        }
        report.report(map);
    }

    /**
     * Sends a map built by VelretixReportEntity.Builder with event set to eventName, routed the
     * same way as reportHashmap.
     */
    public static void reportHashMapByEventName(String eventName, String IReportKey) {
        IReport report = reports.get(IReportKey);
        if (report == null) {
            report = BFirebaseAnalytics.getInstance();
        }
        report.report(new VelretixReportEntity.Builder().putInfo("event",eventName).builder());
    }


    public static void reportAdJust(String eventName) {
        // Relies on the KEY_TAG_REPORT entry being a VelretixAnalytics. Putting another IReport
        // there makes this cast throw, because the null check only covers a missing entry.
        VelretixAnalytics velretixAnalytics = (VelretixAnalytics) reports.get(KEY_TAG_REPORT);
        if (velretixAnalytics == null) {
            return;
        }
        velretixAnalytics.reportADJust(eventName);
    }

    /**
     * Names are translated through the web-name table in VelretixAnalytics, so names not in that
     * table are dropped there.
     */
    public static void reportAdJustFromWeb(String eventName) {
        VelretixAnalytics velretixAnalytics = (VelretixAnalytics) reports.get(KEY_TAG_REPORT);
        if (velretixAnalytics == null) {
            return;
        }
        velretixAnalytics.reportAdJustFromWeb(eventName);
    }

    /**
     * Each map entry becomes an Adjust callback parameter, so the map must be non-null.
     */
    public static void reportAdJustForMap(String eventName, HashMap<String, String> map) {
        VelretixAnalytics velretixAnalytics = (VelretixAnalytics) reports.get(KEY_TAG_REPORT);
        if (velretixAnalytics == null) {
            return;
        }
        velretixAnalytics.reportAppsFlyerWithMap(eventName, map);
    }
}
