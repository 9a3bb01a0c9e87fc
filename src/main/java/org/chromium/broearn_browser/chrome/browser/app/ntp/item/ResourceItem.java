/*
 * Binds one downloadable-resource row, showing the file name and URL and labelling the action as
 * "view" when VelretixToolsManager's addFileDownload already contains this URL, or as "download"
 * otherwise.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import com.velretix.browser.R;

import org.chromium.base.ContextUtils;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixToolsManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ResourceDownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItemImpl;

public class ResourceItem extends BaseItemImpl<ResourceDownloadBean.DataDTO> {

    public ResourceItem(ResourceDownloadBean.DataDTO data) {
        super(data, R.layout.item_tool_resource, VelretixToolsManager.RESOURCE_ITEM);
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        // With null data the row's views are left as they were last set.
        if (data == null) {
            return;
        }
        holder.getTextViewById(R.id.tv_title).setText(data.getFileName());
        holder.getTextViewById(R.id.tv_url).setText(data.getUrl());

        // Membership is checked on every bind, so once a URL is added to addFileDownload, its row
        // shows the "view" label the next time it is bound.
        holder.getTextViewById(R.id.tv_download).setText(VelretixToolsManager.get().addFileDownload.contains(data.getUrl())
                ? ContextUtils.getApplicationContext().getString(R.string.tool_resource_view) : ContextUtils.getApplicationContext().getString(R.string.tool_resource_download));
    }
}
