/*
 * Marker interface for MVP views; it declares no methods.
 */
package org.chromium.broearn_browser.chrome.browser.app.base.mvp;

public interface BaseView<T extends BasePresenter> {


}
