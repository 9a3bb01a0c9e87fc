/*
 * Tracks browser downloads and drives the download UI. In-progress items from Chromium's offline
 * content aggregator are mirrored into a map and a newest-first list, and each add, removal or
 * state change recounts the in-progress items and publishes the count on the DOWNLOAD_NUM bus key.
 * initDownload must run first, and only after the asset path is set: it registers the magnet
 * handler with DownloadInjecter and makes this singleton the aggregator observer. The other
 * methods build popups and bottom sheets on whichever activity ActivityPageManager reports as
 * showing, resolve YouTube links through two backend calls, copy finished files into MediaStore,
 * and open the file list.
 */
package org.chromium.broearn_browser.chrome.browser.app.download;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.velretix.browser.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.download.DownloadInjecter;
import org.velretix.webui.VelretixWebUiJni;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.base.net.CommonApi;
import org.chromium.broearn_browser.chrome.browser.app.base.net.bean.YtParamBody;
import org.chromium.broearn_browser.chrome.browser.app.base.net.bean.YtRespBean;
import org.chromium.broearn_browser.chrome.browser.app.base.net.bean.YtUrlRespBean;
import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDbManager;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.BDownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.BtBean;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetBTTaskDownLoadDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadBaseDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetSettingDownLoadDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetYTDownLoadDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.DownLoadListener;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.file.HomeFileFragment;
import org.chromium.broearn_browser.chrome.browser.app.home.VelretixFragmentManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.BaseBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportDappEntity;
import org.chromium.broearn_browser.chrome.browser.app.search.VelretixActivityManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.AssetsDownLoadManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.MediaPlayerUtils;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.VelretixBottomToolbar;
import org.chromium.chrome.browser.download.items.OfflineContentAggregatorFactory;
import org.chromium.components.offline_items_collection.ContentId;
import org.chromium.components.offline_items_collection.OfflineContentProvider;
import org.chromium.components.offline_items_collection.OfflineItem;
import org.chromium.components.offline_items_collection.OfflineItemState;
import org.chromium.components.offline_items_collection.UpdateDelta;
import org.chromium.net.NetworkChangeNotifier;
import org.chromium.ui.base.ViewUtils;

public class BDownloadManager implements OfflineContentProvider.Observer {
    public static final String TAG = "BDownloadManager";
    /**
     * Stays null until initDownload gets past its path check, so showDownLoadPop with a non-null
     * id returns silently before that.
     */
    private OfflineContentProvider fileProvider;
    /**
     * The single download-status popup. Each new popup dismisses the previous one, and mPopHandler
     * dismisses whichever one is current.
     */
    private PopupWindow window;
    /**
     * Keyed by ContentId.id and holds the same bean objects as downloads, so a lookup here can be
     * followed by a removal from the list.
     */
    private HashMap<String, BDownloadBean> allDownloadFiles = new HashMap<>();
    /**
     * Newest first: items from later updates are inserted at index 0. Completed items are removed,
     * so the list mainly holds unfinished work.
     */
    private ArrayList<BDownloadBean> downloads = new ArrayList<>();
    public static final String DOWNLOAD_TIP = "DOWNLOAD_TIP";
    public static final String DOWNLOAD_NUM = "DOWNLOAD_NUM";
    public static final String DOWNLOAD_STATUS = "is_download";
    private FrameLayout parent = null;
    private View bg = null;
    /**
     * Popup shown while torrent info for a magnet link is fetched. The fetch callback dismisses
     * it.
     */
    private PopupWindow btPopup;
    /**
     * Popup telling the user the magnet task already exists. It dismisses itself after three
     * seconds.
     */
    private PopupWindow btIsDownloadPopup;

    /**
     * Only the re-download sheet is kept here, so opening it again replaces the earlier one.
     */
    private BottomSheetDownLoadBaseDialog dialog;

    /**
     * Holder idiom: INSTANCE is built when get() first loads Holder, and JVM class initialization
     * makes that lazy and single.
     */
    private static class Holder {
        private static final BDownloadManager INSTANCE = new BDownloadManager();
    }

    public static BDownloadManager get() {
        return Holder.INSTANCE;
    }

    private BDownloadManager() {
    }

    /**
     * Skips all setup until AssetsDownLoadManager reports its path as set. A caller that runs too
     * early gets no magnet handling and no observer, and must call again later.
     */
    public void initDownload() {
        if (!AssetsDownLoadManager.get().isPathSetDone()) {
            return;
        }
        // The native side calls this with a magnet url and a proposed save path. Every path
        // through the handler ends in exactly one of Cancel or Ok, because an open native task
        // waits for that answer.
        DownloadInjecter.SetHandler((url, path) -> {

            VelretixReportBuilderManager.reportFirebaseOnlyKey("magnetdownload_start");

            Log.e(TAG, "bt download url:" + url + " path:" + path);

            // A duplicate magnet is rejected at once: the "already added" popup is shown and the
            // pending native request is cancelled, without fetching torrent info.
            if (DownloadInjecter.BtTaskExists(url)) {
                showHasBtTaskPopup();
                DownloadInjecter.Cancel();
                return;
            }

            // show a waiting popup while the torrent info of the magnet link is being fetched.
            showBtTaskPopup();

            DownloadInjecter.MagnetToTorrentInfoForJson(url, (success, title, str_json) -> {

                Log.e(TAG, "bt download seed success:" + success + " title:" + title + " str_json:" + str_json);

                // Both popups are dismissed before the result is handled, so neither stays on
                // screen over the file-selection sheet or the error toast.
                if (btPopup != null) btPopup.dismiss();

                if (btIsDownloadPopup != null) btIsDownloadPopup.dismiss();

                AppCompatActivity activity = (AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity();

                // Success alone is not enough. The JSON must parse into at least one BtBean, or
                // the code falls through to Cancel and the error toast below.
                if (success) {
                    ArrayList<BtBean> tb = (ArrayList<BtBean>) GsonTools.parseResponseListBean(str_json, BtBean.class);
                    if (tb != null && tb.size() > 0) {
                        // downloadIds arrives as a comma-separated string of the chosen files. It
                        // is passed unchanged to Ok, and its comma-split length is reported as the
                        // item count.
                        BottomSheetBTTaskDownLoadDialog.newInstance(tb, title).setOnBTSelectListener(downloadIds -> {
                            VelretixReportBuilderManager.reportFirebaseOnlyKey("magnetdownload_addtask_download_click");

                            // The folder keeps everything up to and including the last "/" of the
                            // native path. With no "/" at all, lastIndexOf gives -1, the folder
                            // becomes "" and isInsideFolder resolves it against ".".
                            String folder = path.substring(0, path.lastIndexOf("/") + 1);
                            String newPath = folder
                                    + title;
                            // The torrent title is appended to the folder, so it is checked after
                            // canonical resolution. For example, folder "/data/dl/" with title
                            // "../x" resolves to "/data/x", which lies outside "/data/dl/", so the
                            // task is cancelled.
                            if (!isInsideFolder(folder, newPath)) {
                                DownloadInjecter.Cancel();
                                Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Log.e(TAG, "bt download ok downloadIds:" + downloadIds + " newPath:" + newPath);
                            DownloadInjecter.Ok(newPath, downloadIds);

                            VelretixReportBuilderManager.reportBundle("magnetdownload_download",
                                    new ReportBundle.Builder()
                                            .putString("items", "" + downloadIds.split(",").length)
                                            .build(),
                                    "key_firebase");
                        }).show(activity.getSupportFragmentManager(), "BottomSheetBTTaskDownLoadDialog");
                        VelretixReportBuilderManager.reportFirebaseOnlyKey("magnetdownload_addtask_view");
                        return;
                    }
                }

                // Reached on failure, on an empty or unparsable file list, and on success with no
                // files. In each case the native request is cancelled so it is not left open.
                DownloadInjecter.Cancel();

                Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
            });
        });
        // Registered only after the handler is set. getAllFiles then fills the list with the items
        // already in progress.
        fileProvider = OfflineContentAggregatorFactory.get();
        fileProvider.addObserver(this);
        getAllFiles();
    }

    /**
     * Both paths are made canonical, which resolves ".." and symbolic links. The target then
     * counts as inside only if it equals the base or starts with base plus a separator. The added
     * separator stops "/data/dl2" from passing as inside "/data/dl". Any IOException during
     * resolution counts as outside.
     */
    private static boolean isInsideFolder(String folder, String target) {
        try {
            String base = new File(folder.isEmpty() ? "." : folder).getCanonicalPath();
            String resolved = new File(target).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return resolved.equals(base) || resolved.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Snapshots the aggregator's items and keeps only IN_PROGRESS ones. Completed or paused items
     * stay out of the map, so a later update for one of them takes the new-download branch of
     * onItemUpdated.
     */
    private void getAllFiles() {
        fileProvider.getAllItems(items -> Observable.fromCallable((Callable<Object>) () -> {
            // The list is cleared before refilling, but entries already in the map stay.
            downloads.clear();

            if (items != null) {
                for (OfflineItem tmp : items) {
                    BDownloadBean model = new BDownloadBean();
                    model.setDownloadItem(tmp);
                    model.setSelect(false);
                    model.setOldFile(false);
                    model.setFileType(DownloadUtils.getFileTypeByName(tmp.title));
                    if (tmp.state == OfflineItemState.IN_PROGRESS) {
                        downloads.add(model);
                        allDownloadFiles.put(tmp.id.id, model);
                    }
                }
            }
            return true;
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe().isDisposed());
    }

    /**
     * Reads finished downloads from the local database and marks them as old files. Returns null
     * when the table is empty, but an empty list when rows exist and none has STATE_SUCCESS, so
     * callers must handle both.
     */
    public ArrayList<BDownloadBean> getOldFiles() {
        List<DownloadBean> oids = VelretixDbManager.get().getAll();
        if (null == oids || 0 == oids.size()) {
            return null;
        }
        ArrayList<BDownloadBean> downloads = new ArrayList<>();
        for (DownloadBean model : oids) {
            if (model.state == DownloadBean.STATE_SUCCESS) {
                BDownloadBean bModel = new BDownloadBean();
                bModel.setOldDownloaditem(model);
                bModel.setSelect(false);
                bModel.setOldFile(true);
                bModel.setFileType(DownloadUtils.getFileTypeByName(model.getFileName()));
                downloads.add(bModel);
            }
        }
        return downloads;
    }

    @Override
    public void onItemsAdded(List<OfflineItem> items) {

    }

    @Override
    public void onItemRemoved(ContentId id) {
        BDownloadBean model = allDownloadFiles.get(id.id);
        if (null != model && downloads.contains(model)) {
            downloads.remove(model);
            allDownloadFiles.remove(id.id);

            int num = 0;
            for (BDownloadBean tmp : downloads) {
                if (OfflineItemState.IN_PROGRESS == tmp.getDownloadItem().state) {
                    num++;
                }
            }

            LiveDataBus.getInstance().with(DOWNLOAD_NUM, Integer.class).setValue(num);
        }
    }

    @Override
    public void onItemUpdated(OfflineItem item, UpdateDelta updateDelta) {

        final BDownloadBean model = allDownloadFiles.get(item.id.id);

        // new download file
        if (null == model) {
            BDownloadBean bmodel = new BDownloadBean();
            bmodel.setDownloadItem(item);
            bmodel.setSelect(false);
            bmodel.setOldFile(false);
            bmodel.setFileType(DownloadUtils.getFileTypeByName(item.title));
            downloads.add(0, bmodel);
            allDownloadFiles.put(item.id.id, bmodel);

            int num = 0;
            for (BDownloadBean tmp : downloads) {
                if (OfflineItemState.IN_PROGRESS == tmp.getDownloadItem().state) {
                    num++;
                }
            }
            LiveDataBus.getInstance().with(DOWNLOAD_NUM, Integer.class).setValue(num);

            VelretixActivityManager.get().showNotifyDialog(2);

            Log.e(TAG, "bdownload onItemUpdated:" + item.state);

        }
        // item state change, download complete or download in progress.
        else {
            // The previous item is saved before it is replaced, so the completion test can compare
            // the old and new states.
            OfflineItem oldbmodel = model.getDownloadItem();
            model.setDownloadItem(item);

            // completed
            if (updateDelta == null && item.state == OfflineItemState.COMPLETE ||
                    updateDelta != null && updateDelta.stateChanged && oldbmodel.state != OfflineItemState.COMPLETE && item.state == OfflineItemState.COMPLETE) {

                downloads.remove(model);
                // The two-argument remove deletes the entry only while it still maps to this same
                // bean.
                allDownloadFiles.remove(item.id.id, model);
                int num = 0;
                for (BDownloadBean tmp : downloads) {
                    if (OfflineItemState.IN_PROGRESS == tmp.getDownloadItem().state) {
                        num++;
                    }
                }

                LiveDataBus.getInstance().with(DOWNLOAD_NUM, Integer.class).setValue(num);
                // The tip flag is saved in preferences as well as posted on the bus, so the "new
                // file" marker lasts after a restart.
                VelretixSharedPreferencesManager.getInstance().writeBoolean(DOWNLOAD_TIP, true);
                LiveDataBus.getInstance().with(DOWNLOAD_TIP, Boolean.class).setValue(true);
            }
            // other state change.
            else if (updateDelta != null && updateDelta.stateChanged) {
                int num = 0;
                for (BDownloadBean tmp : downloads) {
                    if (OfflineItemState.IN_PROGRESS == tmp.getDownloadItem().state) {
                        num++;
                    }
                }
                LiveDataBus.getInstance().with(DOWNLOAD_NUM, Integer.class).setValue(num);
            }
        }
    }

    /**
     * A missing file is skipped, and any exception is printed instead of thrown, so callers never
     * see whether the delete worked.
     */
    private void deleteLocalFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isUseWifi() {
        // 2 is the wifi connection type
        return NetworkChangeNotifier.getInstance().getCurrentConnectionType() == 2;
    }

    /**
     * A null id shows the downloading layout with no item, which the check button treats as "in
     * progress". Otherwise the current item is fetched, and its state picks the layout. States
     * other than IN_PROGRESS, COMPLETE and PENDING show no popup.
     */
    public void showDownLoadPop(ContentId id) {

        if (id == null) {
            showDownLoadPop(ActivityPageManager.getInstance().getCurrentShowActivity(), null, R.layout.velretix_popup_downloding_layout);
            return;
        }

        if (null == fileProvider) {
            return;
        }

        fileProvider.getItemById(id, item -> {
            int layoutId;
            if (item.state == OfflineItemState.IN_PROGRESS) {
                layoutId = R.layout.velretix_popup_downloding_layout;
            } else if (item.state == OfflineItemState.COMPLETE) {
                layoutId = R.layout.velretix_popup_download_complete_layout;
            } else if (item.state == OfflineItemState.PENDING) {
                layoutId = R.layout.velretix_popup_download_waiting_layout;
            } else {
                return;
            }

            showDownLoadPop(ActivityPageManager.getInstance().getCurrentShowActivity(), item, layoutId);
        });
    }

    /**
     * The message code shared by the delayed post in showDownLoadPop and its removeMessages call.
     */
    private final static int POP_DISMISS_WHAT = 3;

    /**
     * Runs on the main looper because it touches the PopupWindow. Any message dismisses the
     * current popup, whatever its code.
     */
    Handler mPopHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != window && window.isShowing()) {
                window.dismiss();
            }
        }
    };

    /**
     * Dismisses any visible popup first, because window is reused as the handle for the new one
     * and the old one could not be closed later.
     */
    private void showDownLoadPop(Activity activity, OfflineItem item, int layoutId) {

        if (null != window && window.isShowing()) {
            window.dismiss();
        }

        window = new PopupWindow(activity);
        window.setBackgroundDrawable(new ColorDrawable(0));

        View contentView = LayoutInflater.from(activity).inflate(layoutId, null);

        // Only layouts that contain both day and night views get the night-mode switch. Other
        // layouts are left as inflated.
        View nightView = contentView.findViewById(R.id.download_pag_view_night);
        View normalView = contentView.findViewById(R.id.download_pag_view);
        if (nightView != null && normalView != null) {
            if (VelretixBrowserApi.getVelretixBrowserApi().isNightMode(contentView.getContext())) {
                nightView.setVisibility(View.VISIBLE);
                normalView.setVisibility(View.GONE);
            } else {
                nightView.setVisibility(View.GONE);
                normalView.setVisibility(View.VISIBLE);
            }
        }

        // Only the completed layout gets a file name and a close control, so these lookups assume
        // that layout.
        if (null != item && item.state == OfflineItemState.COMPLETE) {
            AppCompatTextView fileNameTv = contentView.findViewById(R.id.download_file_name_tv);
            fileNameTv.setText(item.title);
            View view = contentView.findViewById(R.id.download_close_view);
            view.setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View v) {
                    window.dismiss();
                }
            });
        }
        window.setAnimationStyle(R.style.PopupWindowAnimation);
        // Clears parent and bg only when both are set, so repeated dismissals are harmless.
        window.setOnDismissListener(() -> {
            if (null != parent) {
                if (null != bg) {
                    parent.removeView(bg);
                    parent = null;
                    bg = null;
                }
            }
        });

        View checkBtn = contentView.findViewById(R.id.download_pop_check_btn);
        // The popup is closed before navigation. isdownloading stays true for a null item and for
        // any item that is not COMPLETE, so only finished downloads open the completed list.
        checkBtn.setOnClickListener(view -> {
            window.dismiss();
            boolean isdownloading = true;
            if (null != item) {
                isdownloading = !(item.state == OfflineItemState.COMPLETE);
            }
            gotoFileList(isdownloading);
        });

        // Uses the system display width, not the activity's, minus 38 dp on each side. For
        // example, 1080 px at density 3 gives 1080 - 2 × 114 = 852 px.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int paddingLeft = ViewUtils.dpToPx(activity, 38);
        window.setWidth(dm.widthPixels - paddingLeft * 2);

        window.setContentView(contentView);
        window.setTouchable(true);
        window.setOutsideTouchable(false);
        // Showing is posted to the decor view, so it runs after layout. The toolbar's measured
        // height is then set and the window has a token to attach to.
        activity.getWindow().getDecorView().post(() -> {
            View bottomToolBarLayout = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
            if (activity instanceof BasicActivity) {
                window.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else if (activity instanceof ChromeTabbedActivity) {
                // The popup drops down from the bottom toolbar but is moved up by twice the
                // toolbar height. For example, a 150 px toolbar gives an offset of -300 px.
                int offsetY = bottomToolBarLayout.getMeasuredHeight() * -2;

                window.showAsDropDown(bottomToolBarLayout, paddingLeft, offsetY);
            } else {
                window.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        });
        // The earlier auto-dismiss is removed before the new one is queued, so each popup gets its
        // own full 10 seconds and is not closed early by an older timer.
        mPopHandler.removeMessages(POP_DISMISS_WHAT);
        mPopHandler.sendEmptyMessageDelayed(POP_DISMISS_WHAT, 10 * 1000);
    }

    /**
     * The caller's listener gets only the negative action. The other button opens the completed
     * list (false) and does not download.
     */
    public void showReDownloadDialog(DownLoadListener listener) {
        if (dialog != null) {
            dialog.dismiss();
        }
        AppCompatActivity activity = (AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity();
        dialog = BottomSheetDownLoadDialog.newInstance(false).setButtonTxt(activity.getString(R.string.download_redownload), activity.getString(R.string.download_open_list)).setTitleText(activity.getString(R.string.download_file_exists))
                .setDownLoadListener(new DownLoadListener() {
                    @Override
                    public void negativeListener() {
                        if (listener != null)
                            listener.negativeListener();
                    }

                    @Override
                    public void downLoadListener(String url) {
                        gotoFileList(false);
                    }
                });
        dialog.show(activity.getSupportFragmentManager(), "BottomSheetDownLoadDialog");
    }

    /**
     * Both callbacks are empty, so whichever button is pressed, the sheet only closes.
     */
    public void showNoWifiDialog(String url, String name) {
        AppCompatActivity activity = (AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity();
        BottomSheetDownLoadDialog.newInstance(true).setButtonTxt(activity.getString(R.string.download_add_list), activity.getString(R.string.download_download)).setTitleText(activity.getString(R.string.download_wifi_tips))
                .setDownLoadListener(new DownLoadListener() {
                    @Override
                    public void negativeListener() {
                    }

                    @Override
                    public void downLoadListener(String url) {
                    }
                }).show(activity.getSupportFragmentManager(), "BottomSheetDownLoadDialog");
    }

    /**
     * positiveListener is empty, so the sheet handles its own setting changes.
     */
    public void setDownLoad() {
        AppCompatActivity activity = (AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity();
        BottomSheetSettingDownLoadDialog.newInstance().setButtonTxt(activity.getString(R.string.velretix_bottom_dialog_cancel), activity.getString(R.string.download_complete))
                .setDownLoadListener(new DownLoadListener() {
                    @Override
                    public void positiveListener() {

                    }
                }).show(activity.getSupportFragmentManager(), "BottomSheetSettingDownLoadDialog");
    }

    public void addDownLoad() {
        AppCompatActivity activity = (AppCompatActivity) ActivityPageManager.getInstance().getCurrentShowActivity();
        BottomSheetYTDownLoadDialog.newInstance().setDownLoadListener(new DownLoadListener() {
            @Override
            public void downLoadListener(String url, int type) {
                // Type 0 is treated as a direct URL and goes straight to the native downloader.
                // Any other type goes through the YouTube lookup. Both paths send a dapp analytics
                // event with the wallet address, and only the YouTube path also reports a Firebase
                // key.
                if (type == 0) {
                    VelretixWebUiJni.get().NewDownloadWithUrl(url);

                    HashMap<String, Object> dapp = new VelretixReportDappEntity.Builder()
                            .putInfo("event", "download")
                            .putInfo("category", "normal")
                            .putInfo("address", VelretixBackendAuthorization.GetAuthWalletAddress())
                            .builder();

                    VelretixAnalytics.getInstance().report(dapp);
                } else {
                    downloadYTVideo(url);
                    HashMap<String, Object> dapp = new VelretixReportDappEntity.Builder()
                            .putInfo("event", "download")
                            .putInfo("category", "youtube")
                            .putInfo("address", VelretixBackendAuthorization.GetAuthWalletAddress())
                            .builder();

                    VelretixAnalytics.getInstance().report(dapp);

                    VelretixReportBuilderManager.reportFirebaseOnlyKey("downloaddialog_youtubedownload_click");
                }
            }
        }).show(activity.getFragmentManager(), "BottomSheetAddDownLoadDialog");
    }

    /**
     * A loading overlay stays up until the subscriber's success or error branch dismisses it. The
     * flatMap runs on the io scheduler, so the blocking OkHttp execute() inside it is off the main
     * thread.
     */
    public void downloadYTVideo(String videoURL) {
        LoadingUtils.showLoading(ActivityPageManager.getInstance().getCurrentShowActivity(), false);

        YtParamBody ytParamBody = new YtParamBody();
        ytParamBody.setUrl(videoURL.trim());
        OkHttpClient okHttpClient = ApiProxy.getInstance().getOkHttpClient();

        ApiProxy.getInstance()
                .getApi(CommonApi.class)
                .getYtParam(ytParamBody)
                .flatMap((Function<BaseBean<YtRespBean>, Observable<BaseBean<YtUrlRespBean>>>) paramRespBaseBean -> {
                    // The first backend reply describes a request to make: its URL, method, user
                    // agent and JSON parameters, of which only the first entry is used. A bad code
                    // or missing data falls through to return null.
                    if (paramRespBaseBean != null && paramRespBaseBean.getCode() == 0 && paramRespBaseBean.getData() != null) {
                        YtRespBean resp = paramRespBaseBean.getData();
                        Request.Builder request = new Request.Builder();
                        request.header("Content-Type", "application/json");
                        request.header("User-Agent", resp.getParam().get(0).getHeader().getUserAgent());
                        request.url(resp.getUrl());
                        // The comparison is exact and case-sensitive: only "post" adds a JSON
                        // body. Anything else stays a GET.
                        if (resp.getMethod().equals("post")) {
                            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                            RequestBody body = RequestBody.create(GsonTools.toJsonStr(resp.getParam().get(0).getV()), JSON);
                            request.post(body);
                        }
                        Request call = request.build();

                        Response response = okHttpClient.newCall(call).execute();
                        if (response.isSuccessful()) {
                            // string() reads the whole body and closes it. A non-empty body is
                            // sent unchanged to the second backend call, which should return the
                            // final file URL.
                            String tmp = response.body().string();
                            if (!TextUtils.isEmpty(tmp)) {
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), tmp);
                                return ApiProxy.getInstance()
                                        .getApi(CommonApi.class)
                                        .getYtUrl(body);
                            }
                        } else {
                            Log.e("download", "download video url error:" + response.isSuccessful() + " response:" + response);
                            response.close();
                        }
                    }

                    // RxJava 3 does not let flatMap return null, so every failure here reaches the
                    // error branch below as an exception.
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(urlBean -> {
                            // An exception thrown in the onNext consumer is passed on to the error
                            // consumer. So a reply with no usable URL is handled like a network
                            // failure: the overlay closes, the failure is reported and a toast is
                            // shown.
                            if (urlBean == null || urlBean.getCode() != 0 || urlBean.getData() == null || TextUtils.isEmpty(urlBean.getData().getUrl())) {
                                throw new Exception("error: urlBean:" + urlBean);
                            }
                            LoadingUtils.dismissLoading();

                            VelretixWebUiJni.get().NewDownloadWithUrl(urlBean.getData().getUrl());

                            VelretixReportBuilderManager.reportFirebaseOnlyKey("filespage_youtubedownload_success");
                        }
                        , e -> {
                            Log.e("download", "download video error:" + e.toString());
                            LoadingUtils.dismissLoading();
                            VelretixReportBuilderManager.reportFirebaseOnlyKey("filespage_youtubedownload_failure");

                            org.chromium.ui.widget.Toast.makeText(ActivityPageManager.getInstance().getCurrentShowActivity(), R.string.velretix_update_download_fail, org.chromium.ui.widget.Toast.LENGTH_SHORT).show();
                        }).isDisposed();
    }

    /**
     * Compiles regexEmoji on every call and replaces each match in text with an empty string. A
     * null text throws from matcher().
     */
    public static String removeEmojis(String text) {
        String regexEmoji = "";
        Pattern emojiPattern = Pattern.compile(regexEmoji);
        Matcher emojiMatcher = emojiPattern.matcher(text);
        return emojiMatcher.replaceAll("");
    }

    /**
     * Uses the shared default-browser layout and hides its rewards area, leaving only the waiting
     * text and animation.
     */
    private void showBtTaskPopup() {
        if (btPopup != null) {
            btPopup.dismiss();
        }
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();

        btPopup = new PopupWindow(activity);
        btPopup.setBackgroundDrawable(new ColorDrawable(0));
        View contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.velretix_popup_default_browser_layout, null);

        TextView textView = contentView.findViewById(R.id.tip);
        FrameLayout tfl = contentView.findViewById(R.id.get_rewards_fl);
        tfl.setVisibility(View.GONE);
        textView.setText(activity.getText(R.string.velretix_download_pop_seed_tip));
        SVGAImageView ivAnim = contentView.findViewById(R.id.icon);
        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().setRobotStatus(2);
        playSvg(ivAnim, VelretixBrowserApi.getVelretixBrowserApi().isNightMode(VelretixBrowserApi.getChrome()) ? "" : "svga/pop_active1_night.svga");
        btPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        contentView.findViewById(R.id.close).setOnClickListener(view -> btPopup.dismiss());
        btPopup.setContentView(contentView);
        // The content is measured with unbounded specs and its measured height is set on the
        // popup, so showAsDropDown knows the full size before the popup is first laid out.
        btPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        btPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        btPopup.setHeight(btPopup.getContentView().getMeasuredHeight());
        btPopup.setTouchable(true);
        btPopup.setOutsideTouchable(false);
        activity.getWindow().getDecorView().post(() -> {
            // Centers a 344 dp span on the system display width, clamped to 0 on narrow screens.
            // For example, 1080 px at density 3 gives (1080 - 1032) / 2 = 24 px.
            int w = Resources.getSystem().getDisplayMetrics().widthPixels - ViewUtils.dpToPx(activity, 344);
            int offset = w >= 0 ? w / 2 : 0;
            if (activity instanceof ChromeTabbedActivity) {
                // In the tabbed activity the popup hangs 8 dp below the bottom toolbar, which is
                // made visible first if it is hidden. Other activities anchor to the decor view
                // with a 56 dp drop.
                View parent = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
                if (parent != null && parent.getVisibility() != View.VISIBLE) {
                    parent.setVisibility(View.VISIBLE);
                }
                btPopup.showAsDropDown(parent, offset, ViewUtils.dpToPx(activity, 8));
            } else {
                btPopup.showAsDropDown(activity.getWindow().getDecorView(), offset, ViewUtils.dpToPx(activity, 56));
            }
            MediaPlayerUtils.getInstance().play(MediaPlayerUtils.TASK, false);
        });
    }

    /**
     * The shared parser is initialized on every call before decoding from assets. On success the
     * animation plays once. Decode errors and the third callback are ignored, so a failed asset
     * leaves the image view empty.
     */
    private void playSvg(SVGAImageView imageView, String input) {
        SVGAParser.Companion.shareParser().init(VelretixBrowserApi.getChrome());
        SVGAParser.Companion.shareParser().decodeFromAssets(input, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                imageView.setVideoItem(svgaVideoEntity);
                imageView.setLoops(1);
                imageView.startAnimation();
            }

            @Override
            public void onError() {

            }
        }, list -> {

        });

    }

    /**
     * Same popup and placement as showBtTaskPopup, but the rewards text becomes a link to the
     * downloading list and gets a sliding highlight.
     */
    private void showHasBtTaskPopup() {
        if (btIsDownloadPopup != null) {
            btIsDownloadPopup.dismiss();
        }
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();

        btIsDownloadPopup = new PopupWindow(activity);
        btIsDownloadPopup.setBackgroundDrawable(new ColorDrawable(0));
        View contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.velretix_popup_default_browser_layout, null);

        TextView textView = contentView.findViewById(R.id.tip);
        TextView getRewards = contentView.findViewById(R.id.get_rewards_tv);
        FrameLayout frameLayout = contentView.findViewById(R.id.get_rewards_fl);

        getRewards.setText(activity.getText(R.string.velretix_download_pop_redownload_view_tip));

        // animDx is both the highlight width and the extra travel, so the highlight enters fully
        // from the left and leaves fully on the right.
        int animDx = ViewUtils.dpToPx(activity, 50);
        int mLightWidth = animDx;
        View light = contentView.findViewById(com.appsflyer.R.id.light);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(900L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(-1);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            // light 划过的距离
            int dx = (int) (valueAnimator1.getAnimatedFraction() * (getRewards.getWidth() + animDx));
            FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) light.getLayoutParams();
            fp.leftMargin = dx - mLightWidth;
            light.requestLayout();
        });

        // The wait lets the text be laid out, so getWidth() is non-zero when the frame takes that
        // width. The animator starts only if the popup is still attached, since it may already
        // have closed.
        frameLayout.postDelayed(() -> {
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            layoutParams.width = getRewards.getWidth();
            frameLayout.requestLayout();
            if (frameLayout.isAttachedToWindow()) {
                valueAnimator.start();
            }
        }, 800L);

        getRewards.setOnClickListener(v -> {
            this.btIsDownloadPopup.dismiss();
            gotoFileList(true);
        });

        textView.setText(activity.getText(R.string.velretix_download_pop_redownload_tip));
        SVGAImageView ivAnim = contentView.findViewById(R.id.icon);
        VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().setRobotStatus(2);
        playSvg(ivAnim, VelretixBrowserApi.getVelretixBrowserApi().isNightMode(VelretixBrowserApi.getChrome()) ? "" : "svga/pop_active1_night.svga");
        btIsDownloadPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        contentView.findViewById(R.id.close).setOnClickListener(view -> btIsDownloadPopup.dismiss());
        btIsDownloadPopup.setContentView(contentView);
        btIsDownloadPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        btIsDownloadPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        btIsDownloadPopup.setHeight(btIsDownloadPopup.getContentView().getMeasuredHeight());
        btIsDownloadPopup.setTouchable(true);
        btIsDownloadPopup.setOutsideTouchable(false);
        // The dismiss listener cancels the endlessly repeating animator, so it stops with the
        // popup.
        btIsDownloadPopup.setOnDismissListener(valueAnimator::cancel);
        activity.getWindow().getDecorView().post(() -> {
            int w = Resources.getSystem().getDisplayMetrics().widthPixels - ViewUtils.dpToPx(activity, 344);
            int offset = w >= 0 ? w / 2 : 0;
            if (activity instanceof ChromeTabbedActivity) {
                View parent = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
                if (parent != null && parent.getVisibility() != View.VISIBLE) {
                    parent.setVisibility(View.VISIBLE);
                }
                btIsDownloadPopup.showAsDropDown(parent, offset, ViewUtils.dpToPx(activity, 8));
            } else {
                btIsDownloadPopup.showAsDropDown(activity.getWindow().getDecorView(), offset, ViewUtils.dpToPx(activity, 56));
            }
            MediaPlayerUtils.getInstance().play(MediaPlayerUtils.TASK, false);

            // Auto-dismiss after three seconds. Calling dismiss on an already closed popup has no
            // effect, so an earlier close by the user does no harm.
            activity.getWindow().getDecorView().postDelayed(() -> {
                if (btIsDownloadPopup != null) {
                    btIsDownloadPopup.dismiss();
                }
            }, 3000L);
        });
    }

    /**
     * Uses the same completion test as onItemUpdated, but only on Android 10 and later, where
     * MediaStore.Downloads exists. The file is copied into a new Downloads entry under
     * Download/velretix on the io scheduler.
     */
    public void updateSystemMedier(OfflineItem item, UpdateDelta updateDelta) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (updateDelta != null && updateDelta.stateChanged && item.state == OfflineItemState.COMPLETE || updateDelta == null && item.state == OfflineItemState.COMPLETE)) {

            Observable.fromCallable((Callable<Object>) () -> {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Downloads.DISPLAY_NAME, item.title);
                values.put(MediaStore.Downloads.MIME_TYPE, item.mimeType);
                values.put(MediaStore.Downloads.TITLE, item.title);
                values.put(MediaStore.Downloads.RELATIVE_PATH, "Download/velretix");

                ContentResolver resolver = ContextUtils.getApplicationContext().getContentResolver();
                // If insert returns null, nothing is copied, yet the callable still returns true
                // and logs success.
                Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

                FileInputStream inputStream = null;
                OutputStream outStream = null;
                try {
                    inputStream = new FileInputStream(item.filePath);
                    if (null != uri) {
                        outStream = resolver.openOutputStream(uri);
                    }
                    if (null != outStream) {
                        byte[] buffer = new byte[4096]; // 4k
                        int len;
                        while ((len = inputStream.read(buffer)) != -1) {
                            outStream.write(buffer, 0, len);
                        }
                    }
                } catch (IOException e) {
                    // copy failed; the streams are closed below.
                    if (null != uri) {
                        resolver.delete(uri, null, null);
                    }
                    throw e;
                } finally {
                    // Both streams are closed here on every path. Close failures are ignored so
                    // they do not hide the real result.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outStream != null) {
                            outStream.close();
                        }
                    } catch (IOException ignored) {
                    }
                }

                return true;
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe(b -> {
                        Log.e(TAG, "updateSystemMedier success :" + item.title);
                    }, e -> {
                        Log.e(TAG, "updateSystemMedier error :" + e.getMessage());
                    }).isDisposed();
        }
    }

    /**
     * In the tabbed activity a visible HomeFileFragment switches tabs in place. Otherwise the
     * toolbar switches to its file fragment when it is in home-tab mode, and this path does not
     * pass the flag on. Every other case starts VelretixDownLoadActivity with the flag under
     * DOWNLOAD_STATUS.
     */
    public void gotoFileList(boolean isdownloading) {

        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        if (activity instanceof ChromeTabbedActivity) {
            for (Fragment fragment : VelretixFragmentManager.get().getHomeFragments().values()) {
                if (!fragment.isHidden() && fragment instanceof HomeFileFragment) {
                    ((HomeFileFragment) fragment).changeToItem(isdownloading);
                    return;
                }
            }
            VelretixBottomToolbar bottomToolbar = VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout();
            if (bottomToolbar != null && bottomToolbar.isHomeTabMode()) {
                bottomToolbar.changeToFileFragment();
            } else {
                Intent intent = new Intent(activity, VelretixDownLoadActivity.class);
                intent.putExtra(DOWNLOAD_STATUS, isdownloading);
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, VelretixDownLoadActivity.class);
            intent.putExtra(DOWNLOAD_STATUS, isdownloading);
            activity.startActivity(intent);
        }
    }

    public boolean isNormalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("magnet:")) {
            return false;
        }
        if (url.toLowerCase().startsWith("thunder:") || url.toLowerCase().startsWith("flashget:")) {
            return true;
        }
        URL urlObj = null;
        try {
            urlObj = new URL(url);
        } catch (MalformedURLException e) {
            return false;
        }
        if (urlObj == null) {
            return false;
        }
        return true;
    }

    /**
     * Only the exact lowercase prefix counts, so "MAGNET:?xt=..." returns false here, and
     * isNormalUrl would then test it as a URL.
     */
    public boolean isMagnetUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("magnet:")) {
            return true;
        }
        return false;
    }
}
