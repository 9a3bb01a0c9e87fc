/*
 * Shows the user's downloads in two lists, one of unfinished tasks and one of finished files
 * grouped under date headers, fed from the browser's offline content provider plus older entries
 * from a local database. loadDownload fetches every provider item after native initialization has
 * finished. It builds the new model on an io thread, swaps it into the shared collections on the
 * main thread, and then registers this activity as an observer. The observer callbacks then patch
 * downloads, files and allDownloadFiles in place and rebuild dateFiles. A RadioGroup switches the
 * visible list with a fade. Edit mode drives row selection, select-all and deletion through
 * bottom-sheet dialogs that call the provider and remove files on disk. A separate bottom sheet
 * starts new URL or torrent downloads natively and reports an analytics event.
 */
package org.chromium.broearn_browser.chrome.browser.app.download;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.download.DownloadInjecterJni;
import org.velretix.webui.VelretixWebUiJni;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.OnItemMenuClickListener;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuCreator;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuItem;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeRecyclerView;
import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDbManager;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.BDownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadDeleteDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadReameDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetNormalDownLoadDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.DownLoadListener;
import org.chromium.broearn_browser.chrome.browser.app.download.seekbar.WrapContentLinearLayoutManager;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.file.FileHelper;
import org.chromium.broearn_browser.chrome.browser.app.file.HomeFileFragment;
import org.chromium.broearn_browser.chrome.browser.app.file.MimeTypes;
import org.chromium.broearn_browser.chrome.browser.app.file.PermissionDialog;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixAnalytics;
import org.chromium.broearn_browser.chrome.browser.app.report.bean.VelretixReportDappEntity;
import org.chromium.broearn_browser.chrome.browser.app.utils.AssetsDownLoadManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.TitleView;
import org.chromium.chrome.browser.download.items.OfflineContentAggregatorFactory;
import org.chromium.components.offline_items_collection.ContentId;
import org.chromium.components.offline_items_collection.OfflineContentProvider;
import org.chromium.components.offline_items_collection.OfflineItem;
import org.chromium.components.offline_items_collection.OfflineItemState;
import org.chromium.components.offline_items_collection.UpdateDelta;
import org.chromium.ui.base.ViewUtils;

/**
 * Acts as the click listener for the toolbar icons and as the provider observer for live download
 * changes. The observer is added only at the end of loadDownload and removed in onDestroy, so the
 * callbacks below can use fileProvider and both adapters directly.
 */
public class VelretixDownLoadActivity extends BasicActivity implements View.OnClickListener, OfflineContentProvider.Observer {
    private static final String TAG = "VelretixDownLoadActivity";
    /**
     * Intent boolean extra. When it is true, init simulates a click on the add-download button
     * after all listeners are wired, so the new-download dialog opens right away.
     */
    public static final String AUTO_SHOW_DOWNLOAD_DIALOG = "auto_show_download_dialog";
    private TitleView mTitleView;
    private RadioGroup group;
    private SwipeRecyclerView download_list, file_list;
    private BDownloadAdapter downloadAdapter, fileAdapter;
    private ImageView setting, delete, add_download, edit;
    private TextView select_all;
    /**
     * Permission callbacks indexed by request code. requestPermission stores at its requestCode
     * and requestAllFilesAccessPermission stores at ALL_FILES_PERMISSION, so every code used here
     * must stay below PERMISSION_LENGTH (4).
     */
    private final HomeFileFragment.OnPermissionGranted[] permissionCallbacks = new HomeFileFragment.OnPermissionGranted[PERMISSION_LENGTH];
    /**
     * Assigned only in loadDownload, which returns early while native initialization is
     * unfinished. In that case the field keeps its null value.
     */
    private OfflineContentProvider fileProvider;

    //All files downloaded in the local database/files/downloading
    private HashMap<String, BDownloadBean> allDownloadFiles = new HashMap<>();
    /**
     * Items that are not yet complete. New ones are inserted at index 0. This is the list
     * downloadAdapter is built over and that its handlers index by position, so every change here
     * is followed by an adapter notify call.
     */
    private ArrayList<BDownloadBean> downloads = new ArrayList<>();
    /**
     * Completed provider items followed by old database files. It is never bound to an adapter
     * itself; createFileDateList turns it into dateFiles whenever it changes.
     */
    private ArrayList<BDownloadBean> files = new ArrayList<>();
    /**
     * Rows of fileAdapter: the entries of files interleaved with date header beans. Positions
     * reported by file_list index this list, not files.
     */
    private ArrayList<BDownloadBean> dateFiles = new ArrayList<>();
    /**
     * Scratch list refilled by showDeleteDialog with the current selection. The delete dialogs
     * receive it and read it only later, when the user confirms.
     */
    private ArrayList<BDownloadBean> deleteDownloads = new ArrayList<>();
    //Whether the downloading list is shown
    private boolean isShowDownloading = true;
    //Whether everything is selected
    private boolean isSelectAll;
    //Is it in editing status
    private boolean isInEditState;
    //Alpha of disabled icons
    private int disableAlpha = 102;
    //List switching animation
    private ValueAnimator changeAnim;
    /**
     * Day-level key for grouping. Two files share a header only when their timestamps format to
     * the same yyyy-MM-dd string in the device's default time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Gives each row of the downloading list one right-side delete item sized 72dp. While
     * downloads is empty nothing is added, so the empty view gets no swipe menu.
     */
    private SwipeMenuCreator downloadSwipeMenuCreator = (menu, rightMenu, position) -> {
        if (downloads.size() == 0)
            return;
        int width = getResources().getDimensionPixelSize(io.adx3.library.R.dimen.dp_72);
        SwipeMenuItem swipeMenuItem = new SwipeMenuItem(VelretixDownLoadActivity.this)
                .setBackgroundColor(Color.parseColor("#40FFDD"))
                .setText(getString(R.string.delete))
                .setTextColor(getColor(R.color.velretix_b2))
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(swipeMenuItem);
    };
    /**
     * Same delete item for the finished list, but position indexes dateFiles. Rows of item type 0
     * get no menu, so only type 1 rows can be swiped.
     */
    private SwipeMenuCreator fileSwipeMenuCreator = (menu, rightMenu, position) -> {
        if (dateFiles.size() == 0)
            return;
        if (dateFiles.get(position).getItemType() == 0)
            return;
        int width = getResources().getDimensionPixelSize(io.adx3.library.R.dimen.dp_72);
        SwipeMenuItem swipeMenuItem = new SwipeMenuItem(VelretixDownLoadActivity.this)
                .setBackgroundColor(ContextCompat.getColor(ContextUtils.getApplicationContext(), R.color.velretix_c2))
                .setText(getString(R.string.delete))
                .setTextColor(getColor(R.color.velretix_t4))
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(swipeMenuItem);
    };
    /**
     * Shared by both lists. The position is resolved against downloads or dateFiles depending on
     * the visible tab, that row is marked selected, and the common delete flow runs. Because
     * showDeleteDialog collects every selected row, rows already selected in edit mode are
     * included too.
     */
    private OnItemMenuClickListener mMenuItemClickListener = (bridge, position) -> {
        bridge.closeMenu();
        if (isShowDownloading) {
            downloads.get(position).setSelect(true);
        } else {
            dateFiles.get(position).setSelect(true);
        }
        showDeleteDialog();
    };

    /**
     * Request code for the torrent file picker, checked in onActivityResult.
     */
    public static final int CHOOSE_TORRENT_FILE_CODE = 546;
    /**
     * Slot in permissionCallbacks used by the all-files-access settings path.
     */
    public static final int ALL_FILES_PERMISSION = 2;
    /**
     * Kept so a successful torrent conversion in onActivityResult can close the dialog that
     * launched the picker.
     */
    private BottomSheetNormalDownLoadDialog normalDownLoadDialog;

    public static final int STORAGE_PERMISSION = 0;
    /**
     * Length of permissionCallbacks; every request code stored there must be smaller than this.
     */
    public static final int PERMISSION_LENGTH = 4;

    @Override
    public void setNavColor() {
        super.setNavColor();
        setDefaultNavColor(R.color.velretix_b1);
    }

    @Override
    protected void init() {
        mTitleView = findViewById(R.id.download_titleview);
        group = findViewById(R.id.group);
        download_list = findViewById(R.id.download_list);
        file_list = findViewById(R.id.file_list);
        setting = findViewById(R.id.setting);
        delete = findViewById(R.id.delete);
        add_download = findViewById(R.id.add_download);
        select_all = findViewById(R.id.select_all);
        edit = findViewById(R.id.edit);
        // The dimmed alpha is set while the icon is still enabled. updateCanEdit only changes the
        // icon when its enabled flag flips, and its call at the end of initView disables it
        // because both lists are still empty.
        edit.setImageAlpha(disableAlpha);

        // Installed before any group.check call below, so a preselected file tab goes through
        // changeList and its fade like a user tap.
        group.setOnCheckedChangeListener((group, checkedId) -> changeList(checkedId));
        // The DOWNLOAD_TIP flag is read and then cleared both in preferences and on the
        // LiveDataBus. A pending new-download tip therefore opens the file tab exactly once.
        boolean isNewDownLoad = VelretixSharedPreferencesManager.getInstance().readBoolean("DOWNLOAD_TIP", false);
        VelretixSharedPreferencesManager.getInstance().writeBoolean("DOWNLOAD_TIP", false );
        LiveDataBus.getInstance().with("DOWNLOAD_TIP", Boolean.class).postValue(false);
        // The default for the missing extra is isShowDownloading, which is still true here. The
        // downloading tab therefore stays unless a tip was pending or the caller passed
        // is_download=false.
        if (isNewDownLoad || !getIntent().getBooleanExtra("is_download", isShowDownloading)) {
            group.check(R.id.file);
        }
        mTitleView.setCloseListener(view -> finish());
        setting.setOnClickListener(this);
        delete.setOnClickListener(this);
        add_download.setOnClickListener(this);
        select_all.setOnClickListener(this);
        edit.setOnClickListener(this);
        initView();
        // Runs after initView so the main-thread callback in loadDownload can notify existing
        // adapters.
        loadDownload();
        if (getIntent().getBooleanExtra(AUTO_SHOW_DOWNLOAD_DIALOG, false)) {
            add_download.callOnClick();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && !intent.getBooleanExtra("is_download", isShowDownloading)) {
            group.check(R.id.file);
            if (dateFiles.size() > 0)
                file_list.scrollToPosition(0);
        } else if (intent != null && intent.getBooleanExtra("is_download", isShowDownloading)) {
            group.check(R.id.download);
            if (downloads.size() > 0)
                download_list.scrollToPosition(0);
        }
    }

    private void initView() {
        // The adapters are built over the activity's own downloads and dateFiles fields, and every
        // handler below indexes those same fields by position.
        downloadAdapter = new BDownloadAdapter(downloads);
        download_list.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        download_list.setSwipeMenuCreator(downloadSwipeMenuCreator);
        download_list.setSwipeItemMenuEnabled(true);
        download_list.setOnItemMenuClickListener(mMenuItemClickListener);
        download_list.setItemAnimator(null);
        downloadAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // Tapping the state icon pauses an IN_PROGRESS item and resumes a cancelled, failed,
            // interrupted or paused one, passing true to resumeDownload. Any other state, such as
            // COMPLETE, is ignored.
            if (view.getId() == R.id.state) {
                OfflineItem offlineItem = downloads.get(position).getDownloadItem();
                switch (offlineItem.state) {
                    case OfflineItemState.IN_PROGRESS:
                        fileProvider.pauseDownload(offlineItem.id);
                        break;
                    case OfflineItemState.CANCELLED:
                    case OfflineItemState.FAILED:
                    case OfflineItemState.INTERRUPTED:
                    case OfflineItemState.PAUSED:
                        fileProvider.resumeDownload(offlineItem.id, true);
                        break;
                    default:
                        break;
                }
            }

        });
        downloadAdapter.setOnItemClickListener((adapter, view, position) -> {
            BDownloadBean bDownloadBean = downloads.get(position);

            // In edit mode a tap only toggles this row's selection, redraws that single row and
            // refreshes the delete icon. Outside edit mode the tap acts on the download itself.
            if (isInEditState) {
                if (bDownloadBean.isSelect()) {
                    bDownloadBean.setSelect(false);
                } else {
                    bDownloadBean.setSelect(true);
                }
                downloadAdapter.notifyItemChanged(position);
                updateCanDelete();
            } else {
                OfflineItem offlineItem = bDownloadBean.getDownloadItem();
                //torrent url
                if (DownloadInjecterJni.get().GetUrlType(offlineItem.originalUrl.getSpec()) == 1 && view.getId() != R.id.state) {
                    Intent intent_m = new Intent(VelretixDownLoadActivity.this, ShowSeedFileActivity.class);
                    intent_m.putExtra("root", offlineItem.filePath);
                    startActivity(intent_m);
                } else {
                    switch (offlineItem.state) {
                        case OfflineItemState.IN_PROGRESS:
                            fileProvider.pauseDownload(offlineItem.id);
                            break;
                        case OfflineItemState.CANCELLED:
                        case OfflineItemState.FAILED:
                        case OfflineItemState.INTERRUPTED:
                        case OfflineItemState.PAUSED:
                            fileProvider.resumeDownload(offlineItem.id, true);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // A layout-id empty view is set first. Once the list has been laid out, post replaces it
        // with one sized to the list's measured height, which is not known yet at this point.
        downloadAdapter.setEmptyView(R.layout.velretix_download_empty, download_list);
        download_list.setAdapter(downloadAdapter);
        download_list.post(() -> {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.velretix_download_empty, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, download_list.getHeight());
            emptyView.setLayoutParams(layoutParams);
            downloadAdapter.setEmptyView(emptyView);
        });
        fileAdapter = new BDownloadAdapter(dateFiles);
        fileAdapter.setShowMore(true);
        file_list.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        file_list.setSwipeMenuCreator(fileSwipeMenuCreator);
        file_list.setSwipeItemMenuEnabled(true);
        file_list.setItemAnimator(null);
        file_list.setOnItemMenuClickListener(mMenuItemClickListener);
        // Row taps on the finished list resolve against dateFiles. Type 0 rows return at once, so
        // only type 1 rows can be selected or opened.
        fileAdapter.setOnItemClickListener((adapter, view, position) -> {
            BDownloadBean bDownloadBean = dateFiles.get(position);
            if (bDownloadBean.getItemType() == 0)
                return;
            if (isInEditState) {
                if (bDownloadBean.isSelect()) {
                    bDownloadBean.setSelect(false);
                } else {
                    bDownloadBean.setSelect(true);
                }
                fileAdapter.notifyItemChanged(position);
                updateCanDelete();
            } else if (!bDownloadBean.isOldFile()) {
                OfflineItem offlineItem = bDownloadBean.getDownloadItem();
                if (DownloadInjecterJni.get().GetUrlType(offlineItem.originalUrl.getSpec()) == 1) {
                    Intent intent_m = new Intent(VelretixDownLoadActivity.this, ShowSeedFileActivity.class);
                    intent_m.putExtra("root", offlineItem.filePath);
                    intent_m.putExtra("link", offlineItem.url.getSpec());
                    intent_m.putExtra("showMore", true);
                    startActivity(intent_m);
                } else {
                    FileHelper.getPreferenceAndStartActivity(new File(offlineItem.filePath), VelretixDownLoadActivity.this);
                }
            } else {
                DownloadBean oldDownloaditem = bDownloadBean.getOldDownloaditem();
                DownloadUtils.openFile(VelretixDownLoadActivity.this, oldDownloaditem.getPath() + "/" + oldDownloaditem.getFileName());
            }

        });
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.more) {
                makePopupWindow(view, dateFiles.get(position));
            }
        });
        fileAdapter.setEmptyView(R.layout.velretix_download_empty, file_list);
        file_list.setAdapter(fileAdapter);
        file_list.post(() -> {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.velretix_download_empty, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, download_list.getHeight());
            emptyView.setLayoutParams(layoutParams);
            fileAdapter.setEmptyView(emptyView);
        });
        // Both lists are still empty here, so the edit icon ends up disabled until loadDownload
        // fills them.
        updateCanEdit();

    }

    /**
     * Shows a small menu with copy, delete, rename and share for one file row. type is computed
     * once and shared by the listeners below; type 1 greys out and disables rename and share. The
     * menu drops down from the anchor, or docks at the screen bottom when there is no room below.
     */
    public void makePopupWindow(View view, BDownloadBean bDownloadBean) {
        View v = LayoutInflater.from(this).inflate(R.layout.popwindow_download, null);
        PopupWindow popupWindow = new PopupWindow(v, ViewUtils.dpToPx(this, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Old files have no OfflineItem, so they are treated as type 0 without a native call.
        int type = bDownloadBean.isOldFile() ? 0 : DownloadInjecterJni.get().GetUrlType(bDownloadBean.getDownloadItem().originalUrl.getSpec());
        v.findViewById(R.id.llc_pop_copy).setOnClickListener(v1 -> {
            popupWindow.dismiss();
            // Old files have no source URL, so for them copy only dismisses the popup.
            if (!bDownloadBean.isOldFile())
                copy(bDownloadBean.getDownloadItem().url.getSpec());
        });
        v.findViewById(R.id.llc_pop_delete).setOnClickListener(v1 -> {
            popupWindow.dismiss();
            // Deletion reuses the selection flow: this bean is marked selected and
            // showDeleteDialog gathers every selected row of dateFiles.
            bDownloadBean.setSelect(true);
            showDeleteDialog();
        });
        // A disabled view does not fire its click listener on touch, so the listener set below
        // never runs for type 1. The icon and label are dimmed to match.
        if (type == 1) {
            v.findViewById(R.id.llc_pop_rename).setEnabled(false);
            ((ImageView) v.findViewById(R.id.renameIv)).setImageAlpha(102);
            v.findViewById(R.id.renameTv).setAlpha(0.4f);
        }
        v.findViewById(R.id.llc_pop_rename).setOnClickListener(v1 -> {
            popupWindow.dismiss();
            // The rename dialog opens prefilled with the old file name or the OfflineItem title.
            BottomSheetDownLoadReameDialog bottomSheetDownLoadReameDialog = new BottomSheetDownLoadReameDialog(bDownloadBean.isOldFile() ? bDownloadBean.getOldDownloaditem().getFileName() : bDownloadBean.getDownloadItem().title, (export, dialog) -> {
                // Checks run in a fixed order and the first failure shows its tip: blank after
                // trimming, name already taken, longer than 50 characters, or special characters.
                // For example, "   " trims to empty and gets tip1.
                if (TextUtils.isEmpty(export.trim())) {
                    dialog.showTip(getString(R.string.velretix_download_popup_rename_empty_tip1));
                } else {
                    boolean isRename = false;
                    // The trimmed name is compared with the title of every unfinished download and
                    // every non-old finished file. If the match in files is this same bean, the
                    // name is unchanged and the dialog simply closes.
                    if (type != 1) {
                        for (BDownloadBean downloadBean : downloads) {
                            if (downloadBean.getDownloadItem().title.equals(export.trim())) {
                                isRename = true;
                                break;
                            }
                        }
                        for (BDownloadBean downloadBean : files) {
                            if (!downloadBean.isOldFile() && downloadBean.getDownloadItem().title.equals(export.trim())) {
                                if (downloadBean.getId().equals(bDownloadBean.getId())) {
                                    dialog.dismiss();
                                    return;
                                }
                                isRename = true;
                                break;
                            }
                        }
                    }
                    if (isRename) {
                        dialog.showTip(getString(R.string.velretix_download_popup_rename_empty_tip2));
                    } else if (export.trim().length() > 50) {
                        dialog.showTip(getString(R.string.velretix_download_popup_rename_empty_tip3));
                    } else if (VelretixCommonUtils.containsSpecialCharacters(export.trim())) {
                        dialog.showTip(getString(R.string.velretix_download_popup_rename_empty_tip4));
                    } else if (type != 1 && !bDownloadBean.isOldFile()) {
                        if (!bDownloadBean.isOldFile()) {
                            fileProvider.renameItem(bDownloadBean.getDownloadItem().id, export.trim(), integer -> {
                                if (integer == 0) {
                                    dialog.dismiss();
                                    loadDownload();
                                } else {
                                    dialog.showTip(getString(R.string.velretix_download_popup_rename_empty_tip5));
                                }

                            });
                        }
                    }
                }

            });
            bottomSheetDownLoadReameDialog.show(getSupportFragmentManager(), "BottomSheetDownLoadDeleteDialog");
        });
        if (type == 1) {
            v.findViewById(R.id.llc_pop_share).setEnabled(false);
            ((ImageView) v.findViewById(R.id.shareIv)).setImageAlpha(102);
            v.findViewById(R.id.shareTv).setAlpha(0.4f);
        }
        v.findViewById(R.id.llc_pop_share).setOnClickListener(v1 -> {
            popupWindow.dismiss();
            String fileName;
            String filepath;
            String mineType;
            // Provider items supply title, file path and MIME type directly. Old files use path
            // plus "/" plus file name and a wildcard type that is resolved below.
            if (!bDownloadBean.isOldFile()) {
                OfflineItem offlineItem = bDownloadBean.getDownloadItem();
                fileName = offlineItem.title;
                filepath = offlineItem.filePath;
                mineType = offlineItem.mimeType;
            } else {
                DownloadBean oldDownloaditem = bDownloadBean.getOldDownloaditem();
                fileName = oldDownloaditem.getFileName();
                filepath = oldDownloaditem.getPath() + "/" + oldDownloaditem.getFileName();
                mineType = "*/*";
            }
            final File shareFile = new File(filepath);
            String typeName = mineType;
            // Only the wildcard type is refined from the file name. If MimeTypes throws, the
            // wildcard is kept.
            if (typeName.equals("*/*")) {
                try {
                    typeName = MimeTypes.getMimeType(shareFile.getAbsolutePath(), false);
                } catch (Exception e) {
                    typeName = mineType;
                }
            }
            // The file is shared as a content URI from a FileProvider whose authority is the
            // package name plus a fixed suffix, not as a raw file path.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".VelretixProvider", shareFile);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(typeName);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, fileName));
        });
        // locationHeight is the space from the anchor's top edge down to the screen bottom, minus
        // the navigation bar. Example: screen height 2000px, anchor top 1900px and nav bar 100px
        // leave 0px. The 152dp popup then docks at the bottom, centred and shifted 16dp left.
        // Otherwise it drops down from the anchor, shifted 148dp left.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int locationHeight = screenHeight - location[1] - VelretixCommonUtils.getToastNavigationBarHeight(this);
        int popHeight = ViewUtils.dpToPx(this, 152);
        int popWidth = ViewUtils.dpToPx(this, 200);
        if (popHeight > locationHeight) {
            popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, (screenWidth - popWidth) / 2 - ViewUtils.dpToPx(view.getContext(), 16), 0);
        } else {
            popupWindow.showAsDropDown(view, -ViewUtils.dpToPx(view.getContext(), 152 - 4), 0);
        }
    }

    /**
     * Puts the text on the clipboard as a plain-text clip labelled with the text itself, then
     * confirms with a short toast.
     */
    private void copy(String content) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = new ClipData(content, new String[]{"text/plain"}, new ClipData.Item(content));
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();

    }

    /**
     * Snapshot loader, also called again after a successful rename. It needs the browser's native
     * side to be ready and otherwise returns without touching fileProvider or the lists.
     */
    private void loadDownload() {
        if (VelretixBrowserApi.getChrome() == null
                || !VelretixBrowserApi.getChrome().didFinishNativeInitialization()) {
            return;
        }
        fileProvider = OfflineContentAggregatorFactory.get();
        fileProvider.getAllItems(offlineItems -> {
            // The new model is built on the io thread, then all three collections are cleared and
            // refilled on the main thread. Cancelled items are skipped, complete ones go to files
            // and the rest go to downloads. Old database files are appended after the provider's
            // items.
            HashMap<String, BDownloadBean> newAllDownloadFiles = new HashMap<>();
            ArrayList<BDownloadBean> newDownloads = new ArrayList<>();
            ArrayList<BDownloadBean> newFiles = new ArrayList<>();
            // The callable's return value is a placeholder. The real results are the three local
            // collections filled here and read only by the main-thread subscriber, which runs
            // after the callable has finished.
            Observable.fromCallable(() -> {
                if (offlineItems != null)
                    for (OfflineItem offlineItem : offlineItems) {
                        if (offlineItem.state == OfflineItemState.CANCELLED) {
                            continue;
                        }
                        BDownloadBean bDownloadBean = new BDownloadBean();
                        bDownloadBean.setDownloadItem(offlineItem);
                        bDownloadBean.setSelect(false);
                        bDownloadBean.setOldFile(false);
                        bDownloadBean.setFileType(DownloadUtils.getFileTypeByName(offlineItem.title));
                        if (offlineItem.state == OfflineItemState.COMPLETE) {
                            newFiles.add(bDownloadBean);
                        } else {
                            newDownloads.add(bDownloadBean);
                        }
                        // The map is keyed by the bean id, while the observer callbacks look beans
                        // up by the provider's content id string.
                        newAllDownloadFiles.put(bDownloadBean.getId(), bDownloadBean);
                    }
                // Old database files come from BDownloadManager; null means there are none. They
                // are keyed in the same map and appended to files.
                ArrayList<BDownloadBean> oldFiles = BDownloadManager.get().getOldFiles();
                if (oldFiles != null) {
                    for (BDownloadBean oldFile : oldFiles) {
                        newAllDownloadFiles.put(oldFile.getId(), oldFile);
                    }
                    newFiles.addAll(oldFiles);
                }
                return true;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(items -> {
                        // The fields are cleared and refilled rather than replaced, so the
                        // adapters keep working on the same list objects and see the new data
                        // after notifyDataSetChanged.
                        allDownloadFiles.clear();
                        allDownloadFiles.putAll(newAllDownloadFiles);
                        downloads.clear();
                        downloads.addAll(newDownloads);
                        files.clear();
                        files.addAll(newFiles);
                        createFileDateList();
                        // Guards the first load in case the adapters are not built yet. Both
                        // adapters are created together in initView, so checking one covers both.
                        if (downloadAdapter != null) {
                            downloadAdapter.notifyDataSetChanged();
                            fileAdapter.notifyDataSetChanged();
                            updateCanEdit();
                        }
                        // The observer is registered only after the complete snapshot is applied,
                        // so incremental callbacks always patch fully loaded lists.
                        fileProvider.addObserver(VelretixDownLoadActivity.this);
                    }).isDisposed();
        });

    }

    /**
     * One pass over files: a header carrying the first file's date, then each file, with a new
     * header inserted whenever a file's date differs from the last header. files is not sorted
     * here. Example: days A, A, B, A give header A, f1, f2, header B, f3, header A, f4. Provider
     * items use creationTimeMs and old files use downLoadTime.
     */
    private void createFileDateList() {
        dateFiles.clear();
        // An empty files list leaves dateFiles empty with no header row, which makes updateCanEdit
        // disable editing on the file tab.
        if (files == null || files.isEmpty())
            return;
        BDownloadBean dateBean = new BDownloadBean();
        dateBean.setDate(true);
        if (!files.get(0).isOldFile()) {
            OfflineItem offlineItem = files.get(0).getDownloadItem();
            dateBean.setDate(format.format(new Date(offlineItem.creationTimeMs)));
        } else {
            DownloadBean oldDownloaditem = files.get(0).getOldDownloaditem();
            dateBean.setDate(format.format(new Date(oldDownloaditem.downLoadTime)));
        }
        dateFiles.add(dateBean);
        for (BDownloadBean bDownloadBean : files) {
            BDownloadBean dateBean_m = new BDownloadBean();
            dateBean_m.setDate(true);
            if (!bDownloadBean.isOldFile()) {
                OfflineItem offlineItem = bDownloadBean.getDownloadItem();
                dateBean_m.setDate(format.format(new Date(offlineItem.creationTimeMs)));
            } else {
                DownloadBean oldDownloaditem = bDownloadBean.getOldDownloaditem();
                dateBean_m.setDate(format.format(new Date(oldDownloaditem.downLoadTime)));
            }
            if (!dateBean_m.getDate().equals(dateBean.getDate())) {
                dateFiles.add(dateBean_m);
                dateBean = dateBean_m;
            }
            // Marks each real file row as a non-header, since the same bean type carries both
            // kinds of row.
            bDownloadBean.setDate(false);
            dateFiles.add(bDownloadBean);
        }
    }

    //Switch between the downloading and downloaded lists
    private void changeList(int checkId) {
        // Edit mode is left before the flag changes, so resetSelect still clears selections and
        // edit mode on the list being left, not the one being shown.
        if (isInEditState) {
            //Leave edit state
            resetSelect();
            isInEditState = false;
        }
        if (checkId == R.id.download) {
            isShowDownloading = true;
        } else {
            isShowDownloading = false;
        }
        startChangeAnima();
        updateCanEdit();
    }

    //List switching animation
    private void startChangeAnima() {
        // A running fade is cancelled first so that only one update listener drives the alphas.
        if (changeAnim != null && changeAnim.isRunning()) {
            changeAnim.cancel();
        }
        changeAnim = ValueAnimator.ofFloat(0, 1);
        changeAnim.setDuration(300);
        changeAnim.setInterpolator(new LinearInterpolator());
        changeAnim.addUpdateListener(animation -> {
            if (isShowDownloading) {
                download_list.setAlpha(animation.getAnimatedFraction());
                file_list.setAlpha(1 - animation.getAnimatedFraction());
            } else {
                download_list.setAlpha(1 - animation.getAnimatedFraction());
                file_list.setAlpha(animation.getAnimatedFraction());
            }
        });
        changeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // At the start both lists are visible, the incoming one at alpha 0 and the
                // outgoing one at 1. The update listener crossfades them linearly over 300 ms, and
                // at the end the outgoing list is set to GONE.
                download_list.setVisibility(View.VISIBLE);
                file_list.setVisibility(View.VISIBLE);
                download_list.setAlpha(isShowDownloading ? 0 : 1);
                file_list.setAlpha(isShowDownloading ? 1 : 0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShowDownloading) {
                    file_list.setVisibility(View.GONE);
                } else {
                    download_list.setVisibility(View.GONE);
                }
            }
        });
        changeAnim.start();
    }

    //Determine if editing is possible
    private void updateCanEdit() {
        // Edit is allowed only when the visible list has rows: downloads on the first tab,
        // dateFiles (headers included) on the second. Views are touched only when the enabled
        // state actually flips.
        if ((isShowDownloading && downloads.size() == 0) || (!isShowDownloading && dateFiles.size() == 0)) {
            if (edit.isEnabled()) {
                edit.setImageAlpha(disableAlpha);
                edit.setEnabled(false);
            }
        } else {
            if (!edit.isEnabled()) {
                edit.setImageAlpha(255);
                edit.setEnabled(true);
            }
        }

    }

    //Determine if deletion is possible
    private void updateCanDelete() {
        // The scan returns at the first selected row, leaving delete enabled; on the file tab only
        // type 1 rows count. Only when nothing is selected does it disable delete and then run the
        // same edit-icon check as updateCanEdit.
        if (isShowDownloading) {
            for (BDownloadBean downloadBean : downloads) {
                if (downloadBean.isSelect()) {
                    delete.setEnabled(true);
                    delete.setImageAlpha(255);
                    return;
                }
            }
            delete.setEnabled(false);
            delete.setImageAlpha(disableAlpha);
        } else {
            for (BDownloadBean downloadBean : dateFiles) {
                if (downloadBean.isSelect() && downloadBean.getItemType() == 1) {
                    delete.setEnabled(true);
                    delete.setImageAlpha(255);
                    return;
                }
            }
            delete.setEnabled(false);
            delete.setImageAlpha(disableAlpha);
        }
        if ((isShowDownloading && downloads.size() == 0) || (!isShowDownloading && dateFiles.size() == 0)) {
            if (edit.isEnabled()) {
                edit.setImageAlpha(disableAlpha);
                edit.setEnabled(false);
            }
        } else {
            if (!edit.isEnabled()) {
                edit.setImageAlpha(255);
                edit.setEnabled(true);
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Repeated clicks that isQuickFastDoubleClick reports as too fast are dropped before any
        // dispatch.
        if (VelretixCommonUtils.isQuickFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.setting:
                BDownloadManager.get().setDownLoad();
                break;
            case R.id.delete:
                if (isShowDownloading) {
                    // Any open swipe menu on the visible list is closed before the delete dialog
                    // opens.
                    download_list.smoothCloseMenu();
                } else {
                    file_list.smoothCloseMenu();
                }
                showDeleteDialog();
                break;
            case R.id.add_download:
                // In the market channel, the assets dialog is shown instead until
                // AssetsDownLoadManager reports the path setup as done.
                if (!AssetsDownLoadManager.get().isPathSetDone() && VelretixBrowserApi.getVelretixBrowserApi().isMarketChannel()) {
                    VelretixBrowserApi.getVelretixBrowserApi().showAssetsDialog();
                    return;
                }
                normalDownLoadDialog = BottomSheetNormalDownLoadDialog.newInstance();
                normalDownLoadDialog
                        .setOnAddTorrentClickListener(fragment -> {
                            Intent chooseTorrentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            chooseTorrentIntent.setType("application/x-bittorrent");
                            chooseTorrentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(chooseTorrentIntent, CHOOSE_TORRENT_FILE_CODE);
                        })
                        .setDownLoadListener(new DownLoadListener() {
                            @Override
                            public void downLoadListener(String url) {
                                super.downLoadListener(url);
                                // The URL is handed to native code to start the download, then a
                                // download event of category normal with the wallet address is
                                // reported. The new row arrives later through the observer
                                // callbacks.
                                VelretixWebUiJni.get().NewDownloadWithUrl(url);
                                //Statistical points of reporting
                                HashMap<String, Object> map = new VelretixReportDappEntity.Builder()
                                        .putInfo("event", "download")
                                        .putInfo("category", "normal")
                                        .putInfo("address", VelretixBackendAuthorization.GetAuthWalletAddress())
                                        .builder();
                                VelretixAnalytics.getInstance().report(map);
                            }
                        })
                        .show(getSupportFragmentManager(), "BottomSheetNormalDownLoadDialog");
                break;
            case R.id.select_all:
                selectAll();
                // Runs after selectAll so the delete icon reflects the selection it just applied.
                updateCanDelete();
                break;
            case R.id.edit:
                if (isShowDownloading) {
                    download_list.smoothCloseMenu();
                } else {
                    file_list.smoothCloseMenu();
                }
                // changeEdit flips edit mode first; updateCanDelete then sets the delete icon from
                // the resulting selection.
                changeEdit();
                updateCanDelete();
                break;
        }

    }


    /**
     * Returns true when storage access is already held. Otherwise it starts a request and returns
     * false: on Android 11 and later a PermissionDialog whose button leads to all-files settings,
     * below that the runtime prompt as a first ask. Both requests pass empty callbacks.
     */
    private boolean checkForExternalPermission() {
        if (!checkStoragePermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PermissionDialog permissionDialog = PermissionDialog.newInstance().addOnClickListener(view -> requestAllFilesAccessPermission(() -> {
                }));
                getSupportFragmentManager().beginTransaction().add(permissionDialog, "PermissionDialog").commitAllowingStateLoss();
            } else {
                requestStoragePermission(() -> {
                }, true);
            }
            return false;
        }
        return true;
    }

    /**
     * Request file permission.
     *
     * @param onPermissionGranted The callback.
     */
    public void requestStoragePermission(final HomeFileFragment.OnPermissionGranted onPermissionGranted, boolean isFirst) {
        // Maps the storage request to WRITE_EXTERNAL_STORAGE under STORAGE_PERMISSION.
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION, onPermissionGranted, isFirst);
    }

    private void requestPermission(final String permission, final int requestCode, final HomeFileFragment.OnPermissionGranted onPermissionGranted, boolean isFirst) {
        // The callback is stored before any prompt so a later result can find it by request code.
        permissionCallbacks[requestCode] = onPermissionGranted;
        // The runtime prompt is shown when a rationale is due or on a first ask. In every other
        // case the user is sent to the all-files screen on Android 11 and later, or to this app's
        // details page below that.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        } else if (isFirst) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestAllFilesAccessPermission(onPermissionGranted);
            } else {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(String.format("package:%s", getPackageName())));
                startActivity(intent);
            }
        }
    }

    /**
     * Tries the per-app all-files screen first and falls back to the general list when no activity
     * handles it. Any other exception is swallowed, so callers just carry on.
     */
    private void requestAllFilesAccessPermission(final HomeFileFragment.OnPermissionGranted onPermissionGranted) {
        permissionCallbacks[ALL_FILES_PERMISSION] = onPermissionGranted;
        try {
            Intent intent;
            try {
                intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION).setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * check storage Permission.
     *
     * @return Whether you have permission.
     */
    public boolean checkStoragePermission() {
        // On Android 11 and later, either of the two checks or
        // Environment.isExternalStorageManager() is enough. Below that, only the
        // WRITE_EXTERNAL_STORAGE grant counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return ActivityCompat.checkSelfPermission(this, Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION) == PackageManager.PERMISSION_GRANTED || Environment.isExternalStorageManager();
        } else {
            return !(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // intent.getData() is only read for a successful picker result.
        if (requestCode == CHOOSE_TORRENT_FILE_CODE && resultCode == RESULT_OK) {
            String absolutePath = FileHelper.getFileAbsolutePath(VelretixDownLoadActivity.this, intent.getData());
            // A content URI that cannot be resolved to a path ends the flow without any message.
            if (absolutePath != null) {
                Log.e("DOWNLOAD", "select file:" + absolutePath);
                // Native code converts the torrent file to a magnet link. On success that link
                // starts a download, the add dialog is closed if it is still held, and a torrent
                // event is reported; on failure a short "error" toast is shown.
                DownloadInjecterJni.get().TorrentToMagnet(absolutePath, (result, filePath) -> {
                    if (result) {
                        VelretixWebUiJni.get().NewDownloadWithUrl(filePath);
                        if (normalDownLoadDialog != null)
                            normalDownLoadDialog.dismiss();
                        //Statistical points of reporting
                        HashMap<String, Object> map = new VelretixReportDappEntity.Builder()
                                .putInfo("event", "download")
                                .putInfo("category", "torrent")
                                .putInfo("address", VelretixBackendAuthorization.GetAuthWalletAddress())
                                .builder();
                        VelretixAnalytics.getInstance().report(map);
                    } else {
                        org.chromium.ui.widget.Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Works only in edit mode. Each press flips isSelectAll and applies it to every row of the
     * visible list (type 1 only on the file tab), so the first press selects all and the second
     * clears all.
     */
    private void selectAll() {
        if (!isInEditState)
            return;
        isSelectAll = !isSelectAll;
        if (isShowDownloading) {
            for (BDownloadBean downloadBean : downloads) {
                downloadBean.setSelect(isSelectAll);
            }
            downloadAdapter.notifyDataSetChanged();
        } else {
            for (BDownloadBean downloadBean : dateFiles) {
                if (downloadBean.getItemType() == 1)
                    downloadBean.setSelect(isSelectAll);
            }
            fileAdapter.notifyDataSetChanged();
        }
        changeSelectAllUI();
    }

    private void changeSelectAllUI() {
        // The label names the next action: deselect while everything is selected, select
        // otherwise.
        if (isSelectAll) {
            select_all.setText(getString(R.string.download_deselect_all));
        } else {
            select_all.setText(getString(R.string.download_select_all));
        }
    }

    //Edit
    private void changeEdit() {
        // Ignored while the edit icon is disabled, so an empty list cannot enter edit mode.
        if (!edit.isEnabled())
            return;
        if (isInEditState) {
            //Leave edit state
            resetSelect();
        } else {
            setting.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            add_download.setVisibility(View.GONE);
            select_all.setVisibility(View.VISIBLE);
            if (isShowDownloading) {
                for (BDownloadBean downloadBean : downloads) {
                    downloadBean.setSelect(isSelectAll);
                }
                downloadAdapter.setEdit(true);
                downloadAdapter.notifyDataSetChanged();
            } else {
                for (BDownloadBean downloadBean : dateFiles) {
                    if (downloadBean.getItemType() == 1)
                        downloadBean.setSelect(isSelectAll);
                }
                fileAdapter.setEdit(true);
                fileAdapter.notifyDataSetChanged();
            }
        }
        isInEditState = !isInEditState;
    }


    //Leave edit state
    private void resetSelect() {
        // Restores the normal toolbar, resets the label, and clears selection and edit mode only
        // on the visible list, ending with isSelectAll false. isInEditState is left to the
        // callers.
        setting.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
        add_download.setVisibility(View.VISIBLE);
        select_all.setVisibility(View.GONE);
        select_all.setText(getString(R.string.download_select_all));
        if (isShowDownloading) {
            for (BDownloadBean downloadBean : downloads) {
                downloadBean.setSelect(false);
            }
            downloadAdapter.setEdit(false);
            downloadAdapter.notifyDataSetChanged();
        } else {
            for (BDownloadBean downloadBean : dateFiles) {
                if (downloadBean.getItemType() == 1)
                    downloadBean.setSelect(false);
            }
            fileAdapter.setEdit(false);
            fileAdapter.notifyDataSetChanged();
        }
        isSelectAll = false;
    }


    /**
     * Adds new items to the lists.
     */
    @Override
    public void onItemsAdded(List<OfflineItem> items) {
        // Each new item is prepended: complete ones to files followed by a full header rebuild,
        // others to downloads with a single insert notification. Both lists then go through
        // changeUiState, so an empty list resets the toolbar.
        for (OfflineItem offlineItem : items) {
            BDownloadBean bDownloadBean = new BDownloadBean();
            bDownloadBean.setDownloadItem(offlineItem);
            bDownloadBean.setSelect(false);
            bDownloadBean.setOldFile(false);
            bDownloadBean.setFileType(DownloadUtils.getFileTypeByName(offlineItem.title));
            if (offlineItem.state == OfflineItemState.COMPLETE) {
                files.add(0, bDownloadBean);
                createFileDateList();
                fileAdapter.notifyDataSetChanged();
            } else {
                downloads.add(0, bDownloadBean);
                downloadAdapter.notifyItemInserted(0);
            }
            allDownloadFiles.put(bDownloadBean.getId(), bDownloadBean);
        }
        changeUiState(files);
        changeUiState(downloads);
    }

    @Override
    public void onItemRemoved(ContentId contentId) {
        // The bean is found by content id string and removed from whichever list holds it, along
        // with its adapter row and map entry. An unknown id changes no list, but changeUiState
        // still runs for both.
        BDownloadBean removeBean = allDownloadFiles.get(contentId.id);
        if (removeBean != null && downloads.contains(removeBean)) {
            int index = downloads.indexOf(removeBean);
            downloads.remove(removeBean);
            downloadAdapter.notifyItemRemoved(index);
            allDownloadFiles.remove(removeBean.getId());
            updateCanEdit();
        } else if (removeBean != null && files.contains(removeBean)) {
            files.remove(removeBean);
            createFileDateList();
            fileAdapter.notifyDataSetChanged();
            allDownloadFiles.remove(removeBean.getId());
            updateCanEdit();
        }
        changeUiState(files);
        changeUiState(downloads);
    }

    /**
     * Progress, status changes, etc.
     */
    @Override
    public void onItemUpdated(OfflineItem item, UpdateDelta updateDelta) {
        // An unknown id is first added to the top of downloads and to the map. oldItem is captured
        // before the item is replaced, so a state transition can be detected. Example: an unknown
        // id arriving with no delta and state COMPLETE is inserted and then moved to files in the
        // same call.
        BDownloadBean bDownloadBean = allDownloadFiles.get(item.id.id);
        if (bDownloadBean == null) {
            bDownloadBean = new BDownloadBean();
            bDownloadBean.setDownloadItem(item);
            bDownloadBean.setSelect(false);
            bDownloadBean.setOldFile(false);
            bDownloadBean.setFileType(DownloadUtils.getFileTypeByName(item.title));
            allDownloadFiles.put(bDownloadBean.getId(), bDownloadBean);
            downloads.add(0, bDownloadBean);
            downloadAdapter.notifyItemInserted(0);
        }
        OfflineItem oldItem = bDownloadBean.getDownloadItem();
        bDownloadBean.setDownloadItem(item);
        allDownloadFiles.put(bDownloadBean.getId(), bDownloadBean);
        // An item counts as finished either when there is no delta and its state is COMPLETE, or
        // when the delta reports a state change from a non-complete state to COMPLETE. Only then,
        // and only while it is still in downloads, does it move from downloads to the top of
        // files, and the file headers are rebuilt.
        if (downloads.contains(bDownloadBean) && ((updateDelta == null && item.state == OfflineItemState.COMPLETE) || (updateDelta != null && updateDelta.stateChanged && oldItem.state != OfflineItemState.COMPLETE && item.state == OfflineItemState.COMPLETE))) {
            int index = downloads.indexOf(bDownloadBean);
            downloads.remove(bDownloadBean);
            downloadAdapter.notifyItemRemoved(index);
            files.add(0, bDownloadBean);
            createFileDateList();
            fileAdapter.notifyDataSetChanged();
            changeUiState(files);
            changeUiState(downloads);
        } else {
            // A cancelled item is removed through the adapter at its downloads index, but only
            // when it is actually in downloads. Any other update redraws the row at its downloads
            // index.
            if (item.state == OfflineItemState.CANCELLED) {
                if (-1 != downloads.indexOf(bDownloadBean))
                    downloadAdapter.remove(downloads.indexOf(bDownloadBean));
            } else {
                downloadAdapter.notifyItemChanged(downloads.indexOf(bDownloadBean));
            }

        }

    }

    @Override
    protected void onDestroy() {
        // The observer exists only if loadDownload got as far as obtaining a provider.
        if (fileProvider != null) {
            fileProvider.removeObserver(this);
        }
        super.onDestroy();
    }

    /**
     * Gathers the selected rows of the visible list into deleteDownloads and opens the matching
     * dialog: task cancellation for downloads, file deletion for dateFiles (type 1 rows only). The
     * dialog opens even when nothing is selected.
     */
    private void showDeleteDialog() {
        deleteDownloads.clear();
        if (isShowDownloading) {
            for (BDownloadBean downloadBean : downloads) {
                if (downloadBean.isSelect()) {
                    deleteDownloads.add(downloadBean);
                }
            }
            deleteLoadingFileDialog(deleteDownloads);
        } else {
            for (BDownloadBean downloadBean : dateFiles) {
                if (downloadBean.isSelect() && downloadBean.getItemType() == 1) {
                    deleteDownloads.add(downloadBean);
                }
            }
            deleteDoneDownLoad(deleteDownloads);
        }
    }

    /**
     * Delete download complete.
     */
    private void deleteDoneDownLoad(List<BDownloadBean> deleteDownloads) {
        final BottomSheetDownLoadDeleteDialog downLoadDeleteDialog;
        downLoadDeleteDialog = (BottomSheetDownLoadDeleteDialog) BottomSheetDownLoadDeleteDialog.newInstance()
                .setButtonTxt(getString(R.string.velretix_bottom_dialog_cancel),
                        getString(R.string.ac_sys_settings_language_and_translation_delete))
                .setTitleText(getString(R.string.download_delete_select))
                .setDownLoadListener(new DownLoadListener() {
                    @Override
                    public void deleteListener(boolean select) {
                        ArrayList<DownloadBean> deleteList = new ArrayList<>();
                        ArrayList<String> locFileList = new ArrayList<>();
                        for (BDownloadBean downloadBean : deleteDownloads) {
                            if (!downloadBean.isOldFile()) {
                                locFileList.add(downloadBean.getDownloadItem().filePath);
                                fileProvider.removeItem(downloadBean.getDownloadItem().id);
                            } else {
                                //Old files are removed from the list and the local database directly
                                locFileList.add(downloadBean.getOldDownloaditem().getPath() + "/" + downloadBean.getOldDownloaditem().getFileName());
                                deleteList.add(downloadBean.getOldDownloaditem());
                                files.remove(downloadBean);
                                createFileDateList();
                                fileAdapter.notifyDataSetChanged();
                            }
                        }
                        if (deleteList.size() > 0) {
                            VelretixDbManager.get().delete(deleteList);
                        }
                        changeUiState(files);
                        if (select) {
                            FileHelper.deleteFiles(locFileList);
                        }
                    }
                });
        downLoadDeleteDialog.show(getSupportFragmentManager(), "BottomSheetDownLoadDeleteDialog");
    }

    /**
     * Delete download downloading.
     */
    private void deleteLoadingFileDialog(List<BDownloadBean> deleteDownloads) {
        final BottomSheetDownLoadDialog downLoadDeleteDialog;
        downLoadDeleteDialog = (BottomSheetDownLoadDialog) BottomSheetDownLoadDialog
                .newInstance(false)
                .setButtonTxt(getString(R.string.velretix_bottom_dialog_cancel),
                        getString(R.string.ac_sys_settings_language_and_translation_delete))
                .setTitleText(getString(R.string.download_delete_current_task))
                .setDownLoadListener(new DownLoadListener() {
                    @Override
                    public void downLoadListener(String url) {
                        ArrayList<String> locFileList = new ArrayList<>();
                        for (BDownloadBean downloadBean : deleteDownloads) {
                            locFileList.add(downloadBean.getDownloadItem().filePath);
                            fileProvider.cancelDownload(downloadBean.getDownloadItem().id);

                        }
                        changeUiState(downloads);
                        FileHelper.deleteFiles(locFileList);
                    }
                });
        downLoadDeleteDialog.show(getSupportFragmentManager(), "BottomSheetDownLoadDialog");
    }

    /**
     * Called with either list, whichever tab is visible. A non-empty list ends edit mode if it is
     * active (through changeEdit) and refreshes the edit icon; an empty list restores the normal
     * toolbar through resetSelect.
     */
    private void changeUiState(ArrayList<BDownloadBean> list) {

        if (list.size() != 0) {
            if (isInEditState) {
                changeEdit();
            }
            updateCanEdit();
        } else {
            resetSelect();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_velretix_download;
    }
}
