/*
 * Binds download records to list rows. convert first calls setIcon, which hides the letter overlay
 * and cancels any Glide load left on the recycled icon view, then picks a fixed drawable, an image
 * from the file itself or a letter icon from fileType and state. It then sets the title, shows the
 * selection box only while isEdit is set, resets the row background and fills speed, progress,
 * size and a state icon for each download state. isEdit and the appIcons cache live on the
 * adapter, so they carry over between rows and between refreshes.
 */
package org.chromium.broearn_browser.chrome.browser.app.download;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;

public class DownloadAdapter extends BaseQuickAdapter<DownloadBean, BaseViewHolder> {
    /**
     * Read only when a row is bound; setEdit does not rebind, so existing rows change only when
     * the adapter binds them again.
     */
    private boolean isEdit;
    /**
     * Icons of finished type-6 files keyed by gid; nothing here removes entries. A null icon is
     * stored but reads back as a miss, so the load is tried again on the next bind.
     */
    private HashMap<String, Drawable> appIcons = new HashMap<>();
    public DownloadAdapter(int layoutResId, @Nullable List<DownloadBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, DownloadBean item) {
        // The icon goes first because setIcon clears what the previous item left on this recycled
        // view.
        setIcon(helper, item);
        helper.setText(R.id.title, item.getFileName());
        helper.getView(R.id.select).setVisibility(isEdit?View.VISIBLE:View.GONE);
        if(isEdit){
            helper.getView(R.id.select).setVisibility(View.VISIBLE);
            // The checkbox mirrors the item's own flag, so a selection survives scrolling while
            // row views are reused.
            helper.setChecked(R.id.select, item.isSelected());
        }else{
            helper.getView(R.id.select).setVisibility(View.GONE);
        }
        // Reset on every bind because the waiting case swaps the background; without this a
        // recycled row would keep the waiting color.
        helper.setBackgroundRes(R.id.item_bg,R.color.bg_setting_activity);
        // States with no case here, such as STATE_REMOVED or the initial -999, leave speed,
        // progress, state icon and size as the reused view last had them.
        switch (item.getState()){
            case DownloadBean.STATE_DOWNLOADING:
                helper.getView(R.id.speed).setVisibility(View.VISIBLE);
                helper.getView(R.id.progress).setVisibility(View.VISIBLE);
                helper.getView(R.id.state).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.state,R.drawable.velretix_download_item_stop);
                helper.setText(R.id.speed, DownloadUtils.sizeToString(item.getDownloadSpeed())+"/S");
                // Shows downloaded over total, each formatted by sizeToString.
                helper.setText(R.id.size, DownloadUtils.sizeToString(item.getDownloadSize())+"/"+DownloadUtils.sizeToString(item.getFileSize()));
                // getProgress widens an int field to double, so this cast loses nothing.
                helper.setProgress(R.id.progress, (int) item.getProgress());
                break;
            case DownloadBean.STATE_WAITING:
                helper.setBackgroundRes(R.id.item_bg,R.color.velretix_download_waiting_item_color);
                helper.getView(R.id.speed).setVisibility(View.VISIBLE);
                helper.getView(R.id.progress).setVisibility(View.VISIBLE);
                helper.getView(R.id.state).setVisibility(View.VISIBLE);
                // The speed slot holds a waiting label, and the bar is forced to zero whatever
                // progress is stored.
                helper.setText(R.id.speed, R.string.download_waiting);
                helper.setProgress(R.id.progress, 0);
                helper.setImageResource(R.id.state,R.drawable.velretix_download_item_wait);
                helper.setText(R.id.size, DownloadUtils.sizeToString(item.getDownloadSize())+"/"+DownloadUtils.sizeToString(item.getFileSize()));
                break;
            case DownloadBean.STATE_PAUSE:
                helper.getView(R.id.speed).setVisibility(View.VISIBLE);
                helper.getView(R.id.progress).setVisibility(View.VISIBLE);
                helper.getView(R.id.state).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.state,R.drawable.velretix_download_item_start);
                // A paused row shows a fixed zero speed rather than the last stored speed.
                helper.setText(R.id.speed, "0KB/S");
                helper.setText(R.id.size, DownloadUtils.sizeToString(item.getDownloadSize())+"/"+DownloadUtils.sizeToString(item.getFileSize()));
                helper.setProgress(R.id.progress, (int)item.getProgress());
                break;
            case DownloadBean.STATE_SUCCESS:
                helper.getView(R.id.speed).setVisibility(View.GONE);
                helper.getView(R.id.progress).setVisibility(View.GONE);
                // INVISIBLE keeps the state icon's space so the row layout does not shift, while
                // speed and progress collapse.
                helper.getView(R.id.state).setVisibility(View.INVISIBLE);
                // Once finished only the total size is shown.
                helper.setText(R.id.size, DownloadUtils.sizeToString(item.getFileSize()));
                break;
            case DownloadBean.STATE_FAIL:
                helper.getView(R.id.speed).setVisibility(View.GONE);
                helper.getView(R.id.progress).setVisibility(View.GONE);
                helper.getView(R.id.state).setVisibility(View.VISIBLE);
                // A failed row keeps the partial size but drops the speed and the bar.
                helper.setImageResource(R.id.state,R.drawable.velretix_download_item_fail);
                helper.setText(R.id.size, DownloadUtils.sizeToString(item.getDownloadSize())+"/"+DownloadUtils.sizeToString(item.getFileSize()));
                break;
        }
    }

    /**
     * Types 0 to 5 get fixed drawables; 6 and 7 use the file itself once the download has
     * succeeded and the letter icon before that; 999 gets the letter icon; any other value sets no
     * icon.
     */
    private  void setIcon(BaseViewHolder helper, DownloadBean item){
        helper.setVisible(R.id.icon_text, false);
        // Cancels a load still pending for the previous item on this view, so a late result cannot
        // replace this row's icon.
        Glide.with(mContext).clear((ImageView) helper.getView(R.id.icon));
        switch (item.getFileType()){
            case 6:
                // Finished packages show their own icon, cached by gid
                if(item.getState() != DownloadBean.STATE_SUCCESS){
                    getdefaultIcon(helper, item);
                }else{
                    Drawable drawable = appIcons.get(item.getGid());
                    if(drawable  == null){
                        // The file is read from path joined to fileName with a slash.
                        drawable = DownloadUtils.getApkIcon(mLayoutInflater.getContext(), item.getPath()+"/"+item.getFileName());
                        appIcons.put(item.getGid(),drawable);
                    }
                    Glide.with(mContext).load(drawable).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.icon));
                }
                break;
            case 7:
                // Finished files are loaded as their own thumbnail
                if(item.getState() != DownloadBean.STATE_SUCCESS){
                    getdefaultIcon(helper, item);
                }else{
                    // The file at path plus fileName is loaded as an image and cropped to a
                    // circle.
                    Glide.with(mContext)
                            .load(item.getPath()+"/"+item.getFileName())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // A failed image load falls back to the letter icon; returning
                                    // true keeps Glide from replacing it with its error drawable.
                                    getdefaultIcon(helper, item);
                                    return true;
                                }
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false lets Glide put the loaded image into the
                                    // view.
                                    return false;
                                }
                            })
                            .into((ImageView) helper.getView(R.id.icon));
                }
                break;
            case 0:
                helper.setImageResource(R.id.icon,R.drawable.velretix_download_item_icon_mp3);
                break;
            case 1:
                helper.setImageResource(R.id.icon,R.drawable.velretix_download_item_icon_mp4);
                break;
            case 2:
                helper.setImageResource(R.id.icon,R.drawable.velretix_download_item_icon_zip);
                break;
            case 3:
                helper.setImageResource(R.id.icon,R.drawable.velretix_download_item_icon_pptx);
                break;
            case 4:
                helper.setImageResource(R.id.icon,R.drawable.velretix_download_item_icon_txt);
                break;
            case 5:
                helper.setImageResource(R.id.icon,R.drawable.velretix_download_item_icon_c_zip);
                break;
            case 999:
                // Type 999 takes the letter icon in every state.
                getdefaultIcon(helper, item);
                break;
        }
    }
    /**
     * Draws the shared background and overlays one uppercase letter: the first of the extension,
     * or of the file name when getFileExtension gives none. With an extension of pdf the text is
     * P. The name must then be non-empty, or substring throws. Locale.ROOT keeps the case mapping
     * the same under any device locale. Being static, it is also called from the Glide failure
     * callback.
     */
    private static void getdefaultIcon(BaseViewHolder helper, DownloadBean item) {
        helper.setImageResource(R.id.icon,R.drawable.velretix_download_item_icon_bg);
        helper.setVisible(R.id.icon_text, true);
        String extension = DownloadUtils.getFileExtension(item.getFileName());
        if(TextUtils.isEmpty(extension)){
            helper.setText(R.id.icon_text, item.getFileName().substring(0,1).toUpperCase(Locale.ROOT));
        }else{
            helper.setText(R.id.icon_text,extension.substring(0,1).toUpperCase(Locale.ROOT));
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
