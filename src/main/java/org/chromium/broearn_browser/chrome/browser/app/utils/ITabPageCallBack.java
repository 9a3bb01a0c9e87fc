/*
 * Contract for a tab page's callbacks: the implementer shows a toast message and builds its
 * adapter from HomeRecommend data.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommend;

public interface ITabPageCallBack {
    /**
     * 展示toast
     *
     * @param msg
     */
    void showToast(String msg);


    /**
     * 初始化adapter
     *
     * @param data
     */
    public void initAdapter(HomeRecommend data);
}
