/*
 * Lets the user browse a category listing or a storage folder one level at a time, keeping a stack
 * of visited levels. The FILE_TYPE intent extra picks the start: type 0 lists the external storage
 * root by path, and types 1, 2, 4 and 5 ask FileDateManager for its image, video, document or APK
 * listing, showing a localized label as the path. Each navigation pushes a FileListMarkBean and
 * requests a list. The result arrives in onSuccess, which refills the adapter, restores the scroll
 * position saved on the top stack entry and caches the list under currentPath. Back pops one level
 * and reshows the parent from the cache or reloads it, while the scroll listener keeps the top
 * entry's position current.
 */
package org.chromium.broearn_browser.chrome.browser.app.file;

import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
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

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.FileListMarkBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.LocalFileBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;
import org.chromium.ui.widget.Toast;

/**
 * 首页泛文件相关分类目录的二级、三级子目录展示
 */
public class HomeLocalFileActivity extends BasicActivity implements FileDateManager.FileListCallback {
    /**
     * Request code for the document-tree picker started in getAndroidDataList; onActivityResult
     * acts only on results carrying this code.
     */
    public static final int ANDROID_DATA = 0x111;
    /**
     * Intent extra key read in initRootPath; a missing extra gives 0, the external storage root.
     */
    public static final String FILE_TYPE = "FILE_TYPE";
    public static final String FILE_ROOT = "FILE_ROOT";
    private RecyclerView mRecycler;
    private FileAdapter mAdapter;
    /**
     * Backing list handed to mAdapter; onSuccess clears and refills it in place, so the adapter
     * always sees the same list object.
     */
    private ArrayList<LocalFileBean> fileBeans = new ArrayList<>();
    /**
     * Either an absolute path (type 0) or a localized category label; any type the switch does not
     * list leaves it null.
     */
    private String rootPath;
    private String currentPath;
    private int fileType;
    private TextView titlePath;
    /**
     * Lists already loaded, keyed by the path shown; a level's entry is removed when that level is
     * popped.
     */
    private HashMap<String, ArrayList<LocalFileBean>> cacheFiles = new HashMap<>();
    /**
     * Navigation stack with the root at the bottom; the top entry is the level on screen and holds
     * its saved scroll position and offset.
     */
    private Stack<FileListMarkBean> pathList = new Stack<>();
    /**
     * Authority and root id used to build a document URI for the device's primary external
     * storage.
     */
    private static final String COM_ANDROID_EXTERNALSTORAGE_DOCUMENTS = "com.android.externalstorage.documents";

    private static final String STORAGE_PRIMARY = "primary";

    @Override
    protected void init() {
        VelretixBrowserApi.getVelretixBrowserApi().enterImmersive(this);
        // Immersive mode lets content draw under the status bar, so this spacer is given the
        // status bar height; -1 is MATCH_PARENT.
        findViewById(R.id.space).setLayoutParams(new ViewGroup.LayoutParams(-1, SystemUtils.getStatusBarHeight(this)));
        titlePath = findViewById(R.id.titlePath);
        findViewById(R.id.back).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                gobackList();
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                finish();
            }
        });

        // System back takes the same one-level step as the back button, so it leaves the activity
        // only from the root level.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                gobackList();
            }
        });
        // Must run after titlePath is bound, because gotoPath writes the first path into it.
        initRootPath();
    }

    private void gobackList() {
        // A size of 1 means only the root level is on the stack.
        if (pathList.size() <= 1) {
            finish();
            return;
        }

        FileListMarkBean fileListMarkBean = pathList.pop();
        // Only the level being left loses its cache, so reopening it later reloads it; the parent
        // keeps its cached list.
        cacheFiles.remove(fileListMarkBean.path);
        pathList.remove(fileListMarkBean);

        FileListMarkBean fileListMarkBean1 = pathList.peek();
        currentPath = fileListMarkBean1.path;
        // Example: root, then Download, then a subfolder. Back pops the subfolder, peeks Download
        // and shows its cached list through onSuccess, which also restores Download's saved scroll
        // position.
        if (cacheFiles.get(currentPath) != null) {
            onSuccess(cacheFiles.get(currentPath));
        } else {
            // Uses the parent's own type, so a category root reloads through its category query
            // rather than by path.
            getList(fileListMarkBean1.type);
        }
        titlePath.setText(currentPath);
    }

    private void initRootPath() {
        mRecycler = findViewById(R.id.file_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FileAdapter(R.layout.local_file_item_view, fileBeans);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires on every scroll state change, including when scrolling stops, saving the
                // first visible item into the top stack entry.
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });
        // The adapter shows this view whenever the list has no items.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_file_list_empty, null, false);
        emptyView.findViewById(R.id.bg).setBackgroundResource(R.drawable.shape_bg_b2_12);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Files open through FileHelper; directories are browsed unless the check below
            // rejects them.
            if (!fileBeans.get(position).isDirectory()) {
                FileHelper.getPreferenceAndStartActivity(new File(fileBeans.get(position).getAbsolutePath()), this);
            } else {
                // Directories that FileDateManager reports as Android data package folders are not
                // opened; a toast is shown instead.
                if (FileDateManager.get().isAndroidDatePackList(fileBeans.get(position).getPath())) {
                    Toast.makeText(this, R.string.velretix_file_unable, Toast.LENGTH_SHORT).show();
                } else {
                    // Subfolders are always browsed by path (type 0), even when reached from a
                    // category listing.
                    gotoPath(0, fileBeans.get(position).getPath());
                }
            }
        });
        fileType = getIntent().getIntExtra(FILE_TYPE, 0);
        switch (fileType) {
            case 0:
                rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                break;
            case 1:
                rootPath = getString(R.string.velretix_file_pictures);
                break;
            case 5:
                rootPath = getString(R.string.velretix_file_all_apk);
                break;
            case 2:
                rootPath = getString(R.string.velretix_file_video);
                break;
            case 4:
                rootPath = getString(R.string.velretix_file_document);
                break;
        }
        currentPath = rootPath;
        // Pushes the root entry, which becomes the bottom of the stack.
        gotoPath(fileType, currentPath);
    }

    public void gotoPath(int type, String path) {
        currentPath = path;
        titlePath.setText(path);
        // A new level starts at position 0 and offset 0, so a newly opened folder is shown from
        // its top.
        pathList.push(new FileListMarkBean(type, path, 0, 0));
        getList(type);
    }

    private void getList(int type) {
        // Hidden while loading; only onSuccess makes the list visible again.
        mRecycler.setVisibility(View.INVISIBLE);
        switch (type) {
            case 0:
                FileDateManager.get().getFileListByPath(currentPath, this);
                break;

            case 1:
                FileDateManager.get().listImages(this, this);
                break;
            case 5:
                FileDateManager.get().listApk(this, this);
                break;
            case 2:
                FileDateManager.get().listVideos(this, this);
                break;
            case 4:
                FileDateManager.get().listDocs(this, this);
                break;
            case 7:
                // Type 7 lists app data directories under currentPath.
                FileDateManager.get().listAppDataDirectories(this, currentPath, this);
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_local_file;
    }

    @Override
    public void onSuccess(ArrayList<LocalFileBean> fileBeans) {
        mRecycler.setVisibility(View.VISIBLE);
        this.fileBeans.clear();
        this.fileBeans.addAll(fileBeans);
        mAdapter.notifyDataSetChanged();
        // Runs after the adapter is notified, so the saved position exists in the new data.
        scrollToPosition();
        // Caches the delivered list object, not this.fileBeans, so a later clear of the field does
        // not empty the cached copy.
        cacheFiles.put(currentPath, fileBeans);
    }

    /**
     * Opens the system folder picker at the given folder so the user can grant access to it; the
     * loop over persisted permissions only logs a matching grant. Example: path
     * /storage/emulated/0/Android/data with storage root /storage/emulated/0 becomes
     * /Android/data, substring(1) drops the slash, giving document id primary:Android/data. The
     * path must lie under the storage root, or substring(1) cuts its first character.
     */
    private void getAndroidDataList(LocalFileBean localFileBean) {
        List<UriPermission> persistedUriPermissions = getContentResolver().getPersistedUriPermissions();
        if (persistedUriPermissions != null && persistedUriPermissions.size() > 0) {
            for (UriPermission p : persistedUriPermissions) {
                if (p.isReadPermission() && localFileBean.getPath().startsWith(p.getUri().toString())) {
                    Log.e("aaaa", "aaaa p.getUri():" + p.getUri());
                    break;
                }
            }
        }
        String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Uri uri = DocumentsContract.buildDocumentUri(COM_ANDROID_EXTERNALSTORAGE_DOCUMENTS, STORAGE_PRIMARY + ":" + localFileBean.getPath().replace(externalStoragePath, "").substring(1));
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(uri.toString())).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // Starts the picker only when some activity can handle the intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, ANDROID_DATA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a granted folder the permission is persisted so it lasts across restarts, and the
        // returned tree URI string is browsed as a path level.
        if (requestCode == ANDROID_DATA && resultCode == RESULT_OK && data.getData() != null) {
            getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Log.e("aaaa", "aaaa result.getDataString():" + data.getDataString());
            gotoPath(0, data.getDataString());
        }
    }

    @Override
    public void onError() {

    }

    /**
     * Saves the adapter position of the first visible child and its top pixel offset into the top
     * stack entry.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            FileListMarkBean fileListMarkBean = pathList.peek();
            if (fileListMarkBean != null) {
                fileListMarkBean.lastOffset = topView.getTop();
                fileListMarkBean.lastPosition = layoutManager.getPosition(topView);
            }
        }
    }

    private void scrollToPosition() {
        FileListMarkBean fileListMarkBean = pathList.peek();
        // Needs a stack entry, a layout manager and a non-negative saved position before
        // scrolling.
        if (fileListMarkBean != null && mRecycler.getLayoutManager() != null && fileListMarkBean.lastPosition >= 0) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(fileListMarkBean.lastPosition, fileListMarkBean.lastOffset);
        }
    }

    /**
     * Binds each item's name, modified time and formatted size, and picks a folder icon, an APK
     * icon, a thumbnail or a generic icon.
     */
    public static class FileAdapter extends BaseQuickAdapter<LocalFileBean, BaseViewHolder> {

        public FileAdapter(int layoutResId, List<LocalFileBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalFileBean item) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_file_info, TimeUtils.time(item.getLastModified(), TimeUtils.sdf1) + "  " + Formatter.formatFileSize(helper.itemView.getContext(), item.getSize()));
            if (item.isDirectory()) {
                helper.setImageResource(R.id.iv_img, R.drawable.icon_file_logo);
            } else {
                // File type 0 gets the APK icon; types 8 and 14 load the file itself through
                // Glide, center-cropped with 6dp rounded corners; all others get a generic icon.
                switch (item.getFileType()) {
                    case 0:
                        helper.setImageResource(R.id.iv_img, R.drawable.files_default_apk);
                        break;
                    case 8:
                    case 14:
                        Glide.with(helper.itemView.getContext()).load(item.getPath())
                                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ViewUtils.dpToPx(mContext, 6))))
                                .into((ImageView) helper.getView(R.id.iv_img));
                        break;
                    default:
                        helper.setImageResource(R.id.iv_img, R.drawable.icon_file_other);
                        break;
                }
            }
        }
    }
}
