/*
 * Declares a sign-day item whose layout is chosen by the caller; it binds nothing,
 * getNetObservable returns null and both net callbacks are empty, so it shows only the layout's
 * own contents.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import io.reactivex.rxjava3.core.Observable;

import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;

public class SignDayItem extends BaseRequestItemImpl<String> {
    public SignDayItem(String data, int layoutRes) {
        super(data, layoutRes, NtpItemType.NTP_SIGH_DAY_ITEM, 2);
    }

    @Override
    public Observable<String> getNetObservable() {
        return null;
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
    }

    @Override
    public void netSuccess(String data) {
    }

    @Override
    public void netError(String msg) {
    }
}
