/*
 * Declares Retrofit endpoints, each returning an RxJava Observable that issues its request when
 * subscribed. Paths are relative to the base URL of the Retrofit instance that creates this
 * interface.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import io.adx3.library.bean.BaseRequestBean;
import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import org.chromium.broearn_browser.chrome.browser.app.utils.GenBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The daily trends call returns the raw body for the caller to parse, while the other two are
 * decoded into BaseRequestBean wrappers.
 */
public interface SearchApi {
    /**
     * Hot news title list
     */
    @GET("trends/api/dailytrends")
    Observable<ResponseBody> getHotNews(@Query("geo") String geo,
                                        @Query("ns") int ns,
                                        @Query("sort") int sort,
                                        @Query("tz") int tz,
                                        @Query("hl") String lang);

    /**
     * Get country code API
     */
    @GET("v1/http/ip")
    Observable<BaseRequestBean<GenBean>> getGeoByIp();

    /**
     * Activity API
     */
    @GET("v1/explore/homepage/activity/config")
    Observable<BaseRequestBean<HomePageActivityBean>> getHomePageActivity(@Query("p") String value);
}
