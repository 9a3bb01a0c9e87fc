/*
 * Runs RxJava requests on the IO scheduler and delivers their results to a requestCallback on the
 * Android main thread. Each result is tagged with ApiProxy.ONLY_CACHE or ONLY_NET so the caller
 * knows its source. requestForCacheToNet chains the cache observable and then the network one, and
 * the network step starts after the cache step either emits or fails.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.net;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.chromium.base.Log;

public class VelretixNetRequestManager {
    private static class HOLDER {
        private static final VelretixNetRequestManager manager = new VelretixNetRequestManager();
    }

    public static VelretixNetRequestManager getInstance() {

        return HOLDER.manager;
    }

    private VelretixNetRequestManager() {
    }

    /**
     * onStart is called on the thread that starts the request, while success and fail arrive on
     * the main thread. The type argument is one of ApiProxy's ONLY_ tags.
     */
    public interface requestCallback<T> {

        // 请求开始
        void onStart(String type);

        // 请求成功
        void success(T data, String type);

        // 请求失败
        void fail(String msg);
    }

    // 先取缓存，再请求网络
    public <T> void requestForCacheToNet(Observable<T> forceCache, Observable<T> forceNet,
                                         requestCallback<T> callback) {
        // Runs synchronously before any subscription, so the caller can show a loading state
        // first.
        callback.onStart(ApiProxy.ONLY_CACHE);
        forceCache.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T t) {
                        // The network request starts from onNext, so a cache observable that emits
                        // twice starts it twice. One that completes without emitting never starts
                        // it, because onComplete does nothing.
                        callback.success(t, ApiProxy.ONLY_CACHE);
                        onlyRequest(forceNet, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors on the cache path are only logged and never reach callback.fail.
                        // The network step then reports its own result.
                        Log.e("xxy_home", "error-->" + e.getMessage());
                        onlyRequest(forceNet, callback);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 请求网络
    public <T> void onlyRequest(Observable<T> request, requestCallback<T> callback) {
        // This second onStart, tagged ONLY_NET, means callers of requestForCacheToNet receive
        // onStart twice.
        callback.onStart(ApiProxy.ONLY_NET);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T t) {
                        // Each emitted item produces one success call. Because onComplete is
                        // empty, the callback gets no completion signal.
                        callback.success(t, ApiProxy.ONLY_NET);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage can be null, so fail may receive null.
                        callback.fail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
