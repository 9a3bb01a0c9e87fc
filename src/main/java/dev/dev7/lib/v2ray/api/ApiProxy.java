/*
 * Hands out Retrofit service implementations and keeps one Retrofit per base URL in a static
 * cache, so each URL's client is built only once. getApi picks the URL, getRetrofit looks it up or
 * builds it with initRetrofit, and Retrofit creates the interface proxy. Every client logs HTTP
 * traffic, converts bodies with Gson and returns RxJava 3 types.
 */
package dev.dev7.lib.v2ray.api;

import android.util.Log;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiProxy {

    private static final HashMap<String, Retrofit> RETROFITS = new HashMap<>(4);
    private static final String TAG = "ApiProxy";

    /**
     * Default base URL; the constructor caches a Retrofit under the value this field holds when
     * the singleton is created.
     */
    public static String API_URL = "https://api.cloudflareclient.com/";

    public static ApiProxy getInstance() {
        return InstanceHolder.instance;
    }

    private ApiProxy() {
        Retrofit retrofit = initRetrofit(API_URL);
        RETROFITS.put(API_URL, retrofit);
    }

    private Retrofit initRetrofit(String baseUrl) {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(msg -> Log.i(TAG, "retrofit = " + msg));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logInterceptor)
                .build();
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    private Retrofit getRetrofit(String url) {
        if (url == null || url.length() == 0) return RETROFITS.get(API_URL);
        Retrofit retrofit = RETROFITS.get(url);
        // A URL not seen before is built and cached here, so later calls with the same URL reuse
        // it.
        if (retrofit == null) {
            retrofit = initRetrofit(url);
            RETROFITS.put(url, retrofit);
        }
        return retrofit;
    }

    public <T> T getApi(Class<T> cls) {
        return getApi(cls, API_URL);
    }

    public <T> T getApi(Class<T> cls, String baseUrl) {
        return getRetrofit(baseUrl).create(cls);
    }

    static class InstanceHolder {
        /**
         * Built lazily on the first getInstance call, and only once, because the JVM initializes
         * this class once.
         */
        final static ApiProxy instance = new ApiProxy();
    }
}
