/*
 * Shows the reading-list entries of the browser bookmark model in a RecyclerView, split into an
 * unread section and a read section, with search, a per-entry popup menu and multi-select delete
 * driven by the hosting activity. Once the bookmark model is loaded, initBookModel creates the
 * adapter a single time, and getBookmark/getReadList fetch the reading-list folder's children.
 * dealBookOriginData turns those ids into sectioned rows written into readListData, which the
 * adapter displays. The ids in selectBookmarkIds are used to restore checked state every time the
 * rows are rebuilt, and after each rebuild checkCanEdit and checkCanDelete push button states to
 * the activity.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicFragment;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.BookmarkMultipleEntity;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.VelretixHistoryAndBookMarkActivity;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.VelretixReadlistItemAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.components.bookmarks.BookmarkItem;
import org.chromium.ui.base.ActivityKeyboardVisibilityDelegate;
import org.chromium.ui.base.ViewUtils;

/**
 * The hosting activity drives edit mode through the OnEditClickImp callbacks below and reads the
 * selection count and search text back through them, casting getActivity() to
 * VelretixHistoryAndBookMarkActivity wherever it reports back.
 */
public class VelretixReadListFragment extends BasicFragment implements VelretixHistoryAndBookMarkActivity.OnEditClickImp {

    /**
     * Given to the adapter at construction and then refilled in place with clear/addAll, never
     * reassigned; click handlers index it by adapter position, so it must match what the adapter
     * shows.
     */
    private List<BookmarkMultipleEntity> readListData = new ArrayList<>();

    private VelretixReadlistItemAdapter mAdapter;
    private EditText mEtSearch;
    private Group mEditGroup, mSearchGroup;

    private BookmarkModel bookmarkModel;
    private RecyclerView mRv;

    /**
     * Children of the reading-list folder from the last getReadList; reused to restore the full
     * list when the search box is emptied. Null until getReadList first runs.
     */
    private List<BookmarkId> bookmarkIds;

    @Override
    protected void init(View view) {
        super.init(view);
        mEditGroup = view.findViewById(R.id.group_1);
        mEtSearch = view.findViewById(R.id.et_search_url);
        mSearchGroup = view.findViewById(R.id.search_group);
        mRv = view.findViewById(R.id.rv_readlist);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Focus hides the search hint group; losing focus shows it again only if the field is
        // still empty, so typed text is never covered.
        mEtSearch.setOnFocusChangeListener((view1, b) -> {
            if (b) {
                mSearchGroup.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    mSearchGroup.setVisibility(View.VISIBLE);
                }
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query rebuilds from the cached bookmarkIds without querying the model
                // again; any other text goes through filterData.
                String searchText = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchText)) {
                    readListData.clear();
                    readListData.addAll(dealBookOriginData(bookmarkModel, bookmarkIds));
                    mAdapter.notifyDataSetChanged();
                    checkCanEdit();
                    checkCanDelete();
                } else {
                    filterData(searchText);
                }
            }
        });
        // Only the search action hides the keyboard; returning false leaves the default
        // editor-action handling in place.
        mEtSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                ActivityKeyboardVisibilityDelegate.getInstance().hideKeyboard(textView);
            }
            return false;
        });
        // Builds the adapter immediately if the model is already loaded, otherwise registers
        // initBookModel to run once loading finishes.
        if (VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel().isBookmarkModelLoaded()) {
            initBookModel();
        } else {
            VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel().finishLoadingBookmarkModel(this::initBookModel);
        }

    }

    /**
     * Runs a model-wide search capped at 500 results, drops ids whose string form does not start
     * with "r", then rebuilds the sections from what is left. An empty query returns without
     * touching the list, which getReadList relies on when no search is active.
     */
    private void filterData(String searchText) {
        if (TextUtils.isEmpty(searchText)) return;
        // This local list shadows the field, so the cached folder ids stay intact for when the
        // query is cleared.
        List<BookmarkId> bookmarkIds = bookmarkModel.searchBookmarks(searchText, 500);
        Iterator<BookmarkId> iterator = bookmarkIds.iterator();
        while (iterator.hasNext()) {
            synchronized (bookmarkIds) {
                BookmarkId next = iterator.next();
                // Keep only reading list entries
                if (!next.toString().startsWith("r")) {
                    iterator.remove();
                }
            }
        }
        readListData.clear();
        readListData.addAll(dealBookOriginData(bookmarkModel, bookmarkIds));
        mAdapter.notifyDataSetChanged();
        checkCanEdit();
        checkCanDelete();
    }

    /**
     * When the fragment becomes visible again an existing adapter is refreshed; without one, setup
     * runs only if the model is loaded, otherwise the callback registered in init covers it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mAdapter != null) {
                getBookmark();
            } else {
                if (VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel().isBookmarkModelLoaded()) {
                    initBookModel();
                }
            }

        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_read_list;
    }

    /**
     * Passes getReadList as the callback to finishLoadingBookmarkModel, so the reload is tied to
     * the model's loading state.
     */
    private void getBookmark() {
        Runnable runnable = this::getReadList;
        bookmarkModel.finishLoadingBookmarkModel(runnable);
    }

    /**
     * Rebuilds from the folder, then reapplies the current query so a refresh after a delete or
     * read-state change keeps a filtered view. With query "news" the rows are first set to the
     * whole folder and then replaced by filterData with the matches; with an empty query
     * filterData returns early and the folder list stays.
     */
    private void getReadList() {
        bookmarkIds = bookmarkModel.getChildIDs(bookmarkModel.getReadingListFolder());
        readListData.clear();
        readListData.addAll(dealBookOriginData(bookmarkModel, bookmarkIds));
        mAdapter.notifyDataSetChanged();
        checkCanEdit();
        checkCanDelete();
        String searchText = mEtSearch.getText().toString().trim();
        filterData(searchText);
    }

    /**
     * Edit is allowed when at least one CONTENT row exists; LABEL and EMPTY rows do not count.
     * Nothing is reported while the fragment is hidden or detached.
     */
    private void checkCanEdit() {
        if (getActivity() != null && !isHidden()) {
            boolean canEdit = false;
            for (BookmarkMultipleEntity bookmarkMultipleEntity : mAdapter.getData()) {
                if (bookmarkMultipleEntity.getItemType() == BookmarkMultipleEntity.CONTENT) {
                    canEdit = true;
                    break;
                }
            }
            ((VelretixHistoryAndBookMarkActivity) getActivity()).setCanEdit(canEdit);
        }
    }

    /**
     * Reports false when there are no CONTENT rows; otherwise true only if at least one CONTENT
     * row is checked. Unlike checkCanEdit this also runs while hidden.
     */
    private void checkCanDelete() {
        if (getActivity() == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        boolean canDelete = false;
        for (BookmarkMultipleEntity bookmarkMultipleEntity : mAdapter.getData()) {
            if (bookmarkMultipleEntity.getItemType() == BookmarkMultipleEntity.CONTENT) {
                for (BookmarkMultipleEntity entity : mAdapter.getData()) {
                    if (entity.getItemType() == BookmarkMultipleEntity.CONTENT && entity.isChecked()) {
                        canDelete = true;
                        break;
                    }
                }
                ((VelretixHistoryAndBookMarkActivity) getActivity()).setCanDelete(canDelete);
                return;
            }
        }
        ((VelretixHistoryAndBookMarkActivity) getActivity()).setCanDelete(false);
    }


    /**
     * Looks up each id, splits the rows by isRead, restores checked state from selectBookmarkIds
     * and sorts each group newest first by dateAdded. Uses getString, so the fragment must be
     * attached.
     */
    public List<BookmarkMultipleEntity> dealBookOriginData(BookmarkModel bookmarkModel, List<BookmarkId> bookList) {
        List<BookmarkMultipleEntity> bookmarkMultipleEntities = new ArrayList<>();
        List<BookmarkMultipleEntity> readed = new ArrayList<>();
        List<BookmarkMultipleEntity> unread = new ArrayList<>();
        for (int i = 0; i < bookList.size(); i++) {
            BookmarkItem bookmarkItem = bookmarkModel.getBookmarkById(bookList.get(i));
            if (bookmarkItem.isRead()) {
                BookmarkMultipleEntity bookmarkMultipleEntity = new BookmarkMultipleEntity(BookmarkMultipleEntity.CONTENT, bookmarkItem);
                if (selectBookmarkIds.contains(bookmarkItem.getId())) {
                    bookmarkMultipleEntity.setChecked(true);
                }
                readed.add(bookmarkMultipleEntity);
            } else {
                BookmarkMultipleEntity bookmarkMultipleEntity = new BookmarkMultipleEntity(BookmarkMultipleEntity.CONTENT, bookmarkItem);
                if (selectBookmarkIds.contains(bookmarkItem.getId())) {
                    bookmarkMultipleEntity.setChecked(true);
                }
                unread.add(bookmarkMultipleEntity);
            }
        }
        //时间排序
        readed.sort((lhs, rhs) -> Long.compare(rhs.getBookmarkItem().getDateAdded(), lhs.getBookmarkItem().getDateAdded()));
        unread.sort((lhs, rhs) -> Long.compare(rhs.getBookmarkItem().getDateAdded(), lhs.getBookmarkItem().getDateAdded()));


        // Output always starts with the unread label, and each label is followed by its entries or
        // by one EMPTY placeholder, so there are at least four rows. For two unread and no read
        // entries: [LABEL unread, U-newest, U-older, LABEL read, EMPTY].
        bookmarkMultipleEntities.add(new BookmarkMultipleEntity(BookmarkMultipleEntity.LABEL, getString(R.string.velretix_bottom_reading_unread)));
        if (unread.size() == 0) {
            bookmarkMultipleEntities.add(new BookmarkMultipleEntity(BookmarkMultipleEntity.EMPTY, getString(R.string.velretix_bottom_reading_no_unread_list)));
        } else {
            bookmarkMultipleEntities.addAll(unread);
        }

        bookmarkMultipleEntities.add(new BookmarkMultipleEntity(BookmarkMultipleEntity.LABEL, getString(R.string.velretix_bottom_reading_read)));
        if (readed.size() == 0) {
            bookmarkMultipleEntities.add(new BookmarkMultipleEntity(BookmarkMultipleEntity.EMPTY, getString(R.string.velretix_bottom_reading_no_read_list)));
        } else {
            bookmarkMultipleEntities.addAll(readed);
        }
        return bookmarkMultipleEntities;
    }

    /**
     * Ids of checked entries, kept across rebuilds so selection survives refreshes and searches;
     * cleared when edit mode ends. Being a List, adding the same id twice would store it twice,
     * which onSelectAllClick checks for.
     */
    private List<BookmarkId> selectBookmarkIds = new ArrayList<>();

    /**
     * Guarded by mAdapter so the model, adapter, listeners and first load are set up once even if
     * both init's callback and onHiddenChanged call it.
     */
    private void initBookModel() {
        if (mAdapter == null) {
            bookmarkModel = VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel();
            mAdapter = new VelretixReadlistItemAdapter(getContext(), readListData, mRv, bookmarkModel, null);
            mRv.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                int id = view.getId();
                if (id == R.id.view_more) {
                    int itemType = adapter.getItemViewType(position);
                    // The "more" button opens a popup only on CONTENT rows; labels and
                    // placeholders are ignored.
                    if (itemType != BookmarkMultipleEntity.CONTENT) return;
                    makePopupWindow(view, readListData.get(position));
                }
            });
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                int itemType = adapter.getItemViewType(position);
                if (itemType != BookmarkMultipleEntity.CONTENT) return;
                BookmarkMultipleEntity readItemEntity = (BookmarkMultipleEntity) adapter.getData().get(position);

                // In edit mode a tap toggles the row's checked flag, mirrors it into
                // selectBookmarkIds and redraws just that row; outside edit mode the entry's URL
                // is opened, with VelretixConstants.IS_INCOGNITO_MODE passed to openUrl.
                if (((VelretixHistoryAndBookMarkActivity) getActivity()).isInEdit()) {
                    readItemEntity.setChecked(!readItemEntity.isChecked());
                    if (readItemEntity.isChecked()) {
                        selectBookmarkIds.add(readItemEntity.getBookmarkItem().getId());
                    } else {
                        selectBookmarkIds.remove(readItemEntity.getBookmarkItem().getId());
                    }
                    mAdapter.notifyItemChanged(position);
                    checkCanDelete();
                } else {
                    VelretixBrowserApi.getVelretixBrowserApi().openUrl(requireActivity(), readListData.get(position).getBookmarkItem().getUrl().getSpec(), VelretixConstants.IS_INCOGNITO_MODE, false);
                }
            });
            getBookmark();
        }

    }

    /**
     * Builds a popup menu for one entry: the read toggle's text depends on the entry's read state
     * when the popup is built, the edit row is hidden, and the read row is shown. Most actions
     * dismiss the popup.
     */
    public void makePopupWindow(View anchor, BookmarkMultipleEntity bean) {
        boolean readed = bean.getBookmarkItem().isRead();
        int readedRes = readed ? R.string.velretix_bottom_mark_as_un_read : R.string.velretix_bottom_mark_as_read;
        LayoutInflater inflator = LayoutInflater.from(requireActivity());
        View content = inflator.inflate(R.layout.popwindow_history_bookmark, null);
        PopupWindow popupWindow = new PopupWindow(content, ViewUtils.dpToPx(requireActivity(), 220), LinearLayout.LayoutParams.WRAP_CONTENT);
        content.findViewById(R.id.llc_pop_edit).setVisibility(View.GONE);
        content.findViewById(R.id.llc_pop_read).setVisibility(View.VISIBLE);
        TextView tv_read = content.findViewById(R.id.tv_read);
        tv_read.setText(readedRes);
        TextView tv_delete = content.findViewById(R.id.tv_delete);
        tv_delete.setText(R.string.velretix_bottom_remove);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        content.findViewById(R.id.llc_pop_read).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Flips the state captured as readed when the popup was built, then reloads so the
                // entry moves to the other section.
                bookmarkModel.setReadStatusForReadingList(bean.getBookmarkItem().getUrl(), !readed);
                popupWindow.dismiss();
                getBookmark();
            }
        });

        content.findViewById(R.id.llc_pop_open_tab).setOnClickListener(v -> {
            // Opening in a regular tab first marks an unread entry as read.
            if (!bean.getBookmarkItem().isRead()) {
                bookmarkModel.setReadStatusForReadingList(bean.getBookmarkItem().getUrl(), true);
            }
            IntentHandler.startActivityForTrustedIntent(VelretixCommonUtils.getOpenUrlIntent(getActivity(), bean.getBookmarkItem().getUrl(), false, true));
            popupWindow.dismiss();
        });
        content.findViewById(R.id.llc_pop_open_incognitoed_tab).setOnClickListener(v -> {
            // Same as the regular-tab action but passes true as the third argument to
            // getOpenUrlIntent.
            if (!bean.getBookmarkItem().isRead()) {
                bookmarkModel.setReadStatusForReadingList(bean.getBookmarkItem().getUrl(), true);
            }
            IntentHandler.startActivityForTrustedIntent(VelretixCommonUtils.getOpenUrlIntent(getActivity(), bean.getBookmarkItem().getUrl(), true, true));
            popupWindow.dismiss();
        });

        content.findViewById(R.id.llc_pop_copy).setOnClickListener(v -> {
            popupWindow.dismiss();
            // The popup is dismissed before copying, so the toast from copy appears after the menu
            // is gone.
            copy(bean.getBookmarkItem().getUrl().getSpec());
        });
        content.findViewById(R.id.llc_pop_delete).setOnClickListener(v -> {
            // Deletes this single bookmark, reloads the list and shows a success toast on the
            // decor view.
            bookmarkModel.deleteBookmarks(bean.getBookmarkItem().getId());
            getBookmark();
            popupWindow.dismiss();
            VelretixToast.deleteSuc(getActivity().getWindow().getDecorView());
        });
        content.findViewById(R.id.llc_pop_share).setOnClickListener(v -> {
            BookmarkItem bookmarkItem = bean.getBookmarkItem();
            // Shares the URL and title as text/plain through the shared utility.
            VelretixCommonUtils.share(getContext(), bookmarkItem.getUrl().getSpec(), bookmarkItem.getTitle(), null, "text/plain");
            popupWindow.dismiss();
        });


        int[] velretix_chrome_toolbar_height_arr = new int[2];
        // Gets the anchor's on-screen position; index 1 is its y coordinate, used to measure the
        // room left below it.
        anchor.getLocationOnScreen(velretix_chrome_toolbar_height_arr);
        int scHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int scWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Space left below the anchor, above the navigation bar
        int spanH = scHeight - velretix_chrome_toolbar_height_arr[1] - VelretixCommonUtils.getToastNavigationBarHeight(requireActivity());
        int popHeight = ViewUtils.dpToPx(requireActivity(), 252);
        int popWidth = ViewUtils.dpToPx(requireActivity(), 220);
        // If the 252dp popup does not fit in spanH it is placed at the bottom of the root view,
        // horizontally centred and shifted 16dp left; otherwise it drops down from the anchor,
        // 202dp left and 16dp up. Example: screen height 2000px, anchor y 1600, navigation bar 100
        // gives spanH 300; at density 2.75 popHeight is 693, which exceeds 300, so it goes to the
        // bottom.
        if (popHeight > spanH) {
            popupWindow.showAtLocation(requireActivity().getWindow().getDecorView().getRootView(), Gravity.BOTTOM, (scWidth - popWidth) / 2 - ViewUtils.dpToPx(anchor.getContext(), 16), 0);
        } else {
            popupWindow.showAsDropDown(anchor, -ViewUtils.dpToPx(anchor.getContext(), 202), -ViewUtils.dpToPx(anchor.getContext(), 16));
        }
    }


    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The URL is used both as the clip label and as the clip text.
        cmb.setPrimaryClip(ClipData.newPlainText(content, content));
        Toast.makeText(getActivity(), getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the edit state to the adapter; leaving edit mode also clears selectBookmarkIds and
     * unchecks every CONTENT row. Entering edit mode changes nothing else.
     */
    @Override
    public void onEditClick(boolean edit) {
        if (getActivity() == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        mAdapter.setEditState(edit);
        if (!edit) {
            selectBookmarkIds.clear();
            List<BookmarkMultipleEntity> datas = mAdapter.getData();
            if (datas != null) {
                for (BookmarkMultipleEntity entity : datas) {
                    if (entity.getItemType() != BookmarkMultipleEntity.CONTENT) {
                        continue;
                    }
                    entity.setChecked(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Deletes the bookmark of every checked CONTENT row and drops its id from the selection. The
     * adapter then leaves edit state and the list is reloaded from the model.
     */
    @Override
    public void onDeleteClick() {
        if (getActivity() == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        List<BookmarkMultipleEntity> datas = mAdapter.getData();
        if (datas != null) {
            for (BookmarkMultipleEntity entity : datas) {
                if (entity.getItemType() != BookmarkMultipleEntity.CONTENT) {
                    continue;
                }
                if (entity.isChecked()) {
                    selectBookmarkIds.remove(entity.getBookmarkItem().getId());
                    bookmarkModel.deleteBookmarks(entity.getBookmarkItem().getId());
                }
            }
            mAdapter.setEditState(false);
            getBookmark();
        }

    }

    /**
     * Applies only to the rows shown now, so during a search only the matches are selected or
     * cleared. Ids already present are not added twice.
     */
    @Override
    public void onSelectAllClick(boolean selectAll) {
        if (getActivity() == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        List<BookmarkMultipleEntity> datas = mAdapter.getData();
        if (datas != null) {
            for (BookmarkMultipleEntity entity : datas) {
                if (entity.getItemType() != BookmarkMultipleEntity.CONTENT) {
                    continue;
                }
                if (selectAll) {
                    if (!selectBookmarkIds.contains(entity.getBookmarkItem().getId())) {
                        selectBookmarkIds.add(entity.getBookmarkItem().getId());
                    }
                } else {
                    selectBookmarkIds.remove(entity.getBookmarkItem().getId());
                }
                entity.setChecked(selectAll);
            }
            mAdapter.notifyDataSetChanged();
        }

        checkCanDelete();
    }

    /**
     * Counts checked CONTENT rows among those shown; returns 0 when detached or before the adapter
     * exists.
     */
    @Override
    public int getDeleteCount() {
        if (getActivity() == null) {
            return 0;
        }
        if (mAdapter == null) {
            return 0;
        }
        int deleteCount = 0;
        List<BookmarkMultipleEntity> datas = mAdapter.getData();
        if (datas != null) {
            for (BookmarkMultipleEntity entity : datas) {
                if (entity.getItemType() != BookmarkMultipleEntity.CONTENT) {
                    continue;
                }
                if (entity.isChecked()) {
                    deleteCount++;
                }
            }
        }
        return deleteCount;
    }

    /**
     * Returns the query trimmed, the same form the search handlers use.
     */
    @Override
    public String getSearchText() {
        return mEtSearch.getText().toString().trim();
    }
}
