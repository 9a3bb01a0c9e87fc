/*
 * Shows the root of the cloud file store as a list and routes taps into folder screens hosted by
 * FileActivity. init binds the views, wires the category shortcuts and list listeners, then
 * getRootData fills mList from folder "0" and hands that same list to the adapter. Long-pressing a
 * row enters an edit mode shared through isEdit: every row shows a checkbox, taps toggle selection
 * and refresh the count, and the finish button clears it all. Picked documents come back through
 * onActivityResult and are passed to UpLoadManager for upload.
 */
package org.chromium.broearn_browser.chrome.browser.app.file;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.ListFolderBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.UriUtils;
import org.chromium.ui.base.ViewUtils;

public class CloudFileFragment extends BasicFragment {

    private RecyclerView mRecycler;
    /**
     * Request code shared by all three pickers, so onActivityResult handles their results alike.
     */
    private static final int RC_TAKE_FILE = 100;
    private CloudFilesAdapter mAdapter;
    private static final int PERMISSIONS_REQUEST_CODE = 101;
    private FrameLayout mTopContainer;
    private LinearLayoutCompat mLayoutAllSelect;
    private ImageView mIvAllSelect;
    private TextView mTvSelectNo;
    private AppBarLayout mAppBarLayout;
    /**
     * True between a long press and the finish button; decides whether a tap selects a row or
     * opens a folder.
     */
    private boolean isEdit = false ;
    /**
     * Rows of the root folder; the same list object is given to the adapter, so positions in the
     * click callbacks index it directly.
     */
    private List<ListFolderBean.MetadataBean.ContentsBean> mList = new ArrayList<>();

    @Override
    protected void init(View mView) {
        mAdapter = new CloudFilesAdapter();
        mRecycler = mView.findViewById(R.id.rv_cloud);
        mTopContainer = mView.findViewById(R.id.top_container);
        mAppBarLayout = mView.findViewById(R.id.appbarlayout);
        mLayoutAllSelect = mView.findViewById(R.id.ll_all_select);
        mIvAllSelect = mView.findViewById(R.id.iv_all_select);
        mTvSelectNo = mView.findViewById(R.id.tv_select_no);
        mRecycler.setAdapter(mAdapter);
        View view = new View(getContext());
        // A blank 76dp footer row, so the list can scroll that far past its last item.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(getContext(),76f)));
        mAdapter.addFooterView(view);

        mView.findViewById(R.id.vit_doc).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                ((FileActivity)getActivity()).showFileFragment(FilesFragment.newInstance("0"));
            }
        });
        mView.findViewById(R.id.vit_video).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                // The category folder id is stored under the wallet address plus "_videos"; with
                // nothing stored readLong returns 0, so the tap opens FilesFragment for "0", the
                // same id getRootData loads.
                String address = VelretixBackendAuthorization.GetCurrentWalletAddress();
                String id = String.valueOf(VelretixSharedPreferencesManager.getInstance().readLong(address+"_videos",0));
                ((FileActivity)getActivity()).showFileFragment(FilesFragment.newInstance(id));
            }
        });
        mView.findViewById(R.id.vit_pic).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                // Same lookup with the "_pic" suffix for the picture folder id.
                String address = VelretixBackendAuthorization.GetCurrentWalletAddress();
                String id = String.valueOf(VelretixSharedPreferencesManager.getInstance().readLong(address+"_pic",0));
                ((FileActivity)getActivity()).showFileFragment(FilesFragment.newInstance(id));
            }
        });
        mView.findViewById(R.id.vit_zip).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                ((FileActivity)getActivity()).showFileFragment(FilesFragment.newInstance("0"));
            }
        });
        mView.findViewById(R.id.vit_more).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                ((FileActivity)getActivity()).showFileFragment(FilesFragment.newInstance("0"));
            }
        });

        mView.findViewById(R.id.tv_finish).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                // Leaving edit mode hides every checkbox and also clears selections, so a later
                // edit session starts with none picked.
                for(ListFolderBean.MetadataBean.ContentsBean bean :mList) {
                    bean.setShowCheckbox(false);
                    bean.setSelect(false);
                }
                mAdapter.notifyDataSetChanged();
                isEdit = false;
                ((FileActivity)getActivity()).exitEditMode();
                mTopContainer.setVisibility(View.GONE);
            }
        });

        // Returning false while already editing leaves the long press unconsumed; the first long
        // press switches every row to checkbox mode and collapses the app bar.
        mAdapter.setOnItemLongClickListener((baseQuickAdapter, itemView, i) -> {
            if(isEdit) {
                return false;
            }
            for(ListFolderBean.MetadataBean.ContentsBean bean :mList) {
                bean.setShowCheckbox(true);
            }
            mAdapter.notifyDataSetChanged();
            ((FileActivity)getActivity()).enterEditMode();
            mTopContainer.setVisibility(View.VISIBLE);
            mAppBarLayout.setExpanded(false);
            isEdit = true;
            return true;
        });
        mAdapter.setOnItemClickListener((baseQuickAdapter, itemView, i) -> {
            if(isEdit) {
                // In edit mode a tap flips that row's selection, redraws just that row and
                // refreshes the count text.
                mList.get(i).setSelect(!mList.get(i).isSelect());
                mAdapter.notifyItemChanged(i);
                showSelectText();
            } else {
                // Outside edit mode only folders react; the row's folder id becomes the argument
                // of a new FilesFragment, and taps on plain files do nothing.
                if(mList.get(i).isIsfolder()) {
                    ((FileActivity)getActivity()).showFileFragment(FilesFragment.newInstance(String.valueOf(mList.get(i).getFolderid())));
                }
            }
        });
        getRootData();
    }

    private void getRootData() {
        // Loads folder "0", the root; data is used only when result is 0 and both metadata and
        // contents are present, otherwise the list stays as it was.
        UpLoadManager.get().getFolderData("0", new CloudCallback<ListFolderBean>(){
            @Override
            public void success(ListFolderBean listFolderBean) {
                if(listFolderBean.getResult()==0) {
                    if(listFolderBean.getMetadata() != null && listFolderBean.getMetadata().getContents() != null) {
                        // Contents are appended to mList rather than replacing it, then that same
                        // list is set as the adapter's data.
                        mList.addAll(listFolderBean.getMetadata().getContents());
                        mAdapter.setNewData(mList);
                    }
                }
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_pcloud;
    }

    private void chooseVideo() {
        // ACTION_OPEN_DOCUMENT restricted to video types; the result arrives in onActivityResult
        // under RC_TAKE_FILE.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, null);
        intent.setType("video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, RC_TAKE_FILE);
    }

    private void choosePic() {
        // ACTION_PICK with an image type lets a gallery-style app return one image.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, RC_TAKE_FILE);
    }


    private void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, null);
        // Filter to only show results that can be "opened", such as a
        // file (as opposed to a list of contacts or timezones)
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, RC_TAKE_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only a successful pick under RC_TAKE_FILE is handled; cancellations and other request
        // codes fall through after the super call.
        if (requestCode == RC_TAKE_FILE
                && resultCode == Activity.RESULT_OK) {
            // The selected document's URI is contained in the returned intent.
            if (resultData != null) {
                Uri document = resultData.getData();
                // The content URI is resolved to a filesystem path so UpLoadManager can be given a
                // File.
                String uriString = UriUtils.getFileAbsolutePath(getActivity(),document);
                File file = new File(uriString);
                UpLoadManager.get().upLoadFile(file);
            }
        }
    }




    public void showSelectDialog() {

    }

    private void showSelectText() {
        // Counts selected rows; for example 2 of 5 selected shows 2 followed by the select string
        // and the not-all icon, while 5 of 5 shows the all-selected icon.
        int select = 0;
        for(ListFolderBean.MetadataBean.ContentsBean bean :mList) {
            if(bean.isSelect()) {
                select++;
            }
        }
        mTvSelectNo.setText(select+getActivity().getString(R.string.select));
        if(select ==  mList.size()) {
            mIvAllSelect.setImageResource(R.drawable.icon_delete_select);
        } else {
            mIvAllSelect.setImageResource(R.drawable.icon_delete_no_select);
        }
    }

    private static final int READ_PERMISSIONS_CODE = 102;
    /**
     * Returns true only when the needed storage permissions are already held; otherwise it starts
     * a runtime request under READ_PERMISSIONS_CODE and returns false, so the caller must try
     * again after the user answers.
     */
    public  boolean hasReadPermission(Context context) {
        // From API 33 image access is the READ_MEDIA_IMAGES permission; older versions need both
        // external storage read and write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES}, READ_PERMISSIONS_CODE);
                return false;
            } else {
                return true;
            }
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, READ_PERMISSIONS_CODE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Delegates to FileActivity only; row checkboxes, selections and isEdit are left as they are.
     */
    public void exitEditMode() {
        ((FileActivity)getActivity()).exitEditMode();
    }
}
