/*
 * Declares main-API endpoints whose relative paths resolve against the base URL of the Retrofit
 * that creates the interface, such as ApiProxy.API_URL through getApi. Observable methods rely on
 * the RxJava3 call adapter that ApiProxy registers and run only when subscribed. Call methods run
 * through execute or enqueue, and the two that take @Url send to whatever full or relative URL the
 * caller passes.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.net;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.chromium.broearn_browser.chrome.browser.app.bean.UpdateBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BaseBean;
import org.chromium.broearn_browser.chrome.browser.app.search.HomeTipBean;
import org.chromium.broearn_browser.chrome.browser.app.search.SearchKeyWordNetBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean.ReqFeedBackBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean.ReqPathBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean.ResFeedBackBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.bean.ResPathBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface  RecommendApi {

    /**
     * Retrofit URL-encodes each query value and leaves out any parameter whose value is null.
     */
    @GET("v1/version")
    Observable<UpdateBean> checkUpdate(@Query("platform") String platform, @Query("language") String language, @Query("cid") String cid);

    /**
     * Returns the raw JsonObject, so the caller parses the navigation data itself.
     */
    @GET("v1/navigation")
    Observable<JsonObject> getRecommendList(@Query("country") String country, @Query("language") String language);

    /**
     * Maps straight to SearchKeyWordNetBean with no BaseBean wrapper, unlike checkHomePagePopup.
     */
    @GET("v1/searchAssociation")
    Observable<SearchKeyWordNetBean> checkKeywords(@Query("word") String word);

    @GET("v1/explore/homepage/popup")
    Observable<BaseBean<HomeTipBean>> checkHomePagePopup(@Query("language") String lg);

    /**
     * 获取上传路径
     */
    @POST
    Call<ResPathBean> getUploadPath(@Url String url, @Body ReqPathBean reqPathBean);

    /**
     * 上传图片
     */
    @PUT
    Call<ResponseBody> uploadImage(@Url String url, @Body RequestBody requestBody);

    /**
     * 上传反馈信息
     */
    @POST("v1/feedback")
    Call<ResFeedBackBean> feedBack(@Body ReqFeedBackBean erqFeedbackBean);
}
