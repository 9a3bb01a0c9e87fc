/*
 * Binds the feedback image grid, with two row layouts chosen by item type. Image rows load their
 * URI with Glide and expose a delete button, while the add tile dims once three images are
 * present.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.feedback;

import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseMultiItemQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;

public class UploadImageAdapter extends BaseMultiItemQuickAdapter<UploadImageEntity, BaseViewHolder> {


    public UploadImageAdapter(List<UploadImageEntity> data) {
        super(data);
        // Each item type gets its own layout; the adapter picks one from getItemType.
        addItemType(UploadImageEntity.IMAGE, R.layout.upload_edit_image);
        addItemType(UploadImageEntity.ADD_IMAGE, R.layout.upload_add_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadImageEntity item) {
        switch (helper.getItemViewType()) {
            case UploadImageEntity.IMAGE:

                Glide.with(mContext)
                        .load(item.getUri())
                        .into((ImageView) helper.getView(R.id.img));

                // Delete taps go to the activity's OnItemChildClickListener, which removes the
                // row.
                helper.addOnClickListener(R.id.delete);
                break;

            case UploadImageEntity.ADD_IMAGE:
                // Data includes the add tile, so a size under 4 means fewer than three images and
                // full opacity. With three images (size 4) the tile drops to 0.5.
                if (getData().size() < 4){
                    helper.setAlpha(R.id.add_bg, 1f);
                }else {
                    helper.setAlpha(R.id.add_bg, 0.5f);
                }
                break;
        }
    }


}
