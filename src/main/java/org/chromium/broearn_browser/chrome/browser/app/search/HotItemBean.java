/*
 * Holds one entry of the trends or news grid: its rank, kind, title, display count and optional
 * link. Both filled constructors keep the count text for display and also parse it into an
 * integer. The text and the integer only match when both come from a constructor.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import android.text.TextUtils;

import org.chromium.base.Log;

public class HotItemBean {
    private int index;
    private int type;
    private String title;
    private String hotNum;
    private int realHotNum;
    private String url;
    /**
     * Values for type: HotItemAdapter checks ADType, and the grid click handler checks TrendType.
     * Any other value is treated as an entry with its own URL to open.
     */
    public static final int TrendType = 0;
    public static final int HotNewsType = 1;
    public static final int ADType = 2;

    public HotItemBean() {

    }

    public HotItemBean(int index, int type, String title, String hotNum) {
        this.index = index;
        this.type = type;
        this.title = title;
        this.hotNum = hotNum;
        calculateHotNum(hotNum);
    }

    public HotItemBean(int index, int type, String title, String hotNum, String url) {
        this.index = index;
        this.type = type;
        this.title = title;
        this.url = url;
        this.hotNum = hotNum;
        calculateHotNum(hotNum);
    }

    /**
     * Strips every plus sign, then multiplies a number ending in K by 1,000 or in M by 1,000,000,
     * so "20K+" gives 20 × 1000 = 20000. Text that is not a whole number, such as "1.5M" or a
     * lowercase suffix, is logged and leaves realHotNum unchanged (0 on a new object). Empty or
     * null text returns at once.
     */
    private void calculateHotNum(String hotNum) {
        if (TextUtils.isEmpty(hotNum)) { return; }
        try {
            hotNum = hotNum.replace("+", "");
            if (hotNum.endsWith("K")) {
                realHotNum = Integer.parseInt(hotNum.replace("K", ""));
                realHotNum = realHotNum * 1000;
            } else if (hotNum.endsWith("M")) {
                realHotNum = Integer.parseInt(hotNum.replace("M", ""));
                realHotNum = realHotNum * 1000 * 1000;
            } else {
                realHotNum = Integer.parseInt(hotNum);
            }
        } catch (Exception e) {
            Log.e(HotItemBean.class.getName(), HotItemBean.class.getName() + "  e:" + e);
            e.printStackTrace();
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getHotNum() {
        return hotNum;
    }

    /**
     * Only replaces the display text; realHotNum keeps its earlier value until setRealHotNum is
     * called.
     */
    public void setHotNum(String hotNum) {
        this.hotNum = hotNum;
    }

    public int getRealHotNum() {
        return realHotNum;
    }

    public void setRealHotNum(int realHotNum) {
        this.realHotNum = realHotNum;
    }
}
