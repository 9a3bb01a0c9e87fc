/*
 * A reading-list screen: it shows the entries of the bookmark model's reading-list folder, split
 * into unread and read sections, with search, a multi-select edit mode and bulk or single delete.
 * Loading goes through getBookmark, which hands getReadList to the model as a callback;
 * getReadList fetches the folder's child ids, and dealBookOriginData turns them into rows for the
 * adapter. The search box, the delete dialog, the row clicks and the long-press popup all read
 * from the model again and refill the shared readListData list in place. The edit-state flag lives
 * in the adapter and is switched by changeToEditState and changeToNormalState.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.chromium.base.metrics.RecordUserAction;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.BookmarkListActivity;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.BookmarkMultipleEntity;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.ReadlistItemAdapter;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.SoftKeyBoardListener;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeRecyclerView;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.bookmarks.BookmarkUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.components.bookmarks.BookmarkItem;
import org.chromium.ui.base.ViewUtils;

public class ReadListFragment extends Fragment {

    private EditText searchText;
    private ImageView searchDeleteIv;
    private SwipeRecyclerView srv;
    private RelativeLayout ivDelete;
    private RelativeLayout ivEditBookmark;
    private FrameLayout flCenterBtnContainer;
    private ImageView ivNewFolderCenterBottom;
    private TextView tvChooseState;

    private BookmarkModel bookmarkModel;
    /**
     * Full list of reading-list child ids from the last getReadList call; it stays null until the
     * first load finishes. Search results are filtered into a separate local list, so this field
     * is never narrowed by a query.
     */
    private List<BookmarkId> bookmarkIds;
    /**
     * The night-mode bits read once in initView; the edit and normal state switches pick their
     * icons from this value rather than reading the configuration again.
     */
    private int currentNightMode;
    /**
     * Set each time the delete dialog opens and read when it is confirmed: true means delete every
     * row, false means delete only the checked rows.
     */
    private boolean isAll = true;
    private int delectCount = 0;

    private ReadlistItemAdapter readlistItemAdapter;
    /**
     * Backing list handed to the adapter; every refresh clears and refills this same instance and
     * then notifies the adapter, instead of assigning a new list.
     */
    private List<BookmarkMultipleEntity> readListData = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model must be set here, before onCreateView, because initView ends by calling
        // getBookmark, which uses it.
        bookmarkModel = VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_readlist, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        searchText = view.findViewById(R.id.search_text);
        searchText.setHint(R.string.velretix_bottom_reading_records_search_tip);
        // From here to the end, initView wires the widgets together; the adapter is created near
        // the end, so listeners that dereference it only run after it exists.
        VelretixChatInfoStatus.getInstance().setEditTextActionMode(searchText);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
                // The query is trimmed, so text made only of spaces counts as empty and restores
                // the full list.
                String text = charSequence.toString().trim();
                if (TextUtils.isEmpty(text)) {
                        readListData.clear();
                        // Uses the bookmarkIds field, the unfiltered folder contents, to rebuild
                        // every row.
                        readListData.addAll(dealBookOriginData(bookmarkModel, bookmarkIds));
                        readlistItemAdapter.notifyDataSetChanged();

                } else {
                    // This local list shadows the field and holds up to 500 search hits from the
                    // whole bookmark model, not only from the reading list.
                    List<BookmarkId> bookmarkIds = bookmarkModel.searchBookmarks(text, 500);
                    // Keep only reading list entries, whose ids start with "r"
                    for (Iterator<BookmarkId> it = bookmarkIds.iterator(); it.hasNext(); ) {
                        synchronized (bookmarkIds) {
                            if (!it.next().toString().startsWith("r")) {
                                it.remove();
                            }
                        }
                    }
                    readListData.clear();
                    readListData.addAll(dealBookOriginData(bookmarkModel, bookmarkIds));
                    readlistItemAdapter.notifyDataSetChanged();
                }
                // getContentCount comes from the adapter; edit and delete are enabled only when
                // the search left at least one content row.
                if (readlistItemAdapter == null || readlistItemAdapter.getContentCount() <= 0) {
                    setEditEnable(false);
                } else {
                    setEditEnable(true);
                }
                // Unlike the filter above, this check uses the untrimmed text: typing a single
                // space shows the full list but still shows the clear icon.
                if (TextUtils.isEmpty(charSequence)) {
                    searchDeleteIv.setVisibility(View.INVISIBLE);
                } else {
                    searchDeleteIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchDeleteIv = view.findViewById(R.id.iv_search_delete);
        // Clearing the text fires onTextChanged with empty text, which restores the full list and
        // hides this icon again.
        searchDeleteIv.findViewById(R.id.iv_search_delete).setOnClickListener((view1) -> {
            searchText.setText("");
        });
        // The cursor is shown only while the soft keyboard is up.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int h) {
                searchText.setCursorVisible(true);
            }

            @Override
            public void keyBoardHide(int h) {
                searchText.setCursorVisible(false);
            }
        });

        srv = view.findViewById(R.id.srv);
        ivDelete = view.findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener((view1) -> {
            Dialog dialog = new Dialog(getContext(), R.style.ActionSheetDialogStyleWithAnim);
            View view2 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_history, null);
            // Both counters are reset on every open. In edit state with 3 checked rows,
            // delectCount ends at 3 and isAll is false; with none checked, or outside edit state,
            // isAll stays true and confirming deletes everything.
            isAll = true;
            delectCount = 0;
            if (readlistItemAdapter.isEditState()) {
                for (BookmarkMultipleEntity bookmarkMultipleEntity : readlistItemAdapter.getData()) {
                    if (bookmarkMultipleEntity.isChecked()) {
                        delectCount++;
                        isAll = false;
                    }
                }
            }
            ((TextView) view2.findViewById(R.id.tv_title)).setText(R.string.velretix_bottom_reading_records_delete_title);
            TextView des = view2.findViewById(R.id.tv_des);
            if (isAll) {
                des.setText(R.string.velretix_bottom_reading_records_delete_detailes);
            } else {
                // The placeholder "**" in the string resource is replaced by the count, for
                // example 3.
                des.setText(getString(R.string.velretix_bottom_reading_records_delete_detailes_count).replace("**",delectCount + ""));
            }
            Button btnCancel = view2.findViewById(R.id.btn_cancel);
            Button btnsure = view2.findViewById(R.id.btn_sure);
            btnCancel.setOnClickListener((view3) -> {
                dialog.dismiss();
            });
            btnsure.setOnClickListener((view3) -> {
                if (bookmarkModel != null) {
                    // Selective delete: each checked row's bookmark is removed from the model and
                    // its row removed from the adapter data through the iterator, so the loop can
                    // change the list while it walks it.
                    if (readlistItemAdapter.isEditState() && !isAll) {
                        Iterator<BookmarkMultipleEntity> iterator = readlistItemAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            BookmarkMultipleEntity next = iterator.next();
                            if (next.isChecked()) {
                                bookmarkModel.deleteBookmarks(next.getBookmarkItem().getId());
                                iterator.remove();
                                RecordUserAction.record("Android.BookmarkPage.RemoveItem");
                            }
                        }
                        readlistItemAdapter.setEditState(false);
                        readlistItemAdapter.notifyDataSetChanged();
                    } else {
                        // Delete-all path: every row is removed from the data, while only rows
                        // that carry a bookmark item reach the model; label and empty rows have
                        // nothing to delete but still record a RemoveItem action.
                        Iterator<BookmarkMultipleEntity> iterator = readlistItemAdapter.getData().iterator();
                        while (iterator.hasNext()) {
                            BookmarkMultipleEntity next = iterator.next();
                            if (next.getBookmarkItem() != null) {
                                bookmarkModel.deleteBookmarks(next.getBookmarkItem().getId());
                            }
                            iterator.remove();
                            RecordUserAction.record("Android.BookmarkPage.RemoveItem");
                        }
                        readlistItemAdapter.notifyDataSetChanged();
                    }
                    // Rebuilds the rows from the model, which restores the section labels and
                    // empty placeholders removed by the loops above.
                    getBookmark();
                }
                dialog.dismiss();
                // Leaves edit state after either path, so the edit icon and the center container
                // return to normal.
                changeToNormalState();
                VelretixToast.deleteSuc(getActivity().getWindow().getDecorView());
            });

            dialog.setContentView(view2);
            Window dialogWindow = dialog.getWindow();
            // The dialog sits at the bottom of the window, full width and 240 dp tall.
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = ConvertUtils.dp2px(getContext(), 240);
            dialogWindow.setAttributes(lp);
            dialog.show();
        });
        ivEditBookmark = view.findViewById(R.id.iv_edit_bookmark);
        ivEditBookmark.setOnClickListener((view1) -> {
            // The edit icon toggles between states; notifyDataSetChanged redraws the rows so they
            // show or hide their check state.
            if (!readlistItemAdapter.isEditState()) {
                changeToEditState();
            } else {
                changeToNormalState();
            }
            readlistItemAdapter.notifyDataSetChanged();
        });
        // Starts disabled; getReadList enables it once the folder is found to have children.
        setEditEnable(false);
        int nightMode = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        currentNightMode = nightMode;
        // Only explicit night-off and night-on get icons; an undefined mode keeps the layout's
        // default backgrounds.
        switch (nightMode) {
            case Configuration.UI_MODE_NIGHT_NO: {
                ivDelete.setBackgroundResource(R.drawable.selector_btn_del_light);
                ivEditBookmark.setBackgroundResource(R.drawable.selector_edit_light);
                break;
            }
            case Configuration.UI_MODE_NIGHT_YES: {
                ivDelete.setBackgroundResource(R.drawable.selector_btn_del);
                ivEditBookmark.setBackgroundResource(R.drawable.selector_edit_dark);
                break;
            }
        }
        flCenterBtnContainer = view.findViewById(R.id.fl_center_btn_container);
        flCenterBtnContainer.setVisibility(View.INVISIBLE);
        ivNewFolderCenterBottom = view.findViewById(R.id.iv_newFolder_centerBottom);
        tvChooseState = view.findViewById(R.id.tv_choose_state);
        // Inverts each content row's check instead of selecting all: with 2 of 5 rows checked, a
        // tap leaves the other 3 checked. Label and empty rows are skipped.
        tvChooseState.setOnClickListener((view1) -> {
            for (int i = 0; i < readlistItemAdapter.getData().size(); i++) {
                if (readlistItemAdapter.getData().get(i).getItemType() == BookmarkMultipleEntity.CONTENT) {
                    readlistItemAdapter.getData().get(i).setChecked(!readlistItemAdapter.getData().get(i).isChecked());
                }
            }
            updateDeleteEnable();
            readlistItemAdapter.notifyDataSetChanged();
        });
        readlistItemAdapter = new ReadlistItemAdapter(getContext(), readListData, srv, bookmarkModel ,null);
        // Only content rows react. In edit state a tap toggles the check; otherwise an unread
        // entry is marked read before it opens, and a folder opens BookmarkListActivity with its
        // id under the "BookmarkId" extra.
        readlistItemAdapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
            if (baseQuickAdapter.getItemViewType(i) != BookmarkMultipleEntity.CONTENT) {
                return;
            }
            if (readlistItemAdapter.isEditState()) {
                readlistItemAdapter.getData().get(i).setChecked(!readlistItemAdapter.getData().get(i).isChecked());
                readlistItemAdapter.notifyItemChanged(i);
                updateDeleteEnable();
            } else {
                if(readlistItemAdapter.getData().get(i).getBookmarkItem()==null) {
                    return;
                }
                if (!readlistItemAdapter.getData().get(i).getBookmarkItem().isFolder()) {
                    if (!readlistItemAdapter.getData().get(i).getBookmarkItem().isRead()) {
                        bookmarkModel.setReadStatusForReadingList(readlistItemAdapter.getData().get(i).getBookmarkItem().getUrl(), true);
                    }
                    BookmarkUtils.openBookMark(readlistItemAdapter.getData().get(i).getBookmarkItem().getUrl());
                }else {
                    Intent intent = new Intent(getContext(), BookmarkListActivity.class);
                    intent.putExtra("BookmarkId", readlistItemAdapter.getData().get(i).getBookmarkItem().getId());
                    startActivity(intent);
                }
            }
        });
        readlistItemAdapter.setOnItemLongClickListener((baseQuickAdapter, view1, i) -> {
            if (baseQuickAdapter.getItemViewType(i) != BookmarkMultipleEntity.CONTENT) {
                return false;
            }
            // The popup is built for the row at position i, and each action below reads position i
            // again when tapped; the edit action is hidden for reading-list entries.
            PopupWindow popupWindow = VelretixCommonUtils.makePopupWindow(getActivity(),readlistItemAdapter.getData().get(i).getBookmarkItem().getUrl());
            popupWindow.getContentView().findViewById(R.id.tv_edit).setVisibility(View.GONE);
            boolean read = readlistItemAdapter.getData().get(i).getBookmarkItem().isRead();
            TextView tvHasRead = popupWindow.getContentView().findViewById(R.id.tv_set_readed);
            // The label offers the opposite of the current state, and the click applies !read, the
            // value captured when the popup opened.
            tvHasRead.setText(read == true ? R.string.velretix_bottom_mark_as_un_read : R.string.velretix_bottom_mark_as_read);
            tvHasRead.setOnClickListener((v) -> {
                bookmarkModel.setReadStatusForReadingList(readlistItemAdapter.getData().get(i).getBookmarkItem().getUrl(), !read);
                popupWindow.dismiss();
                // Reloads so the row moves between the unread and read sections.
                getBookmark();
            });
            popupWindow.getContentView().findViewById(R.id.tv_open).setOnClickListener(v -> {
                if (!readlistItemAdapter.getData().get(i).getBookmarkItem().isRead()) {
                    bookmarkModel.setReadStatusForReadingList(readlistItemAdapter.getData().get(i).getBookmarkItem().getUrl(), true);
                }
                // The third argument differs between the two open actions: false here and true for
                // the private-tab action below; both mark an unread entry as read first.
                Intent intent = VelretixCommonUtils.getOpenUrlIntent(getActivity(), readlistItemAdapter.getData().get(i).getBookmarkItem().getUrl(), false, true);

                IntentHandler.startActivityForTrustedIntent(intent);
                popupWindow.dismiss();
            });
            popupWindow.getContentView().findViewById(R.id.tv_open_privacy).setOnClickListener(v -> {
                if (!readlistItemAdapter.getData().get(i).getBookmarkItem().isRead()) {
                    bookmarkModel.setReadStatusForReadingList(readlistItemAdapter.getData().get(i).getBookmarkItem().getUrl(), true);
                }
                Intent intent = VelretixCommonUtils.getOpenUrlIntent(getActivity(), readlistItemAdapter.getData().get(i).getBookmarkItem().getUrl(), true, true);

                IntentHandler.startActivityForTrustedIntent(intent);
                popupWindow.dismiss();
            });
            popupWindow.getContentView().findViewById(R.id.tv_delete).setOnClickListener((v) -> {
                bookmarkModel.deleteBookmarks(readlistItemAdapter.getData().get(i).getBookmarkItem().getId());
                getBookmark();
                popupWindow.dismiss();
                VelretixToast.deleteSuc(getActivity().getWindow().getDecorView());
            });
            popupWindow.getContentView().findViewById(R.id.tv_share).setOnClickListener((v) -> {
                BookmarkItem book = readlistItemAdapter.getData().get(i).getBookmarkItem();

                VelretixCommonUtils.share(getContext(), book.getUrl().getSpec(), book.getTitle(), null, "text/plain");


                popupWindow.dismiss();
            });

            int[] locations = new int[2];
            view1.getLocationOnScreen(locations);
            // Space left below the top of the pressed row, in pixels: screen height minus the
            // row's top minus the navigation bar height.
            int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels - locations[1] - VelretixCommonUtils.getToastNavigationBarHeight(getContext());

            int popupHeight = ViewUtils.dpToPx(getContext(), 276);
            // If the popup does not fit below, it is shifted up by the shortfall. For example, 100
            // px of space and a popup 276 dp tall at density 3 (828 px) gives a y offset of 100 −
            // 828 = −728, so it ends just above the navigation bar; otherwise it overlaps the row
            // by half the row's height.
            if (popupHeight > screenHeight) {
                popupWindow.showAsDropDown(view1, ConvertUtils.dp2px(getContext(), 55), screenHeight - popupHeight);
            } else {
                popupWindow.showAsDropDown(view1, ConvertUtils.dp2px(getContext(), 55), -view1.getHeight() / 2);
            }
            // Returning true consumes the long press, so no normal click follows.
            return true;
        });
        srv.setLayoutManager(new LinearLayoutManager(getContext()));
        srv.setAdapter(readlistItemAdapter);
        getBookmark();
    }

    /**
     * Disabled controls are dimmed to half alpha and stop taking clicks; both the delete and edit
     * icons always change together.
     */
    private void setEditEnable(boolean enable) {
        ivDelete.setAlpha(enable ? 1 : 0.5f);
        ivDelete.setClickable(enable);
        ivEditBookmark.setAlpha(enable ? 1 : 0.5f);
        ivEditBookmark.setClickable(enable);
    }

    /**
     * In edit state delete is enabled only if at least one row is checked (isall means "any
     * checked"); outside edit state it depends on whether any content row exists.
     */
    private void updateDeleteEnable() {
        if (readlistItemAdapter.isEditState()) {
            boolean isall = false;
            for (BookmarkMultipleEntity bookmarkMultipleEntity : readlistItemAdapter.getData()) {
                if (bookmarkMultipleEntity.isChecked()) {
                    isall = true;
                    break;
                }
            }
            ivDelete.setAlpha(isall ? 1 : 0.5f);
            ivDelete.setClickable(isall);
        } else {
            if (readlistItemAdapter.getContentCount() > 0) {
                ivDelete.setAlpha(1.0f);
                ivDelete.setClickable(true);
            } else {
                ivDelete.setAlpha(0.5f);
                ivDelete.setClickable(false);
            }
        }
    }

    /**
     * The refresh runs as the callback passed to finishLoadingBookmarkModel, so getReadList is
     * reached through that call rather than being invoked here directly.
     */
    private void getBookmark() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getReadList();
            }
        };
        bookmarkModel.finishLoadingBookmarkModel(runnable);
    }

    // Leaves edit state and clears all checks; returns whether the list was in edit state.
    public boolean changeViewState() {
        if (readlistItemAdapter.isEditState()) {
            // Every row's check is cleared before leaving edit state, so the next edit session
            // starts with nothing selected.
            for (int i = 0; i < readlistItemAdapter.getData().size(); i++) {
                readlistItemAdapter.getData().get(i).setChecked(false);
            }
            readlistItemAdapter.setEditState(false);
            readlistItemAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    private void changeToEditState() {
        // The center container holds the select toggle; the new-folder button inside it is hidden,
        // since this list offers no folders to create.
        flCenterBtnContainer.setVisibility(View.VISIBLE);
        ivNewFolderCenterBottom.setVisibility(View.INVISIBLE);
        tvChooseState.setVisibility(View.VISIBLE);
        readlistItemAdapter.setEditState(true);
        // Called after the flag is set, so it applies the "any checked" rule; right after
        // entering, with no checks, delete is disabled.
        updateDeleteEnable();
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO: {
                ivEditBookmark.setBackgroundResource(R.drawable.ok_light_nor);
                break;
            }
            case Configuration.UI_MODE_NIGHT_YES: {
                ivEditBookmark.setBackgroundResource(R.drawable.ok_dark_nor);
                break;
            }
        }
    }

    private void changeToNormalState() {
        // Hiding only the container is enough to hide the select toggle as well; the flag goes off
        // before updateDeleteEnable so the content-count rule is used.
        flCenterBtnContainer.setVisibility(View.INVISIBLE);
        readlistItemAdapter.setEditState(false);
        updateDeleteEnable();
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO: {
                ivEditBookmark.setBackgroundResource(R.drawable.edit_light_nor);
                break;
            }
            case Configuration.UI_MODE_NIGHT_YES: {
                ivEditBookmark.setBackgroundResource(R.drawable.edit_dark_nor);
                break;
            }
        }
    }

    private void getReadList() {
            // Replaces the field with the current children of the reading-list folder.
            bookmarkIds = bookmarkModel.getChildIDs(bookmarkModel.getReadingListFolder());

        String etstr = searchText.getText().toString();
        if (!TextUtils.isEmpty(etstr)) {
            // Re-setting the text re-runs the search filter
            searchText.setText(etstr);
        } else {
            readListData.clear();
            readListData.addAll(dealBookOriginData(bookmarkModel, bookmarkIds));
            readlistItemAdapter.notifyDataSetChanged();
            // Edit and delete are enabled by the raw id count, not the row count; the rows always
            // include the two labels.
            if (bookmarkIds == null || bookmarkIds.size() <= 0) {
                setEditEnable(false);
            } else {
                setEditEnable(true);
            }

        }
    }

    /**
     * Splits the ids into read and unread entries, sorts each group newest first by date added,
     * and lays them out as: unread label, unread rows or an empty placeholder, read label, read
     * rows or a placeholder. There are always at least four rows; for example, 2 unread and 0 read
     * give [label, u1, u2, label, empty]. Every id must resolve to an item, and bookmarkIds must
     * not be null.
     */
    public List<BookmarkMultipleEntity> dealBookOriginData(BookmarkModel bookmarkModel, List<BookmarkId> bookmarkIds) {
        List<BookmarkMultipleEntity> result = new ArrayList<>();
        List<BookmarkMultipleEntity> hasReadArrayList = new ArrayList<>();
        List<BookmarkMultipleEntity> notReadArrayList = new ArrayList<>();
        for (int i = 0; i < bookmarkIds.size(); i++) {
            BookmarkItem item = bookmarkModel.getBookmarkById(bookmarkIds.get(i));
            // The read state decides the section.
            if (item.isRead()) {
                hasReadArrayList.add(new BookmarkMultipleEntity(BookmarkMultipleEntity.CONTENT, item));
            } else {
                notReadArrayList.add(new BookmarkMultipleEntity(BookmarkMultipleEntity.CONTENT, item));
            }
        }
        hasReadArrayList.sort((item1, item2) -> {
            // The arguments are swapped in the comparison (item2 before item1), which makes the
            // order descending, so the most recently added entry comes first.
            return Long.compare(item2.getBookmarkItem().getDateAdded(), item1.getBookmarkItem().getDateAdded());
        });
        notReadArrayList.sort((item1, item2) -> {
            return Long.compare(item2.getBookmarkItem().getDateAdded(), item1.getBookmarkItem().getDateAdded());
        });
        result.add(new BookmarkMultipleEntity(BookmarkMultipleEntity.LABEL, getString(R.string.velretix_bottom_reading_unread)));
        if (notReadArrayList.size() == 0) {
            result.add(new BookmarkMultipleEntity(BookmarkMultipleEntity.EMPTY, getString(R.string.velretix_bottom_reading_no_unread_list)));
        } else {
            result.addAll(notReadArrayList);
        }
        result.add(new BookmarkMultipleEntity(BookmarkMultipleEntity.LABEL, getString(R.string.velretix_bottom_reading_read)));

        if (hasReadArrayList.size() == 0) {
            result.add(new BookmarkMultipleEntity(BookmarkMultipleEntity.EMPTY, getString(R.string.velretix_bottom_reading_no_read_list)));
        } else {
            result.addAll(hasReadArrayList);
        }

        return result;
    }

}
