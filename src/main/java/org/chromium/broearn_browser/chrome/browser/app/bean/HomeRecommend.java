/*
 * Holds two lists, h of HomeRecommendData and l of HomeRecommendType, both starting empty rather
 * than null.
 */
package org.chromium.broearn_browser.chrome.browser.app.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommend  {

    public List<HomeRecommendData> h = new ArrayList<>();
    public List<HomeRecommendType> l = new ArrayList<>();
}
