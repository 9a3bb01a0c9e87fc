/*
 * Binds each cloud folder entry to a row: name, modified time, a folder icon or none, and either a
 * selection checkbox or a more button depending on the entry's showCheckbox flag. The fragment
 * flips those flags and redraws; the adapter holds no selection state of its own.
 */
package org.chromium.broearn_browser.chrome.browser.app.file;

import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.ListFolderBean;

public class CloudFilesAdapter extends BaseQuickAdapter<ListFolderBean.MetadataBean.ContentsBean, BaseViewHolder> {

    private ImageView mLogo;

    public CloudFilesAdapter() {
        super(R.layout.cloud_file_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListFolderBean.MetadataBean.ContentsBean item) {
        int position = helper.getLayoutPosition();
        mLogo =  helper.getView(R.id.iv_logo);
        mLogo.setTag(R.id.iv_logo,position);
        // Cancels any Glide load still aimed at this recycled view so it cannot replace the icon
        // set below.
        Glide.with(mLogo).clear(mLogo);
        // Checkbox mode and normal mode pass opposite flags to the same four views, switching
        // between the checkbox and the more button.
        if(item.isShowCheckbox()) {
            helper.setGone(R.id.cb,true);
            helper.setGone(R.id.view_check,true);
            helper.setGone(R.id.view_more,false);
            helper.setGone(R.id.iv_more,false);
        } else {
            helper.setGone(R.id.cb,false);
            helper.setGone(R.id.view_check,false);
            helper.setGone(R.id.view_more,true);
            helper.setGone(R.id.iv_more,true);
        }
        if(item.isSelect()) {
            helper.setImageResource(R.id.cb,R.drawable.icon_delete_select);
        } else {
            helper.setImageResource(R.id.cb,R.drawable.icon_delete_no_select);
        }
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_subtitle,item.getModified());
        // The last row hides its divider; with 4 items that is position 3.
        if(position == getData().size() - 1) {
            helper.setVisible(R.id.divider,false);
        } else {
            helper.setVisible(R.id.divider,true);
        }
        if(item.isIsfolder()) {
            mLogo.setImageResource(R.drawable.icon_file_logo);
        } else {
            mLogo.setImageDrawable(null);
        }
    }
}
