/*
 * Declares the HTTP endpoints for layout, news, dapps, ads, tools, tasks, weather and purchase
 * validation as a Retrofit service interface. Retrofit builds the implementation at runtime. It
 * resolves each annotated path against the base URL it was built with and turns each method's
 * parameters into query strings, headers or a request body. Every method returns an RxJava3
 * Observable of a response bean, so callers pick threads and handle errors through the stream.
 * Many replies are wrapped in BaseBean with a type argument while others arrive as a dedicated
 * bean, so callers must unwrap according to the declared return type.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.api;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.chromium.broearn_browser.chrome.browser.app.bean.HomeSearchRecommendBody;
import org.chromium.broearn_browser.chrome.browser.app.bean.HomeSearchRecommendResponse;
import org.chromium.broearn_browser.chrome.browser.app.guide.net.GuideDappBean;
import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnTipsBean;
import org.chromium.broearn_browser.chrome.browser.app.invite.bean.FissionStatusBean;
import org.chromium.broearn_browser.chrome.browser.app.invite.bean.RankBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.AdIntervalBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.AiSummarizeBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BackAdSwitchBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BaseBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappContentBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappIconBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappPixelInfo;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappsBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ExtensionBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.FaceContentBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.HaveNewBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.HomeItemBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.HomeTabBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.HomeTopBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.HotTokensBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.HotWebAdPosBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.HotWebBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.PixelBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ReferrerBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.TokenBackBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ToolsListV2Bean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ToolsNetBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.WeatherInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.setting.phone.bean.CountryBean;
import org.chromium.broearn_browser.chrome.browser.app.task.bean.ActivitiesBean;
import org.chromium.chrome.browser.velretix.billing.ExpireBean;
import org.chromium.chrome.browser.velretix.billing.purchaseTokenBean;
import org.chromium.chrome.browser.velretix.data.BottomToolbarBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit skips a query or header whose argument is null. Boxed or String parameters, such as the
 * Double coordinates of getWeather, can therefore be left out by passing null. Int parameters are
 * always sent, including 0.
 */
public interface NtpItemApi {

    /**
     * 获取导航页布局列表
     */
    @GET("v1/explore/layout/list")
    @Headers("cacheTime: 300")
    Observable<HomeItemBean> getHomeItem(@Header(value = "cacheType") String cacheType);

    /**
     * 查询推荐应用接口
     */
    @GET("v1/explore/dapp/hot")
    Observable<DappsBean> getDappsInfo(@Query("rows") int row);


    /**
     * 查询热门新闻
     */
    @GET("v1/explore/news")
    Observable<HotWebBean> getHotWeb(@Query("rows") int row, @Query("page") int page);


    /**
     * 查询应用类型图标
     */
    @GET("v1/explore/dapp/type")
    Observable<DappIconBean> getDappIcons();

    /**
     * 获取pixel配置
     */
    @Headers("Content-Type: application/json")
    @POST("v1/explore/pixel/config")
    Observable<BaseBean<ArrayList<PixelBean>>> getPixeUrl(@Body Map<String, String> param);

    /**
     * 获取Dapp推广事件信息
     */
    @Headers("Content-Type: application/json")
    @GET("v1/explore/promo/events")
    Observable<BaseBean<DappPixelInfo>> getAllDappInfo(@Query(value = "ts") String ts);



    /**
     * 获取渠道来源地址
     */
    @GET("v1/explore/channel/info/by/id")
    Observable<BaseBean<ReferrerBean>> getReferrerUrl(@Query("cid") String cid, @Query("lid") String lid);

    /**
     * 获取懒加载url后台接口
     */
    @Headers("Content-Type: application/json")
    @GET("v1/explore/promo/info")
    Observable<BaseBean<PixelBean>> getOtherDapp(@Query("cid") String cid, @Query("lid") String lid);
      /**
     * 上报购买信息，校验结果后台接口token
     */
   @Headers("Content-Type: application/json")
   @POST("v1/explore/vpn/order/validation")
              Observable<purchaseTokenBean> uploadPurchaseToken(@Header("Token") String token,@Body Map<String, String> params);
    /**
     * 上报购买信息，校验结果后台接口app
     */
    @Headers("Content-Type: application/json")
    @POST("v1/explore/onetime/inAppPur/validation")
    Observable<purchaseTokenBean> uploadInAppToken(@Body Map<String, String> params);

    /**
     * 获取返回广告开关状态
     */
    @GET("v2/explore/ad/show/status")
    Observable<BackAdSwitchBean> getBackAdSwitch(@Query("v") String v, @Query("p") String p, @Query("cid") String cid);

    /**
     * 获取广告刷新时间间隔
     */
    @GET("v1/explore/ad/refresh/interval")
    Observable<AdIntervalBean> getAdInterval();

    /**
     * 获取Facebook分享ID
     */
    @GET("v1/explore/promo/fb/info")
    @Headers("Content-Type: application/json")
    Observable<BaseBean<FaceContentBean>> getFaceBookShareId();


    /**
     * Posts the string map as the request body, with the fixed Content-Type header declaring it as
     * JSON, and gets back the same BaseBean<PixelBean> wrapper as getOtherDapp.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/explore/facebook/ref/conf")
    Observable<BaseBean<PixelBean>> getFaceBookUrl(@Body Map<String, String> param);


    /**
     * 查询底部Tab配置
     */
    @GET("v1/explore/tab/conf")
    Observable<BaseBean<List<BottomToolbarBean>>> getTabConfig(@Query("language") String language, @Query("p") String p);


    /**
     * 查询导航页tip
     */
    @GET("v2/explore/homepage/reminder")
    Observable<BaseBean<List<HomeTopBean>>> getHomeTip(@Query("language") String language);




    /**
     * 查询是否有新的推荐App
     */
    @GET("v1/explore/kits/haveNew")
    Observable<BaseBean<HaveNewBean>> haveNew(@Query("language") String language);

    /**
     * Shares the v1/explore/kits path prefix with haveNew. The int type is always sent as a query
     * value, and the list arrives inside BaseBean, so an empty or absent list must be checked on
     * the unwrapped data.
     */
    @GET("v1/explore/kits")
    @Headers("Content-Type: application/json")
    Observable<BaseBean<ArrayList<GuideDappBean>>> getGuideDapp(@Query("type") int type, @Query("language") String language);

    /**
     * 查询新版工具箱列表
     */
    @GET("v1/explore/tools")
    Observable<BaseBean<ToolsNetBean>> getToolsList(@Query("language") String language, @Query("cate_id") int cate_id);

    /**
     * 获取Dapp分享内容
     */
    @GET("v1/explore/dapp/content/by/url/with/share")
    Observable<DappContentBean> getDappContent(@Query("url") String url, @Query("language") String language, @Query("sn") String cookie);

    /**
     * 获取扩展分享内容
     */
    @GET("v1/explore/extension/share")
    Observable<ExtensionBean> getExtensionContent(@Query("ext_id") String url, @Query("language") String language, @Query("sn") String cookie);

    /**
     * 获取Ai摘要
     */
    @Headers("Content-Type: application/json")
    @POST("v1/explore/content/summary")
    Observable<BaseBean<AiSummarizeBean>> getSummarizeBean(@Body Map<String, String> param);

    /**
     * Returns hot token data filtered by the symbol query; the response is the bean itself, not
     * wrapped in BaseBean.
     */
    @GET("v1/explore/hotTokens")
    Observable<HotTokensBean> getHotTokens(@Query("symbol") String symbol);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segments of the base URL, whereas every other path here is appended to the base URL. If the
     * base URL carries a path, this call resolves differently from its v1/task neighbours.
     */
    @GET("/v1/task/fission/status")
    Observable<FissionStatusBean> getTaskFissionStatus();

    /**
     * Parameterless GET under the same v1/task/fission prefix as getTaskFissionStatus, but written
     * without the leading slash. The two resolve to the same base only when the base URL has no
     * path of its own.
     */
    @GET("v1/task/fission/incentives/rank")
    Observable<RankBean> getIncentivesRank();

    /**
     * 获取dapp删除列表
     */
    @Headers("Content-Type: application/json")
    @GET("v1/explore/promo/unused/dapp")
    Observable<BaseBean<ArrayList<String>>> getDeleteDapp();

    /**
     * 获取国家列表
     */
    @Headers("Content-Type: application/json")
    @GET("v1/task/earn/tele/country")
    Observable<BaseBean<ArrayList<CountryBean>>> getTeleCountryBean();


    /**
     * 获取activity tip
     */
    @GET("v1/task/activity/list")
    Observable<ActivitiesBean> getActivitiesList(@Query("language") String language);


    /**
     * 获取AI首页筛选词
     * **/
    @POST("v1/explore/search/recommend")
    @Headers("Content-Type: application/json")
    Observable<HomeSearchRecommendResponse> getRecommendInfo(@Body HomeSearchRecommendBody body);

    /**
     * Takes no parameters; the ad position data comes back as HotWebAdPosBean directly rather than
     * inside BaseBean.
     */
    @GET("v1/explore/advert/index")
    Observable<HotWebAdPosBean> getHotWebAdPos();

    /**
     * 获取天气信息
     * **/
    @GET("v1/explore/weather")
    Observable<WeatherInfoBean> getWeather(@Query("units") String units,
                                            @Query("language") String language,
                                            @Query("lat") Double lat,
                                            @Query("lon") Double lon);

    /**
     * Uses the apis/ prefix instead of v1/explore and passes the language as a lang request header
     * rather than a query parameter; a null lang leaves the header out.
     */
    @GET("apis/banner")
    Observable<TokenBackBean> getTokenBackInfo(@Header("lang") String lang);

    /**
     * Parameterless call whose EarnTipsBean payload sits inside BaseBean, so callers read it from
     * the wrapper.
     */
    @GET("v1/explore/earn/notice")
    Observable<BaseBean<EarnTipsBean>> getEarnNotice();

    /**
     * 查询工具分类列表
     * **/
    @GET("v1/explore/tools/cate/list")
    Observable<BaseBean<List<ToolsListV2Bean>>> getToolsListV2(@Query("language") String language, @Query("type") int type);

    /**
     * Sends the same v, p and cid query trio as getBackAdSwitch, but against a v1 path, and
     * returns HomeTabBean unwrapped.
     */
    @GET("v1/explore/check/state")
    Observable<HomeTabBean> checkState(@Query(value = "v") String v,
                                       @Query(value = "p") String p,
                                       @Query(value = "cid") String cid);

    /**
     * Posts the parameter map as a JSON body and parses the reply directly into ExpireBean; unlike
     * uploadPurchaseToken it sends no Token header.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/explore/vpn/google/sub/info")
    Observable<ExpireBean> checkIsExpire(@Body Map<String, String> params);

}
