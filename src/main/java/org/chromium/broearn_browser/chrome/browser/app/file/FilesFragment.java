/*
 * Lists the contents of one cloud folder, whose id comes from the fragment arguments; the items
 * are fetched once through UpLoadManager and shown by CloudFilesAdapter. Tapping a folder pushes a
 * new instance for that folder onto FileActivity's sub-page overlay. A long press starts edit
 * mode: every item shows a checkbox, the top select bar and bottom action group appear, and a
 * footer spacer is added. In edit mode, taps toggle selection and update the count, the all-select
 * icon and the download state. The finish button clears every selection and leaves edit mode.
 */
package org.chromium.broearn_browser.chrome.browser.app.file;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.ListFolderBean;
import org.chromium.broearn_browser.chrome.browser.app.file.bean.ListFolderBean.MetadataBean.ContentsBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.ui.base.ViewUtils;

public class FilesFragment extends BasicFragment {

    /**
     * Argument key for the folder id read by getFolderData.
     */
    private static String FOLDER_ID = "FOLDER_ID";
    private RecyclerView mRecycler;
    private CloudFilesAdapter mAdapter;
    /**
     * The same list is given to the adapter, and each item's checkbox and selection state live on
     * the item itself.
     */
    private List<ContentsBean> mList = new ArrayList<>();
    private FrameLayout mTopContainer;
    private LinearLayoutCompat mLayoutAllSelect;
    private boolean isEdit = false;
    private ImageView mIvAllSelect;
    private TextView mTvSelectNo;
    private boolean isAllSelect = false;
    private ImageView mIvDownLoad;
    private View mDownLoadView;
    private Group mGroup;

    public FilesFragment() {}

    public static Fragment newInstance(String folderId) {
        FilesFragment fragment = new FilesFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FOLDER_ID, folderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_cloud_more;
    }

    @Override
    protected void init(View view) {
        mAdapter = new CloudFilesAdapter();
        mRecycler = view.findViewById(R.id.file_recycler);
        mRecycler.setAdapter(mAdapter);
        mTopContainer = view.findViewById(R.id.top_container);
        mLayoutAllSelect = view.findViewById(R.id.ll_all_select);
        mIvAllSelect = view.findViewById(R.id.iv_all_select);
        mTvSelectNo = view.findViewById(R.id.tv_select_no);
        mGroup = view.findViewById(R.id.select_bottom_group);
        mIvDownLoad = view.findViewById(R.id.edit_upload_iv);
        mDownLoadView = view.findViewById(R.id.editUploadClick);

        // Returns false while already editing, so a second long press is not consumed; returning
        // true starts edit mode.
        mAdapter.setOnItemLongClickListener((adapter, view1, position) -> {
            if (isEdit) {
                return false;
            }

            for (ContentsBean contentsBean : mList) {
                contentsBean.setShowCheckbox(true);
            }
            mTopContainer.setVisibility(View.VISIBLE);
            isEdit = true;
            mAdapter.notifyDataSetChanged();
            addOrRemoveFooter();
            return true;
        });

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (isEdit) {
                // Toggles the tapped item only; the count and download state are then recomputed
                // from the whole list.
                mList.get(position).setSelect(!mList.get(position).isSelect());
                mAdapter.notifyItemChanged(position);
                showSelectText();
                showDownLoadEnable();
            } else {
                // Outside edit mode, tapping a file does nothing; only folders open a nested page.
                if (mList.get(position).isIsfolder()) {
                    ((FileActivity) getActivity()).showFileFragment(newInstance(String.valueOf(mList.get(position).getFolderid())));
                }
            }
        });

        mLayoutAllSelect.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                isAllSelect = !isAllSelect;
                for (ContentsBean contentsBean : mList) {
                    contentsBean.setSelect(isAllSelect);
                }

                if (isAllSelect) {
                    mIvAllSelect.setImageResource(R.drawable.icon_delete_select);
                    // The count is placed before the select string, so a list of 5 items shows "5"
                    // followed by that string.
                    mTvSelectNo.setText(mList.size() + getActivity().getString(R.string.select));
                } else {
                    mIvAllSelect.setImageResource((R.drawable.icon_delete_no_select));
                    mTvSelectNo.setText(getActivity().getString(R.string.select));

                }

                showDownLoadEnable();
                mAdapter.notifyDataSetChanged();
            }
        });

        view.findViewById(R.id.tv_finish).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                for (ContentsBean contentsBean : mList) {
                    contentsBean.setShowCheckbox(false);
                    contentsBean.setSelect(false);
                }
                showSelectText();
                showDownLoadEnable();
                mAdapter.notifyDataSetChanged();
                // isEdit must be false before addOrRemoveFooter, which reads it to remove the
                // footer and hide the action group.
                isEdit = false;
                addOrRemoveFooter();
                mTopContainer.setVisibility(View.GONE);
            }
        });
        getFolderData();
    }

    private void showSelectText() {
        int i = 0;
        for (ContentsBean contentsBean : mList) {
            if (contentsBean.isSelect()) {
                i++;
            }
        }

        mTvSelectNo.setText(i + getActivity().getString(R.string.select));
        // When every item is selected, the all-select flag is set to true so the next tap on the
        // all-select control clears all selections. With an empty list the count 0 equals the
        // size, so the icon shows all selected.
        if (i == mList.size()) {
            mIvAllSelect.setImageResource(R.drawable.icon_delete_select);
            isAllSelect = true;
        } else {
            mIvAllSelect.setImageResource((R.drawable.icon_delete_no_select));
            isAllSelect = false;
        }
    }

    // Folders can't be downloaded, so any selected folder disables the download action
    private void showDownLoadEnable() {
        boolean select = false;
        for (ContentsBean contentsBean : mList) {
            if (contentsBean.isSelect() && contentsBean.isIsfolder()) {
                select = true;
                break;
            }
        }

        if (select) {
            mIvDownLoad.setAlpha(0.3f);
            mDownLoadView.setEnabled(false);
        } else {
            mIvDownLoad.setAlpha(1f);
            mDownLoadView.setEnabled(true);
        }
    }

    private void getFolderData() {
        // With no id or an empty id nothing is fetched and the list stays empty.
        String folderId = getArguments().getString(FOLDER_ID, null);
        if (TextUtils.isEmpty(folderId)) {
            return;
        }

        UpLoadManager.get().getFolderData(folderId, new CloudCallback<ListFolderBean>() {
            @Override
            public void success(ListFolderBean listFolderBean) {
                // Any result other than 0 is ignored, as is a response without metadata or
                // contents.
                if (listFolderBean.getResult() != 0) {
                    return;
                }
                if (listFolderBean.getMetadata() == null || listFolderBean.getMetadata().getContents() == null) {
                    return;
                }
                // Items are appended to the existing list; this runs once, from init.
                mList.addAll(listFolderBean.getMetadata().getContents());
                mAdapter.setNewData(mList);
            }
        });
    }

    // In edit mode a spacer footer keeps the last items above the bottom action bar
    private void addOrRemoveFooter() {
        if (isEdit) {
            View footerView = new View(getContext());
            // 96dp is converted to pixels, so at a density of 3 the spacer is 288px tall.
            footerView.setLayoutParams(new ViewGroup.LayoutParams(-1, ViewUtils.dpToPx(getContext(), 96)));
            mAdapter.addFooterView(footerView);
        } else {
            mAdapter.removeAllFooterView();
        }
        mGroup.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }
}
