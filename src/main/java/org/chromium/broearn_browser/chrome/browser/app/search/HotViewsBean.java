/*
 * Describes one page of the hot view and caches the inner adapter built for it. HotViewsAdapter
 * reads the type, then uses hotVideoBeans for TYPE_VIDEO and hotItems for any other type. It
 * stores the adapter it creates back here so later binds reuse it.
 */
package org.chromium.broearn_browser.chrome.browser.app.search;

import java.util.ArrayList;

public class HotViewsBean {
    public static final int TYPE_TRENDS = 0;
    public static final int TYPE_NEWS = 1;
    /**
     * Only TYPE_VIDEO is checked by HotViewsAdapter; trends and news both render as the grid.
     */
    public static final int TYPE_VIDEO = 2;

    private int type;
    private ArrayList<HotItemBean> hotItems;
    /**
     * Becomes the video adapter's data, and ad placeholders are inserted into this list in place.
     */
    private ArrayList<HotVideoBean> hotVideoBeans;
    /**
     * Null until the first bind; replacing the data list afterwards leaves the cached adapter as
     * it is.
     */
    private HotViewsAdapter.HotItemAdapter hotItemsAdapter;
    private HotViewsAdapter.VideoItemAdapter videoItemsAdapter;

    public ArrayList<HotItemBean> getHotItems() {
        return hotItems;
    }

    public void setHotItems(ArrayList<HotItemBean> hotItems) {
        this.hotItems = hotItems;
    }

    public HotViewsAdapter.HotItemAdapter getHotItemsAdapter() {
        return hotItemsAdapter;
    }

    public void setHotItemsAdapter(HotViewsAdapter.HotItemAdapter hotItemsAdapter) {
        this.hotItemsAdapter = hotItemsAdapter;
    }

    public ArrayList<HotVideoBean> getHotVideoBeans() {
        return hotVideoBeans;
    }

    public void setHotVideoBeans(ArrayList<HotVideoBean> hotVideoBeans) {
        this.hotVideoBeans = hotVideoBeans;
    }

    public HotViewsAdapter.VideoItemAdapter getVideoItemsAdapter() {
        return videoItemsAdapter;
    }

    public void setVideoItemsAdapter(HotViewsAdapter.VideoItemAdapter videoItemsAdapter) {
        this.videoItemsAdapter = videoItemsAdapter;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
