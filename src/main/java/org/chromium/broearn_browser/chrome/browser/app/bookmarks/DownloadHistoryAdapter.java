/*
 * Adapter for a downloads list with two row types: type 1 is a section header that shows a title,
 * and type 2 is a download row. A download row shows the file name, its total size and a leading
 * icon. While the download runs it also shows a progress bar, a speed text and a button that
 * pauses or resumes the download through the OfflineContentProvider. The leading icon is a
 * circle-cropped thumbnail for finished images, the app icon for finished APKs, and otherwise a
 * badge with the file extension drawn onto a background. APK icons and badges are kept in a single
 * bitmap cache. updateItemState swaps in fresh OfflineItem data and rebinds just the changed row.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseMultiItemQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.UriUtils;
import org.chromium.components.offline_items_collection.OfflineContentProvider;
import org.chromium.components.offline_items_collection.OfflineItem;
import org.chromium.components.offline_items_collection.OfflineItemState;
import org.chromium.ui.base.ViewUtils;

public class DownloadHistoryAdapter extends BaseMultiItemQuickAdapter<DownloadHistoryMultipleItem, BaseViewHolder> {
    private DecimalFormat df;
    private OfflineContentProvider provider;
    private boolean isEditState;

    private HashMap<String, Bitmap> cacheBitmap = new HashMap<>();
    private AnimatedVectorDrawableCompat mCheckDrawable;
    private Context context;
    private int padding;
    private Paint paint;
    private int textSize;
    private int textSmallSize;


    /**
     * Item type 1 maps to the header layout and type 2 to the download row layout; sizes and
     * speeds are printed with two decimals.
     */
    public DownloadHistoryAdapter(Context context, List data, OfflineContentProvider provider) {
        super(data);
        addItemType(1, R.layout.bookmark_history_title);
        addItemType(2, R.layout.bookmark_content_item);
        df = new DecimalFormat("0.00");
        this.provider = provider;
        this.context = context;
        mCheckDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.ic_check_googblue_24dp_animated);

        // Badge text uses 9dp, or 8dp for four-character extensions; the one Paint object is
        // reused by every badge drawing.
        textSize = ViewUtils.dpToPx(context, 9);textSmallSize = ViewUtils.dpToPx(context, 8);
        padding = ViewUtils.dpToPx(context, 1);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(textSize);
        paint.setColor(Color.parseColor("#1C1C1E"));

    }

    public boolean isEditState() {
        return isEditState;
    }

    /**
     * Only stores the flag; rows keep their current layout until convert binds them again.
     */
    public void setEditState(boolean editState) {
        this.isEditState = editState;
    }


    @Override
    protected void convert(BaseViewHolder helper, DownloadHistoryMultipleItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_title, item.getTitle());
                break;
            case 2:
                helper.setVisible(R.id.iv_drag_icon, false);

                // In edit mode the checkbox shows at a 13dp margin and the icon moves to a 10dp
                // margin; otherwise the checkbox is gone and the icon gets the 13dp margin.
                if (isEditState) {
                    helper.setVisible(R.id.cb, true);
                    CheckBox view = helper.getView(R.id.cb);
                    RelativeLayout.LayoutParams cbLp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    cbLp.leftMargin = ConvertUtils.dp2px(mContext, 13);
                    view.setLayoutParams(cbLp);

                    ImageView iv_website_icon = helper.getView(R.id.iv_website_icon);
                    RelativeLayout.LayoutParams ivLayoutParams = (RelativeLayout.LayoutParams) iv_website_icon.getLayoutParams();
                    ivLayoutParams.leftMargin = ConvertUtils.dp2px(mContext, 10);
                    iv_website_icon.setLayoutParams(ivLayoutParams);

                } else {
                    helper.setGone(R.id.cb, false);


                    ImageView ivWebsiteIcon = helper.getView(R.id.iv_website_icon);
                    RelativeLayout.LayoutParams ivLayoutParams = (RelativeLayout.LayoutParams) ivWebsiteIcon.getLayoutParams();
                    ivLayoutParams.leftMargin = ConvertUtils.dp2px(mContext, 13);
                    ivWebsiteIcon.setLayoutParams(ivLayoutParams);

                }
                helper.setText(R.id.tv_bookmark_title, item.getOfflineItem().title);
                // Each unit needs strictly more than its threshold: 1536 bytes gives "1.50KB", and
                // exactly 1048576 bytes gives "1024.00KB" instead of 1MB.
                if (item.getOfflineItem().totalSizeBytes > 1024 * 1024 * 1024) {
                    helper.setText(R.id.tv_bookmark_url, df.format(item.getOfflineItem().totalSizeBytes / 1024d / 1024d / 1024d) + "GB");
                } else if (item.getOfflineItem().totalSizeBytes > 1024 * 1024) {
                    helper.setText(R.id.tv_bookmark_url, df.format(item.getOfflineItem().totalSizeBytes / 1024d / 1024d) + "MB");
                } else {
                    helper.setText(R.id.tv_bookmark_url, df.format(item.getOfflineItem().totalSizeBytes / 1024d) + "KB");
                }

                helper.setChecked(R.id.cb, item.isChecked());
                // Clears any Glide load still pending on this recycled view, so an old thumbnail
                // cannot overwrite the icon set below.
                Glide.with(mContext).clear((View) helper.getView(R.id.iv_website_icon));
                if (item.getOfflineItem().state == OfflineItemState.COMPLETE) {
                    // Only a finished file has a local path worth inspecting; the stored filePath
                    // is a URI string resolved to an absolute path.
                    String filePath = UriUtils.getFileAbsolutePath(mContext, Uri.parse(item.getOfflineItem().filePath));
                    if (filePath != null && isImage(filePath)) {
                        Glide.with(mContext).load(new File(filePath)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.iv_website_icon));
                    } else if (filePath != null && isApk(filePath)) {
                        helper.setImageBitmap(R.id.iv_website_icon, getApkBitmap(filePath));
                    } else {
                        // The extension is the text after the last dot: "report.final.pdf" gives
                        // "pdf". A title with no dot passes the whole title, which the badge then
                        // cuts to four characters.
                        String[] split = item.getOfflineItem().title.split("\\.");
                        String string = "";
                        if (split != null && split.length > 0) {
                            string = split[split.length - 1];
                        }
                        helper.setImageBitmap(R.id.iv_website_icon, getTextToImg(string));
                    }
                } else {
                    String[] split = item.getOfflineItem().title.split("\\.");
                    String string = "";
                    if (split != null && split.length > 0) {
                        string = split[split.length - 1];
                    }
                    helper.setImageBitmap(R.id.iv_website_icon, getTextToImg(string));
                }

                ProgressBar progressBar = helper.getView(R.id.pb_download);

                int state = item.getOfflineItem().state;

                // The row's look comes only from the state the provider reported; the click
                // listener below changes the state locally too, so the next click toggles right
                // away.
                switch (state) {
                    // Finished: hide progress and download controls
                    case OfflineItemState.COMPLETE:
                        progressBar.setVisibility(View.GONE);
                        helper.setVisible(R.id.tv_net_speed, false);
                        helper.setVisible(R.id.iv_download_state, false);
                        break;
                    // Not running: show progress and the resume icon
                    case OfflineItemState.PENDING:
                    case OfflineItemState.PAUSED:
                        helper.setVisible(R.id.pb_download, true);
                        progressBar.setProgress(item.getOfflineItem().progress.getPercentage());
                        helper.setVisible(R.id.tv_net_speed, false);
                        helper.setVisible(R.id.iv_download_state, true);
                        Glide.with(mContext).load(R.drawable.play).into((ImageView) helper.getView(R.id.iv_download_state));
                        break;
                    // Running: show progress, speed and the pause icon
                    case OfflineItemState.IN_PROGRESS:
                        helper.setVisible(R.id.pb_download, true);
                        if (!item.getOfflineItem().progress.isIndeterminate()) {
                            progressBar.setProgress(item.getOfflineItem().progress.getPercentage());
                        }
                        // Speed is the bytes still missing divided by whole seconds remaining. For
                        // 10 MiB total, 4 MiB received and 3500 ms left, 6291456 / 3 = 2097152
                        // B/s, which shows as "2.00MB/S".
                        double spend = (item.getOfflineItem().totalSizeBytes - item.getOfflineItem().receivedBytes) * 1.0 / (item.getOfflineItem().timeRemainingMs / 1000);
                        // Under one second remaining the divisor is 0, so the double division
                        // yields infinity, or NaN when no bytes are left; this branch catches both.
                        if (Double.valueOf(spend / 1024).isInfinite() || Double.isNaN(spend)) {
                            helper.setText(R.id.tv_net_speed, "0.01B/S");
                        } else if (spend > 1024 * 1024) {
                            helper.setText(R.id.tv_net_speed, df.format(spend * 1d / 1024 / 1024) + "MB/S");
                        } else if (spend > 1024) {
                            helper.setText(R.id.tv_net_speed, df.format(spend * 1d / 1024) + "KB/S");
                        } else {
                            helper.setText(R.id.tv_net_speed, df.format(spend) + "B/S");
                        }

                        helper.setVisible(R.id.tv_net_speed, true);
                        helper.setVisible(R.id.iv_download_state, true);
                        Glide.with(mContext).load(R.drawable.suspend).into((ImageView) helper.getView(R.id.iv_download_state));

                        break;
                    default:
                        progressBar.setVisibility(View.GONE);
                        helper.setVisible(R.id.tv_net_speed, false);
                        helper.setVisible(R.id.iv_download_state, false);
                        break;
                }
                // The listener is set again on every bind and reads item.getOfflineItem() at click
                // time, so it acts on the item's current state.
                helper.getView(R.id.iv_download_state).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OfflineItem offlineItem = item.getOfflineItem();
                        Log.e("PQ", "offlineItem.state: " + offlineItem.state);
                        Log.e("PQ", "progress: " + offlineItem.progress.getPercentage());
                        switch (offlineItem.state) {
                            case OfflineItemState.PAUSED:
                            case OfflineItemState.PENDING:
                                provider.resumeDownload(offlineItem.id, false);
                                ((ImageView) v).setImageResource(R.drawable.suspend);
                                // The state is written locally straight after the provider call so
                                // a second tap does the opposite action before any update arrives;
                                // other states ignore the tap.
                                offlineItem.state = OfflineItemState.IN_PROGRESS;
                                break;
                            case OfflineItemState.IN_PROGRESS:
                                provider.pauseDownload(offlineItem.id);
                                ((ImageView) v).setImageResource(R.drawable.play);
                                offlineItem.state = OfflineItemState.PAUSED;

                                break;
                        }

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the first non-header row whose offline id equals the given one and rebinds only
     * that row; without a match nothing changes.
     */
    public void updateItemState(OfflineItem offlineItem) {
        List<DownloadHistoryMultipleItem> list = getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() != 1 && list.get(i).getOfflineItem().id.equals(offlineItem.id)) {
                list.get(i).setOfflineItem(offlineItem);
                notifyItemChanged(i);
                break;
            }

        }
    }

    /**
     * The check ignores case on the text after the last dot, so "app.Apk" matches.
     */
    private boolean isApk(String filePath) {
        String[] split = filePath.split("\\.");

        if (split != null && split.length > 0 && split[split.length - 1].toUpperCase(Locale.ROOT).equals("APK")) {
            return true;
        }
        return false;
    }

    /**
     * Reads only the bounds; BitmapFactory leaves outWidth at -1 when it cannot decode the file,
     * so any decodable image format passes.
     */
    private boolean isImage(String src) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        return options.outWidth != -1;
    }

    /**
     * Results are cached by file path, and so is the "APK" badge fallback, so each path is parsed
     * at most once.
     */
    private Bitmap getApkBitmap(String path) {
        Bitmap result = null;
        result = cacheBitmap.get(path);
        if (result == null) {
            PackageManager packageManager = this.context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ApplicationInfo apkApplicationInfo = packageInfo.applicationInfo;
                // Pointing both source dirs at the archive makes loadIcon read the icon from the
                // APK file itself, not from an installed package.
                apkApplicationInfo.sourceDir = path;
                apkApplicationInfo.publicSourceDir = path;

                try {
                    final Drawable apkIcon = apkApplicationInfo.loadIcon(packageManager);
                    if (apkIcon != null) {
                        result = Bitmap.createBitmap(apkIcon.getIntrinsicWidth(), apkIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(result);
                        apkIcon.setBounds(0, 0, apkIcon.getIntrinsicWidth(), apkIcon.getIntrinsicHeight());
                        apkIcon.draw(canvas);
                    }
                } catch (OutOfMemoryError e) {
                    Log.e("ApkIconLoader", e.toString());
                }
            }
        }

        if (result == null) {
            result = getTextToImg("APK");
        }

        cacheBitmap.put(path, result);
        return result;

    }

    /**
     * Draws the uppercased text, cut to four characters, on the default file background.
     * Four-character text uses the smaller size: "docx" turns into "DOCX" at 8dp, while "pdf"
     * turns into "PDF" at 9dp.
     */
    private Bitmap getTextToImg(String text) {
        text = text.toUpperCase(Locale.ROOT);
        if (text.length() >= 4) {
            text = text.substring(0, 4);
            paint.setTextSize(textSmallSize);
        }else
        {
            paint.setTextSize(textSize);
        }



        Bitmap result = null;
        // The cache key is the final badge text, and these keys share one map with the APK file
        // paths.
        result = cacheBitmap.get(text);


        Drawable drawable = context.getDrawable(R.drawable.ic_velretix_default_file_bg);

        if (result == null) {

            result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);


            canvas.save();

            // The origin moves to the center. Text is centered horizontally and its baseline sits
            // half the text height plus 4dp below the center; text wider than the bitmap starts
            // 1dp from the left edge.
            canvas.translate(result.getWidth() / 2, result.getHeight() / 2);
            float textWidth = paint.measureText(text);
            float textHeight = Math.abs(paint.ascent() + paint.descent()) / 2;

            if (textWidth > result.getWidth()) {
                canvas.drawText(text, -result.getWidth() / 2 + padding, textHeight + padding * 4, paint);
            } else {
                canvas.drawText(text, -textWidth / 2, textHeight + padding * 4, paint);
            }

            canvas.restore();
            cacheBitmap.put(text, result);
        }
        return result;
    }

    public interface OnProgressUpdateListener {
        void progressUpdate();
    }
}
