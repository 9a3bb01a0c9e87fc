/*
 * Tells DiffUtil how two download lists line up, matching entries by gid for both identity and
 * contents. Because contents compare only gid, an entry whose progress or state changed but whose
 * gid stayed the same counts as unchanged and gets no change event.
 */
package org.chromium.broearn_browser.chrome.browser.app.download;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;

public class DownloadFileDiffCallback extends DiffUtil.Callback {

    private  final List<DownloadBean> mOldDownloadList;
    private  final List<DownloadBean> mNewDownloadList;


    public DownloadFileDiffCallback(List<DownloadBean> oldDownloadList, List<DownloadBean> newDownloadList) {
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
        // Each old entry needs a non-null gid, since equals is called on it; a null gid on the new
        // side just gives no match.
        if(mOldDownloadList.get(oldItemPosition).getGid().equals(mNewDownloadList.get(newItemPosition).getGid())){
                return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if(mOldDownloadList.get(oldItemPosition).getGid().equals(mNewDownloadList.get(newItemPosition).getGid())){
            return true;
        }else{
            return false;
        }
    }
}
