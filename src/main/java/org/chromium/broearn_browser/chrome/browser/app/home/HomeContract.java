/*
 * View callbacks for recommendations: build the adapter from a HomeRecommend, or show a text
 * message.
 */
package org.chromium.broearn_browser.chrome.browser.app.home;

import org.chromium.broearn_browser.chrome.browser.app.bean.HomeRecommend;

public class HomeContract {
    public interface RecommendView {

        void initAdapter(HomeRecommend homeRecommend);

        void showToast(String msg);
    }
}
