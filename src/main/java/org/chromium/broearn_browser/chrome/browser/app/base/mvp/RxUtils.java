package org.chromium.broearn_browser.chrome.browser.app.base.mvp;

import android.util.Log;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs a piece of work on an io thread and hands its result to the main thread.
 */
public class RxUtils {
    private static final String TAG = "RxUtils";

    public interface Work<T> {
        T get();
    }

    public interface Main<T> {
        void doOnMain(T result);
    }

    private RxUtils() {
    }

    /**
     * The work must return a non-null result; an exception from it is logged and main is not
     * called.
     */
    public static <T> Disposable async(Work<T> work, Main<T> main) {
        return Observable.fromCallable(work::get)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(main::doOnMain, throwable -> Log.e(TAG, "async work failed", throwable));
    }
}
