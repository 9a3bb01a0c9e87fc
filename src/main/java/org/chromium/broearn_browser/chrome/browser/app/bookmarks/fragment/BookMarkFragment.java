/*
 * Shows the user's bookmarks in a swipeable list with a search box. Once the BookmarkModel has
 * loaded, the mobile, desktop and other folders become the first rows and the adapter is created;
 * until then a search only toggles the clear button. A query swaps in the matching bookmarks and
 * enables a right swipe menu with Edit and Delete, and clearing it restores the folders and turns
 * swiping off. Edit opens CustomBookmarkEditActivity for a result, and Delete removes the item at
 * once or, for a folder, after a confirmation dialog.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.bookmarks.BookmarkItemAdapter;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.BookmarkListActivity;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.BookmarkMultipleEntity;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.CustomBookmarkEditActivity;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.SoftKeyBoardListener;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.OnItemMenuClickListener;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenu;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuBridge;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuCreator;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuItem;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeRecyclerView;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.bookmarks.BookmarkModelObserver;
import org.chromium.chrome.browser.bookmarks.BookmarkUtils;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.components.bookmarks.BookmarkItem;

public class BookMarkFragment extends Fragment {

    /**
     * Taken from the last used regular profile in onCreateView; it is null before that.
     */
    private BookmarkModel bookmarkModel;
    /**
     * Null until populateTopLevelFoldersList runs after loading, which is why the text watcher
     * checks it.
     */
    private BookmarkItemAdapter bookmarkItemAdapter;
    /**
     * Cleared before each fill, so after loading it holds mobile, desktop and other in that order.
     */
    private List<BookmarkId> mTopLevelFolders = new ArrayList<>();
    private SwipeRecyclerView rvBookmark;
    private EditText searchText;
    private ImageView searchDeleteIv;


    /**
     * Builds the same two right-side items for every row, whatever the viewType. Index 0 is Edit
     * on dark grey and index 1 is Delete on red, each as wide as the dimension resource and as
     * tall as the row. This order must match the menuPosition checks in mMenuItemClickListener.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(io.adx3.library.R.dimen.dp_88);
                SwipeMenuItem addItem = new SwipeMenuItem(getContext())
                        .setBackground(R.color.color_black_545454)
                        .setText(getString(R.string.bookmark_item_edit))
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(addItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackground(R.color.color_red_FF0202)
                        .setText(getString(R.string.bookmark_item_delete))
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                swipeRightMenu.addMenuItem(deleteItem);

        }
    };

    /**
     * position is the adapter row the menu belongs to, and menuPosition is the swipe item tapped,
     * in the order swipeMenuCreator added them.
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            int menuDirection = menuBridge.getDirection(); // 左侧菜单还是右侧菜单。
            // -1 is the right-side menu
            if (menuDirection == -1) {
                // The swiped row is closed first in both the edit and the delete case.
                menuBridge.closeMenu();
                if (menuPosition == 0){
                    Intent intent = new Intent(getContext(), CustomBookmarkEditActivity.class);
                    // The id goes under the "bookmarkId" key, which the edit screen reads.
                    intent.putExtra("bookmarkId",bookmarkItemAdapter.getData().get(position).getBookmarkItem().getId());
                    // The result returns to onActivityResult, which re-runs any active search.
                    startActivityForResult(intent, BookmarkListActivity.EDIT_BOOK_MARK_REQUEST_CODE);
                }else if (menuPosition == 1){
                    if (bookmarkModel != null){
                        // 若是文件夹弹出弹窗提示删除
                        if (bookmarkItemAdapter.getData().get(position).getItemType() == BookmarkMultipleEntity.FOLDER){
                            showDeleteFolder(position);
                        }else {
                            removeItem(position);
                        }
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // Fetched before inflating, because initView starts loading through it.
        bookmarkModel = BookmarkModel.getForProfile(Profile.getLastUsedRegularProfile());
        View view = inflater.inflate(R.layout.fragment_bookmark, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        //输入框
        searchText = (EditText) view.findViewById(R.id.search_text);
        searchText.setHint(R.string.velretix_bottom_tabs_search_tip);
        VelretixChatInfoStatus.getInstance().setEditTextActionMode(searchText);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                //  查询相关书签
                String query = charSequence.toString().trim();
                // bookmarkItemAdapter exists only after the model has finished loading; until
                // then only the clear button is updated.
                if (bookmarkItemAdapter == null) {
                    // Model still loading.
                } else if (TextUtils.isEmpty(query)) {
                    // An empty or whitespace-only query brings back the three top-level folders
                    // with swiping off, so no Edit or Delete menu opens on them.
                    bookmarkItemAdapter.setNewData(dealBookOriginData(bookmarkModel,mTopLevelFolders));
                    rvBookmark.setSwipeItemMenuEnabled(false);
                } else {
                    // Asks for at most 500 matches.
                    List<BookmarkId> bookmarkIds = bookmarkModel.searchBookmarks(query, 500);
                    // Drop ids whose string form starts with "r" (reading list entries)
                    for (Iterator<BookmarkId> iterator = bookmarkIds.iterator(); iterator.hasNext(); ) {
                        BookmarkId bookmarkId = iterator.next();
                        synchronized (bookmarkIds) {
                            if (bookmarkId.toString().startsWith("r")){
                                iterator.remove();
                            }
                        }
                    }
                    // Swiping is enabled only while filtered results are shown.
                    bookmarkItemAdapter.setNewData(dealBookOriginData(bookmarkModel,bookmarkIds));
                    rvBookmark.setSwipeItemMenuEnabled(true);
                }
                 // Uses the untrimmed text, so input of only spaces still shows the clear button
                 // even though the list is back to folders.
                 if (TextUtils.isEmpty(charSequence)) {
                     searchDeleteIv.setVisibility(View.INVISIBLE);
                 } else {
                     searchDeleteIv.setVisibility(View.VISIBLE);
                 }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchDeleteIv = (ImageView) view.findViewById(R.id.iv_search_delete);
        searchDeleteIv.setOnClickListener(v -> {
            // Setting the text to empty goes through onTextChanged, which restores the folder list
            // and hides this button.
            searchText.setText("");
        });

        // Shows the cursor only while the soft keyboard is up.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                searchText.setCursorVisible(true);
            }

            @Override
            public void keyBoardHide(int height) {
                searchText.setCursorVisible(false);
            }
        });

        // Looked up before getBookmark, because the load callback configures this view.
        rvBookmark = (SwipeRecyclerView) view.findViewById(R.id.rv_bookmark);

        getBookmark();
    }

    private void getBookmark(){
        Runnable runnable = () -> {
            populateTopLevelFoldersList();
        };
        // The runnable runs once the model is loaded; only then are folder ids and items
        // available.
        bookmarkModel.finishLoadingBookmarkModel(runnable);
    }

    private void populateTopLevelFoldersList() {
        mTopLevelFolders.clear();
        BookmarkId mDesktopBookmarkId = bookmarkModel.getDesktopFolderId();
        BookmarkId mMobileBookmarkId = bookmarkModel.getMobileFolderId();
        BookmarkId mOtherBookmarkId = bookmarkModel.getOtherFolderId();
        // This order is the display order: mobile, then desktop, then other.
        mTopLevelFolders.add(mMobileBookmarkId);
        mTopLevelFolders.add(mDesktopBookmarkId);
        mTopLevelFolders.add(mOtherBookmarkId);
        // Creating the adapter here is what lets later text changes start searching.
        bookmarkItemAdapter = new BookmarkItemAdapter(getContext(),dealBookOriginData(bookmarkModel,mTopLevelFolders), rvBookmark, bookmarkModel, null);
        bookmarkItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // In edit mode a tap flips the row's checked flag and rebinds the same list through
            // setNewData. Otherwise a bookmark opens its URL, and a folder opens
            // BookmarkListActivity with its id under the "BookmarkId" key.
            if (bookmarkItemAdapter.isEditState()){
                //设置checkBox状态
                bookmarkItemAdapter.getData().get(position).setChecked(!bookmarkItemAdapter.getData().get(position).isChecked());
                bookmarkItemAdapter.setNewData(bookmarkItemAdapter.getData());
            }else if (!bookmarkItemAdapter.getData().get(position).getBookmarkItem().isFolder()){
                BookmarkUtils.openBookMark(bookmarkItemAdapter.getData().get(position).getBookmarkItem().getUrl());
            }else {
                Intent intent = new Intent(getContext(), BookmarkListActivity.class);
                intent.putExtra("BookmarkId",bookmarkItemAdapter.getData().get(position).getBookmarkItem().getId());
                startActivity(intent);
            }
        });
        // With no item animator, setNewData and notifyDataSetChanged apply without animation.
        rvBookmark.setItemAnimator(null);
        rvBookmark.setSwipeMenuCreator(swipeMenuCreator);
        // Starts disabled to match the unfiltered folder list.
        rvBookmark.setSwipeItemMenuEnabled(false);
        rvBookmark.setOnItemMenuClickListener(mMenuItemClickListener);
        rvBookmark.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBookmark.setAdapter(bookmarkItemAdapter);
    }



    /**
     * position indexes the adapter's current list, so it must still point at the row the user
     * picked. The model deletion comes first, then the local row is dropped and the whole list
     * rebinds.
     */
    private void removeItem(int position) {
        //删除当前书签item
        bookmarkModel.deleteBookmarks(bookmarkItemAdapter.getData().get(position).getBookmarkItem().getId());
        bookmarkItemAdapter.getData().remove(position);
        bookmarkItemAdapter.notifyDataSetChanged();
        VelretixToast.deleteSuc(getView());
    }


    private void showDeleteFolder(int position){
        // The dialog keeps the position from when it was shown, and deletion happens only on
        // confirm.
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyleWithAnim);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_history, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.velretix_bookmark_new_folder_delete_title);
        TextView tvDes = (TextView) view.findViewById(R.id.tv_des);
        tvDes.setText(R.string.velretix_bookmark_new_folder_delete_content);
        Button mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button mBtnSure = (Button) view.findViewById(R.id.btn_sure);

        mBtnCancel.setOnClickListener(view1 -> {
            //关闭
            dialog.dismiss();
        });

        mBtnSure.setOnClickListener(view1 -> {
            //删除
            removeItem(position);
            dialog.dismiss();
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Places the dialog at the bottom edge, full width and 240dp tall, with no vertical
        // offset.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ConvertUtils.dp2px(dialogWindow.getContext(),240);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting the same text again fires onTextChanged and re-runs the search, so edited titles
        // or URLs appear. With an empty box the folder list stays as it is.
        if (requestCode == BookmarkListActivity.EDIT_BOOK_MARK_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            if (!TextUtils.isEmpty(searchText.getText().toString())) {
                searchText.setText(searchText.getText().toString());
            }
            VelretixToast.fixSuc(getView());
        }
    }

    /**
     * 处理原始数据
     */
    public List<BookmarkMultipleEntity> dealBookOriginData(BookmarkModel bookModel , List<BookmarkId> currentID){
        // Each id becomes one entity in the same order: FOLDER if the model item is a folder,
        // otherwise CONTENT. An empty id list gives an empty result. Every id must resolve, since
        // getBookmarkById's result is used without a null check.
        List<BookmarkMultipleEntity> bookmarks = new ArrayList<>();
        for (int i = 0; i < currentID.size(); i++) {
            BookmarkItem bookmarkItem = bookModel.getBookmarkById(currentID.get(i));
            if (bookmarkItem.isFolder()){
                bookmarks.add(new BookmarkMultipleEntity(BookmarkMultipleEntity.FOLDER , bookmarkItem));
            }else {
                bookmarks.add(new BookmarkMultipleEntity(BookmarkMultipleEntity.CONTENT , bookmarkItem));
            }
        }
        return bookmarks;
    }


    private final BookmarkModelObserver mBookmarkModelObserver = new BookmarkModelObserver() {
        @Override
        public void bookmarkModelChanged() {

        }

        @Override
        public void bookmarkNodeChanged(BookmarkItem node) {
            // The other handlers are empty; this one only calls the default implementation.
            super.bookmarkNodeChanged(node);
        }

        @Override
        public void bookmarkNodeRemoved(BookmarkItem parent, int oldIndex, BookmarkItem node, boolean isDoingExtensiveChanges) {

        }

        @Override
        public void bookmarkNodeChildrenReordered(BookmarkItem node) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bookmarkModel is still null if onCreateView never ran.
        if (bookmarkModel != null)bookmarkModel.removeObserver(mBookmarkModelObserver);
    }
}
