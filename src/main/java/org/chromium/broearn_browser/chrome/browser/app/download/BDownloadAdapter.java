/*
 * Binds a mixed list of download rows to views: date header rows show a date string, and file rows
 * show an icon, title, size, and for live downloads a progress bar, speed text and a state button
 * chosen by the download's state. convert dispatches on the view type registered in the
 * constructor and calls setIcon, which picks the row icon from the item's file type, loads package
 * icons or image thumbnails through Glide, and falls back to getdefaultIcon's letter badge. The
 * edit, background and "more" flags are plain fields set by callers and read only while a row is
 * bound, so rows already on screen change only when the caller rebinds them. Download speed is
 * derived from the bytes received since the same item was last bound, stored back on the item.
 */
package org.chromium.broearn_browser.chrome.browser.app.download;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.velretix.download.DownloadInjecterJni;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseMultiItemQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.BDownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;
import org.chromium.components.offline_items_collection.OfflineItem;
import org.chromium.components.offline_items_collection.OfflineItemState;

public class BDownloadAdapter extends BaseMultiItemQuickAdapter<BDownloadBean, BaseViewHolder> {
    /**
     * When true, file rows show the selection checkbox bound to item.isSelect(), and completed
     * rows keep the "more" button hidden.
     */
    private boolean isEdit;
    /**
     * Lets completed, non-old rows show the "more" button, and only while edit mode is off.
     */
    private boolean isShowMore;
    /**
     * View type codes passed to addItemType; each maps to its own layout and its own branch in
     * convert.
     */
    public final static int TYPE_DATE = 0;
    public final static int TYPE_FILE = 1;
    /**
     * When set, file rows get card-style backgrounds: the last item in the data gets a rounded
     * bottom shape and no divider, while every other row gets a flat color with its divider;
     * pending rows then override that color.
     */
    private boolean isUseBb;
    /**
     * Package icons keyed by item id, filled lazily in setIcon so a package file is read once per
     * id rather than on every bind.
     */
    private HashMap<String, Drawable> appIcons;

    /**
     * Hands the list to the base adapter and registers the layout used for each view type.
     */
    public BDownloadAdapter(List<BDownloadBean> data) {
        super(data);
        appIcons = new HashMap<>();
        addItemType(TYPE_DATE, R.layout.velretix_download_item_date);
        addItemType(TYPE_FILE, R.layout.velretix_download_item);
    }

    /**
     * Takes effect only for rows bound after the call; the adapter does not refresh itself here.
     */
    public void setUseBg(boolean useBb) {
        isUseBb = useBb;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    @Override
    protected void convert(BaseViewHolder helper, BDownloadBean item) {
        // Rows are recycled, so each branch must set every view it uses; anything left unset keeps
        // the previous row's value.
        switch (helper.getItemViewType()) {
            case TYPE_DATE:
                helper.setText(R.id.date, item.getDate());
                break;
            case TYPE_FILE:
                // Registers the state button and the "more" button as child click targets, so taps
                // on them reach the base adapter's child click handling rather than the row click.
                helper.addOnClickListener(R.id.state);
                helper.addOnClickListener(R.id.more);
                // Icon setup runs first because it also resets the text badge, the magnet marker
                // and any pending Glide load left by a recycled view.
                setIcon(helper, item);
                helper.getView(R.id.select).setVisibility(isEdit ? View.VISIBLE : View.GONE);
                if (isEdit) {
                    helper.getView(R.id.select).setVisibility(View.VISIBLE);
                    helper.setChecked(R.id.select, item.isSelect());
                } else {
                    helper.getView(R.id.select).setVisibility(View.GONE);
                }
                if (isUseBb) {
                    // indexOf scans the whole list and returns the first equal element, so the
                    // check costs one pass per bind; with five items, only the element at index 4
                    // gets the rounded bottom and no divider.
                    if (getData().indexOf(item) == getData().size() - 1) {
                        helper.getView(R.id.line).setVisibility(View.GONE);
                        helper.setBackgroundRes(R.id.item_bg, R.drawable.shape_b1_bottom_12dp_bg);
                    } else {
                        helper.getView(R.id.line).setVisibility(View.VISIBLE);
                        helper.setBackgroundRes(R.id.item_bg, R.color.velretix_b3);
                    }
                }
                // New entries carry an OfflineItem with a live state; old entries carry a
                // DownloadBean with only a name, path and size.
                if (!item.isOldFile()) {
                    OfflineItem downloadItem = item.getDownloadItem();
                    helper.setText(R.id.title, downloadItem.title);
                    // Hidden by default on every bind, and shown again only in the COMPLETE
                    // branch.
                    helper.getView(R.id.more).setVisibility(View.GONE);
                    switch (downloadItem.state) {
                        case OfflineItemState.IN_PROGRESS: // in progress
                            helper.getView(R.id.speed).setVisibility(View.VISIBLE);
                            helper.getView(R.id.progress).setVisibility(View.VISIBLE);
                            helper.getView(R.id.state).setVisibility(View.VISIBLE);
                            helper.setImageResource(R.id.state, R.drawable.velretix_download_item_stop);
                            // Speed is the byte difference since this item was last bound, and -1
                            // marks no earlier bind, which yields 0. Example: last 1,000,000 and
                            // now 1,512,000 shows 512,000 formatted with "/S". It reads as a
                            // per-second rate only if the row is rebound about once a second.
                            long speeds = item.getLastReceivedBytes() == -1 ? 0 : downloadItem.receivedBytes - item.getLastReceivedBytes();
                            item.setLastReceivedBytes(downloadItem.receivedBytes);
                            helper.setText(R.id.speed, DownloadUtils.sizeToString(speeds) + "/S");
                            helper.setText(R.id.size, DownloadUtils.sizeToString(downloadItem.receivedBytes) + "/" + DownloadUtils.sizeToString(downloadItem.totalSizeBytes));
                            // The bar is updated only when a percentage is known.
                            if (!downloadItem.progress.isIndeterminate()) {
                                helper.setProgress(R.id.progress, downloadItem.progress.getPercentage());
                            }
                            break;
                        // The three end states share the failure icon, and the size shows the
                        // partial byte count against the total.
                        case OfflineItemState.CANCELLED: // cancelled
                        case OfflineItemState.INTERRUPTED: // interrupted
                        case OfflineItemState.FAILED: // failed
                            helper.getView(R.id.speed).setVisibility(View.GONE);
                            helper.getView(R.id.progress).setVisibility(View.GONE);
                            helper.getView(R.id.state).setVisibility(View.VISIBLE);
                            helper.setImageResource(R.id.state, R.drawable.velretix_download_item_fail);
                            helper.setText(R.id.size, DownloadUtils.sizeToString(downloadItem.receivedBytes) + "/" + DownloadUtils.sizeToString(downloadItem.totalSizeBytes));
                            break;
                        case OfflineItemState.COMPLETE: // complete
                            helper.getView(R.id.speed).setVisibility(View.GONE);
                            helper.getView(R.id.progress).setVisibility(View.GONE);
                            helper.getView(R.id.state).setVisibility(View.GONE);
                            // The "more" button shows only when both flags agree: edit mode off
                            // and showMore on.
                            if (!isEdit && isShowMore) {
                                helper.getView(R.id.more).setVisibility(View.VISIBLE);
                            }
                            // The host is shown only when the parsed URL has a non-empty one.
                            if (downloadItem.url != null && !TextUtils.isEmpty(downloadItem.url.getHost())) {
                                helper.setText(R.id.size, DownloadUtils.sizeToString(downloadItem.totalSizeBytes) + " · " + downloadItem.url.getHost());
                            } else {
                                // Try to find an embedded http(s) URL to show its host
                                int index = downloadItem.url == null ? -1 : downloadItem.url.getSpec().indexOf("http");
                                // Everything from the first "http" in the spec onward is tried as
                                // a URL; if no "http" occurs, or parsing throws, the row falls
                                // through to the size-only text.
                                if (index != -1) {
                                    String s = downloadItem.url.getSpec().substring(index);
                                    try {
                                        String host = new URL(s).getHost();
                                        helper.setText(R.id.size, DownloadUtils.sizeToString(downloadItem.totalSizeBytes) + " · " + host);
                                        // On success this break leaves the state switch, skipping
                                        // the size-only text below that would overwrite the host.
                                        break;
                                    } catch (Exception e) {
                                        // Fall back to showing only the size
                                    }
                                }
                                helper.setText(R.id.size, DownloadUtils.sizeToString(downloadItem.totalSizeBytes));
                            }
                            break;
                        case OfflineItemState.PENDING: // pending
                            // Overrides the background chosen earlier in convert, so waiting rows
                            // stand out even when they are not last.
                            if (isUseBb) {
                                helper.setBackgroundRes(R.id.item_bg, R.color.velretix_download_waiting_item_color);
                            }
                            helper.getView(R.id.speed).setVisibility(View.VISIBLE);
                            helper.getView(R.id.progress).setVisibility(View.VISIBLE);
                            helper.getView(R.id.state).setVisibility(View.VISIBLE);
                            // The speed view holds the waiting text in place of a rate, and the
                            // bar is reset to 0.
                            helper.setText(R.id.speed, R.string.download_waiting);
                            helper.setProgress(R.id.progress, 0);
                            helper.setImageResource(R.id.state, R.drawable.velretix_download_item_wait);
                            helper.setText(R.id.size, DownloadUtils.sizeToString(downloadItem.receivedBytes) + "/" + DownloadUtils.sizeToString(downloadItem.totalSizeBytes));
                            break;
                        case OfflineItemState.PAUSED: // paused
                            helper.getView(R.id.speed).setVisibility(View.VISIBLE);
                            helper.getView(R.id.progress).setVisibility(View.VISIBLE);
                            helper.getView(R.id.state).setVisibility(View.VISIBLE);
                            helper.setImageResource(R.id.state, R.drawable.velretix_download_item_start);
                            // A paused download shows a fixed zero rate instead of a computed
                            // speed. lastReceivedBytes is not updated here, so the first
                            // IN_PROGRESS bind after resuming measures from the last in-progress
                            // bind.
                            helper.setText(R.id.speed, "0KB/S");
                            helper.setText(R.id.size, DownloadUtils.sizeToString(downloadItem.receivedBytes) + "/" + DownloadUtils.sizeToString(downloadItem.totalSizeBytes));
                            if (!downloadItem.progress.isIndeterminate()) {
                                helper.setProgress(R.id.progress, downloadItem.progress.getPercentage());
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Old entries have no live state, so the speed, progress and state views are
                    // all hidden, and only the name and size are shown.
                    DownloadBean oldDownloaditem = item.getOldDownloaditem();
                    helper.setText(R.id.title, oldDownloaditem.getFileName());
                    helper.getView(R.id.speed).setVisibility(View.GONE);
                    helper.getView(R.id.progress).setVisibility(View.GONE);
                    helper.getView(R.id.state).setVisibility(View.GONE);
                    helper.setText(R.id.size, DownloadUtils.sizeToString(oldDownloaditem.getFileSize()));
                }
                break;
        }
    }

    /**
     * Resets the icon views, then either shows the file logo with the magnet marker for new items
     * whose URL type is 1, or chooses an icon by the item's file type code.
     */
    private void setIcon(BaseViewHolder helper, BDownloadBean item) {
        helper.setVisible(R.id.icon_text, false);
        helper.getView(R.id.magnet_type).setVisibility(View.GONE);
        // Clearing cancels any Glide load still pending for this recycled ImageView, so a late
        // result cannot land on the wrong row.
        Glide.with(mContext).clear((ImageView) helper.getView(R.id.icon));
        if (!item.isOldFile()) {
            // A native lookup on the original URL; a result of 1 returns early, skipping the
            // file-type icon entirely.
            if (DownloadInjecterJni.get().GetUrlType(item.getDownloadItem().originalUrl.getSpec()) == 1) {
                helper.setImageResource(R.id.icon, R.drawable.icon_file_logo);
                helper.getView(R.id.magnet_type).setVisibility(View.VISIBLE);
                return;
            } else {
                helper.getView(R.id.magnet_type).setVisibility(View.GONE);
            }
        }
        // Codes 0–5 map to fixed drawables, 6 and 7 load from the file on disk, and 999 uses the
        // letter badge; any other code sets no image.
        int fileType = item.getFileType();
        switch (fileType) {
            case 6: // application package
                String path;
                if (item.isOldFile()) {
                    path = item.getOldDownloaditem().getPath() + "/" + item.getOldDownloaditem().getFileName();
                } else {
                    // A package that is not yet complete has no file to read, so the row gets the
                    // letter badge instead.
                    if (item.getDownloadItem().state != OfflineItemState.COMPLETE) {
                        getdefaultIcon(helper, item);
                        break;
                    }
                    path = item.getDownloadItem().filePath;
                }
                // Cached by id so each bind does not re-read the package file.
                Drawable drawable = appIcons.get(item.getId());
                if (drawable == null) {
                    drawable = DownloadUtils.getApkIcon(mLayoutInflater.getContext(), path);
                    appIcons.put(item.getId(), drawable);
                }
                Glide.with(mContext)
                        .load(drawable)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into((ImageView) helper.getView(R.id.icon));
                break;
            case 7: // image
                // A thumbnail is attempted only when the file exists on disk: old entries, or new
                // ones that are complete.
                if (item.isOldFile() || item.getDownloadItem().state == OfflineItemState.COMPLETE) {
                    String imgPath;
                    if (item.isOldFile()) {
                        imgPath = item.getOldDownloaditem().getPath() + "/" + item.getOldDownloaditem().getFileName();
                    } else {
                        imgPath = item.getDownloadItem().filePath;
                    }
                    Glide.with(mContext)
                            .load(imgPath)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // A failed load falls back to the letter icon. Returning true
                                    // keeps Glide from replacing it with its own error drawable.
                                    getdefaultIcon(helper, item);
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false lets Glide place the loaded image into the
                                    // view as usual.
                                    return false;
                                }
                            })
                            .into((ImageView) helper.getView(R.id.icon));
                } else {
                    getdefaultIcon(helper, item);
                }
                break;
            // Uses the letter badge instead of a type drawable.
            case 999:
                getdefaultIcon(helper, item);
                break;
            case 4:
                helper.setImageResource(R.id.icon, R.drawable.velretix_download_item_icon_txt);
                break;
            case 3:
                helper.setImageResource(R.id.icon, R.drawable.velretix_download_item_icon_pptx);
                break;
            case 2:
                helper.setImageResource(R.id.icon, R.drawable.velretix_download_item_icon_zip);
                break;
            case 5:
                helper.setImageResource(R.id.icon, R.drawable.velretix_download_item_icon_c_zip);
                break;
            case 0:
                helper.setImageResource(R.id.icon, R.drawable.velretix_download_item_icon_mp3);
                break;
            case 1:
                helper.setImageResource(R.id.icon, R.drawable.velretix_download_item_icon_mp4);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the generic background with a one-letter badge. It uses the extension's first
     * character, upper-cased with Locale.ROOT; when the extension is empty it uses the title's
     * first character instead, so a title "notes" with no extension gives "N". An empty title
     * leaves the badge blank.
     */
    private static void getdefaultIcon(BaseViewHolder helper, BDownloadBean item) {
        helper.setImageResource(R.id.icon, R.drawable.velretix_download_item_icon_bg);
        helper.setVisible(R.id.icon_text, true);
        String title;
        if (item.isOldFile()) {
            title = item.getOldDownloaditem().getFileName();
        } else {
            title = item.getDownloadItem().title;
        }
        String suffix = DownloadUtils.getFileExtension(title);
        if (TextUtils.isEmpty(suffix)) {
            if (TextUtils.isEmpty(title)) {
                helper.setText(R.id.icon_text, "");
            } else {
                helper.setText(R.id.icon_text, title.substring(0, 1).toUpperCase(Locale.ROOT));
            }
        } else {
            helper.setText(R.id.icon_text, suffix.substring(0, 1).toUpperCase(Locale.ROOT));
        }
    }

    /**
     * Read by callers; the adapter itself reads the field directly.
     */
    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Only stored; the checkboxes and "more" buttons on screen change once the caller rebinds the
     * rows.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
