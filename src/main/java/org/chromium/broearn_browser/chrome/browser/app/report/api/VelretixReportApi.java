package org.chromium.broearn_browser.chrome.browser.app.report.api;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportBean;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints returning cold Observables. Nothing is sent until subscribed. The two
 * velretixReport overloads differ by body type and post to different paths.
 */
public interface VelretixReportApi {

    /**
     * 站点点击上报
     */
    @POST("v1/explore/site/click")
    Observable<VelretixReportResult> velretixReport(@Body HashMap<String, Object> hashMap);

    /**
     * 事件上报
     */
    @POST("v1/api/tag")
    Observable<VelretixReportResult> velretixReport(@Body ArrayList<VelretixReportBean> requestBody);


    /**
     * Same path as the bean-list overload, but takes maps so callers can send arbitrary keys.
     */
    @POST("v1/api/tag")
    Observable<VelretixReportResult> velretixReportNew(@Body ArrayList<HashMap<String, Object>> map);

}
