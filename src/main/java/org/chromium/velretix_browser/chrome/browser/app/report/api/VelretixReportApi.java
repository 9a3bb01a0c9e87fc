/*
 * Retrofit endpoint declarations for report uploads, each returning an RxJava Observable of
 * VelretixReportResult. Two of them post a list to v1/api/tag, one as report beans and one as raw
 * maps. The overload of velretixReport that takes a single map posts to v1/explore/site/click
 * instead.
 */
package org.chromium.broearn_browser.chrome.browser.app.report.api;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportBean;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VelretixReportApi {
    @POST("v1/api/tag")
    Observable<VelretixReportResult> velretixReport(@Body ArrayList<VelretixReportBean> array);

    @POST("v1/explore/site/click")
    Observable<VelretixReportResult> velretixReport(@Body HashMap<String, Object> array);

    @POST("v1/api/tag")
    Observable<VelretixReportResult> velretixReportNew(@Body ArrayList<HashMap<String, Object>> array);

}
