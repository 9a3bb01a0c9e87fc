/*
 * Builds and caches the Retrofit and OkHttp clients that the app's API interfaces are created
 * from, behind a lazily created singleton, with one Retrofit per base URL kept in a static map.
 * getApi goes through getRetrofit, which reuses a stored Retrofit only once isAddHead shows that
 * some client has been given the browser User-Agent header; until then it rebuilds the client
 * through initRetrofit. These clients and the one from getOkHttpClient share a single disk cache
 * and the same interceptor chain. getUpLoadApi instead makes a new client with no cache on every
 * call.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.net;

import com.velretix.browser.BuildConfig;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.chromium.base.ContextUtils;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.LogUtil;
import org.chromium.broearn_browser.chrome.browser.app.base.net.intercepet.BasicParamsInterceptor;
import org.chromium.broearn_browser.chrome.browser.app.base.net.intercepet.NetCacheInterceptor;
import org.chromium.broearn_browser.chrome.browser.app.base.net.intercepet.OfflineCacheInterceptor;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.chrome.browser.content.ContentUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiProxy {

    /**
     * The JVM initializes this holder on the first getInstance call, so the constructor and its
     * application Context lookup run lazily and only once, even if the first calls arrive
     * concurrently.
     */
    static class InstanceHolder {
        static final ApiProxy instance = new ApiProxy();
    }

    public static ApiProxy getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Debug builds point at the test hosts and release builds at the production ones, and the
     * choice is fixed at compile time. The pCloud, YouTube, trends and upload URLs are the same in
     * both builds.
     */
    public static final String API_URL = BuildConfig.DEBUG ? "https://browser-api.test.example/" : "https://browser-api.prod.example/";
    public static final String API_PCLOUDE = "https://api.pcloud.com/";
    public static final String API_TWITTER_URL = BuildConfig.DEBUG ? "https://smart.test.example/api/task/" : "https://smart.prod.example/api/task/";
    public static final String API_REPORT_URL = BuildConfig.DEBUG ? "https://tags-g.test.example/" : "https://tags-g.prod.example/";
    /**
     * Holds three %s placeholders, filled in order with deviceid, walletid and aa.
     */
    public static final String API_HOME_NEWS = BuildConfig.DEBUG ? "https://news.test.example/?from=homepage&deviceid=%s&walletid=%s&aa=%s" : "https://news.prod.example/?from=homepage&deviceid=%s&walletid=%s&aa=%s";
    public static final String API_TOKEN_BACK_URL = BuildConfig.DEBUG ? "https://tb.test.example/" : "https://tb.prod.example/";
    public static final String API_GEO_URL = BuildConfig.DEBUG ? "https://geo-api.test.example/" : "https://geo-api.prod.example/";
    public static final String API_HOT_VIDEO_URL = "https://www.youtube.com?app=android";
    public static final String API_GOOGLE_SEARCH_URL = "https://trends.google.com/";
    public static final String API_UPLOAD_URL = "https://fs.prod.example/";


    /**
     * Read once at class load, so every client built later uses this logging level no matter what
     * LogUtil reports afterwards.
     */
    private static final boolean PRINT_LOG = LogUtil.isEnableDebug();

    /**
     * Keyed by the exact base URL string, so two spellings of the same host get separate clients.
     * The capacity of 4 is only a sizing hint.
     */
    private static final HashMap<String, Retrofit> RETROFITS = new HashMap<>(4);

    // 缓存大小
    private static final int CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * The one disk cache over the okhttpCache directory, shared by every client built here, as
     * OkHttp allows only one Cache per directory at a time.
     */
    private final Cache cache = new Cache(new File(ContextUtils.getApplicationContext().getCacheDir(), "okhttpCache"), CACHE_SIZE);
    /**
     * Built on the first getOkHttpClient call and returned as is on every later call. It is
     * separate from the per-URL Retrofit clients.
     */
    private OkHttpClient okHttpClient;
    /**
     * Static and never reset to false. It turns true the first time any client is built with the
     * User-Agent header, and from then on getRetrofit stops rebuilding stored clients.
     */
    private static boolean isAddHead = false;
    public static final String ONLY_NET = "only_net";
    public static final String ONLY_CACHE = "only_cache";

    // 全部设置构造方法为私有
    private ApiProxy() {
        // Seeds the map so that the empty-URL path in getRetrofit has an API_URL entry to return
        // once isAddHead is true.
        Retrofit retrofit = initRetrofit(API_URL);
        RETROFITS.put(API_URL, retrofit);
    }

    /**
     * Each call builds a fresh OkHttpClient over the shared cache, with 60 second timeouts.
     */
    private Retrofit initRetrofit(final String baseUri){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> LogUtil.i("retrofit = " + message));
        if (PRINT_LOG) {
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        BasicParamsInterceptor.Builder builder = new BasicParamsInterceptor.Builder();
        // The header is added only when VelretixConstants.isProfileAdd is set; otherwise requests
        // go out without it.
        if (VelretixConstants.isProfileAdd) {
            builder.addHeaderLine("User-Agent:" + ContentUtils.getBrowserUserAgent());
            isAddHead = true;
        }
        BasicParamsInterceptor paramsInterceptor = builder.build();

        // Application interceptors run in the order they are added, so logging sees the request
        // after ServerOverride and the header interceptor have changed it. NetCacheInterceptor, as
        // a network interceptor, runs only when a request really goes to the network, not on a
        // cache hit.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS)
                .cache(cache)
                .addInterceptor(ServerOverride.INTERCEPTOR)
                .addInterceptor(paramsInterceptor)
                .addInterceptor(logging)
                .addInterceptor(new OfflineCacheInterceptor())
                .addNetworkInterceptor(new NetCacheInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(baseUri).build();

        return retrofit;
    }

    /**
     * A null or empty baseUri means API_URL.
     */
    private Retrofit getRetrofit(final String baseUri) {
        if (baseUri == null || baseUri.length() == 0) {
            // Until isAddHead is true, every call rebuilds the client, so the header is picked up
            // as soon as it becomes available. Once isAddHead is true, the stored entry is
            // returned unchanged.
            if (isAddHead) {
                return RETROFITS.get(API_URL);
            } else {
                Retrofit retrofit = initRetrofit(API_URL);
                RETROFITS.put(API_URL, retrofit);
                return retrofit;
            }
        }
        // Example: the first request for API_GEO_URL misses and builds a client. A second request
        // rebuilds it again while isAddHead is still false, and reuses it once isAddHead is true.
        Retrofit retrofit = RETROFITS.get(baseUri);
        if (retrofit == null) {
            retrofit = initRetrofit(baseUri);
            RETROFITS.put(baseUri, retrofit);
        } else {
            // 尚未带上 User-Agent 头时重新创建
            if (!isAddHead) {
                retrofit = initRetrofit(baseUri);
                RETROFITS.put(baseUri, retrofit);
            }
        }
        return retrofit;
    }

    public <T> T getApi(final Class<T> service) {
        return getRetrofit(API_URL).create(service);
    }

    /**
     * Retrofit rejects a non-empty base URL whose path does not end in '/', so baseUri must follow
     * that form.
     */
    public <T> T getApi(final Class<T> service, String baseUri) {
        return getRetrofit(baseUri).create(service);
    }

    public OkHttpClient getOkHttpClient() {
        // The header decision is made only on the first call. Later calls return that same client
        // even if the condition below has changed since.
        if (okHttpClient != null) return okHttpClient;
        // 设置拦截器
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> LogUtil.i("retrofit = " + message));
        if (PRINT_LOG) {
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        BasicParamsInterceptor.Builder builder = new BasicParamsInterceptor.Builder();
        // Setting isAddHead here also lets getRetrofit start reusing its stored clients.
        if (NativeLibraryLoadedStatus.checkLoadedBoolean(false)) {
            builder.addHeaderLine("User-Agent:" + ContentUtils.getBrowserUserAgent());
            isAddHead = true;
        }
        BasicParamsInterceptor paramsInterceptor = builder.build();

        // Uses shorter timeouts than initRetrofit (10 s connect, 15 s read and write) and does not
        // retry on connection failure, so a failed connect reaches the caller instead of being
        // retried on another route.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(15L, TimeUnit.SECONDS).readTimeout(15L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .cache(cache)
                .addInterceptor(ServerOverride.INTERCEPTOR)
                .addInterceptor(paramsInterceptor)
                .addInterceptor(logging)
                .addInterceptor(new OfflineCacheInterceptor())
                .addNetworkInterceptor(new NetCacheInterceptor())
                .build();


        return okHttpClient;
    }

    /**
     * Builds a new Retrofit and OkHttpClient on every call and stores neither. The client has no
     * disk cache, header interceptor or logging, and its read and write timeouts of 10000 seconds
     * come to about 2 hours 47 minutes.
     */
    public <T> T getUpLoadApi(final Class<T> service, String baseUri) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUri)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).client(
                        new OkHttpClient.Builder()
                                    .addInterceptor(ServerOverride.INTERCEPTOR)
                                    .readTimeout(10000, TimeUnit.SECONDS)
                                    .writeTimeout(10000, TimeUnit.SECONDS)
                                    .build()
                ).build();
        return retrofit.create(service);
    }
}
