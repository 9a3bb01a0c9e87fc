/*
 * Holds list d of HomeRecommendData, which starts empty, plus strings n and ic, which start null.
 */
package org.chromium.broearn_browser.chrome.browser.app.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendType {
    public List<HomeRecommendData> d = new ArrayList<>();
    public String n;
    public String ic;
}
