/*
 * Forwards report and user-property calls to one replaceable IReport, which starts as the Firebase
 * reporter and can be swapped with setReport; the singleton comes from Holder on the first
 * getInstance call.
 */
package org.chromium.broearn_browser.chrome.browser.app.report;

import org.chromium.broearn_browser.chrome.browser.app.firebase.analytics.BFirebaseAnalytics;

//封装的一个manager
public class VelretixReportManager {
    private IReport mIReport;


    private VelretixReportManager() {
        mIReport = BFirebaseAnalytics.getInstance();
    }

    static private class Holder {
        private static final VelretixReportManager instant = new VelretixReportManager();
    }

    public static VelretixReportManager getInstance() {
        return VelretixReportManager.Holder.instant;
    }

    /**
     * The new reporter applies to every later call; passing null makes the next report or
     * setUserProperty throw.
     */
    public void setReport(IReport iReport) {
        mIReport = iReport;
    }

    /**
     * reportBundle must be non-null. Unlike VelretixReportBuilderManager.reportBundle, there is no
     * fallback and no channelId is added.
     */
    public void report(String key, ReportBundle reportBundle) {
        mIReport.report(key, reportBundle.getBundle());
    }

    public void setUserProperty(String key, String value) {
        mIReport.setUserProperty(key, value);
    }
}
