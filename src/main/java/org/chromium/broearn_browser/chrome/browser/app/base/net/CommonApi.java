package org.chromium.broearn_browser.chrome.browser.app.base.net;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import org.chromium.broearn_browser.chrome.browser.app.base.net.bean.FBTokenArgs;
import org.chromium.broearn_browser.chrome.browser.app.base.net.bean.YtParamBody;
import org.chromium.broearn_browser.chrome.browser.app.base.net.bean.YtRespBean;
import org.chromium.broearn_browser.chrome.browser.app.base.net.bean.YtUrlRespBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BaseBean;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 公用网络接口
 */
public interface CommonApi {
    /**
     * 获取youtube视频地址
     *
     * @param body
     */
    @POST("v1/explore/video/yt/extract")
    @Headers({"Content-Type: application/json"})
    Observable<BaseBean<YtUrlRespBean>> getYtUrl(@Body RequestBody body);

    /**
     * 获取youtube页面参数
     *
     * @param ytParamBody
     */
    @POST("v1/explore/video/yt/param")
    @Headers({"Content-Type: application/json"})
    Observable<BaseBean<YtRespBean>> getYtParam(@Body YtParamBody ytParamBody);

    // 订阅facebook
    @POST("v1/browser/Subscribe")
    @Headers({"Content-Type: application/json"})
    Observable<JsonObject> uploadFBToken(@Body FBTokenArgs args);



}
