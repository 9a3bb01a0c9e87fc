/*
 * A list row with the view-all layout under the tools manager's VIEW_ALL_ITEM type. Its onBind
 * does nothing, so the row shows as inflated and the string is not read here.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixToolsManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class ViewAllItem extends BaseItemImpl<String>{

    public ViewAllItem(String data) {
        super(data, R.layout.item_tool_view_all, VelretixToolsManager.VIEW_ALL_ITEM);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int position) {

    }
}
