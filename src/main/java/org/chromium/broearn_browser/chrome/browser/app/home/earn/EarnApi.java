/*
 * Retrofit interface with a single GET request that returns an RxJava Observable emitting the
 * partner info wrapped in BaseBean.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import io.reactivex.rxjava3.core.Observable;

import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnPartnerBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BaseBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EarnApi {
    /**
     * Retrofit leaves out the address query parameter when it is null, while type and with_e_link
     * are always sent.
     */
    @GET("v1/explore/partner/info")
    Observable<BaseBean<EarnPartnerBean>> getEarnPartner(@Query("type") int type,
                                                         @Query("address") String address ,
                                                         @Query("with_e_link") int withELink);
}
