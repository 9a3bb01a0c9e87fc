package org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A row that loads its own data. requestData subscribes to getNetObservable on an io thread; an
 * answer replaces data, goes to netSuccess on the main thread and redraws the row, an error goes
 * to netError. A null observable means the row loads by itself and calls netSuccess when done.
 */
public abstract class BaseRequestItemImpl<T> extends BaseItemImpl<T> {
    private Disposable mRequest;

    public BaseRequestItemImpl(T data, int layout, int itemType) {
        super(data, layout, itemType);
    }

    public BaseRequestItemImpl(T data, int layout, int itemType, int spanCount) {
        super(data, layout, itemType, spanCount);
    }

    public void requestData() {
        Observable<T> observable = getNetObservable();
        if (observable == null) {
            return;
        }
        if (mRequest != null && !mRequest.isDisposed()) {
            mRequest.dispose();
        }
        mRequest = observable.subscribeOn(Schedulers.io())
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(result -> {
                               data = result;
                               netSuccess(result);
                               notifyItem();
                           }, throwable -> netError(throwable.getMessage()));
    }

    public abstract Observable<T> getNetObservable();

    public abstract void netSuccess(T data);

    public abstract void netError(String errorMessage);

    /**
     * Shows the row's loading placeholder.
     */
    protected void showView() {
    }

    /**
     * Hides the row's loading placeholder.
     */
    protected void hideView() {
    }
}
