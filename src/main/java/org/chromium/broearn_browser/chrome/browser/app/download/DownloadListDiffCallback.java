/*
 * Tells DiffUtil how two download lists line up: entries match by gid, so inserts, removals and
 * moves follow gid, while every matched pair is reported as changed.
 */
package org.chromium.broearn_browser.chrome.browser.app.download;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;

public class DownloadListDiffCallback extends DiffUtil.Callback {

    private  final List<DownloadBean> mOldDownloadList;
    private  final List<DownloadBean> mNewDownloadList;


    public DownloadListDiffCallback(List<DownloadBean> oldDownloadList, List<DownloadBean> newDownloadList) {
        mOldDownloadList = oldDownloadList;
        mNewDownloadList = newDownloadList;
    }


    @Override
    public int getOldListSize() {
        return mOldDownloadList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewDownloadList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Old entries need a non-null gid, since equals is called on it; a null gid on the new
        // side just gives no match.
        if(mOldDownloadList.get(oldItemPosition).getGid().equals(mNewDownloadList.get(newItemPosition).getGid())){
            return true;
        }else{
            return false;
        }
    }

    /**
     * With no getChangePayload override, each matched pair is dispatched as a plain change without
     * a payload.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Always rebind so progress and state refresh
        return false;
    }
}
