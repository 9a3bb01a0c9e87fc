/*
 * Shows local file transfers under two top tabs, download and upload, each with a row of status
 * sub-tabs that filter its list, plus buttons that open the system content picker for a chosen
 * MIME type. init looks up the views and wires the listeners, then initFiles builds three adapters
 * over shared lists and seeds the sub-tabs. changeTab swaps which sub-tab set and RecyclerView is
 * visible, then changeTabFileList copies the matching bucket into the list the adapter reads. The
 * adapters keep references to downloadBeans, uploadBeans and subTabBeans, so those lists are
 * cleared and refilled in place and never reassigned. A long press starts a select mode, shared
 * with the hosting FileActivity, in which taps toggle marks and tab switches are ignored.
 */
package org.chromium.broearn_browser.chrome.browser.app.file;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.download.DownloadUtils;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.DownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.FileSubTabBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;

/**
 * Several handlers cast getActivity() to FileActivity, so hosting this fragment in any other
 * activity throws ClassCastException when those handlers run.
 */
public class LocalFileFragment extends BasicFragment {

    /**
     * Request code used by every picker button below, so onActivityResult cannot tell which button
     * started the pick.
     */
    public static final int CHOOSE_FILE_CODE = 273;

    private AppBarLayout appbarlayout;
    private Group dis_connect_group;
    private Group connect_wallet_group;
    private TextView tv_wallet_address;
    private TextView download_tv;
    private ImageView download_select;
    private TextView upload_tv;
    private ImageView upload_select;
    private RecyclerView sub_tab_select;
    private FrameLayout select_mode_fl;
    private TextView select_finish;
    private RecyclerView downloadList;
    private RecyclerView updateList;
    private Group select_bottom_group;
    private LinearLayoutCompat sellect_all;
    private ImageView select_all_iv;
    private TextView select_count;
    private SubTabFileAdapter subTabFileAdapter;
    private DownloadFileAdapter downloadFileAdapter;
    private UploadFileAdapter uploadFileAdapter;
    /**
     * Last sub-tab applied to the download list. changeTabFileList compares against it to skip a
     * reload when the same selected tab is tapped again. It is null until the first load.
     */
    private FileSubTabBean currentDownloadSubTabBean;
    /**
     * Same role as currentDownloadSubTabBean, for the upload list.
     */
    private FileSubTabBean currentUploadSubTabBean;

    /**
     * Set by enterEditMode and cleared by exitEditMode. It applies to both lists at once and
     * blocks changeTab while it is true.
     */
    private boolean isSelectMode;

    /**
     * Backs subTabFileAdapter. changeTab refills it with the same bean objects held in
     * downloadSubBeans or uploadSubBeans, so a setSelect made through it also marks the bean in
     * that source list and survives a switch between the top tabs.
     */
    private ArrayList<FileSubTabBean> subTabBeans = new ArrayList<>();
    /**
     * Backs downloadFileAdapter and holds only the rows of the current sub-tab, copied from
     * downloadAllBeans or a downloadTabMap bucket.
     */
    private ArrayList<DownloadBean> downloadBeans = new ArrayList<>();

    /**
     * Source for the download "All" sub-tab (type 0).
     */
    private ArrayList<DownloadBean> downloadAllBeans = new ArrayList<>();
    private ArrayList<FileSubTabBean> downloadSubBeans = new ArrayList<>();
    /**
     * Download rows keyed by sub-tab type (1, 2 or 4). A type with no entry shows an empty list.
     */
    private HashMap<Integer, ArrayList<DownloadBean>> downloadTabMap = new HashMap<>();
    private ArrayList<DownloadBean> uploadBeans = new ArrayList<>();
    private ArrayList<DownloadBean> uploadAllBeans = new ArrayList<>();
    private ArrayList<FileSubTabBean> uploadSubBeans = new ArrayList<>();
    /**
     * Upload rows keyed by sub-tab type (1, 3 or 4), filled by loadUpload.
     */
    private HashMap<Integer, ArrayList<DownloadBean>> uploadTabMap = new HashMap<>();

    /**
     * Which top tab is active. changeTabFileList and selectAllItem read it to decide which list
     * they change.
     */
    private boolean isSelectDownload = true;

    @Override
    protected void init(View mContentView) {
        appbarlayout = mContentView.findViewById(R.id.appbarlayout);
        dis_connect_group = mContentView.findViewById(R.id.dis_connect_group);
        connect_wallet_group = mContentView.findViewById(R.id.connect_wallet_group);
        tv_wallet_address = mContentView.findViewById(R.id.tv_wallet_address);
        download_tv = mContentView.findViewById(R.id.download_tv);
        download_select = mContentView.findViewById(R.id.download_select);
        upload_tv = mContentView.findViewById(R.id.upload_tv);
        upload_select = mContentView.findViewById(R.id.upload_select);
        sub_tab_select = mContentView.findViewById(R.id.sub_tab_select);
        select_mode_fl = mContentView.findViewById(R.id.select_mode_fl);
        select_all_iv = mContentView.findViewById(R.id.select_all_iv);
        select_count = mContentView.findViewById(R.id.select_count);
        downloadList = mContentView.findViewById(R.id.downloadList);
        updateList = mContentView.findViewById(R.id.updateList);
        mContentView.findViewById(R.id.iv_copy_wallet).setOnClickListener(view -> {

        });
        mContentView.findViewById(R.id.iv_change_wallet).setOnClickListener(view -> {

        });
        mContentView.findViewById(R.id.disConnectClick).setOnClickListener(view -> {

        });
        mContentView.findViewById(R.id.cloud_backup).setOnClickListener(view -> {
            // Guards against the fragment being detached when the click arrives. The cast still
            // requires the host to be FileActivity.
            if (getActivity() != null) {
                ((FileActivity) getActivity()).gotoCloudFiles();
            }
        });
        mContentView.findViewById(R.id.more).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, CHOOSE_FILE_CODE);
        });
        mContentView.findViewById(R.id.pictures).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, CHOOSE_FILE_CODE);
        });
        mContentView.findViewById(R.id.vidoes).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(intent, CHOOSE_FILE_CODE);
        });
        mContentView.findViewById(R.id.document).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/*");
            startActivityForResult(intent, CHOOSE_FILE_CODE);
        });
        mContentView.findViewById(R.id.audio).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            startActivityForResult(intent, CHOOSE_FILE_CODE);
        });
        // Both tab buttons do nothing while select mode is on, because changeTab returns early.
        mContentView.findViewById(R.id.downloadClick).setOnClickListener(view -> changeTab(true));
        mContentView.findViewById(R.id.uploadClick).setOnClickListener(view -> changeTab(false));
        mContentView.findViewById(R.id.sellect_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllItem();
            }
        });
        mContentView.findViewById(R.id.select_finish).setOnClickListener(view -> exitEditMode());
        mContentView.findViewById(R.id.download_setting).setOnClickListener(view -> {
        });

        initFiles();
        changeTab(true);
    }

    private void initFiles() {
        // The sub-tab strip scrolls sideways, while both file lists scroll vertically.
        sub_tab_select.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        subTabFileAdapter = new SubTabFileAdapter(R.layout.item_file_sub_tab, subTabBeans);
        sub_tab_select.setAdapter(subTabFileAdapter);

        downloadList.setLayoutManager(new LinearLayoutManager(getContext()));
        downloadFileAdapter = new DownloadFileAdapter(R.layout.velretix_download_item, downloadBeans);
        downloadList.setAdapter(downloadFileAdapter);
        // Each adapter gets its own empty and footer views, because one View instance can have
        // only one parent. The views are inflated without a parent.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_file_empty, null, false);
        emptyView.findViewById(R.id.bg).setBackgroundResource(R.drawable.shape_b1_bottom_12dp_bg);
        downloadFileAdapter.setEmptyView(emptyView);
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_file_footer, null, false);
        downloadFileAdapter.addFooterView(footerView);

        updateList.setLayoutManager(new LinearLayoutManager(getContext()));
        uploadFileAdapter = new UploadFileAdapter(R.layout.velretix_download_item, uploadBeans);
        updateList.setAdapter(uploadFileAdapter);
        View emptyView2 = LayoutInflater.from(getContext()).inflate(R.layout.layout_file_empty, null, false);
        emptyView2.findViewById(R.id.bg).setBackgroundResource(R.drawable.shape_b1_bottom_12dp_bg);
        uploadFileAdapter.setEmptyView(emptyView2);
        View footerView2 = LayoutInflater.from(getContext()).inflate(R.layout.layout_file_footer, null, false);
        uploadFileAdapter.addFooterView(footerView2);

        // Passes isForce false, so tapping the already selected sub-tab of the download side
        // returns without rebuilding the list.
        subTabFileAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> changeTabFileList(subTabBeans.get(i), false));
        downloadFileAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Drops the tap when isFastDoubleClick(1000) reports it as a repeat, so a double tap
            // cannot open a file twice or toggle a mark back.
            if (VelretixCommonUtils.isFastDoubleClick(1000)) return;
            if (isSelectMode) {
                // In select mode a tap toggles the row's mark and redraws only that position.
                downloadBeans.get(i).setSelected(!downloadBeans.get(i).isSelected());
                downloadFileAdapter.notifyItemChanged(i);
            } else {
                DownloadBean downloadBean = downloadBeans.get(i);
                // Only a finished download opens. Its full path is built as the directory, "/",
                // and the file name.
                if (downloadBean.state == DownloadBean.STATE_SUCCESS) {
                    DownloadUtils.openFile(LocalFileFragment.this.getActivity(), downloadBean.getPath() + "/" + downloadBean.getFileName());
                } else if (downloadBean.getState() == DownloadBean.STATE_DOWNLOADING) {
                }
            }
        });
        // Upload rows react to taps only in select mode, and unlike download rows they have no
        // repeat-tap guard.
        uploadFileAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (isSelectMode) {
                uploadBeans.get(i).setSelected(!uploadBeans.get(i).isSelected());
                uploadFileAdapter.notifyItemChanged(i);
            }
        });
        // A long press on any row starts select mode. Returning true marks the long press as
        // handled.
        downloadFileAdapter.setOnItemLongClickListener((baseQuickAdapter, view, i) -> {
            enterEditMode();
            return true;
        });
        uploadFileAdapter.setOnItemLongClickListener((baseQuickAdapter, view, i) -> {
            enterEditMode();
            return true;
        });

        // The third argument is the sub-tab type that changeTabFileList switches on and that keys
        // the tab maps. "All" is type 0 and starts selected. Download uses 2 for its in-progress
        // tab, upload uses 3, and both sides share 1 and 4.
        downloadSubBeans.clear();
        downloadSubBeans.add(new FileSubTabBean(true, "All", 0));
        downloadSubBeans.add(new FileSubTabBean(false, "Completed", 1));
        downloadSubBeans.add(new FileSubTabBean(false, "Downloading", 2));
        downloadSubBeans.add(new FileSubTabBean(false, "Failed", 4));
        uploadSubBeans.clear();
        uploadSubBeans.add(new FileSubTabBean(true, "All", 0));
        uploadSubBeans.add(new FileSubTabBean(false, "Completed", 1));
        uploadSubBeans.add(new FileSubTabBean(false, "Uploading", 3));
        uploadSubBeans.add(new FileSubTabBean(false, "Failed", 4));
        subTabBeans.clear();
        // The download set is shown first, to match the changeTab(true) call that follows in init.
        subTabBeans.addAll(downloadSubBeans);

        loadDownload();
        loadUpload();
    }

    private void loadDownload() {
        // When called on the main thread, as it is from init, runOnUiThread runs the block at
        // once. This needs getActivity() to be non-null.
        getActivity().runOnUiThread(() -> {
            downloadAllBeans.clear();
            for (FileSubTabBean subTabBean : subTabBeans) {
                if (subTabBean.isSelect()) {
                    // isForce true rebuilds the selected sub-tab's list even if it matches
                    // currentDownloadSubTabBean.
                    changeTabFileList(subTabBean, true);
                    break;
                }
            }
        });

    }

    private void loadUpload() {
        // Fills the upload "All" list with 19 new DownloadBean entries and the buckets with 6, 3
        // and 10 under types 1, 3 and 4. Nothing is redrawn here; the next changeTabFileList on
        // the upload side copies from these lists.
        uploadAllBeans.clear();
        for (int i = 0; i < 19; i++) {
            uploadAllBeans.add(new DownloadBean());
        }

        ArrayList<DownloadBean> completed = new ArrayList<>();
        ArrayList<DownloadBean> other = new ArrayList<>();
        ArrayList<DownloadBean> failed = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            completed.add(new DownloadBean());
        }
        for (int i = 0; i < 3; i++) {
            other.add(new DownloadBean());
        }
        for (int i = 0; i < 10; i++) {
            failed.add(new DownloadBean());
        }
        uploadTabMap.put(1, completed);
        uploadTabMap.put(3, other);
        uploadTabMap.put(4, failed);
    }

    /**
     * Rebuilds the visible list for the active top tab from the bucket of the given sub-tab, then
     * moves the selection mark. The side is chosen by isSelectDownload, not by which set the bean
     * came from. Example: on the download side with "Completed" (type 1) selected, tapping it
     * again returns at the early check. Tapping "Failed" copies downloadTabMap.get(4), or nothing
     * if that key is absent.
     */
    private void changeTabFileList(FileSubTabBean subTabBean, boolean isForce) {
        if (isSelectDownload) {
            // The early return needs the stored tab to still be marked selected, so a tab with its
            // mark cleared is reloaded.
            if (!isForce) {
                if (currentDownloadSubTabBean != null) {
                    if (currentDownloadSubTabBean.getType() == subTabBean.getType() && currentDownloadSubTabBean.isSelect()) {
                        return;
                    }
                }
            }
            // Stored before the list is filled, so the next tap on this same tab hits the early
            // return.
            currentDownloadSubTabBean = subTabBean;
            downloadBeans.clear();
            switch (subTabBean.getType()) {
                case 0:
                    downloadBeans.addAll(downloadAllBeans);
                    break;
                case 1:
                case 2:
                case 4:
                    ArrayList<DownloadBean> downloadBeans1 = downloadTabMap.get(subTabBean.getType());
                    // A missing bucket yields an empty list rather than a NullPointerException in
                    // addAll.
                    if (downloadBeans1 == null) {
                        downloadBeans1 = new ArrayList<>();
                    }
                    downloadBeans.addAll(downloadBeans1);
                    break;
            }
            // Full refresh, because the whole contents were replaced.
            downloadFileAdapter.notifyDataSetChanged();
        } else {
            // The upload branch ignores isForce, so the same selected tab is never reloaded here.
            if (currentUploadSubTabBean != null) {
                if (currentUploadSubTabBean.getType() == subTabBean.getType() && currentUploadSubTabBean.isSelect()) {
                    return;
                }
            }
            currentUploadSubTabBean = subTabBean;

            uploadBeans.clear();
            switch (subTabBean.getType()) {
                case 0:
                    uploadBeans.addAll(uploadAllBeans);
                    break;
                case 1:
                case 3:
                case 4:
                    ArrayList<DownloadBean> downloadBeans1 = uploadTabMap.get(subTabBean.getType());
                    if (downloadBeans1 == null) {
                        downloadBeans1 = new ArrayList<>();
                    }
                    uploadBeans.addAll(downloadBeans1);
                    break;
            }
            uploadFileAdapter.notifyDataSetChanged();
        }

        // Clears every sub-tab mark and then marks the chosen one. Because these beans are shared
        // with the source lists, the mark is remembered per top tab.
        for (FileSubTabBean bean1 : subTabBeans) {
            bean1.setSelect(false);
        }
        subTabBean.setSelect(true);
        subTabFileAdapter.notifyDataSetChanged();
    }

    private void enterEditMode() {
        // Repeated long presses do nothing once select mode is on.
        if (isSelectMode) return;
        isSelectMode = true;
        // Collapses the app bar so more of the list is in view while marking.
        appbarlayout.setExpanded(false);

        select_mode_fl.setVisibility(View.VISIBLE);
        // Only the download adapter has an edit flag, which shows the row checkboxes. Both lists
        // are redrawn.
        downloadFileAdapter.setEdit(true);
        downloadFileAdapter.notifyDataSetChanged();
        uploadFileAdapter.notifyDataSetChanged();
        ((FileActivity) getActivity()).enterEditMode();
    }

    /**
     * Clears marks in every source list, not just the visible one. The visible lists hold the same
     * bean objects, so their marks clear too. There is no guard, so a second call still notifies
     * FileActivity again.
     */
    public void exitEditMode() {
        isSelectMode = false;
        select_mode_fl.setVisibility(View.GONE);
        clearSelected(downloadAllBeans);
        clearSelected(uploadAllBeans);
        for (ArrayList<DownloadBean> beans : downloadTabMap.values()) {
            clearSelected(beans);
        }
        for (ArrayList<DownloadBean> beans : uploadTabMap.values()) {
            clearSelected(beans);
        }
        // Resets the select-all toggle, so the next select-all tap starts by selecting.
        select_all_iv.setSelected(false);
        select_all_iv.setImageResource(R.drawable.icon_delete_no_select);
        downloadFileAdapter.setEdit(false);
        downloadFileAdapter.notifyDataSetChanged();
        uploadFileAdapter.notifyDataSetChanged();
        ((FileActivity) getActivity()).exitEditMode();
    }

    /**
     * Unmarks every bean in the list; an empty list does nothing.
     */
    private static void clearSelected(List<DownloadBean> beans) {
        for (DownloadBean bean : beans) {
            bean.setSelected(false);
        }
    }

    /**
     * The selected state of select_all_iv stores the toggle. Example: with it false, the icon
     * switches to the selected image, the flag becomes true and every visible row of the active
     * tab is marked. The next tap reverses this. Rows in the other tab and in hidden buckets are
     * left as they are.
     */
    private void selectAllItem() {
        boolean isAllSelected = select_all_iv.isSelected();
        select_all_iv.setImageResource(isAllSelected ? R.drawable.icon_delete_no_select : R.drawable.icon_delete_select);
        select_all_iv.setSelected(!isAllSelected);

        if (isSelectDownload) {
            for (DownloadBean downloadBean : downloadBeans) {
                downloadBean.setSelected(!isAllSelected);
            }
            downloadFileAdapter.notifyDataSetChanged();
        } else {
            for (DownloadBean uploadBean : uploadBeans) {
                uploadBean.setSelected(!isAllSelected);
            }
            uploadFileAdapter.notifyDataSetChanged();
        }
    }

    private void changeTab(boolean isDownload) {
        // Ignored in select mode, so marks stay within one top tab.
        if (isSelectMode) return;
        isSelectDownload = isDownload;
        if (isDownload) {
            subTabBeans.clear();
            // Swaps the sub-tab set in place, because subTabFileAdapter holds this same list.
            subTabBeans.addAll(downloadSubBeans);
            subTabFileAdapter.notifyDataSetChanged();
            downloadList.setVisibility(View.VISIBLE);
            updateList.setVisibility(View.GONE);
        } else {
            subTabBeans.clear();
            subTabBeans.addAll(uploadSubBeans);
            subTabFileAdapter.notifyDataSetChanged();
            updateList.setVisibility(View.VISIBLE);
            downloadList.setVisibility(View.GONE);
        }
        // The active tab label gets velretix_t1 and its indicator is shown. INVISIBLE keeps the
        // hidden indicator's space, so the labels do not shift.
        download_tv.setTextColor(isDownload ? getContext().getColor(R.color.velretix_t1) : getContext().getColor(R.color.velretix_t2));
        download_select.setVisibility(isDownload ? View.VISIBLE : View.INVISIBLE);
        upload_tv.setTextColor(!isDownload ? getContext().getColor(R.color.velretix_t1) : getContext().getColor(R.color.velretix_t2));
        upload_select.setVisibility(!isDownload ? View.VISIBLE : View.INVISIBLE);

        // Re-applies the remembered sub-tab with isForce false. On the first switch to upload,
        // currentUploadSubTabBean is null, so the list loads. Later, if that tab is still current
        // and selected, the list is kept as it was.
        for (FileSubTabBean subTabBean : subTabBeans) {
            if (subTabBean.isSelect()) {
                changeTabFileList(subTabBean, false);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is read only for RESULT_OK with this fragment's request code. A result with no Uri
        // is skipped.
        if (requestCode == CHOOSE_FILE_CODE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null) {
                String fileAbsolutePath = FileHelper.getFileAbsolutePath(getContext(), uri);
                new File(fileAbsolutePath);
            }
        }
    }

    @Override
    public int initLayout() {
        // Layout that holds every view id looked up in init.
        return R.layout.fragment_local_files;
    }

    public void deleteSelectFiles() {

    }

    public void showSelectDialog() {

    }

    public void uploadSelectFiles() {

    }

    public static class UploadFileAdapter extends BaseQuickAdapter<DownloadBean, BaseViewHolder> {

        public UploadFileAdapter(int layoutResId, @Nullable List<DownloadBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DownloadBean item) {
        }
    }

    /**
     * Selected sub-tab title uses velretix_t1 and the others velretix_t2, which is why selection
     * changes call notifyDataSetChanged.
     */
    public static class SubTabFileAdapter extends BaseQuickAdapter<FileSubTabBean, BaseViewHolder> {

        /**
         * The data list is the fragment's subTabBeans.
         */
        public SubTabFileAdapter(int layoutResId, @Nullable List<FileSubTabBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FileSubTabBean item) {
            // A recycled row needs its colour set in both branches, or it would keep the colour
            // from its previous bind.
            helper.setText(R.id.tab_tv, item.getTitle());
            if (item.isSelect()) {
                helper.setTextColor(R.id.tab_tv, helper.getConvertView().getContext().getColor(R.color.velretix_t1));
            } else {
                helper.setTextColor(R.id.tab_tv, helper.getConvertView().getContext().getColor(R.color.velretix_t2));
            }
        }
    }

    public static class DownloadFileAdapter extends BaseQuickAdapter<DownloadBean, BaseViewHolder> {

        /**
         * Caches APK icons keyed by getGid(), so a finished package file's icon is not extracted
         * again on each bind. Entries are only ever added.
         */
        private HashMap<String, Drawable> appIcons = new HashMap<>();

        public DownloadFileAdapter(int layoutResId, @Nullable List<DownloadBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DownloadBean item) {
            // setIcon runs first, because it cancels any image load still pending on this recycled
            // row before the new icon is set.
            setIcon(helper, item);
            helper.setText(com.facebook.R.id.title, item.getFileName());

            helper.getView(R.id.select).setVisibility(isEdit ? View.VISIBLE : View.GONE);
            if (isEdit()) {
                helper.getView(R.id.select).setVisibility(View.VISIBLE);
                helper.setChecked(R.id.select, item.isSelected());
            } else {
                helper.getView(R.id.select).setVisibility(View.GONE);
            }

            // Only the waiting state changes the background, so the layout's colour is set back on
            // every bind.
            helper.setBackgroundRes(R.id.item_bg, R.color.velretix_b2);

            // Each state case sets the visibility of speed, progress and state itself, because
            // recycled rows keep whatever the last bind set.
            switch (item.getState()) {
                case 0:    //downloading
                    helper.getView(R.id.speed).setVisibility(View.VISIBLE);
                    helper.getView(R.id.progress).setVisibility(View.VISIBLE);
                    helper.getView(R.id.state).setVisibility(View.VISIBLE);
                    helper.setImageResource(R.id.state, R.drawable.velretix_download_item_stop);
                    // Speed is formatted by sizeToString with "/S" appended. Size reads downloaded
                    // over total.
                    helper.setText(R.id.speed, DownloadUtils.sizeToString(item.getDownloadSpeed()) + "/S");
                    helper.setText(R.id.size, DownloadUtils.sizeToString(item.getDownloadSize()) + "/" + DownloadUtils.sizeToString(item.getFileSize()));
                    // The cast truncates a fractional progress value, so 42.9 shows as 42.
                    helper.setProgress(R.id.progress, (int) item.getProgress());
                    break;
                case 1:    //waiting
                    helper.setBackgroundRes(R.id.item_bg, R.color.velretix_download_waiting_item_color);
                    helper.getView(R.id.speed).setVisibility(View.VISIBLE);
                    helper.getView(R.id.progress).setVisibility(View.VISIBLE);
                    helper.getView(R.id.state).setVisibility(View.VISIBLE);
                    helper.setText(R.id.speed, R.string.download_waiting);
                    // Waiting rows always show an empty bar, whatever the stored progress.
                    helper.setProgress(R.id.progress, 0);
                    helper.setImageResource(R.id.state, R.drawable.velretix_download_item_wait);
                    helper.setText(R.id.size, DownloadUtils.sizeToString(item.getDownloadSize()) + "/" + DownloadUtils.sizeToString(item.getFileSize()));
                    break;
                case 2:    //stop
                    helper.getView(R.id.speed).setVisibility(View.VISIBLE);
                    helper.getView(R.id.progress).setVisibility(View.VISIBLE);
                    helper.getView(R.id.state).setVisibility(View.VISIBLE);
                    helper.setImageResource(R.id.state, R.drawable.velretix_download_item_start);
                    // A stopped row shows the fixed text "0KB/S" instead of the last measured
                    // speed.
                    helper.setText(R.id.speed, "0KB/S");
                    helper.setText(R.id.size, DownloadUtils.sizeToString(item.getDownloadSize()) + "/" + DownloadUtils.sizeToString(item.getFileSize()));
                    helper.setProgress(R.id.progress, (int) item.getProgress());
                    break;
                case 3:    //finish
                    helper.getView(R.id.speed).setVisibility(View.GONE);
                    helper.getView(R.id.progress).setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the state icon's space, so finished rows
                    // line up with the others.
                    helper.getView(R.id.state).setVisibility(View.INVISIBLE);
                    // Finished rows show only the total size, not downloaded over total.
                    helper.setText(R.id.size, DownloadUtils.sizeToString(item.getFileSize()));
                    break;
                case 4:    //fail
                    helper.getView(R.id.speed).setVisibility(View.GONE);
                    helper.getView(R.id.progress).setVisibility(View.GONE);
                    helper.getView(R.id.state).setVisibility(View.VISIBLE);
                    helper.setImageResource(R.id.state, R.drawable.velretix_download_item_fail);
                    helper.setText(R.id.size, DownloadUtils.sizeToString(item.getDownloadSize()) + "/" + DownloadUtils.sizeToString(item.getFileSize()));
                    break;
            }
        }

        /**
         * 设置icon
         *
         * @param helper     ViewHolder
         * @param downloadBean FileItem
         */
        private void setIcon(BaseViewHolder helper, DownloadBean downloadBean) {
            // Clears the Glide request on the recycled ImageView, so a slow earlier load cannot
            // land on this row. icon_text is hidden here, and getdefaultIcon shows it again only
            // when it draws the letter badge.
            Glide.with(mContext).clear((ImageView) helper.getView(com.facebook.R.id.icon));
            helper.setVisible(R.id.icon_text, false);
            // Types 0 to 5 use fixed drawables. Types 6 and 7 load from the file only when the
            // download succeeded, and otherwise fall back to the letter badge, as 999 always does.
            switch (downloadBean.getFileType()) {
                case 0:
                    helper.setImageResource(com.facebook.R.id.icon, R.drawable.velretix_download_item_icon_mp3);
                    break;
                case 1:
                    helper.setImageResource(com.facebook.R.id.icon, R.drawable.velretix_download_item_icon_mp4);
                    break;
                case 2:
                    helper.setImageResource(com.facebook.R.id.icon, R.drawable.velretix_download_item_icon_zip);
                    break;
                case 3:
                    helper.setImageResource(com.facebook.R.id.icon, R.drawable.velretix_download_item_icon_pptx);
                    break;
                case 4:
                    helper.setImageResource(com.facebook.R.id.icon, R.drawable.velretix_download_item_icon_txt);
                    break;
                case 5:
                    helper.setImageResource(com.facebook.R.id.icon, R.drawable.velretix_download_item_icon_c_zip);
                    break;
                case 6: {
                    if (downloadBean.getState() == DownloadBean.STATE_SUCCESS) {
                        // Looks up the cache first and extracts the icon from the file at
                        // directory, "/", file name only on a miss.
                        Drawable drawable = appIcons.get(downloadBean.getGid());
                        if (drawable == null) {
                            drawable = DownloadUtils.getApkIcon(mLayoutInflater.getContext(), downloadBean.getPath() + "/" + downloadBean.getFileName());
                            appIcons.put(downloadBean.getGid(), drawable);
                        }
                        // The cached Drawable is passed through Glide with a circle crop, so it
                        // matches the crop used for type 7.
                        Glide.with(mContext).load(drawable).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(com.facebook.R.id.icon));
                    } else {
                        getdefaultIcon(helper, downloadBean);
                    }
                    break;
                }
                case 7: {
                    if (downloadBean.getState() == DownloadBean.STATE_SUCCESS) {
                        // Type 7 hands the file path straight to Glide, cropped to a circle, with
                        // the letter badge as the fallback on failure.
                        Glide.with(mContext).load(downloadBean.getPath() + "/" + downloadBean.getFileName())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Falls back to the letter badge. Returning true keeps
                                        // Glide from replacing it with its error drawable.
                                        getdefaultIcon(helper, downloadBean);
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Returning false lets Glide set the loaded image on the
                                        // view as usual.
                                        return false;
                                    }
                                }).into((ImageView) helper.getView(com.facebook.R.id.icon));
                    } else {
                        getdefaultIcon(helper, downloadBean);
                    }
                    break;
                }
                case 999:
                    getdefaultIcon(helper, downloadBean);
                    break;
                default:
                    break;
            }
        }

        private static void getdefaultIcon(BaseViewHolder helper, DownloadBean downloadBean) {
            // The badge background is set first, and one letter from the file is drawn over it.
            helper.setImageResource(com.facebook.R.id.icon, R.drawable.velretix_download_item_icon_bg);
            helper.setVisible(R.id.icon_text, true);
            // Uses the first character of the extension, upper-cased with Locale.ROOT so the
            // result does not depend on the device language. It falls back to the first character
            // of the name, and a null or empty name gives a blank badge. Example: if
            // getFileExtension returns "pdf" the badge is "P"; a name "readme" with no extension
            // gives "R".
            String fileExtension = DownloadUtils.getFileExtension(downloadBean.getFileName());
            if (TextUtils.isEmpty(fileExtension)) {
                if (TextUtils.isEmpty(downloadBean.getFileName())) {
                    helper.setText(R.id.icon_text, "");
                } else {
                    helper.setText(R.id.icon_text, downloadBean.getFileName().substring(0, 1).toUpperCase(Locale.ROOT));
                }
            } else {
                helper.setText(R.id.icon_text, fileExtension.substring(0, 1).toUpperCase(Locale.ROOT));
            }
        }

        public boolean isEdit() {
            return isEdit;
        }

        /**
         * Takes effect at the next bind, so callers follow it with notifyDataSetChanged.
         */
        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        /**
         * Read by convert to show or hide the row checkbox. It starts false.
         */
        private boolean isEdit;
    }
}
