/*
 * Retrofit service with one POST that sends a raw body and emits the JSON reply as a map.
 */
package dev.dev7.lib.v2ray.api;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BaseApi {

    @POST("v0a2158/reg")
    Observable<Map<String, Object>> regCf(
            @Body RequestBody body);
}
