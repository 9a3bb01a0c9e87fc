/*
 * Lists the folder named by the "root" intent extra and lets the user browse into subfolders and
 * open files. When the "showMore" extra is true, a per-row popup can also copy the "link" extra,
 * delete, rename or share an entry. Each gotoPath call pushes a FileListMarkBean onto pathList and
 * asks FileDateManager for the listing. onSuccessShow copies the result into fileBeans, which the
 * adapter renders, and caches it by path in cacheFiles. Back, from the toolbar or the system, pops
 * pathList and shows the parent again, closing the activity at the root; the scroll listener saves
 * each listing's position in the top stack entry so it can be restored.
 */
package org.chromium.broearn_browser.chrome.browser.app.download;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadDeleteDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.BottomSheetDownLoadReameDialog;
import org.chromium.broearn_browser.chrome.browser.app.download.dialog.DownLoadListener;
import org.chromium.broearn_browser.chrome.browser.app.file.FileDateManager;
import org.chromium.broearn_browser.chrome.browser.app.file.FileHelper;
import org.chromium.broearn_browser.chrome.browser.app.file.MimeTypes;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.FileListMarkBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.LocalFileBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;

/**
 * 展示种子文件
 */

public class ShowSeedFileActivity extends BasicActivity {

    private RecyclerView mRecycler;
    private String rootPath;
    /**
     * Backing list given to FileAdapter; onSuccessShow refills it in place so the adapter keeps
     * the same reference.
     */
    private ArrayList<LocalFileBean> fileBeans = new ArrayList<>();
    /**
     * Listings already loaded, keyed by directory path; an entry is removed when its directory is
     * popped off pathList.
     */
    private HashMap<String , ArrayList<LocalFileBean>> cacheFiles = new HashMap<>();
    private FileAdapter mAdapter;
    private boolean showMore;
    private String link;

    /**
     * Navigation history; the top entry is the directory on screen and also carries its saved
     * scroll position and offset.
     */
    private Stack<FileListMarkBean> pathList = new Stack<>();
    private String currentPath;

    private TextView titlePath;
    /**
     * Prefix cut from paths before they are shown in the title: the root's parent folder,
     * including the trailing slash.
     */
    private String rootShowPath;

    @Override
    public void setNavColor() {
        super.setNavColor();
        setDefaultNavColor(R.color.velretix_b1);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_show_seed_file;
    }

    @Override
    protected void init() {
        // The spacer is sized to the status bar height so the header sits below the status bar in
        // immersive mode.
        VelretixBrowserApi.getVelretixBrowserApi().enterImmersive(this);
        findViewById(R.id.space).setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.getStatusBarHeight(this)));

        // rootPath must be present, because initRootPath calls lastIndexOf on it and passes it to
        // gotoPath.
        rootPath = getIntent().getStringExtra("root");
        showMore = getIntent().getBooleanExtra("showMore",false);
        link = getIntent().getStringExtra("link");
        titlePath = findViewById(R.id.titlePath);

        findViewById(R.id.back).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                gobackList();
            }
        });

        // System back goes through gobackList too, so it climbs the folder stack before it closes
        // the screen.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                gobackList();
            }
        });
        initRootPath();
    }

    private void initRootPath() {
        mRecycler = findViewById(R.id.file_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FileAdapter(R.layout.item_add_seed_file, fileBeans);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(recyclerView.getLayoutManager() != null) {
                    // Records the first visible row each time scrolling starts or stops, so
                    // leaving and returning to this folder can restore it.
                    getPositionAndOffset();
                }
            }

        });
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_file_list_empty, null, false);
        emptyView.findViewById(R.id.bg).setBackgroundResource(R.drawable.shape_bg_b2_12);
        mAdapter.setEmptyView(emptyView);
        // Directories are opened in place by pushing a new level; files are passed to FileHelper,
        // which chooses how to open them.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!fileBeans.get(position).isDirectory()) {
                File file = new File(fileBeans.get(position).getAbsolutePath());
                FileHelper.getPreferenceAndStartActivity(file, this);
            } else {
                gotoPath(fileBeans.get(position).getPath());
            }
        });

        // Only the "more" button is registered as a child click target, and convert registers it
        // only when showMore is true.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId() == R.id.more) {
                makePopupWindow(view, fileBeans.get(position));
            }
        });

        // Example: rootPath "/data/dl/seed" gives rootShowPath "/data/dl/", so the title reads
        // "seed", and later "seed/sub" inside a subfolder.
        rootShowPath = rootPath.substring(0, rootPath.lastIndexOf("/") + 1);
        // Kept hidden until the first listing arrives or fails; onSuccessShow and onError both
        // make it visible again.
        mRecycler.setVisibility(View.INVISIBLE);
        gotoPath(rootPath);
    }

    public void makePopupWindow(View view, LocalFileBean bean) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_download, null);
        // The popup is 200 dp wide, the same value as popWidth that is used below to place it.
        int paddingVertical = ViewUtils.dpToPx(this, 200);
        PopupWindow pop = new PopupWindow(contentView, paddingVertical, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setTouchable(true);//设置响应触摸事件
        pop.setOutsideTouchable(true);//设置点击区域外消失

        View llcPopCopy = contentView.findViewById(R.id.llc_pop_copy);
        llcPopCopy.setOnClickListener(v -> {
            pop.dismiss();
            // When the screen was opened without a "link" extra, Copy only closes the popup.
            if (!TextUtils.isEmpty(link)) {
                copy(link);
            }
        });

        View llcPopDelete = contentView.findViewById(R.id.llc_pop_delete);
        llcPopDelete.setOnClickListener(v -> {
            pop.dismiss();
            bean.setSelect(true);
            deleteDoneDownLoad(bean);
        });

        // Folders cannot be renamed: the row is disabled and its icon and text are dimmed to 40%
        // (image alpha 102 of 255).
        if(bean.isDirectory()) {
            contentView.findViewById(R.id.llc_pop_rename).setEnabled(false);
            ((ImageView)contentView.findViewById(R.id.renameIv)).setImageAlpha((int) (255*0.4f));
            contentView.findViewById(R.id.renameTv).setAlpha(0.4f);
        }

        contentView.findViewById(R.id.llc_pop_rename).setOnClickListener(v -> {
            pop.dismiss();

            BottomSheetDownLoadReameDialog reameDialog = new BottomSheetDownLoadReameDialog(bean.getName(), (s, bottomSheetDownLoadReameDialog) -> {
                // Checks run in this order on the trimmed name: empty, already used in this
                // folder, longer than 50 characters, special characters, then the actual rename.
                if (TextUtils.isEmpty(s.trim())) {
                    bottomSheetDownLoadReameDialog.showTip(getString(R.string.velretix_download_popup_rename_empty_tip1));
                    return;
                }

                // The duplicate check only looks at the current listing; if the match is the same
                // file, the name is unchanged and the dialog just closes.
                for (LocalFileBean fileBean : fileBeans) {
                    if (fileBean.getName().equals(s.trim())) {
                        if (fileBean.getAbsolutePath().equals(bean.getAbsolutePath())) {
                            bottomSheetDownLoadReameDialog.dismiss();
                            return;
                        } else {
                            bottomSheetDownLoadReameDialog.showTip(getString(R.string.velretix_download_popup_rename_empty_tip2));
                            return;
                        }
                    }
                }

                if (s.trim().length() > 50) {
                    bottomSheetDownLoadReameDialog.showTip(getString(R.string.velretix_download_popup_rename_empty_tip3));
                    return;
                }

                if (VelretixCommonUtils.containsSpecialCharacters(s.trim())) {
                    bottomSheetDownLoadReameDialog.showTip(getString(R.string.velretix_download_popup_rename_empty_tip4));
                    return;
                }

                File oldFile = new File(bean.getAbsolutePath());
                // The new name stays in the same parent folder, so the rename never moves the
                // file.
                File newFile = new File(bean.getParentFile().getAbsolutePath() + "/" + s.trim());
                if (oldFile.renameTo(newFile)) {
                    bottomSheetDownLoadReameDialog.dismiss();
                    // After a rename the folder is reloaded rather than edited in place, so the
                    // list order and the cacheFiles entry come from a fresh listing.
                    FileDateManager.get().getFileListByPath(currentPath,  new FileDateManager.FileListCallback() {
                        @Override
                        public void onSuccess(@NonNull ArrayList<LocalFileBean> item) {
                            onSuccessShow(item);
                        }

                        @Override
                        public void onError() {
                            mRecycler.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    bottomSheetDownLoadReameDialog.showTip(getString(R.string.velretix_download_popup_rename_empty_tip5));
                }
            });
            reameDialog.show(getSupportFragmentManager(), "BottomSheetDownLoadDeleteDialog");
        });

        // Folders cannot be shared either and are dimmed the same way as for rename.
        if(bean.isDirectory()) {
            contentView.findViewById(R.id.llc_pop_share).setEnabled(false);
            ((ImageView)contentView.findViewById(R.id.shareIv)).setImageAlpha((int) (255*0.4f));
            contentView.findViewById(R.id.shareTv).setAlpha(0.4f);
        }

        contentView.findViewById(R.id.llc_pop_share).setOnClickListener(v -> {
            pop.dismiss();
            File file = new File(bean.getAbsolutePath());
            String type = "*/*";
            if("*/*".equals(type)) {
                try {
                    type = MimeTypes.getMimeType(file.getAbsolutePath(), false);
                } catch (Exception e) {
                }
            }
            // The receiving app gets a content URI under the authority packageName +
            // ".VelretixProvider" instead of a raw file path.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".VelretixProvider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type);
            // The chooser is titled with the entry's name.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, bean.getName()));
        });

        //视图位置与屏幕宽高度
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int displayHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int toastNavigationBarHeight = VelretixCommonUtils.getToastNavigationBarHeight(this);
        // Space between the anchor's top and the screen bottom, minus the navigation bar. Example:
        // on a 2000 px screen with a 100 px bar and the anchor at y=1800, distance is 100.
        int distance = displayHeight - location[1] - toastNavigationBarHeight;
        int popHeight = ViewUtils.dpToPx(this, 152);
        int popWidth = ViewUtils.dpToPx(this, 200);
        // If the 152 dp popup does not fit below the anchor, it is pinned to the window bottom
        // with its right edge 16 dp from the screen edge; otherwise it drops down under the
        // anchor, shifted 148 dp to the left.
        if (popHeight > distance) {
            // Show popup at the bottom
            pop.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM,
                    displayWidth - popWidth - ViewUtils.dpToPx(view.getContext(), 16), 0);
        } else {
            // Show popup below the clicked view
            pop.showAsDropDown(view, -ViewUtils.dpToPx(view.getContext(), 148), 0);
        }
    }

    private void copy(String content) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is also used as the clip label and is marked as plain text.
        ClipData mClipData = new ClipData(content, new String[]{"text/plain"}, new ClipData.Item(content));
        cm.setPrimaryClip(mClipData);
        Toast.makeText(this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    }

    private void deleteDoneDownLoad(LocalFileBean bean) {
        BottomSheetDownLoadDeleteDialog deleteDialog = (BottomSheetDownLoadDeleteDialog) BottomSheetDownLoadDeleteDialog.newInstance();
        deleteDialog.setButtonTxt(getString(R.string.velretix_bottom_dialog_cancel),
                        getString(R.string.ac_sys_settings_language_and_translation_delete))
                .setTitleText(getString(R.string.download_delete_select))
                .setDownLoadListener(new DownLoadListener() {
                    @Override
                    public void deleteListener(boolean isDelete) {
                        // Nothing happens when the user cancels; on confirm, the single path is
                        // deleted and the current folder is listed again.
                        if (isDelete) {
                            ArrayList<String> paths = new ArrayList<>();
                            paths.add(bean.getAbsolutePath());
                            FileHelper.deleteFiles(paths);
                            FileDateManager.get().getFileListByPath(currentPath, new FileDateManager.FileListCallback() {
                                @Override
                                public void onSuccess(@NonNull ArrayList<LocalFileBean> item) {
                                    onSuccessShow(item);
                                }

                                @Override
                                public void onError() {
                                    mRecycler.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                });
        deleteDialog.show(getSupportFragmentManager(), "BottomSheetDownLoadDeleteDialog");
    }

    /**
     * Makes path the current folder, updates the title, pushes a new stack level and loads the
     * listing asynchronously.
     */
    public void gotoPath(String path) {
        currentPath = path;
        titlePath.setText(path.replace(rootShowPath, ""));
        pathList.push(new FileListMarkBean(-1, path, 0, 0));
        FileDateManager.get().getFileListByPath(currentPath, new FileDateManager.FileListCallback() {
            @Override
            public void onSuccess(@NonNull ArrayList<LocalFileBean> item) {
                // A result for a folder the user has already left is dropped, so a slow load
                // cannot overwrite the newer screen.
                if (!path.equals(currentPath)) {
                    return;
                }
                onSuccessShow(item);
            }

            @Override
            public void onError() {
                mRecycler.setVisibility(View.VISIBLE);
            }
        });
    }

    private void gobackList() {
        // At the root level (one entry or none), back closes the activity.
        if (pathList.size() <= 1) {
            finish();
        } else {
            FileListMarkBean remove = pathList.pop();
            // The cache for the folder being left is dropped, so entering it again always reloads
            // it.
            cacheFiles.remove(remove.path);
            pathList.remove(remove);
            currentPath = pathList.peek().path;
            // A cached parent is shown at once, and scrollToPosition restores the position saved
            // in its stack entry.
            if (cacheFiles.get(currentPath) != null) {
                onSuccessShow(cacheFiles.get(currentPath));
            } else {
                // The parent entry is popped first because gotoPath pushes a new one; this keeps
                // one entry per level, but the saved scroll position of that level is lost.
                pathList.pop();
                gotoPath(currentPath);
            }
            // The title is set here as well, because the cached path does not go through gotoPath.
            titlePath.setText(currentPath.replace(rootShowPath, ""));
        }
    }

    /**
     * Every load ends here: it shows the recycler, replaces the adapter's data, restores the saved
     * scroll position and caches the listing under currentPath.
     */
    public void onSuccessShow(ArrayList<LocalFileBean> item) {
        mRecycler.setVisibility(View.VISIBLE);
        fileBeans.clear();
        // addAll copies the items, so clearing fileBeans on a later load does not empty the list
        // stored in cacheFiles.
        fileBeans.addAll(item);
        mAdapter.notifyDataSetChanged();
        scrollToPosition();
        cacheFiles.put(currentPath, item);
    }

    /**
     * Saves the adapter position of the first visible row and its top pixel offset into the
     * current stack entry.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = ((LinearLayoutManager)mRecycler.getLayoutManager());
        View firstVisibleItemView = layoutManager.getChildAt(0);
        if(firstVisibleItemView != null) {
            FileListMarkBean peek = pathList.peek();
            if (peek != null) {
                peek.lastOffset = firstVisibleItemView.getTop();
                peek.lastPosition = layoutManager.getPosition(firstVisibleItemView);
            }
        }
    }

    private void scrollToPosition() {
        FileListMarkBean peek = pathList.peek();
        // A negative saved position means there is nothing to restore, so the list keeps its
        // default scroll.
        if (peek == null || mRecycler.getLayoutManager() == null || peek.lastPosition < 0) {
            return;
        }

        LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecycler.getLayoutManager());
        layoutManager.scrollToPositionWithOffset(peek.lastPosition, peek.lastOffset);
    }

    /**
     * Binds one LocalFileBean per row of item_add_seed_file, using the activity's showMore flag.
     */
    public class FileAdapter extends BaseQuickAdapter<LocalFileBean, BaseViewHolder> {

        public FileAdapter(int layout, List<LocalFileBean> list) {
            super(layout, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalFileBean item) {
            // The selection marker in the shared row layout is always hidden on this screen.
            helper.getView(R.id.iv_select).setVisibility(View.GONE);

            if(showMore) {
                helper.getView(R.id.more).setVisibility(View.VISIBLE);
                // Registering the view routes its taps to the activity's OnItemChildClickListener.
                helper.addOnClickListener(R.id.more);
            }

            helper.setText(R.id.tv_name, item.getName());
            // The info line shows the last-modified time, two spaces, then the size formatted for
            // the device locale.
            helper.setText(R.id.tv_file_info, TimeUtils.time(item.getLastModified(), TimeUtils.sdf1) + "  "
                    + Formatter.formatFileSize(helper.itemView.getContext(), item.getSize()));
            if (item.isDirectory()) {
                helper.setImageResource(R.id.iv_img, R.drawable.icon_file_logo);
            } else {
                // File types 8 and 14 load a thumbnail from the path through Glide, center-cropped
                // with 6 dp rounded corners; type 0 uses files_default_apk, and every other type
                // uses a generic icon.
                switch (item.getFileType()) {
                    case 8:
                    case 14:
                        Glide.with(helper.itemView.getContext()).load(item.getPath()).apply(
                                new RequestOptions().transform(new CenterCrop(),
                                        new RoundedCorners(ViewUtils.dpToPx(mContext, 6)))).into((ImageView) helper.getView(R.id.iv_img));
                        break;

                    case 0:
                        helper.setImageResource(R.id.iv_img, R.drawable.files_default_apk);
                        break;
                    default:
                        helper.setImageResource(R.id.iv_img, R.drawable.icon_file_other);
                        break;
                }
            }
        }
    }
}
