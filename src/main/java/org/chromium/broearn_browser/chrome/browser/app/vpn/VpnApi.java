/*
 * Declares the Retrofit endpoints of the VPN feature, resolved against the base URL of the
 * Retrofit instance that creates this interface. Each call returns an RxJava Observable of a
 * BaseRequestBean wrapping the payload, so nothing is sent until it is subscribed. The endpoints
 * fetch products and one-time offers, the price match rules, recommendation messages, the node
 * list, and share links.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import io.adx3.library.bean.BaseRequestBean;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Map;

import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnMatchConfBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnNodesBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnNotifyBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnProductBaseBean;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnShareBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The two getProducts overloads hit different paths, and the one-time path also sends a cid.
 * getVpnNodes sends a fixed cacheTime header plus a caller-chosen cacheType header. getShareLink
 * and getVpnShareLink share one path and differ only in the third parameter: an int custom_type or
 * a String utm_sp.
 */
public interface VpnApi {


    /**
     * 获取vpn商品列表
     *
     * @param language
     * @return
     */
    @GET("v2/explore/vpn/products")
    Observable<BaseRequestBean<VpnProductBaseBean>> getProducts(@Query("language") String language);


    /**
     * 获取优惠vpn商品列表
     *
     * @param language
     * @return
     */
    @GET("v2/explore/vpn/one/time/products")
    Observable<BaseRequestBean<VpnProductBaseBean>> getProducts(@Query("language") String language, @Query("cid") String cid);


    /**
     * 获取vpn金额匹配规则
     *
     * @return
     */
    @GET("v1/explore/vpn/match/conf")
    Observable<BaseRequestBean<VpnMatchConfBean>> getVpnMatchConf();


    /**
     * 获取消息推荐
     *
     * @param body
     * @return
     */
    @POST("v1/explore/vpn/recomm")
    Observable<BaseRequestBean<VpnNotifyBean>> getNotify(@Body Map<String, Object> body);

    /**
     * 获取可用节点列表
     *
     * @param cacheType
     * @return
     */
    @Headers("cacheTime: 25200")
    @GET("v2/explore/vpn/nodes")
    Observable<BaseRequestBean<ArrayList<VpnNodesBean>>> getVpnNodes(@Header("cacheType") String cacheType);


    /**
     * 获取分享连接
     *
     * @param nodeSn
     * @param type
     * @param customType
     * @return
     */
    @GET("v1/explore/gen/share/link")
    Observable<BaseRequestBean<VpnShareBean>> getShareLink(@Query("sn") String nodeSn, @Query("type") int type, @Query("custom_type") int customType);

    /**
     * 获取分享连接
     *
     * @param nodeSn
     * @param shareType
     * @param utmSp
     * @return
     */
    @GET("v1/explore/gen/share/link")
    Observable<BaseRequestBean<VpnShareBean>> getVpnShareLink(@Query("sn") String nodeSn, @Query("type") int shareType, @Query("utm_sp") String utmSp);
}
