/*
 * Lets the user pick one torrent file and returns its absolute path to the caller as a result
 * extra. Each level's listing comes back asynchronously from FileDateManager.listTorrent through
 * onSuccess or onError, and is cached under the path that was current when it arrived. A stack of
 * FileListMarkBean entries records the levels entered and the scroll position saved for each. Back
 * navigation pops one level and restores the parent's cached listing and scroll. Selection is
 * stored as a flag on the LocalFileBean objects, so choosing a file clears the flag on every other
 * cached file.
 */
package org.chromium.broearn_browser.chrome.browser.app.download;

import android.content.Intent;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.file.FileDateManager;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.FileListMarkBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.LocalFileBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.floatingview.utils.SystemUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.ui.base.ViewUtils;
import org.chromium.ui.widget.Toast;

public class AddSeedFileActivity extends BasicActivity implements FileDateManager.FileListCallback {

    /**
     * Extra key under which the chosen file's absolute path is returned with RESULT_OK.
     */
    public static final String SELECT_FILE_PATH = "SELECT_FILE_PATH" ;
    /**
     * Handed to the adapter at construction; onSuccess refills this same list in place and then
     * notifies the adapter.
     */
    private ArrayList<LocalFileBean> fileBeans = new ArrayList<>() ;
    /**
     * Listing per level, keyed by currentPath; the entry is dropped when the user leaves that
     * level, so re-entering it reloads.
     */
    private HashMap<String, ArrayList<LocalFileBean>> cacheFiles = new HashMap<>();
    private FileAdapter mAdapter ;
    private RecyclerView mRecycler ;
    private String rootPath ;
    private String currentPath ;
    /**
     * The top entry is the current level and also holds that level's saved scroll position; the
     * bottom entry is the root pushed by initRootPath.
     */
    private Stack<FileListMarkBean> pathList = new Stack<>();
    private TextView titlePath ;   //当前路径
    private AppCompatButton add_file ;
    /**
     * The one selected file, or null. It is not cleared on navigation, so it can belong to a level
     * other than the one shown.
     */
    private LocalFileBean selectFile ;

    @Override
    public void setNavColor() {
        super.setNavColor() ;
        setDefaultNavColor(R.color.velretix_b1) ;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_add_seed_file ;
    }

    @Override
    protected void init() {
        VelretixBrowserApi.getVelretixBrowserApi().enterImmersive(this);
        // The spacer is sized to the status bar height so that the content below it starts under
        // the status bar.
        findViewById(R.id.space).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.getStatusBarHeight(this)));
        titlePath = findViewById(R.id.titlePath) ;
        findViewById(R.id.back).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                gobackList() ;
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                finish();
            }
        });
        add_file = findViewById(R.id.add_file) ;
        add_file.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Returns the selection if there is one; otherwise it shows the no-file toast when
                // the shown listing is empty, and the select-a-file toast when it is not.
                if(selectFile != null){
                    Intent intent = new Intent() ;
                    intent.putExtra(SELECT_FILE_PATH,selectFile.getAbsolutePath()) ;
                    setResult(RESULT_OK,intent);
                    finish();
                }else if(fileBeans.size() == 0) {
                    Toast.makeText(AddSeedFileActivity.this,R.string.velretix_download_check_no_file,Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(AddSeedFileActivity.this,R.string.velretix_download_check_select_file,Toast.LENGTH_SHORT).show();
                }
            }
        });

        // System back behaves like the back arrow: go up one level, or close at the root.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                gobackList() ;
            }
        });

        initRootPath() ;
    }

    /**
     * With one entry or fewer left, the user is at the root, so the screen closes. Otherwise, for
     * a stack of root, A, B: B is popped and its cache entry dropped, A becomes current, and A's
     * cached listing is re-shown through onSuccess (which also restores A's saved scroll), or
     * reloaded if A's listing is not cached.
     */
    private void gobackList(){
        if(pathList.size() <= 1){
            finish() ;
        }else {
            FileListMarkBean leaveMark = pathList.pop();
            cacheFiles.remove(leaveMark.path);
            pathList.remove(leaveMark);
            FileListMarkBean backMark = pathList.peek() ;
            currentPath = backMark.path ;
            if (cacheFiles.get(currentPath) != null){
                onSuccess(cacheFiles.get(currentPath));
            }else {
                getList(backMark.type);
            }
            titlePath.setText(currentPath);
        }
    }

    private void initRootPath() {
        mRecycler =  findViewById(R.id.file_recycler) ;
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FileAdapter(R.layout.item_add_seed_file,fileBeans);
        mRecycler.setAdapter(mAdapter);
        // Each time the scroll state changes, the first visible row and its offset are stored in
        // the top mark, so returning to this level can restore them.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //监听滑动距离
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });
        // The empty view is shown by the adapter when a listing has no entries.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_file_list_empty, null, false);
        emptyView.findViewById(R.id.bg).setBackgroundResource(R.drawable.shape_bg_b2_12);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Files toggle selection; directories navigate. Selecting a file clears the flag on
            // the shown list and on every cached list except the chosen bean, so only one file
            // stays selected across levels. The button's colour and background switch with the
            // selection.
            if(!fileBeans.get(i).isDirectory()){
                if(fileBeans.get(i).isSelect()){
                    selectFile = null ;
                    fileBeans.get(i).setSelect(false);
                    mAdapter.notifyItemChanged(i);
                    add_file.setTextColor(this.getColor(R.color.velretix_t2));
                    add_file.setBackgroundResource(R.drawable.icon_download_button_8dp_bg);
                }else {
                    for (LocalFileBean bean : fileBeans){
                        bean.setSelect(false);
                    }
                    selectFile = fileBeans.get(i) ;
                    fileBeans.get(i).setSelect(true);
                    for (Map.Entry<String, ArrayList<LocalFileBean>> entry:cacheFiles.entrySet()) {
                        for (LocalFileBean bean : entry.getValue()){
                            if(!bean.isDirectory()){
                                if(bean.equals(selectFile)){
                                    continue;
                                }
                                bean.setSelect(false);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    add_file.setTextColor(this.getColor(R.color.velretix_t4));
                    add_file.setBackgroundResource(R.drawable.icon_download_select_button_8dp_bg);
                }
            }else {
                // Directories that FileDateManager reports through isAndroidDatePackList are
                // refused with a toast instead of being opened.
                if(FileDateManager.get().isAndroidDatePackList(fileBeans.get(i).getPath())){
                    Toast.makeText(this,R.string.velretix_file_unable,Toast.LENGTH_SHORT).show();
                    return;
                }
                gotoPath(0,fileBeans.get(i).getPath());
            }
        });
        // The root "path" is a localized label from resources; it serves as the title and as the
        // root's cache key.
        rootPath = getString(R.string.velretix_download_select_torrent_files) ;
        currentPath = rootPath ;
        gotoPath(8,rootPath) ;
    }

    /**
     * The new mark starts at position 0 with offset 0, so a newly entered level opens at the top.
     * currentPath is set before loading because onSuccess caches the result under it.
     */
    public void gotoPath(int type, String path){
        currentPath = path ;
        titlePath.setText(path) ;
        pathList.push(new FileListMarkBean(type,path,0,0));
        getList(type);
    }

    private void getList(int type){
        // The list stays hidden until onSuccess or onError makes it visible again.
        mRecycler.setVisibility(View.INVISIBLE);
        FileDateManager.get().listTorrent(this,this) ;
    }

    @Override
    public void onSuccess(ArrayList<LocalFileBean> localFileBeans) {
        mRecycler.setVisibility(View.VISIBLE);
        fileBeans.clear();
        fileBeans.addAll(localFileBeans);
        mAdapter.notifyDataSetChanged();
        scrollToPosition() ;
        cacheFiles.put(currentPath,localFileBeans) ;
    }

    @Override
    public void onError() {
        mRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Child 0 is the first visible row. Its top is negative when the row is partly scrolled out.
     * For example, row 12 scrolled 40px above the edge stores lastPosition 12 and lastOffset -40,
     * which scrollToPositionWithOffset later reproduces.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            FileListMarkBean item = pathList.peek();
            if(item != null){
                item.lastOffset = topView.getTop();
                //得到该View的数组位置
                item.lastPosition = layoutManager.getPosition(topView);
            }
        }
    }

    //对recyclerview进行定位
    private void scrollToPosition() {
        // Restores the scroll saved in the current level's mark; a newly pushed level has 0, 0 and
        // so opens at the top.
        FileListMarkBean item = pathList.peek();
        if(item == null ){
            return;
        }
        if (mRecycler.getLayoutManager() != null && item.lastPosition >= 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(item.lastPosition, item.lastOffset);
        }
    }

    /**
     * Binds the name, then the modified time and size separated by two spaces. Directories get a
     * folder icon and a hidden checkbox. Files show the checkbox from isSelect and an icon chosen
     * by getFileType: the files_default_apk icon for 0, a Glide-loaded thumbnail of the file for 8
     * and 14, and a generic icon for any other type.
     */
    public static class FileAdapter extends BaseQuickAdapter<LocalFileBean, BaseViewHolder> {

        public FileAdapter( int layoutResId, List<LocalFileBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalFileBean item) {
            ImageView ivSelect =  helper.getView(R.id.iv_select);
            helper.setText(R.id.tv_name, item.getName()) ;
            helper.setText(R.id.tv_file_info,TimeUtils.time(item.getLastModified(),TimeUtils.sdf1)+"  "+ Formatter.formatFileSize(helper.itemView.getContext(),item.getSize()));
            if(item.isDirectory()){
                helper.setImageResource(R.id.iv_img,R.drawable.icon_file_logo) ;
                // INVISIBLE rather than GONE keeps the checkbox's space, so rows line up.
                ivSelect.setVisibility(View.INVISIBLE);
            }else {
                ivSelect.setVisibility(View.VISIBLE);
                // Both the selected state and the image are set on every bind, because recycled
                // rows would otherwise keep the previous item's state.
                if(item.isSelect()){
                    ivSelect.setSelected(true);
                    ivSelect.setImageResource(R.drawable.download_checkbox_sel);
                }else {
                    ivSelect.setSelected(false);
                    ivSelect.setImageResource(R.drawable.download_checkbox_unsel);
                }
                switch (item.getFileType()) {
                    case 0:
                        helper.setImageResource(R.id.iv_img,R.drawable.files_default_apk) ;
                        break;
                    case 8:
                    case 14:
                        //加载图片
                        Glide.with(helper.itemView.getContext())
                                .load(item.getPath())
                                .apply(new RequestOptions().transform(new CenterCrop()
                                        , new RoundedCorners(ViewUtils.dpToPx(mContext, 6))))
                                .into((ImageView) helper.getView(R.id.iv_img));
                        break;

                    default:
                        //其他
                        helper.setImageResource(R.id.iv_img,R.drawable.icon_file_other) ;
                        break;
                }
            }
        }
    }
}
