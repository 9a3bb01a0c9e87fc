/*
 * Sends ad requests to the ad server and turns the encoded replies into ad data. A lazily created
 * shared instance builds one Retrofit client whose OkHttp stack runs ServerOverride.INTERCEPTOR
 * and then a body-level logger. In a non-debug build, each request method first calls baseUrl,
 * which rewrites Retrofit's base URL by reflection from a stored server-type setting, so both
 * request methods share that mutable Retrofit. getBannerAd builds a request from AdConfig values
 * in createQuestData, encodes it, posts it, decodes the reply and reports the result to a
 * NormalAdListener. getGoogleData fetches settings and stores them in GoogleADManager.
 */
package io.adx3.library.http;

import com.google.gson.Gson;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import io.adx3.library.BuildConfig;
import io.adx3.library.Interface.NormalAdListener;
import io.adx3.library.bean.AdRequestBean;
import io.adx3.library.bean.BaseData;
import io.adx3.library.bean.BaseRequestBean;
import io.adx3.library.bean.ThridAdBean;
import io.adx3.library.contants.AdConfig;
import io.adx3.library.manager.GoogleADManager;
import io.adx3.library.manager.HistoryDataManager;
import io.adx3.library.util.EncryptUtil;
import io.adx3.library.util.LogUtils;
import io.adx3.library.util.SharedPreferencesUtil;
import io.adx3.library.util.StringUtils;
import io.adx3.library.util.SystemUtil;

import java.lang.reflect.Field;
import java.util.Map;

import org.chromium.broearn_browser.chrome.browser.app.base.net.ServerOverride;

public class HttpUtil {
    /**
     * Created on the first getInstance call and reused after that.
     */
    static HttpUtil httpUtil;
    /**
     * Calls through this proxy pick up a base URL changed by baseUrl, because that method also
     * clears Retrofit's cached service methods.
     */
    Adx3Server myServer;
    Retrofit retrofit;
    public static HttpUtil getInstance(){
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
        }
        return httpUtil;
    }

    /**
     * Builds the Retrofit client and service at once; the constructor is public, so callers can
     * also make instances apart from the shared one.
     */
    public HttpUtil(){
        getBuilder();
    }

    //获取Builder对象
    public void getBuilder(){
       // Starts from the release URL, and the Gson converter maps each reply to
       // BaseRequestBean<String>.
       retrofit = new Retrofit.Builder()
                .baseUrl(Adx3Server.BASE_URL_RELEASE)
                .client(setHeader())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //获取连接请求对象
        myServer = retrofit.create(Adx3Server.class);
    }

    //初始化日志拦截器
    private HttpLoggingInterceptor initLog(){
        // Routes each OkHttp log line to LogUtils.LogNormal.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.LogNormal(message);
            }
        });
        //设置拦截器的级别（BODY级别输出日志最详细）
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }
    public OkHttpClient setHeader(){
        // OkHttp runs application interceptors in the order they are added, so the logger sees
        // each request after ServerOverride.INTERCEPTOR has run on it.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(ServerOverride.INTERCEPTOR)
                .addInterceptor(initLog())
                .build();
        return okHttpClient;
    }

    /**
     * Requests banner ads. The listener gets getNormalAd with decoded ads, or loadNoData when the
     * server answers code 0 with blank data. It gets loadFaild on an encoding error, a non-zero
     * code, a null body, a decode error or a network failure.
     */
    public void getBannerAd(String z, int n, int bannerWidth, int bannerHeight, int orientation, NormalAdListener adListener){
        //动态修改baseurl
        if(!BuildConfig.DEBUG) {
            // Non-debug builds re-point the base URL from the stored server type; debug builds
            // keep the one set in getBuilder.
            baseUrl(retrofit);
        }

        LogUtils.LogNormal("------New AD Post-----------");
        // The body is the encoded JSON from createQuestData. If building it fails, nothing is
        // posted and the listener gets loadFaild.
        String questData = createQuestData(n,bannerWidth,bannerHeight,z,orientation);
        if (StringUtils.isBlank(questData)) {
            adListener.loadFaild();
            return;
        }
        // The encoded string is sent as the whole body under an application/json content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), questData);
        // The call is enqueued, so getBannerAd returns before any listener call. The agent header
        // comes from the http.agent system property.
        myServer.postData(requestBody,System.getProperty("http.agent"),"Android","1.3.1").enqueue(new Callback<BaseRequestBean<String>>() {
            @Override
            public void onResponse(Call<BaseRequestBean<String>> call, Response<BaseRequestBean<String>> response) {
                BaseRequestBean<String> bean = response.body();
                try {
                    // Retrofit gives a null body for non-2xx replies, and that case is routed
                    // through onFailure so it ends in loadFaild like a network error.
                    if (bean == null) {
                        onFailure(call,new Throwable("load error"));
                    } else {
                        // Code 0 is the only success code; any other code goes straight to
                        // loadFaild without reading data.
                        if(bean.getCode() == 0){
                            LogUtils.LogNormal("load success");
                            if (StringUtils.isBlank(bean.getData())) {
                                //没广告
                                adListener.loadNoData();
                            } else {
                                //有广告
                                //解析广告数据
                                try {
                                    // Decoded with the same key literal createQuestData uses to
                                    // encode, then parsed as BaseData, whose ads and zone go to
                                    // the listener.
                                    String json = EncryptUtil.decode(bean.getData(),"YOUR_ENCRYPT_KEY");
                                    LogUtils.LogNormal("xy->" + "http返回参数解析："+json);
                                    // For empty decoded text Gson returns null, so the next call
                                    // throws and the catch below turns it into loadFaild.
                                    BaseData baseData = new Gson().fromJson(json, BaseData.class);


                                    //返回广告数据
                                    adListener.getNormalAd(baseData.getAds(),baseData.getZone());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtils.LogNormal("xy->" + "http返回参数解析异常:"+e);
                                    adListener.loadFaild();
                                }
                            }
                        }else {
                            adListener.loadFaild();
                        }

                    }
                } catch (Exception e) {
                    LogUtils.LogNormal(e + "");
                    adListener.loadFaild();
                }

            }

            @Override
            //回调onFailure以表示请求中出现错误（如网络故障），或者当对象反序列化错误或当代码抛出异常时会出现意外错误（如编程错误）。
            public void onFailure(Call<BaseRequestBean<String>> call, Throwable t) {
                // Covers network errors, conversion errors and the null-body case forwarded from
                // onResponse.
                LogUtils.Log(t.getMessage());
                adListener.loadFaild();

            }
        });

    }

   //请求google广告资源
    public void getGoogleData(){
        //动态修改baseurl
        if(!BuildConfig.DEBUG){
            baseUrl(retrofit);
        }

        LogUtils.LogNormal("------New GOOGLE_AD Post-----------");
        // Sends no body. The result is stored rather than returned, and failures are only logged,
        // so the caller gets no outcome.
        myServer.postGoogle("application/json",System.getProperty("http.agent"),"Android","1.3.1").enqueue(new Callback<BaseRequestBean<String>>() {
            @Override
            public void onResponse(Call<BaseRequestBean<String>> call, Response<BaseRequestBean<String>> response) {
                BaseRequestBean<String> baseRequestBody = response.body();
                try {
                    if (baseRequestBody == null) {
                        LogUtils.Log("获取广告资源失败");
                    } else {
                        // On code 0 the data is decoded, parsed and stored. A decode or parse
                        // exception is printed and does not call setBean.
                        if(baseRequestBody.getCode() == 0){
                            LogUtils.LogNormal("google load success");
                            LogUtils.Log("获取广告资源成功");
                            try {
                                String string = EncryptUtil.decode(baseRequestBody.getData(), "YOUR_ENCRYPT_KEY");
                                ThridAdBean bean = new Gson().fromJson(string, ThridAdBean.class);
                                //保存广告数据至内存中
                                GoogleADManager.getInstance().setBean(bean);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch(Exception e){
                    LogUtils.Log(e+"-google");
                }
            }

            @Override
            public void onFailure(Call<BaseRequestBean<String>> call, Throwable t) {
                LogUtils.Log("google=" + t.getMessage());
            }
        });
    }
    /**
     * Fills an AdRequestBean from AdConfig, system and history data, serialises it with Gson and
     * encodes it. Any exception yields an empty string, which getBannerAd treats as a failure. The
     * size field defaults to 1080x1920.
     */
    private String createQuestData(int n, int bannerWidth, int bannerHeight, String z, int orientation){
        AdRequestBean adRequestBean = new AdRequestBean();
        try {
            adRequestBean.setId(AdConfig.UserID);
            adRequestBean.setZ(z);
            adRequestBean.setPush_id(AdConfig.PushID);
            adRequestBean.setM(AdConfig.ADNUMBER);
            adRequestBean.setN(n);
            // The language is sent as a one-element array, and di as an empty array.
            adRequestBean.setL(new String[]{SystemUtil.getLanguage()});
            adRequestBean.setS("1080x1920");
            adRequestBean.setOs("Android");
            adRequestBean.setApp_ver(AdConfig.APP_VERSION);
            adRequestBean.setDi(new String[0]);
            // If AdConfig.BaseContext is null this throws, and the whole request becomes an empty
            // string.
            adRequestBean.setApp_id(AdConfig.BaseContext.getPackageName());
            adRequestBean.setRecord(HistoryDataManager.getLocalDataList());//点击浏览记录
            // Only 0 means portrait; every other value, such as 1 or -1, is sent as landscape.
            adRequestBean.setOt(orientation == 0 ? "portrait" : "landscape");
            addCustomData(adRequestBean);

            // Both dimensions must be non-zero. For example, 320 and 50 set width 320, height 50
            // and s "320x50", while 300 and 0 keep the default size and set no width or height.
            if(bannerWidth != 0&&bannerHeight!=0) {
                adRequestBean.setWidth(bannerWidth);
                adRequestBean.setHeight(bannerHeight);
                adRequestBean.setS(String.valueOf(bannerWidth) + "x" + String.valueOf(bannerHeight));
            }
            Gson gson = new Gson();
            String json = gson.toJson(adRequestBean);
            return EncryptUtil.encode(json, "YOUR_ENCRYPT_KEY");
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Copies device identifiers and the rating level from AdConfig; a null value stays null, and
     * Gson's default settings leave null fields out of the JSON.
     */
    private void addCustomData(AdRequestBean adRequestBean) {
        adRequestBean.setIdfa(AdConfig.IDFA);
        adRequestBean.setMac(AdConfig.MAC);
        adRequestBean.setAaid(AdConfig.AAID);
        adRequestBean.setAndroid_id(AdConfig.ANDROID_ID);
        adRequestBean.setImei(AdConfig.IMEI);
        adRequestBean.setWin_aid(AdConfig.WIN_AID);
        adRequestBean.setGoogle_adv_id(AdConfig.GOOGLE_ADV_ID);
        adRequestBean.setRating(AdConfig.ratingLevel);
    }

    /**
     * 获取请求的服务器地址
     *
     */
    private String getUrl(){
        //获取配置环境部署类型
        int type = SharedPreferencesUtil.getInt(AdConfig.BaseContext, "HTTP_SERVER_TYPE", 0);
        switch (type){
            case 1:
                return Adx3Server.BASE_URL_DEV;

            case 3:
                return Adx3Server.BASE_URL_PREW;

            case 0:
            default:
                return Adx3Server.BASE_URL_RELEASE;
        }
    }
    //动态添加URL
    public void baseUrl(Retrofit retrofit){
            // Replaces Retrofit's private baseUrl field and clears serviceMethodCache, so later
            // service calls rebuild their methods against the new URL instead of reusing ones
            // built for the old one. Any exception, such as a missing field, is swallowed.
            try {
                //通过反射找到Retrofit类中的baseUrl属性，并给它重新赋值
                HttpUrl httpUrl = HttpUrl.parse(getUrl());
                Field baseUrl = retrofit.getClass().getDeclaredField("baseUrl");
                baseUrl.setAccessible(true);
                baseUrl.set(retrofit, httpUrl);
                // 清除 retrofit 中 serviceMethodCache 缓存
                Field serviceMethodCache = retrofit.getClass().getDeclaredField("serviceMethodCache");
                serviceMethodCache.setAccessible(true);
                Map methodMap = (Map) serviceMethodCache.get(retrofit);
                methodMap.clear();

            }catch (Exception e){
                //暂不处理异常
            }
    }

    private void checkDataUtil(){

    }
}
