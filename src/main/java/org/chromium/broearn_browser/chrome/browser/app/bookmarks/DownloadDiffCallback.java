/*
 * DiffUtil callback that compares two lists of download-history rows so the list can be updated
 * item by item. Rows of type 1 are headers that match on title. Other rows match on the offline
 * item's id string. Header contents always count as unchanged, while a download row's contents
 * count as equal only while its progress, state and title all match.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class DownloadDiffCallback extends DiffUtil.Callback {
    private final List<DownloadHistoryMultipleItem> mOldDownloadList;
    private final List<DownloadHistoryMultipleItem> mNewDownloadList;

    public DownloadDiffCallback(List<DownloadHistoryMultipleItem> oldDownloadList, List<DownloadHistoryMultipleItem>  newDownloadList){
        this.mOldDownloadList = oldDownloadList;
        this.mNewDownloadList = newDownloadList;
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

         // Rows of different types never match, so a header never pairs with a download, even when
         // the title text is the same.
         if (mOldDownloadList.get(oldItemPosition).getItemType() == mNewDownloadList.get(newItemPosition).getItemType()){

             // Type 1 is a header with no offline item, so its title is the only key it has.
             if (mOldDownloadList.get(oldItemPosition).getItemType() == 1){
                 if (mOldDownloadList.get(oldItemPosition).getTitle().equals(mNewDownloadList.get(newItemPosition).getTitle())){
                     return true;
                 }
             }else {
                 if (mOldDownloadList.get(oldItemPosition).getOfflineItem().id.id.equals(mNewDownloadList.get(newItemPosition).getOfflineItem().id.id)){
                     return true;
                 }
             }
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil only asks this for pairs that areItemsTheSame accepted, so both rows have the
        // same type and checking the old row is enough.
        if (mOldDownloadList.get(oldItemPosition).getItemType() == 1 ){
            return true;
        }else {
                 // Progress, state and title are compared; a change in any of them
                 // rebinds the row.
                 if (mOldDownloadList.get(oldItemPosition).getOfflineItem().progress.equals(mNewDownloadList.get(newItemPosition).getOfflineItem().progress)
                         && mOldDownloadList.get(oldItemPosition).getOfflineItem().state == mNewDownloadList.get(newItemPosition).getOfflineItem().state
                         && TextUtils.equals(mOldDownloadList.get(oldItemPosition).getOfflineItem().title, mNewDownloadList.get(newItemPosition).getOfflineItem().title)){
                     return true;
                 }
            }
        return false;
    }


}
