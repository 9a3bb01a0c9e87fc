/*
 * Shows two swipeable lists, one of download tasks and one of finished files, and cross-fades
 * between them when the radio group changes. Both lists are filled from MagneticDownLoadManager,
 * and the activity keeps them current through the page-listener and network callbacks it registers
 * in init and removes in onDestroy. Selection lives in each DownloadBean's selected flag, which
 * the row taps, the swipe menu, select-all and the delete dialogs all read and write. The
 * isShowDownloading flag decides which list every shared button acts on. The edit and delete
 * buttons are enabled or dimmed from the shown list's size and selection.
 */
package org.chromium.broearn_browser.chrome.browser.app.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrora.treasurechest.btdownload.BTDownloadUtils;

import io.adx3.library.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.OnItemMenuClickListener;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuBridge;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuCreator;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuItem;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeRecyclerView;
import org.chromium.broearn_browser.chrome.browser.app.db.VelretixDbManager;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadDeleteDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.DownLoadListener;
import org.chromium.broearn_browser.chrome.browser.app.download.seekbar.WrapContentLinearLayoutManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.chrome.browser.velretix.widget.TitleView;
import org.chromium.chrome.browser.preferences.SharedPreferencesManager;

/**
 * Serves as its own click handler for the toolbar buttons, as the manager's page listener for list
 * updates, and as its network callback for pausing on non-Wi-Fi connections.
 */
public class MagneticDownLoadActivity extends BasicActivity implements View.OnClickListener, DownLoadSDK.DownloadPageListener, MagneticDownLoadManager.NetWorkChangeCallback {

    private static final String TAG = "MagneticDownLoadActivity";
    private TitleView mTitleView;
    private RadioGroup group;
    private ImageView setting, delete, add_download;
    private ImageView edit;
    private SwipeRecyclerView download_list, file_list;
    private DividerItemDecoration divider, editDivider;
    private DownloadAdapter downloadAdapter, fileAdapter;
    /**
     * Passed to downloadAdapter's constructor in initView, so loadDownload and the delete dialog
     * change this instance in place rather than replacing it.
     */
    private ArrayList<DownloadBean> downloads = new ArrayList<>();
    /**
     * Reused buffer that showDeleteDialog clears and refills with the selected beans of the shown
     * list before opening a dialog.
     */
    private ArrayList<DownloadBean> deleteDownloads = new ArrayList<>();
    /**
     * Passed to fileAdapter's constructor, just as downloads is passed to downloadAdapter.
     */
    private ArrayList<DownloadBean> files = new ArrayList<>();
    /**
     * True while the task list is shown; changeList updates it, and every select, edit and delete
     * path checks it to pick a list and adapter.
     */
    private boolean isShowDownloading = true;
    private ValueAnimator changeAnim;
    /**
     * Holds whether the SDK was already initialized before this screen called init(); loadDownload
     * jumps to the file tab only when this is true and there are no tasks.
     */
    private boolean downLoadSdkInit;
    private boolean isInEditState;//是否处于编辑状态
    private boolean isSelectAll;//是否处于全选状态
    private TextView select_all;
    /**
     * Alpha for dimmed icons: 0x66 is 102 of 255, about 40% opacity, against 0xff for enabled
     * ones.
     */
    private int disableAlpha = 0x66;

    @Override
    public int initLayout() {
        return com.velretix.browser.R.layout.activity_system_download;
    }

    @Override
    protected void init() {
        mTitleView = findViewById(com.velretix.browser.R.id.download_titleview);
        group = findViewById(com.velretix.browser.R.id.group);
        download_list = findViewById(com.velretix.browser.R.id.download_list);
        file_list = findViewById(com.velretix.browser.R.id.file_list);
        setting = findViewById(com.velretix.browser.R.id.setting);
        delete = findViewById(com.velretix.browser.R.id.delete);
        add_download = findViewById(com.velretix.browser.R.id.add_download);
        select_all = findViewById(com.velretix.browser.R.id.select_all);
        edit = findViewById(com.velretix.browser.R.id.edit);
        // Starts dimmed to match the disabled look that updateCanEdit sets, so its state checks
        // line up once the lists load.
        edit.setImageAlpha(disableAlpha);
        // Registered before any group.check call, so the programmatic checks in loadDownload,
        // onDownLoadListSize and below also run changeList and the fade.
        group.setOnCheckedChangeListener((group1, checkId) -> changeList(checkId));
        mTitleView.setCloseListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                finish();
            }
        });
        setting.setOnClickListener(this);
        delete.setOnClickListener(this);
        add_download.setOnClickListener(this);
        select_all.setOnClickListener(this);
        edit.setOnClickListener(this);
        MagneticDownLoadManager.get().setCallback(this);
        // Read before init() so the flag reflects earlier initialization, not the call on the next
        // line.
        downLoadSdkInit = DownLoadSDK.get().isInit();
        DownLoadSDK.get().init();
        // Must run before loadDownload and loadFiles, which use the adapters and dividers created
        // here.
        initView();
        loadDownload();
        loadFiles();
        MagneticDownLoadManager.get().registerDownloadPageListener(this);
        // Read after the lists are loaded; a missing extra keeps the default true, and false
        // checks the file button, which switches lists through the listener set above.
        isShowDownloading = getIntent().getBooleanExtra("is_download", isShowDownloading);
        if (!isShowDownloading) {
            group.check(com.velretix.browser.R.id.file);
        }
    }

    private void initView() {
        divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, com.velretix.browser.R.drawable.velretix_download_divider));

        editDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        editDivider.setDrawable(ContextCompat.getDrawable(this, com.velretix.browser.R.drawable.velretix_download_edit_divider));
        downloadAdapter = new DownloadAdapter(com.velretix.browser.R.layout.velretix_download_item, downloads);
        download_list.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        download_list.addItemDecoration(divider);
        download_list.setSwipeMenuCreator(downloadSwipeMenuCreator);
        download_list.setSwipeItemMenuEnabled(true);
        download_list.setOnItemMenuClickListener(mMenuItemClickListener);
        // Turns off RecyclerView's default item animations, so notifyItemChanged and diff
        // dispatches redraw rows without fade effects.
        download_list.setItemAnimator(null);

        downloadAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores taps that come within 1000 ms of the previous one, so a state-changing
            // action is not sent twice.
            if (VelretixCommonUtils.isFastDoubleClick(1000L)) {
                return;
            }
            DownloadBean bean = downloads.get(position);
            // In edit mode a tap only toggles the row's selection and refreshes the delete button.
            if (isInEditState) {
                bean.setSelected(!bean.isSelected());
                downloadAdapter.notifyItemChanged(position);
                updateCanDelete();
            } else {
                // Outside edit mode the bean's state picks the action: state 0 pauses, state 2
                // starts, state 4 restarts; any other state does nothing.
                switch (bean.getState()) {
                    case 0:
                        MagneticDownLoadManager.get().pauseDownload(bean);
                        break;
                    case 2:
                        MagneticDownLoadManager.get().startDownload(bean);
                        break;
                    case 4:
                        // For state 4 it looks up the manager's own bean by gid. A magnet task is
                        // removed from the BT downloader first; any other found bean is flagged
                        // for a fail re-download.
                        DownloadBean innerDownloadBeanByGid = MagneticDownLoadManager.get().getInnerDownloadBeanByGid(bean.getGid());
                        if (innerDownloadBeanByGid != null && innerDownloadBeanByGid.isMagnet()) {
                            BTDownloadUtils.getInstance().remove(innerDownloadBeanByGid.getGid());
                        } else if (innerDownloadBeanByGid != null) {
                            innerDownloadBeanByGid.setFailReDownload(true);
                        }
                        // Runs for state 4 whether or not the lookup found a bean, starting a new
                        // task from the same URL and file name.
                        MagneticDownLoadManager.get().startDownloadTaskNow(bean.getDownloadUrl(), false, bean.getFileName());
                        break;
                }
            }
        });
        fileAdapter = new DownloadAdapter(com.velretix.browser.R.layout.velretix_download_item, files);
        file_list.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        file_list.addItemDecoration(divider);
        file_list.setSwipeMenuCreator(fileSwipeMenuCreator);
        file_list.setSwipeItemMenuEnabled(true);
        file_list.setItemAnimator(null);
        file_list.setOnItemMenuClickListener(mMenuItemClickListener);
        // File taps have no double-click guard, unlike the task list.
        fileAdapter.setOnItemClickListener((adapter, view, position) -> {
            DownloadBean bean = files.get(position);
            if (isInEditState) {
                bean.setSelected(!bean.isSelected());
                fileAdapter.notifyItemChanged(position);
                updateCanDelete();
            } else {
                // Builds the full path from directory and name, e.g. path "/sdcard/Download" and
                // name "a.mp4" give "/sdcard/Download/a.mp4".
                DownloadUtils.openFile(this, bean.getPath() + "/" + bean.getFileName());
            }
        });
        updateCanEdit();
    }

    private void loadDownload() {
        // Replaces the whole contents with the manager's current task list.
        downloads.clear();
        downloads.addAll(MagneticDownLoadManager.get().getDownloadListBeans());
        if (downLoadSdkInit && downloads.size() == 0) {
            group.check(com.velretix.browser.R.id.file);
        }
        // The first call attaches the adapter with a layout-based empty view; later calls only
        // refresh the existing adapter.
        if (download_list.getAdapter() == null) {
            downloadAdapter.setEmptyView(com.velretix.browser.R.layout.velretix_download_empty, download_list);
            download_list.setAdapter(downloadAdapter);
            // Posted so the list has been laid out; before layout getHeight() returns 0 and the
            // replacement empty view would have no height.
            download_list.post(() -> {
                View emptyView = LayoutInflater.from(this).inflate(com.velretix.browser.R.layout.velretix_download_empty, null);
                emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, download_list.getHeight()));
                downloadAdapter.setEmptyView(emptyView);
            });
        } else {
            downloadAdapter.notifyDataSetChanged();
        }
        updateCanEdit();
    }

    private void loadFiles() {
        // Replaces the whole contents with the manager's current finished-file list.
        files.clear();
        files.addAll(MagneticDownLoadManager.get().getDownloadFileListBeans());
        // Mirrors loadDownload without the empty-list tab switch: attach once and size the empty
        // view after layout, otherwise just refresh.
        if (file_list.getAdapter() == null) {
            file_list.setAdapter(fileAdapter);
            file_list.post(() -> {
                View emptyView = LayoutInflater.from(this).inflate(com.velretix.browser.R.layout.velretix_download_empty, null);
                emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, download_list.getHeight()));
                fileAdapter.setEmptyView(emptyView);
            });
        } else {
            fileAdapter.notifyDataSetChanged();
        }
        updateCanEdit();
    }

    private void changeList(int checkId) {
        // Must run before isShowDownloading changes, because resetSelect clears selection on the
        // list chosen by that flag, which is still the outgoing one here.
        if (isInEditState) {
            resetSelect();
            isInEditState = false;
        }
        if (checkId == com.velretix.browser.R.id.download) {
            isShowDownloading = true;
        } else {
            isShowDownloading = false;
        }
        startChangeAnima();
        updateCanEdit();
    }

    private void startChangeAnima() {
        // Stops a fade still in progress. ValueAnimator.cancel also fires onAnimationEnd, which
        // may hide a list, but the new animation's onAnimationStart makes both visible again.
        if (changeAnim != null && changeAnim.isRunning()) {
            changeAnim.cancel();
        }
        // Runs for 300 ms, with the animated fraction going linearly from 0 to 1.
        changeAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        changeAnim.setDuration(300);
        changeAnim.setInterpolator(new LinearInterpolator());
        // The incoming list fades in and the outgoing one fades out; switching to tasks, fraction
        // 0.25 gives download_list 0.25 and file_list 0.75.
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
                // Both lists must be visible while they cross-fade, with starting alphas matching
                // the update listener at fraction 0.
                download_list.setVisibility(View.VISIBLE);
                file_list.setVisibility(View.VISIBLE);
                download_list.setAlpha(isShowDownloading ? 0 : 1);
                file_list.setAlpha(isShowDownloading ? 1 : 0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the incoming list stays visible, so the faded-out list takes no space or
                // touches.
                if (isShowDownloading) {
                    file_list.setVisibility(View.GONE);
                } else {
                    download_list.setVisibility(View.GONE);
                }
            }
        });
        changeAnim.start();
    }

    private SwipeMenuCreator downloadSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        // With an empty list no item is added, so there is no swipe menu to reveal.
        if (downloads.size() == 0) {
            return;
        }
        // Adds one right-side delete item, 72 dp wide and as tall as the row.
        int width = getResources().getDimensionPixelSize(R.dimen.dp_72);
        //添加右侧的，如果不添加，则右侧不会出现菜单
        {
            SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                    .setBackgroundColor(Color.parseColor("#40FFDD"))
                    .setText(getString(com.velretix.browser.R.string.delete))
                    .setTextColor(getColor(com.velretix.browser.R.color.velretix_b1))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuCreator fileSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        if (files.size() == 0) {
            return;
        }
        // Builds the same single delete item as the task menu.
        int width = getResources().getDimensionPixelSize(R.dimen.dp_72);
        //添加右侧的，如果不添加，则右侧不会出现菜单
        {
            SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                    .setBackgroundColor(Color.parseColor("#40FFDD"))
                    .setText(getString(com.velretix.browser.R.string.delete))
                    .setTextColor(getColor(com.velretix.browser.R.color.velretix_b1))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private OnItemMenuClickListener mMenuItemClickListener = (SwipeMenuBridge menuBridge, int adapterPosition) -> {
        // Closes the swiped row first so it is not left open behind the dialog.
        menuBridge.closeMenu();

        if (isShowDownloading) {
            // Marks the swiped row selected, then showDeleteDialog collects every selected bean in
            // the shown list, including rows already picked in edit mode.
            downloads.get(adapterPosition).setSelected(true);
        } else {
            files.get(adapterPosition).setSelected(true);
        }
        showDeleteDialog();
    };

    @Override
    public void onClick(View v) {
        // One guard covers every button handled here, dropping rapid repeated taps.
        if (VelretixCommonUtils.isQuickFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case com.velretix.browser.R.id.setting:
                MagneticDownLoadManager.get().setDownLoad();
                break;
            case com.velretix.browser.R.id.delete:
                // Closes any open swipe menu on the shown list before the dialog, which takes the
                // current selection.
                if (isShowDownloading) {
                    download_list.smoothCloseMenu();
                } else {
                    file_list.smoothCloseMenu();
                }
                showDeleteDialog();
                break;
            case com.velretix.browser.R.id.add_download:
                MagneticDownLoadManager.get().addDownLoad();
                break;
            case com.velretix.browser.R.id.select_all:
                selectAll();
                // Select-all changes the selection, so the delete button state is refreshed right
                // after.
                updateCanDelete();
                break;
            case com.velretix.browser.R.id.edit:
                if (isShowDownloading) {
                    download_list.smoothCloseMenu();
                } else {
                    file_list.smoothCloseMenu();
                }
                // The menu closes before changeEdit redraws every row in or out of edit mode.
                changeEdit();
                updateCanDelete();
                break;
        }
    }

    /**
     * 全选
     */
    private void selectAll() {
        // Outside edit mode the select-all button is hidden, so a call here changes nothing.
        if (!isInEditState) {
            return;
        }
        // Each call flips between selecting and clearing every bean in the shown list.
        isSelectAll = !isSelectAll;
        if (isShowDownloading) {
            for (DownloadBean downloadBean :
                    downloads) {
                downloadBean.setSelected(isSelectAll);
            }
            downloadAdapter.notifyDataSetChanged();
        } else {
            for (DownloadBean downloadBean : files) {
                downloadBean.setSelected(isSelectAll);
            }
            fileAdapter.notifyDataSetChanged();
        }
        changeSelectAllUI();
    }

    private void changeSelectAllUI() {
        if (isSelectAll) {
            select_all.setText(getString(com.velretix.browser.R.string.download_deselect_all));
        } else {
            select_all.setText(getString(com.velretix.browser.R.string.download_select_all));
        }
    }

    /**
     * 编辑
     */
    private void changeEdit() {
        // Edit is disabled by updateCanEdit when the shown list is empty, so entering edit mode is
        // blocked then.
        if (!edit.isEnabled()) {
            return;
        }
        if (isInEditState) {//退出编辑
            resetSelect();
        } else {//进入编辑
            setting.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            add_download.setVisibility(View.GONE);
            select_all.setVisibility(View.VISIBLE);
            if (isShowDownloading) {
                // Entering edit applies the current isSelectAll to every bean, so rows start in
                // step with the select-all label.
                for (DownloadBean downloadBean : downloads) {
                    downloadBean.setSelected(isSelectAll);
                }
                downloadAdapter.setEdit(true);
                downloadAdapter.notifyDataSetChanged();
            } else {
                for (DownloadBean downloadBean : files) {
                    downloadBean.setSelected(isSelectAll);
                }
                fileAdapter.setEdit(true);
                fileAdapter.notifyDataSetChanged();
            }
        }
        // Flipped once at the end for both branches; resetSelect itself never changes
        // isInEditState, so other callers must clear it themselves.
        isInEditState = !isInEditState;
    }

    private void resetSelect() {
        // Restores the normal toolbar, clears all selection flags and edit mode on the shown
        // list's adapter only, and sets the select-all label and flag back to their off state.
        setting.setVisibility(View.VISIBLE);
        delete.setVisibility(View.GONE);
        add_download.setVisibility(View.VISIBLE);
        select_all.setVisibility(View.GONE);
        select_all.setText(getString(com.velretix.browser.R.string.download_select_all));
        if (isShowDownloading) {
            for (DownloadBean downloadBean : downloads) {
                downloadBean.setSelected(false);
            }
            downloadAdapter.setEdit(false);
            downloadAdapter.notifyDataSetChanged();
        } else {
            for (DownloadBean downloadBean : files) {
                downloadBean.setSelected(false);
            }
            fileAdapter.setEdit(false);
            fileAdapter.notifyDataSetChanged();
        }
        isSelectAll = false;
    }

    @Override
    public void onDownloadListChange(ArrayList<DownloadBean> downloadListBeans) {
        // The manager may call this off the main thread, so the diff and adapter change are posted
        // to the UI thread.
        runOnUiThread(() -> {
            // The diff is computed against the old data before it is cleared; computing it after
            // the clear would compare the new list with an empty one.
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DownloadListDiffCallback(downloadAdapter.getData(), downloadListBeans));
            downloadAdapter.getData().clear();
            downloadAdapter.getData().addAll(downloadListBeans);
            diff.dispatchUpdatesTo(downloadAdapter);
            updateCanEdit();
        });
    }

    /**
     * 刷新
     */
    @Override
    public void onDownloadFilesChange() {
        // Fetches the new list and computes the diff on the calling thread, then applies the data,
        // diff and scroll on the UI thread.
        ArrayList<DownloadBean> downloadFiles = MagneticDownLoadManager.get().getDownloadFileListBeans();
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DownloadFileDiffCallback(fileAdapter.getData(), downloadFiles));
        runOnUiThread(() -> {
            fileAdapter.getData().clear();
            fileAdapter.getData().addAll(downloadFiles);
            diff.dispatchUpdatesTo(fileAdapter);
            // Scrolls back to the top after each refresh, so newly added files at the start of the
            // list can be seen.
            file_list.scrollToPosition(0);
            updateCanEdit();
        });
    }

    private void updateCanEdit() {
        // The edit button is enabled only when the shown list has rows, e.g. an empty file list
        // while on the file tab dims it to 0x66 and disables it.
        if ((isShowDownloading && downloads.size() == 0) ||
                (!isShowDownloading && files.size() == 0)) {
            // Only changes views when the enabled state actually changes.
            if (edit.isEnabled()) {
                edit.setImageAlpha(disableAlpha);
                edit.setEnabled(false);
            }
        } else {
            if (!edit.isEnabled()) {
                edit.setImageAlpha(0xff);
                edit.setEnabled(true);
            }
        }
    }

    private void updateCanDelete() {
        // Delete is enabled as soon as the first selected bean is found, and the method returns at
        // once.
        if (isShowDownloading) {
            for (DownloadBean d :
                    downloads) {
                if (d.isSelected()) {
                    delete.setEnabled(true);
                    delete.setImageAlpha(0xff);
                    return;
                }
            }
            // Reached only when nothing is selected, so the edit check below runs only in that
            // case.
            delete.setEnabled(false);
            delete.setImageAlpha(disableAlpha);
        } else {
            for (DownloadBean d :
                    files) {
                if (d.isSelected()) {
                    delete.setEnabled(true);
                    delete.setImageAlpha(0xff);
                    return;
                }
            }
            delete.setEnabled(false);
            delete.setImageAlpha(disableAlpha);
        }
        if ((isShowDownloading && downloads.size() == 0) ||
                (!isShowDownloading && files.size() == 0)) {
            if (edit.isEnabled()) {
                edit.setImageAlpha(disableAlpha);
                edit.setEnabled(false);
            }
        } else {
            if (!edit.isEnabled()) {
                edit.setImageAlpha(0xff);
                edit.setEnabled(true);
            }
        }
    }

    @Override
    public void onDownLoadListSize(int size) {
        // Any size report marks the SDK as initialized, and an empty task list switches the screen
        // to the file tab.
        downLoadSdkInit = true;
        if (size == 0) {
            runOnUiThread(() -> group.check(com.velretix.browser.R.id.file));
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the manager stops calling back into this screen.
        MagneticDownLoadManager.get().unRegisterDownloadPageListener();
        MagneticDownLoadManager.get().removeCallback(this);
        super.onDestroy();
    }

    private void showDeleteDialog() {
        deleteDownloads.clear();
        // The task tab uses the task-removal dialog and the file tab uses the dialog that offers
        // to delete the local file.
        if (isShowDownloading) {
            for (DownloadBean db : downloads) {
                if (db.isSelected()) {
                    deleteDownloads.add(db);
                }
            }
            deleteLoadingFileDialog(deleteDownloads);
        } else {
            for (DownloadBean df : files) {
                if (df.isSelected()) {
                    deleteDownloads.add(df);
                }
            }
            deleteDoneDownLoad(deleteDownloads);
        }
    }

    /**
     * 删除已完成的对话框
     */
    private void deleteDoneDownLoad(List<DownloadBean> downloadBeans) {
        BottomSheetDownLoadDeleteDialog.newInstance()
                .setButtonTxt(getString(com.velretix.browser.R.string.velretix_bottom_dialog_cancel), getString(com.velretix.browser.R.string.ac_sys_settings_language_and_translation_delete))
                .setTitleText(getString(com.velretix.browser.R.string.download_delete_select)).setDownLoadListener(new DownLoadListener() {
                    @Override
                    public void deleteListener(boolean deleteLocalFile) {
                        // Removes the database records first; local files are deleted only when
                        // the dialog option is checked.
                        VelretixDbManager.get().delete(downloadBeans);
                        if (deleteLocalFile) {//是否删除本地文件
                            MagneticDownLoadManager.get().deleteLocalFile(downloadBeans, isShowDownloading);
                        }
                        // Walks backwards so removing an item does not shift the indices still to
                        // visit; with selected rows 1 and 2 of 3, j=2 is removed, then j=1.
                        for (int j = files.size() - 1; j >= 0; j--) {
                            if (files.get(j).isSelected()) {
                                files.remove(j);
                            }
                        }
                        fileAdapter.setNewData(files);
                        // If rows remain, edit mode is left through changeEdit; if the list is now
                        // empty, the toolbar is reset and the edit flag cleared here.
                        if (files.size() != 0) {
                            if (isInEditState) {
                                changeEdit();
                            }
                            updateCanEdit();
                        } else {
                            resetSelect();
                            isInEditState = false;
                        }
                    }
                }).show(getSupportFragmentManager(), "BottomSheetDownLoadDeleteDialog");
    }


    /**
     * 多选删除数据
     */
    private void deleteLoadingFileDialog(List<DownloadBean> downLoadBeans) {
        BottomSheetDownLoadDialog.newInstance(false)
                .setButtonTxt(getString(com.velretix.browser.R.string.velretix_bottom_dialog_cancel), getString(com.velretix.browser.R.string.ac_sys_settings_language_and_translation_delete))
                .setTitleText(getString(com.velretix.browser.R.string.download_delete_current_task)).setDownLoadListener(new DownLoadListener() {
                    @Override
                    public void downLoadListener(String name) {
                        // Unlike the file dialog, this always removes the database records, the
                        // manager's tasks and the local files together.
                        VelretixDbManager.get().delete(downLoadBeans);
                        MagneticDownLoadManager.get().deleteDownload(downLoadBeans);
                        MagneticDownLoadManager.get().deleteLocalFile(downLoadBeans, isShowDownloading);
                        // Walks backwards for the same index reason as the file list, removing
                        // every selected task.
                        for (int j = downloads.size() - 1; j >= 0; j--) {
                            if (downloads.get(j).isSelected()) {
                                downloads.remove(j);
                            }
                        }
                        downloadAdapter.setNewData(downloads);
                        // If tasks remain, edit mode is left through changeEdit; if none remain,
                        // the toolbar is reset and the edit flag cleared.
                        if (downloads.size() != 0) {
                            if (isInEditState) {
                                changeEdit();
                            }
                            updateCanEdit();
                        } else {
                            resetSelect();
                            isInEditState = false;
                        }
                    }
                }).show(getSupportFragmentManager(), "BottomSheetDownLoadDialog");
    }

    /**
     * 网络发生变化的回调
     */
    @Override
    public void onNetWorkChange(boolean isWifi) {
        // The "download_setting" preference defaults to true when unset; only then does losing
        // Wi-Fi pause every bean in the task list that is in the downloading state.
        if (SharedPreferencesManager.getInstance().readBoolean("download_setting", true)) {
            if (!isWifi) {//当前不是WiFi网络，则暂停当前正在下载中的任务
                for (DownloadBean bean : downloads) {
                    if (bean.state == DownloadBean.STATE_DOWNLOADING) {
                        MagneticDownLoadManager.get().pauseDownload(bean);
                    }
                }
            }
        }
    }

}
