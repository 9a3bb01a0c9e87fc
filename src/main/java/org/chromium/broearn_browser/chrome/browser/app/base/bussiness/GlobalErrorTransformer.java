package org.chromium.broearn_browser.chrome.browser.app.base.bussiness;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Applies one error policy to a request stream: each value first passes onNextInterceptor (which
 * may turn it into an error), errors pass onErrorResumeNext (which may map or replace them), an
 * error is then retried as retryConfigProvider says, and a final error is reported to
 * onErrorConsumer before it reaches the subscriber.
 */
public class GlobalErrorTransformer<T> implements ObservableTransformer<T, T> {
    private final Function<T, Observable<T>> onNextInterceptor;
    private final Function<Throwable, Observable<T>> onErrorResumeNext;
    private final Function<Throwable, RetryConfig> retryConfigProvider;
    private final Consumer<Throwable> onErrorConsumer;

    public GlobalErrorTransformer(Function<T, Observable<T>> onNextInterceptor,
            Function<Throwable, Observable<T>> onErrorResumeNext,
            Function<Throwable, RetryConfig> retryConfigProvider,
            Consumer<Throwable> onErrorConsumer) {
        this.onNextInterceptor = onNextInterceptor;
        this.onErrorResumeNext = onErrorResumeNext;
        this.retryConfigProvider = retryConfigProvider;
        this.onErrorConsumer = onErrorConsumer;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.flatMap(onNextInterceptor)
                .onErrorResumeNext(onErrorResumeNext)
                .retryWhen(errors -> {
                    AtomicInteger retries = new AtomicInteger();
                    return errors.flatMap(error -> {
                        RetryConfig config = retryConfigProvider.apply(error);
                        if (retries.incrementAndGet() > config.getMaxRetries()) {
                            return Observable.error(error);
                        }
                        return config.getCondition().call().toObservable().flatMap(retry -> retry
                                ? Observable.timer(config.getDelayMillis(), TimeUnit.MILLISECONDS)
                                : Observable.error(error));
                    });
                })
                .doOnError(onErrorConsumer);
    }
}
