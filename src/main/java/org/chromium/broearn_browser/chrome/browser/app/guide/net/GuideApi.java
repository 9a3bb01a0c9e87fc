/*
 * Declares the Retrofit endpoints for the novice guide, the Twitter linking task, language and
 * crash reporting, share templates and push history. Paths are relative, so the Retrofit instance
 * that creates this interface supplies the base url. Most methods return RxJava Observables, which
 * send nothing until subscribed. crash returns a Call instead, which the caller must execute or
 * enqueue itself.
 */
package org.chromium.broearn_browser.chrome.browser.app.guide.net;

import io.adx3.library.bean.BaseRequestBean;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Map;

import org.chromium.broearn_browser.chrome.browser.app.bean.CrashBean;
import org.chromium.broearn_browser.chrome.browser.app.bean.CrashUpBean;
import org.chromium.broearn_browser.chrome.browser.app.bean.GuideStatusBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.HistoryMessageBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.bean.ShareTemplateBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface GuideApi {
    /**
     * 获取新手引导列表
     */
    @GET("v1/task/novice/tutorial/meta")
    Observable<BaseRequestBean<ArrayList<GuideListBean>>> getGuideList();

    /**
     * 获取新手引导的状态
     */
    @GET("v1/task/novice/tutorial/status")
    Observable<BaseRequestBean<GuideStatusBean>> getGuideStatus(@Query("sn") String sn);

    /**
     * The response is typed as Object, so callers get no specific bean back from this report.
     */
    @POST("v1/explore/lang/rpt")
    Observable<Object> languageReport(@Body LanguageBean languageBean);

    //获取twitter key
    @GET("v1/twitter/account")
    Observable<ResTwitterKeyBean> getTwitterKey(@Header("X-Sign") String sign);


    //获取usd状态
    @GET("v1/explore/usd/conversion/state")
    Observable<ResUSDStateBean> usdState();

    //twitter授权
    @POST("v1/twitter/authorize")
    Observable<ResAuthorizeBean> authorizeTwitter(@Header("X-Sign") String sign, @Body ReqAuthorizeBean reqAuthorizeBean);

    //完成关注twitter任务
    @POST("v1/twitter/following")
    Observable<ResFollowBean> followingTwitter(@Header("X-Sign") String sign);

    /**
     * 获取页面分享文案
     */
    @GET("v1/explore/sharing/template")
    Observable<ShareTemplateBean> shareTemplate(@Query("type") int type);


    /**
     * 获取推送历史
     */
    @GET("v1/explore/info/history")
    Observable<HistoryMessageBean> queryPushInfo(@QueryMap Map<String, Object> params);

    /**
     * 上报崩溃信息
     */
    @POST("v1/explore/log/crash/create")
    Call<BaseRequestBean<CrashUpBean>> crash(@Body CrashBean baseRequestBean);

}
