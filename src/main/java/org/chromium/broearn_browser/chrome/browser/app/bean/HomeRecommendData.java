/*
 * Plain record of public fields with no methods, so any code may read or change them directly.
 */
package org.chromium.broearn_browser.chrome.browser.app.bean;

public class HomeRecommendData {
    public boolean a;
    public String i;
    /**
     * hasNew starts false.
     */
    public boolean hasNew = false;
    public String t;
    public String u;
    public String l;
    /**
     * Both int fields default to 0 when not set.
     */
    public int added_type;
    public int openModel;
}
