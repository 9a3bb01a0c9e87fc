/*
 * Subclass of BaseBroearnAdapter that adds no behaviour and passes the given item list straight to
 * it.
 */
package org.chromium.broearn_browser.chrome.browser.app.chatgpt;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;

public class ChatAdapter extends BaseBroearnAdapter {


    public ChatAdapter(List<BaseItem> data) {
        super(data);
    }
}
