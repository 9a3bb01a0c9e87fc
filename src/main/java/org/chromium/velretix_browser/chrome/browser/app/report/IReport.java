/*
 * Contract for sending report events in four shapes: an event name with a Bundle, one bean, a list
 * of beans, or a raw map. It also covers setting a user property.
 */
package org.chromium.broearn_browser.chrome.browser.app.report;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportBean;

public interface IReport {

    /**
     * 数据上报
     */
    void report(String event, Bundle data);

    void report(VelretixReportBean bean);

    void report(ArrayList<VelretixReportBean> beans);

    void report(HashMap<String, Object> map);

    /**
     * 设置用户属性
     */
    void setUserProperty(String property, String value);
}
