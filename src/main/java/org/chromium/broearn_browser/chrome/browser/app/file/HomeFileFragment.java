/*
 * Drives the home Files tab. It shows two swipeable lists of browser downloads: unfinished ones
 * and completed ones, with completed entries followed by legacy records from BDownloadManager.
 * loadFiles snapshots every offline item once and then registers this fragment as an
 * OfflineContentProvider observer, so onItemsAdded, onItemRemoved and onItemUpdated keep the lists
 * current afterwards. Those callbacks share allDownloadFiles, keyed by bean id, with the downloads
 * and files lists that back the adapters. The fragment also opens local-file browsing, torrent or
 * URL downloads and delete dialogs, and it gates file access behind storage or all-files-access
 * permission checks.
 */
package org.chromium.broearn_browser.chrome.browser.app.file;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velretix.browser.BuildConfig;
import com.velretix.browser.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.download.DownloadInjecterJni;
import org.velretix.webui.VelretixWebUiJni;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.OnItemMenuClickListener;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuCreator;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuItem;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeRecyclerView;
import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDbManager;
import org.chromium.broearn_browser.chrome.browser.app.download.AddSeedFileActivity;
import org.chromium.broearn_browser.chrome.browser.app.download.BDownloadAdapter;
import org.chromium.broearn_browser.chrome.browser.app.download.BDownloadManager;
import org.chromium.broearn_browser.chrome.browser.app.download.VelretixDownLoadActivity;
import org.chromium.broearn_browser.chrome.browser.app.download.DownloadUtils;
import org.chromium.broearn_browser.chrome.browser.app.download.ShowSeedFileActivity;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.BDownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadDeleteDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetNormalDownLoadDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.DownLoadListener;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportDappEntity;
import org.chromium.broearn_browser.chrome.browser.app.utils.AssetsDownLoadManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.FloatingView;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.download.items.OfflineContentAggregatorFactory;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;
import org.chromium.components.offline_items_collection.ContentId;
import org.chromium.components.offline_items_collection.OfflineContentProvider;
import org.chromium.components.offline_items_collection.OfflineItem;
import org.chromium.components.offline_items_collection.OfflineItemState;
import org.chromium.components.offline_items_collection.UpdateDelta;
import org.chromium.ui.base.ViewUtils;
import org.chromium.ui.widget.Toast;

/*
* description: file 页
* */
public class HomeFileFragment extends BasicFragment implements OfflineContentProvider.Observer {
    /**
     * View references bound in init. changeTab uses the text and select pairs to mark the active
     * tab.
     */
    private TextView download_tv;
    private ImageView download_select;
    private TextView upload_tv;
    private ImageView upload_select;
    private SwipeRecyclerView downloadingRv;
    private SwipeRecyclerView completeRv;
    private View downloadView;

    /**
     * Request code for AddSeedFileActivity. onActivityResult matches it to turn the picked torrent
     * into a magnet download.
     */
    public static final int CHOOSE_TORRENT_FILE_CODE = 546;
    public static final int STORAGE_PERMISSION = 0;
    public static final int ALL_FILES_PERMISSION = 2;
    /**
     * Size of permissionCallbacks. The permission request codes double as indexes into that array,
     * so each code must stay below this value.
     */
    public static final int PERMISSION_LENGTH = 4;
    public static final int CHOOSE_FILE_CODE = 273;
    /**
     * Preference key for the "new" badge on the cloud backup entry. It defaults to true and is
     * cleared when the entry is tapped.
     */
    public static final String IS_FILE_NEW = "is_file_new";

    /**
     * Pending grant callbacks, indexed by request code. Only the STORAGE_PERMISSION slot is ever
     * invoked, in onRequestPermissionsResult, and it is cleared after it runs.
     */
    private final OnPermissionGranted[] permissionCallbacks = new OnPermissionGranted[PERMISSION_LENGTH];

    /**
     * Lookup from bean id to bean, covering both lists. Observer callbacks find a bean by an
     * OfflineItem's id.id, so bean.getId() has to produce that same key.
     */
    private HashMap<String, BDownloadBean> allDownloadFiles = new HashMap<>();
    /**
     * Unfinished items, newest first once observer updates arrive. This list backs downloadAdapter
     * and is mutated in place because the adapter holds the same instance.
     */
    private ArrayList<BDownloadBean> downloads = new ArrayList<>();
    /**
     * Completed items plus legacy records. This list backs fileAdapter, so removals must notify
     * the adapter with the index taken before the item is removed.
     */
    private ArrayList<BDownloadBean> files = new ArrayList<>();
    private BDownloadAdapter downloadAdapter;
    private BDownloadAdapter fileAdapter;
    private BottomSheetNormalDownLoadDialog normalDownLoadDialog;
    private TextView mTvDownLoadNo;
    /**
     * Request to open the add-download sheet. It is set by showDownloadDialog() and consumed on
     * the next init or unhide.
     */
    private boolean showDownloadDialog;

    /**
     * Adds no delete item while the download list is empty. The empty-state row therefore gets no
     * swipe menu.
     */
    private SwipeMenuCreator downloadSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        if (downloads.size() == 0) {
            return;
        }
        // The menu width comes from a library dimension resource. The menu height matches the row.
        int width = getResources().getDimensionPixelSize(io.adx3.library.R.dimen.dp_72);
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                .setBackgroundColor(ContextCompat.getColor(ContextUtils.getApplicationContext(), R.color.velretix_c2)) // 背景色
                .setText(getString(R.string.delete)) // 文字。
                .setTextColor(getContext().getColor(R.color.velretix_t4)) // 文字颜色。
                .setWidth(width) // 宽度。
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。
        rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
    };
    /**
     * Same as the download menu but for the completed list, with a literal background colour and a
     * different text colour.
     */
    private SwipeMenuCreator fileSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        if (files.size() == 0) {
            return;
        }
        int width = getResources().getDimensionPixelSize(io.adx3.library.R.dimen.dp_72);
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                .setBackgroundColor(Color.parseColor("#40FFDD")) // 背景色。
                .setText(getString(R.string.delete)) // 文字。
                .setTextColor(getContext().getColor(R.color.velretix_b2)) // 文字颜色。
                .setWidth(width) // 宽度。
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。
        rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
    };

    private OfflineContentProvider fileProvider;
    /**
     * Records which tab is visible. The swipe-menu handler and showDeleteDialog use it to decide
     * which list a position or selection refers to.
     */
    private boolean isShowDownloading;
    private View ivNew;

    /**
     * Binds views and click handlers, replays a pending add-download request, builds both lists
     * and starts on the downloading tab. initFiles must run before changeTab because changeTab
     * toggles the RecyclerViews that initFiles configures.
     */
    @Override
    protected void init(View view) {
        // Pads the content root by the status bar height so that content starts below it.
        view.findViewById(com.facebook.R.id.content).setPadding(0, SystemUtils.getStatusBarHeight(getContext()), 0, 0);
        download_tv = view.findViewById(R.id.download_tv);
        download_select = view.findViewById(R.id.download_select);
        upload_tv = view.findViewById(R.id.upload_tv);
        upload_select = view.findViewById(R.id.upload_select);

        downloadingRv = view.findViewById(R.id.downloadList);
        completeRv = view.findViewById(R.id.updateList);
        mTvDownLoadNo = view.findViewById(R.id.tv_download_num);

        // Opens the cloud backup page in a popup app, using a different address in debug builds.
        // Tapping it also clears the IS_FILE_NEW flag; ivNew only picks up the change on the next
        // refreshData.
        view.findViewById(R.id.cloud_backup).setOnClickListener(v -> {
            String cloudUrl = "https://cloud.velretix.com/";
            if (BuildConfig.DEBUG) {
                cloudUrl = "https://cloud.puttest.com/";
            }
            PopupModel appPopupModel = FloatingView.get().getAppPopupModel(cloudUrl, null, "");
            VelretixBrowserApi.getVelretixBrowserApi().showPopupAppActivity(appPopupModel, VelretixBrowserApi.getChrome());
            SharedPreferencesManager.getInstance().writeBoolean(IS_FILE_NEW, false);
        });
        // The category codes passed to HomeLocalFileActivity are: all files 0, pictures 1, videos
        // 2, documents 4, APKs 5.
        view.findViewById(R.id.all_files).setOnClickListener(v -> gotoFiles(0));
        view.findViewById(R.id.document).setOnClickListener(v -> gotoFiles(4));
        view.findViewById(R.id.vidoes).setOnClickListener(v -> gotoFiles(2));
        view.findViewById(R.id.pictures).setOnClickListener(v -> gotoFiles(1));
        view.findViewById(R.id.apk).setOnClickListener(v -> gotoFiles(5));
        ivNew = view.findViewById(R.id.iv_new);
        ivNew.setVisibility(isShowNew() ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.downloadClick).setOnClickListener(v -> changeTab(true));
        view.findViewById(R.id.uploadClick).setOnClickListener(v -> changeTab(false));
        //添加下载
        downloadView = view.findViewById(R.id.add_magnet_download_or_file);
        // Opens the add-download sheet. For market channels whose asset download path is not yet
        // set, the assets dialog is shown instead and nothing else happens.
        downloadView.setOnClickListener(v -> {
            if (!AssetsDownLoadManager.get().isPathSetDone()
                    && VelretixBrowserApi.getVelretixBrowserApi().isMarketChannel()) {
                VelretixBrowserApi.getVelretixBrowserApi().showAssetsDialog();
                return;
            }
            // Kept in a field so that onActivityResult can dismiss the sheet after a torrent has
            // been converted and queued.
            normalDownLoadDialog = BottomSheetNormalDownLoadDialog.newInstance();
            normalDownLoadDialog.setOnAddTorrentClickListener(dialog -> {
                        //添加种子文件
                        if (!checkForExternalPermission()) {
                            return;
                        }
                        // Runs only when storage access is already available. Otherwise
                        // checkForExternalPermission starts a request, and the user has to tap
                        // again after granting.
                        Intent intent = new Intent(VelretixBrowserApi.getChrome(), AddSeedFileActivity.class);
                        startActivityForResult(intent, CHOOSE_TORRENT_FILE_CODE);
                    }).
                    setDownLoadListener(new DownLoadListener() {
                        @Override
                        public void downLoadListener(String url) {
                            super.downLoadListener(url);

                            // The URL typed in the sheet goes straight to the native download
                            // entry point. The list picks up the new item through the observer
                            // callbacks.
                            VelretixWebUiJni.get().NewDownloadWithUrl(url);

                            // Reports a download event of category "normal" that carries the
                            // authorised wallet address.
                            HashMap<String, Object> params = new VelretixReportDappEntity.Builder()
                                    .putInfo("event", "download")
                                    .putInfo("category", "normal")
                                    .putInfo("address", VelretixBackendAuthorization.GetAuthWalletAddress())
                                    .builder();
                            VelretixAnalytics.getInstance().report(params);
                        }
                    })
                    .show(getChildFragmentManager(), "BottomSheetNormalDownLoadDialog");
        });
        // Posted rather than run directly, so the click happens after the view is attached. The
        // flag is reset at once so the sheet opens once per request.
        if (showDownloadDialog) {
            downloadView.post(() -> downloadView.callOnClick());
            showDownloadDialog = false;
        }
        view.findViewById(R.id.download_more).setOnClickListener(v -> startActivity(new Intent(getActivity(), VelretixDownLoadActivity.class)));

        initFiles();
        changeTab(true);
    }

    /**
     * On becoming visible, replays any pending add-download request and then picks the tab from
     * the DOWNLOAD_TIP flag: true shows the completed list, false shows the downloading list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (showDownloadDialog) {
                downloadView.post(() -> downloadView.callOnClick());
                showDownloadDialog = false;
            }

            // The flag is read before it is cleared below. Reversing that order would always
            // select the downloading tab.
            boolean b = VelretixSharedPreferencesManager.getInstance().readBoolean("DOWNLOAD_TIP", false);
            changeTab(!b);
            VelretixSharedPreferencesManager.getInstance().writeBoolean("DOWNLOAD_TIP", false);
            // Publishes the cleared tip state on the bus so that observers elsewhere can hide
            // their indicator.
            LiveDataBus.getInstance().with("DOWNLOAD_TIP", Boolean.class).postValue(false);
        }
    }

    /**
     * Opens the local file browser filtered by the given category code. The browser opens only
     * when storage access is already available.
     */
    private void gotoFiles(int type) {
        if (!checkForExternalPermission()) return;
        Intent intent = new Intent(VelretixBrowserApi.getChrome(), HomeLocalFileActivity.class);
        intent.putExtra("FILE_TYPE", type);
        startActivity(intent);
    }

    /**
     * Defaults to true, so the "new" badge shows until the cloud entry has been tapped once.
     */
    private boolean isShowNew() {
        return SharedPreferencesManager.getInstance().readBoolean(IS_FILE_NEW, true);
    }

    /**
     * Handles the swipe delete item. It marks the bean at the adapter position in the visible
     * list, and showDeleteDialog then finds that mark, clears it and opens the matching dialog.
     */
    private OnItemMenuClickListener mMenuItemClickListener = (bridge, position) -> {
        bridge.closeMenu();
        if (isShowDownloading) {
            downloads.get(position).setSelect(true);
        } else {
            files.get(position).setSelect(true);
        }
        showDeleteDialog();
    }; // 菜单点击监听。

    /**
     * Wires both RecyclerViews with their swipe menus, adapters, empty views and click handlers,
     * subscribes the download-count badge and then loads data. Item animators are disabled, which
     * avoids change animations on the frequent progress updates sent to notifyItemChanged.
     */
    private void initFiles() {
        downloadingRv.setLayoutManager(new LinearLayoutManager(getContext()));
        downloadingRv.setItemAnimator(null);
        downloadingRv.setSwipeMenuCreator(downloadSwipeMenuCreator);
        downloadingRv.setSwipeItemMenuEnabled(true);
        downloadingRv.setOnItemMenuClickListener(mMenuItemClickListener);

        downloadAdapter = new BDownloadAdapter(downloads);
        downloadAdapter.setUseBg(true);
        downloadingRv.setAdapter(downloadAdapter);

        // Each adapter gets its own inflated empty view, because a single view cannot have two
        // parents.
        View empty = LayoutInflater.from(getContext()).inflate(R.layout.layout_file_home_empty, null, false);
        empty.findViewById(R.id.bg).setBackgroundResource(R.drawable.shape_b1_bottom_12dp_bg);
        empty.post(() -> {
            // Posted so the fragment view has a measured height. The empty background fills what
            // remains after 320dp. For example, a 2000px view at density 3 loses 960px, leaving
            // 1040px.
            int height = getView().getHeight() - ViewUtils.dpToPx(getContext(), 320);
            View bg = empty.findViewById(R.id.bg);
            ViewGroup.LayoutParams layoutParams = bg.getLayoutParams();
            layoutParams.height = height;
            bg.setLayoutParams(layoutParams);
        });

        downloadAdapter.setEmptyView(empty);

        completeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        completeRv.setItemAnimator(null);
        completeRv.setSwipeMenuCreator(fileSwipeMenuCreator);
        completeRv.setSwipeItemMenuEnabled(true);
        completeRv.setOnItemMenuClickListener(mMenuItemClickListener);

        fileAdapter = new BDownloadAdapter(files);
        fileAdapter.setUseBg(true);
        // The completed list hides the adapter's "more" control, which stays on for the download
        // list.
        fileAdapter.setShowMore(false);
        completeRv.setAdapter(fileAdapter);
        View empty1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_file_home_empty, null, false);
        empty1.findViewById(R.id.bg).setBackgroundResource(R.drawable.shape_b1_bottom_12dp_bg);
        empty1.post(() -> {
            int height = getView().getHeight() - ViewUtils.dpToPx(getContext(), 320);
            View bg = empty1.findViewById(R.id.bg);
            ViewGroup.LayoutParams layoutParams = bg.getLayoutParams();
            layoutParams.height = height;
            bg.setLayoutParams(layoutParams);
        });
        fileAdapter.setEmptyView(empty1);

        // Tapping the state button resumes a failed, paused, cancelled or interrupted item, and
        // pauses one that is in progress. Other states are ignored.
        downloadAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.state) {
                OfflineItem item = downloads.get(position).getDownloadItem();
                // resume stopped downloads, pause the running one
                switch (item.state) {
                    case OfflineItemState.FAILED:
                    case OfflineItemState.PAUSED:
                    case OfflineItemState.CANCELLED:
                    case OfflineItemState.INTERRUPTED:
                        fileProvider.resumeDownload(item.id, true);
                        break;
                    case OfflineItemState.IN_PROGRESS:
                        fileProvider.pauseDownload(item.id);
                }
            }

        });

        // A whole-row click on an unfinished item toggles it the same way. Torrent items, for
        // which GetUrlType returns 1, differ: a click outside the state button opens the seed file
        // viewer on the item's file path.
        downloadAdapter.setOnItemClickListener((adapter, view, position) -> {
            OfflineItem item = downloads.get(position).getDownloadItem();
            if (DownloadInjecterJni.get().GetUrlType(item.originalUrl.getSpec()) == 1) {
                //种子
                if (view.getId() == R.id.state) {
                    //点击状态按钮 都是下载逻辑
                    switch (item.state) {
                        case OfflineItemState.FAILED:
                        case OfflineItemState.PAUSED:
                        case OfflineItemState.CANCELLED:
                        case OfflineItemState.INTERRUPTED:
                            fileProvider.resumeDownload(item.id, true);
                            break;
                        case OfflineItemState.IN_PROGRESS:
                            fileProvider.pauseDownload(item.id);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), ShowSeedFileActivity.class);
                    intent.putExtra("root", item.filePath);
                    startActivity(intent);
                }
                return;
            }

            // Non-torrent rows use the same resume and pause rule regardless of which view was
            // tapped.
            switch (item.state) {
                case OfflineItemState.FAILED:
                case OfflineItemState.PAUSED:
                case OfflineItemState.CANCELLED:
                case OfflineItemState.INTERRUPTED:
                    fileProvider.resumeDownload(item.id, true);
                    break;
                case OfflineItemState.IN_PROGRESS:
                    fileProvider.pauseDownload(item.id);
            }
        });
        fileAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Drops a click that the helper reports as a quick repeat, with a 1000 ms window, so
            // the file is not opened twice.
            if (VelretixCommonUtils.isFastDoubleClick(1000)) return;
            BDownloadBean downloadBean = files.get(position);
            // Provider-backed entries open through their OfflineItem, with torrents going to the
            // seed viewer. Legacy entries are opened by joining their stored directory and file
            // name.
            if (!downloadBean.isOldFile()) {
                OfflineItem item = downloadBean.getDownloadItem();
                if (DownloadInjecterJni.get().GetUrlType(item.originalUrl.getSpec()) == 1) {
                    Intent intent = new Intent(getActivity(), ShowSeedFileActivity.class);
                    intent.putExtra("root", item.filePath);
                    startActivity(intent);
                } else {
                    FileHelper.getPreferenceAndStartActivity(new File(item.filePath), getContext());
                }
            } else {
                DownloadBean downloaditem = downloadBean.getOldDownloaditem();
                DownloadUtils.openFile(getContext(), downloaditem.getPath() + "/" + downloaditem.getFileName());
            }
        });

        // The badge is observed with the lifecycle of this fragment's view.
        LiveDataBus.getInstance().with("DOWNLOAD_NUM", Integer.class).observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer o) {
                // Zero or negative counts hide the badge with INVISIBLE, which keeps its layout
                // space.
                if (o <= 0) {
                    mTvDownLoadNo.setVisibility(View.INVISIBLE);
                } else {
                    mTvDownLoadNo.setVisibility(View.VISIBLE);
                    mTvDownLoadNo.setText(String.valueOf(o));
                }
            }
        });
        // Runs last so that the adapters exist before the provider callback fills the lists.
        loadFiles();
    }

    //加载下载记录
    private void loadFiles() {
        // Stops if the fragment is detached or no provider is available. fileProvider then stays
        // null, which is why onDestroy checks it.
        if (getActivity() == null) return;
        fileProvider = OfflineContentAggregatorFactory.get();
        if (fileProvider == null) return;

        // getAllItems delivers a snapshot through a callback. The collections are built fresh for
        // each snapshot so that the lists the adapters show are untouched while the worker thread
        // runs.
        fileProvider.getAllItems(_files -> {
            // The new model is built on the io scheduler; the three collections the adapters read
            // are replaced with it and the adapters notified on the main thread once it returns.
            HashMap<String, BDownloadBean> newAllDownloadFiles = new HashMap<>();
            ArrayList<BDownloadBean> newDownloads = new ArrayList<>();
            ArrayList<BDownloadBean> newFiles = new ArrayList<>();
            Observable.fromCallable(() -> {
                if (_files != null) {
                    for (OfflineItem item : _files) {
                        // skip cancelled items
                        if (item.state == OfflineItemState.CANCELLED) {
                            continue;
                        }
                        // Each bean starts unselected and non-legacy, with its file type derived
                        // from the item's title.
                        BDownloadBean bean = new BDownloadBean();
                        bean.setDownloadItem(item);
                        bean.setSelect(false);
                        bean.setOldFile(false);
                        bean.setFileType(DownloadUtils.getFileTypeByName(item.title));
                        // completed items go to the file list
                        if (item.state == OfflineItemState.COMPLETE) {
                            // The state decides the list. For example, a COMPLETE item goes to the
                            // files list, while an IN_PROGRESS or PAUSED one goes to downloads.
                            newFiles.add(bean);
                        } else {
                            newDownloads.add(bean);
                        }
                        newAllDownloadFiles.put(bean.getId(), bean);
                    }
                }
                // Legacy records go after all provider items in the files list and are indexed by
                // their own ids.
                ArrayList<BDownloadBean> olds = BDownloadManager.get().getOldFiles();
                if (olds != null) {
                    for (BDownloadBean bean : olds) {
                        newAllDownloadFiles.put(bean.getId(), bean);
                    }
                    newFiles.addAll(olds);
                }
                return true;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
                // Swaps the contents on the main thread, so the adapters never see a list that is
                // half built.
                allDownloadFiles.clear();
                allDownloadFiles.putAll(newAllDownloadFiles);
                downloads.clear();
                downloads.addAll(newDownloads);
                files.clear();
                files.addAll(newFiles);
                downloadAdapter.notifyDataSetChanged();
                fileAdapter.notifyDataSetChanged();
                // The observer is added only after the first snapshot is applied. Earlier add,
                // update or remove callbacks would otherwise act on empty lists and the lookup
                // map.
                fileProvider.addObserver(HomeFileFragment.this);
            }).isDisposed();
        });
    }

    /**
     * Only the first bean with its select flag set in the visible tab's list is used, and its flag
     * is cleared. If none is set, no dialog opens.
     */
    private void showDeleteDialog() {
        BDownloadBean downloadBean = null;
        if (isShowDownloading) {
            for (BDownloadBean bean : downloads) {
                if (bean.isSelect()) {
                    bean.setSelect(false);
                    downloadBean = bean;
                    break;
                }
            }
            if (downloadBean != null) {
                deleteLoadingFileDialog(downloadBean);
            }
        } else {
            for (BDownloadBean bean : files) {
                if (bean.isSelect()) {
                    bean.setSelect(false);
                    downloadBean = bean;
                    break;
                }
            }
            if (downloadBean != null) {
                deleteDoneDownLoad(downloadBean);
            }
        }
    }

    /**
     * Confirmation for an unfinished item. Confirming cancels it in the provider and deletes
     * whatever file is at its current path.
     */
    private void deleteLoadingFileDialog(BDownloadBean downloadBean) {
        BottomSheetDownLoadDialog.newInstance(false)
                .setButtonTxt(getString(R.string.velretix_bottom_dialog_cancel),
                        getString(R.string.ac_sys_settings_language_and_translation_delete))
                .setTitleText(getString(R.string.download_delete_current_task)).setDownLoadListener(new DownLoadListener() {
                    @Override
                    public void downLoadListener(String url) {
                        fileProvider.cancelDownload(downloadBean.getDownloadItem().id);
                        FileHelper.deleteFile(downloadBean.getDownloadItem().filePath);
                    }
                }).show(getChildFragmentManager(), "BottomSheetDownLoadDialog");
    }

    /**
     * Confirmation for a completed item. isDelete from the dialog decides whether the file on disk
     * is deleted as well as the record.
     */
    private void deleteDoneDownLoad(BDownloadBean downloadBean) {
        BottomSheetDownLoadDeleteDialog.newInstance()
                .setButtonTxt(getString(R.string.velretix_bottom_dialog_cancel),
                        getString(R.string.ac_sys_settings_language_and_translation_delete))
                .setTitleText(getString(R.string.download_delete_select))
                .setDownLoadListener(new DownLoadListener() {
                    @Override
                    public void deleteListener(boolean isDelete) {
                        String path = "";
                        // For a provider item the record is removed through the provider and the
                        // row is left in place here. Legacy items are not known to the provider,
                        // so their row is removed locally and their database entry is deleted.
                        if (!downloadBean.isOldFile()) {
                            path = downloadBean.getDownloadItem().filePath;
                            fileProvider.removeItem(downloadBean.getDownloadItem().id);
                        } else {
                            // The index is taken before removal, because notifyItemRemoved needs
                            // the position the row had.
                            int pos = files.indexOf(downloadBean);
                            files.remove(downloadBean);
                            fileAdapter.notifyItemRemoved(pos);
                            path = downloadBean.getOldDownloaditem().getPath() + "/" + downloadBean.getOldDownloaditem().getFileName();
                            VelretixDbManager.get().delete(downloadBean.getOldDownloaditem());
                        }
                        if (isDelete) {
                            FileHelper.deleteFile(path);
                        }

                    }
                }).show(getChildFragmentManager(), "BottomSheetDownLoadDeleteDialog");
    }

    /**
     * Shows one list and hides the other, then restyles both tab labels and indicators. The
     * visible list is always the one isShowDownloading refers to afterwards.
     */
    private void changeTab(boolean isDownload) {
        if (isDownload) {
            downloadingRv.setVisibility(View.VISIBLE);
            completeRv.setVisibility(View.GONE);
        } else {
            completeRv.setVisibility(View.VISIBLE);
            downloadingRv.setVisibility(View.GONE);
        }
        isShowDownloading = isDownload;
        Context ctx = getContext();
        download_tv.setTextColor(isDownload ? ctx.getColor(R.color.velretix_t1) : ctx.getColor(R.color.velretix_t2));
        download_select.setVisibility(isDownload ? View.VISIBLE : View.INVISIBLE);
        upload_tv.setTextColor(!isDownload ? getContext().getColor(R.color.velretix_t1) : getContext().getColor(R.color.velretix_t2));
        upload_select.setVisibility(isDownload ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Handles the torrent picker result. A selected path is converted to a magnet link natively.
     * On success the download is queued, the add sheet is closed and a "torrent" event is
     * reported; on failure a short error toast is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CHOOSE_TORRENT_FILE_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Reached only on RESULT_OK. A missing path extra does nothing.
                String selectFilepath = data.getStringExtra("SELECT_FILE_PATH");
                if (selectFilepath != null) {
                    Log.e("DOWNLOAD", "select file:" + selectFilepath);
                    DownloadInjecterJni.get().TorrentToMagnet(selectFilepath, (ret, _url) -> {
                        if (ret) {
                            VelretixWebUiJni.get().NewDownloadWithUrl(_url);
                            if (normalDownLoadDialog != null) {
                                normalDownLoadDialog.dismiss();
                            }
                            HashMap<String, Object> params = new VelretixReportDappEntity.Builder()
                                    .putInfo("event", "download")
                                    .putInfo("category", "torrent")
                                    .putInfo("address", VelretixBackendAuthorization.GetAuthWalletAddress())
                                    .builder();
                            VelretixAnalytics.getInstance().report(params);
                        } else {
                            Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Only the STORAGE_PERMISSION code is handled here. The stored callback runs once on a grant
     * and its slot is then cleared. A denial leaves the callback in place.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION) {
            if (isGranted(grantResults)) {
                permissionCallbacks[STORAGE_PERMISSION].onPermissionGranted();
                permissionCallbacks[STORAGE_PERMISSION] = null;
            }
        }
    }

    /**
     * True only for exactly one result that is PERMISSION_GRANTED, which matches the
     * single-permission requests made by requestPermission.
     */
    private boolean isGranted(int[] grantResults) {
        return grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Detaches the provider observer so the provider does not call back into a destroyed fragment.
     * The null check covers loadFiles exiting early.
     */
    @Override
    public void onDestroy() {
        if (fileProvider != null) {
            fileProvider.removeObserver(this);
        }
        super.onDestroy();
    }

    /**
     * Returns true when storage access is already held. Otherwise it starts a request and returns
     * false. On Android R and later it shows PermissionDialog, whose button opens the
     * all-files-access settings. Earlier versions request WRITE_EXTERNAL_STORAGE at runtime. Both
     * paths pass empty callbacks, so the caller's action does not resume after a grant.
     */
    private boolean checkForExternalPermission() {
        if (!checkStoragePermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PermissionDialog instance = PermissionDialog.newInstance().addOnClickListener(v -> requestAllFilesAccessPermission(() -> {
                }));
                // commitAllowingStateLoss lets the dialog be added even after the activity state
                // has been saved.
                getActivity().getSupportFragmentManager().beginTransaction().add(instance, "PermissionDialog").commitAllowingStateLoss();
            } else {
                requestStoragePermission(() -> {
                }, true);
            }
            return false;
        }
        return true;
    }

    public interface OnPermissionGranted {
        /**
         * Called when the permission is granted.
         */
        void onPermissionGranted();
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE under STORAGE_PERMISSION. initStart true forces the runtime
     * prompt even when no rationale is needed.
     */
    public void requestStoragePermission(final OnPermissionGranted callback, boolean initStart) {
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION, callback, initStart);
    }

    /**
     * Stores the callback under requestCode, then picks a route. The runtime prompt is used when a
     * rationale applies or initStart is set. Otherwise the user is sent to settings: the
     * all-files-access screen on Android R and later, and the app details screen before that.
     */
    private void requestPermission(
            final String permission,
            final int requestCode,
            final OnPermissionGranted callback, boolean initStart) {
        permissionCallbacks[requestCode] = callback;
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            ActivityCompat.requestPermissions(getActivity(), new String[] {permission}, requestCode);
        } else if (initStart) {
            ActivityCompat.requestPermissions(getActivity(), new String[] {permission}, requestCode);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestAllFilesAccessPermission(callback);
            } else {
                Intent intent =
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse(String.format("package:%s", getActivity().getPackageName())));
                startActivity(intent);
            }
        }
    }

    /**
     * Stores the callback in the ALL_FILES_PERMISSION slot and opens the per-app all-files-access
     * settings. If no activity handles that, it tries the general all-files screen. Any failure is
     * only logged.
     */
    private void requestAllFilesAccessPermission(final OnPermissionGranted callback) {
        permissionCallbacks[ALL_FILES_PERMISSION] = callback;
        // 判断如果没有授权，向用户提示授权。
        try {
            startActivity(new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                    .setData(Uri.parse("package:" + getActivity().getPackageName())));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION")
                        .setData(Uri.parse("package:$packageName")));
            } catch (Exception e1) {
                Log.e("aaaa", "aaaa faile");
            }
        } catch (Exception e) {
            Log.e("aaaa", "aaaa faile");
        }
    }

    /**
     * On Android R and later, returns true if either of the two named permission checks reports
     * granted; otherwise it returns Environment.isExternalStorageManager(). Earlier versions
     * return whether WRITE_EXTERNAL_STORAGE is granted.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (ActivityCompat.checkSelfPermission(getContext(), "android.settings" +
                    ".MANAGE_APP_ALL_FILES_ACCESS_PERMISSION") != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(),
                    "android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION") != PackageManager.PERMISSION_GRANTED) {
                if (Environment.isExternalStorageManager()) {
                    return true;
                }
            } else {
                return true;
            }
            return false;
        }
        return ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Inserts each new item at the top of the list that matches its state and notifies position 0,
     * so the newest item shows first. Each item is also indexed for later updates.
     */
    @Override
    public void onItemsAdded(List<OfflineItem> items) {
        for (OfflineItem item : items) {
            BDownloadBean bean = new BDownloadBean();
            bean.setDownloadItem(item);
            bean.setSelect(false);
            bean.setOldFile(false);
            bean.setFileType(DownloadUtils.getFileTypeByName(item.title));
            if (item.state == OfflineItemState.COMPLETE) {
                files.add(0, bean);
                fileAdapter.notifyItemInserted(0);
            } else {
                downloads.add(0, bean);
                downloadAdapter.notifyItemInserted(0);
            }
            allDownloadFiles.put(bean.getId(), bean);
        }
    }

    /**
     * Finds the bean by the content id and removes it from whichever list holds it, notifying the
     * adapter with the old index. Unknown ids are ignored.
     */
    @Override
    public void onItemRemoved(ContentId id) {
        BDownloadBean bean = allDownloadFiles.get(id.id);
        if (bean != null && downloads.contains(bean)) {
            int pos = downloads.indexOf(bean);
            downloads.remove(bean);
            downloadAdapter.notifyItemRemoved(pos);
            allDownloadFiles.remove(bean.getId());
        } else if (bean != null && files.contains(bean)) {
            int pos = files.indexOf(bean);
            files.remove(bean);
            fileAdapter.notifyItemRemoved(pos);
            allDownloadFiles.remove(bean.getId());
        }

    }

    /**
     * Applies a provider update. An unknown item is first created at the top of downloads. Its
     * OfflineItem is then replaced, and it moves to the top of files if it has just completed.
     * Otherwise a cancelled item's row is removed from the download adapter, and any other change
     * refreshes its row.
     */
    @Override
    public void onItemUpdated(OfflineItem item, UpdateDelta updateDelta) {
        BDownloadBean bean = allDownloadFiles.get(item.id.id);
        if (bean == null) {
            bean = new BDownloadBean();
            bean.setDownloadItem(item);
            bean.setSelect(false);
            bean.setOldFile(false);
            bean.setFileType(DownloadUtils.getFileTypeByName(item.title));
            allDownloadFiles.put(bean.getId(), bean);
            downloads.add(0, bean);
            downloadAdapter.notifyItemInserted(0);
        }
        // The previous item is kept so the completion test can compare the old state with the new
        // one.
        OfflineItem oldItem = bean.getDownloadItem();
        bean.setDownloadItem(item);
        allDownloadFiles.put(bean.getId(), bean);
        // move newly completed items from the download list to the file list
        if ((updateDelta == null && item.state == OfflineItemState.COMPLETE)
                || (updateDelta != null && updateDelta.stateChanged && oldItem.state != OfflineItemState.COMPLETE
                && item.state == OfflineItemState.COMPLETE)
                || (item.state == OfflineItemState.COMPLETE && !files.contains(bean))) {
            // Example: an IN_PROGRESS item whose update has stateChanged set and a COMPLETE state
            // is taken out of downloads, if present, and put at index 0 of files.
            int pos = downloads.indexOf(bean);
            if (pos != -1) {
                downloads.remove(bean);
                downloadAdapter.notifyItemRemoved(pos);
            }
            files.add(0, bean);
            fileAdapter.notifyItemInserted(0);
        } else {
            if (item.state == OfflineItemState.CANCELLED) {
                int position = downloads.indexOf(bean);
                if (-1 != position) {
                    downloadAdapter.remove(position);
                }
            } else {
                // Refreshes the row at the bean's current index in downloads, for instance to show
                // new progress.
                downloadAdapter.notifyItemChanged(downloads.indexOf(bean));
            }
        }
    }

    /**
     * Defers opening the add-download sheet until init or the next unhide. Callers may therefore
     * invoke it before the view exists.
     */
    public void showDownloadDialog() {
        showDownloadDialog = true;
    }

    /**
     * Switches to the requested tab and scrolls a non-empty list back to its first row.
     */
    public void changeToItem(boolean isDwonload) {
        changeTab(isDwonload);
        if (isDwonload) {
            if (files.size() > 0) {
                completeRv.scrollToPosition(0);
            }
        } else {
            if (downloads.size() > 0) {
                downloadingRv.scrollToPosition(0);
            }
        }

    }

    /**
     * Re-reads IS_FILE_NEW so that the badge reflects a tap on the cloud entry.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        ivNew.setVisibility(isShowNew() ? View.VISIBLE : View.GONE);
    }

    /**
     * Layout inflated by the base fragment, which contains every view id that init looks up.
     */
    @Override
    public int initLayout() {
        return R.layout.fragment_home_files;
    }
}
