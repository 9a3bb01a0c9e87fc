/*
 * Fetches the activities list for the current language and hands each result to the attached view.
 * The language is the app's language preference, or the system language from MessageManager when
 * that preference is empty. The request runs on the io scheduler and its results are delivered on
 * the main thread.
 */
package org.chromium.broearn_browser.chrome.browser.app.task.presenter;

import android.text.TextUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.RxPresenter;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.task.bean.ActivitiesBean;
import org.chromium.broearn_browser.chrome.browser.app.task.contract.IActivitiesContract;
import org.chromium.chrome.browser.language.AppLocaleUtils;

public class ActivitiesPresenter extends RxPresenter<IActivitiesContract.View> implements IActivitiesContract.Presenter {

    public void queryData() {
        String language;
        // TextUtils.isEmpty is true for both null and an empty string, so either one falls back to
        // the system language.
        if (TextUtils.isEmpty(AppLocaleUtils.getAppLanguagePref())) {
            language = MessageManager.get().getSystemLanguage();
        } else {
            language = AppLocaleUtils.getAppLanguagePref();
        }
        ApiProxy.getInstance().getApi(NtpItemApi.class)
                .getActivitiesList(language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ActivitiesBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ActivitiesBean activitiesBean) {
                        // Delivery is skipped when mView is null.
                        if (mView != null){
                            mView.queryData(activitiesBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                           // The view is told only that the query failed; the Throwable is not
                           // passed on.
                           mView.queryError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
