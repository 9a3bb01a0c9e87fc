/*
 * Declares the Retrofit endpoints the ad client calls and the base URLs it can switch between;
 * HttpUtil builds its service from this interface and may replace the base URL at runtime.
 */
package io.adx3.library.http;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import io.adx3.library.bean.BaseRequestBean;

public interface Adx3Server {
    String BASE_URL_RELEASE = "https://api.release.example";//正式网
    String BASE_URL_PREW = "https://api.preview.example";//测试环境
    String BASE_URL_TEST = "http://api.test.example";//测试环境
    String BASE_URL_DEV = "https://api.dev.example";//开发环境
    /**
     * Posts the encoded ad request as the body; the three headers carry the caller's agent string,
     * a client type and a version string.
     */
    @POST("/a")
    Call<BaseRequestBean<String>> postData(@Body RequestBody requestBody,@Header("User-Agent")String user,@Header("client")String client,@Header("version")String version);

    /**
     * A GET with no body despite the method name; HttpUtil.getGoogleData decodes the returned data
     * into a ThridAdBean.
     */
    @GET("/ts")
    Call<BaseRequestBean<String>> postGoogle(@Header("content-Type")String type, @Header("User-Agent")String user, @Header("client")String client, @Header("version")String version);
   }
