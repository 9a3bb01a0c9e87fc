package org.chromium.broearn_browser.chrome.browser.app.report;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportBean;

/**
 * Interface for public report.
 */
public interface IReport {
    /**
     * report common android type
     * @param messageName message name
     * @param params message params
     */
    void report(String messageName, Bundle params);

    /**
     * Set user property
     */
    void setUserProperty(String key, String value);
    /**
     * Overloads report a list of beans, a single bean, or a free-form map.
     */
    void report(ArrayList<VelretixReportBean> reportBeanArrayList);
    void report(VelretixReportBean velretixReportBean);
    void report(HashMap<String, Object> hashMap);
}
