/*
 * Retrofit interface with one GET request whose response is converted to a TwitterStatus and
 * emitted through an RxJava Observable.
 */
package org.chromium.broearn_browser.chrome.browser.app.invite.net;

import io.reactivex.rxjava3.core.Observable;

import org.chromium.broearn_browser.chrome.browser.app.invite.bean.TwitterStatus;

import retrofit2.http.GET;

public interface InviteApi {

    @GET("v1/task/fission/twitterStatus")
    Observable<TwitterStatus> getTwitterStatus();

}
