/*
 * Adds a per-item boolean "temp tag" to the shared list-item base class. Some subclasses read it
 * in onBind to dim and disable their action button.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt.item;

import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public abstract class BaseChatHistoryItem<T> extends BaseItemImpl<T> {
    /**
     * Defaults to false, so an item's button renders enabled until setTempTag(true) is called.
     */
    private boolean isTempTag = false;

    public BaseChatHistoryItem(T data) {
        super(data);
    }

    public BaseChatHistoryItem(T data, int layout) {
        super(data, layout);
    }

    public BaseChatHistoryItem(T data, int layout, int viewType) {
        super(data, layout, viewType);
    }

    public BaseChatHistoryItem(T data, int layout, int viewType, int spanCount) {
        super(data, layout, viewType, spanCount);
    }

    /**
     * The tag must not be null, because unboxing a null Boolean into the primitive field throws a
     * NullPointerException.
     */
    public void setTempTag(Boolean tag) {
        isTempTag = tag;
    }

    public Boolean getTempTag() {
        return isTempTag;
    }

}
