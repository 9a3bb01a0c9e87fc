/*
 * Builds one shared transformer from four lambdas. The first lambda handles normal results: a
 * Result with code 0, or any object that is not a Result, passes through unchanged, and every
 * other code becomes a ResponseException. The second lambda turns a ConnectException into
 * ConnectFailedException and re-emits every other error as it is. The third lambda picks a
 * RetryConfig for each error, and the fourth logs the error.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.bussiness;

import android.util.Log;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.net.ConnectException;

/**
 * 全局异常处理工具类
 */
public class GlobalErrorUtil {

    private static final int SUCCESS_CODE = 0;

    public static <T> GlobalErrorTransformer<T> handleGlobalError() {
        return new GlobalErrorTransformer<>(

                //正常结果处理
                o -> {
                    if (o instanceof Result) {
                        Result data = (Result) o;
                        int code = data.getCode();
                        switch (code) {
                            case SUCCESS_CODE:
                                return Observable.just(o);

                            default:

                                // For example, a Result with code 3 is emitted as an error whose
                                // ResponseException carries that message and the code 3.
                                return Observable.error(new ResponseException(data.getMessage(),data.getCode()));
                        }
                    } else {
                        return Observable.just(o);
                    }
                },

                //异常结果处理
                e -> {
                    //如果是网络问题，则抛出 ConnectFailedException
                    if (e instanceof ConnectException) {
                        return Observable.error(new ConnectFailedException());
                    }
                    //其他异常，则继续抛出
                    else {
                        return Observable.error(e);
                    }
                },

                //重试机制
                e -> {
                    // This check matches the ConnectFailedException that the error lambda above
                    // creates from a ConnectException, so connection failures are the only errors
                    // given the supplier form of RetryConfig.
                    if (e instanceof ConnectFailedException)
                        return new RetryConfig(() -> Single.just(true));

                    else

                        return new RetryConfig(0);
                },

                e -> {
                    Log.d("aa", "error:" + e.toString());
                }
        );
    }
}
