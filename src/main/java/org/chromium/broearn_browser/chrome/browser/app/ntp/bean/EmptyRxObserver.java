package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer with nothing to do by default: subclasses override what they need. Errors are logged.
 */
public class EmptyRxObserver<T> implements Observer<T> {
    private static final String TAG = "EmptyRxObserver";

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull T t) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Log.e(TAG, "request failed: " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
