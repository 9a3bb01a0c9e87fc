/*
 * Shows the children of one bookmark folder in a swipeable list and lets the user open, search,
 * edit, share and delete them. The folder id arrives as the "BookmarkId" intent extra.
 * loadBookmarkData reads that folder's child ids from the bookmark model, wraps each one as a
 * folder or content entity in reverse order, and hands the list to the adapter. Typing in the
 * search box replaces the adapter data with model search results, and clearing the box rebuilds
 * the list from the cached child ids. An edit state adds check marks and changes what the delete
 * button removes; every deletion goes to the model first and then to the adapter's list. Child
 * screens report back through onActivityResult, while onRestart and onNewIntent reload the list.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.chromium.base.metrics.RecordUserAction;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.ConvertUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.OnItemMenuClickListener;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenu;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuBridge;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuCreator;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeMenuItem;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.recyclerview.SwipeRecyclerView;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.chrome.browser.IntentHandler;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.bookmarks.BookmarkUtils;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.tabmodel.document.TabDelegate;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.components.bookmarks.BookmarkItem;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.ui.base.ViewUtils;

public class BookmarkListActivity extends BasicActivity {
    /**
     * Child ids of the folder being shown, refreshed by loadBookmarkData; the search box uses them
     * to rebuild the list when its text is cleared.
     */
    private final List<BookmarkId> mTopLevelFolders = new ArrayList<>();
    /**
     * List first handed to the adapter's constructor; loadBookmarkData replaces it with a fresh
     * list on each load instead of clearing it.
     */
    private List<BookmarkMultipleEntity> data = new ArrayList<BookmarkMultipleEntity>();
    /**
     * Id of the folder currently on screen; it sets the title, the source of child ids and the
     * parent passed to the new-folder screen.
     */
    private BookmarkId bookmarkId;
    private BookmarkItemAdapter bookmarkItemAdapter;
    private BookmarkModel bookmarkModel;//原生 书签模型
    private TextView tvtitle;
    private SwipeRecyclerView mRvBookmark;//书签列表
    private RelativeLayout ivDelete, ivEdit;
    private ImageView ivNewFolder;
    /**
     * Set when the delete dialog opens and read later by its confirm button: true means every
     * listed item is removed, false means only checked ones.
     */
    private boolean isAll = true;
    //编辑 选择项 数据的更改
    private TextView tvChooseState;
    /**
     * Intent extra key under which the current folder id goes to the new-folder screen.
     */
    static final String INTENT_CREATE_FOLDER = "BookmarkListActivity.createFolder";
    /**
     * Request codes let onActivityResult tell a created folder from an edited bookmark and pick
     * the matching toast.
     */
    static final int CREATE_FOLDER_REQUEST_CODE = 13;
    public static final int EDIT_BOOK_MARK_REQUEST_CODE = 14;

    private EditText searchText;
    private ImageView searchDeleteIv;

    /**
     * Night-mode bits of the configuration, read once in onCreate; the edit-state switches use
     * them to pick day or night icons, and any other value leaves the icons unchanged.
     */
    private int currentNightMode;

    @Override
    public int initLayout() {
        return R.layout.bookmark_list_activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvtitle = findViewById(R.id.tv_title);
        tvChooseState = findViewById(R.id.tv_choose_state);
        // Inverts each item's check rather than checking all: items checked, unchecked, unchecked
        // become unchecked, checked, checked. The delete button is then enabled only if something
        // ends up checked.
        tvChooseState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < bookmarkItemAdapter.getData().size(); i++) {
                    bookmarkItemAdapter.getData().get(i).setChecked(!bookmarkItemAdapter.getData().get(i).isChecked());
                }
                bookmarkItemAdapter.notifyDataSetChanged();
                updateDeleteEnable();
            }
        });

        searchText = findViewById(R.id.search_text);
        VelretixChatInfoStatus.getInstance().setEditTextActionMode(searchText);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The text is trimmed, so input of only spaces counts as empty and restores the
                // folder listing.
                String searchStr = charSequence.toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    searchDeleteIv.setVisibility(View.INVISIBLE);
                    bookmarkItemAdapter.setInSearchMode(false);
                    // Clearing the search rebuilds entries from the cached child ids, which
                    // dealBookOriginData reverses the same way loadBookmarkData does.
                    bookmarkItemAdapter.setNewData(dealBookOriginData(bookmarkModel, mTopLevelFolders));
                } else {
                    searchDeleteIv.setVisibility(View.VISIBLE);
                    bookmarkItemAdapter.setInSearchMode(true);
                    // The model search is capped at 500 ids.
                    List<BookmarkId> searchResultIds = bookmarkModel.searchBookmarks(searchStr, 500);
                    Iterator<BookmarkId> iterator = searchResultIds.iterator(); // 必须用迭代器
                    while (iterator.hasNext()) {
                        synchronized (searchResultIds) {
                            BookmarkId bookmarkId = iterator.next();
                            // Results whose id string begins with "r" are dropped before display;
                            // removal goes through the iterator so the loop can keep walking the
                            // same list.
                            if (bookmarkId.toString().startsWith("r")) {
                                iterator.remove();
                            }
                        }
                    }
                    // The adapter's own list is cleared and refilled in place, unlike the empty
                    // case, which hands over a new list.
                    bookmarkItemAdapter.getData().clear();
                    bookmarkItemAdapter.getData().addAll(dealBookOriginData(bookmarkModel, searchResultIds));
                    bookmarkItemAdapter.notifyDataSetChanged();
                }
                //判断是否有搜索结果
                if (bookmarkItemAdapter != null && bookmarkItemAdapter.getItemCount() > 0) {
                    setEditEnable(true);
                } else {
                    setEditEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        searchDeleteIv = findViewById(R.id.iv_search_delete);
        // Setting empty text fires onTextChanged, which restores the folder listing.
        searchDeleteIv.setOnClickListener(view -> searchText.setText(""));

        // The search cursor shows only while the soft keyboard is up.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                searchText.setCursorVisible(true);
            }

            @Override
            public void keyBoardHide(int height) {
                searchText.setCursorVisible(false);
            }
        });

        ivDelete = findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(view -> {
            Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyleWithAnim);
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_delete_history, null);
            ((TextView) contentView.findViewById(R.id.tv_title)).setText(R.string.velretix_bottom_remove);
            TextView textView = contentView.findViewById(R.id.tv_des);

            // isAll stays true outside edit state, and also in edit state when nothing is checked;
            // any checked item makes the action delete checked items only.
            isAll = true;
            if (bookmarkItemAdapter.isEditState()) {
                for (BookmarkMultipleEntity entity : bookmarkItemAdapter.getData()) {
                    if (entity.isChecked()) {
                        isAll = false;
                    }
                }
            }
            if (isAll) {
                textView.setText(R.string.velretix_dialog_bookmarklist_content);
            } else {
                textView.setText(getString(R.string.velretix_dialog_bookmarklist_delete_select));
            }
            Button btnCancel = contentView.findViewById(R.id.btn_cancel);
            Button btnDone = contentView.findViewById(R.id.btn_sure);
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            // Confirm handler: nothing is deleted when the model is null, yet the screen still
            // leaves edit state, closes the dialog and shows the delete toast.
            btnDone.setOnClickListener(v -> {
                // Each entry is deleted from the bookmark model before it leaves the adapter list.
                // In search mode the list holds search results, so deleting all removes every
                // result shown, not the whole folder.
                if (bookmarkModel != null) {
                    if (bookmarkItemAdapter.isEditState() && !isAll) {
                        Iterator<BookmarkMultipleEntity> iterator = bookmarkItemAdapter.getData().iterator(); // 必须用迭代器
                        while (iterator.hasNext()) {
                            synchronized (bookmarkItemAdapter.getData()) {
                                BookmarkMultipleEntity next = iterator.next();
                                if (next.isChecked()) {
                                    bookmarkModel.deleteBookmarks(next.getBookmarkItem().getId());
                                    iterator.remove();
                                    RecordUserAction.record("Android.BookmarkPage.RemoveItem");
                                }
                            }
                        }
                        // Edit state is switched off here; changeToNormalState below also resets
                        // the header icons and the delete button.
                        bookmarkItemAdapter.setEditState(false);
                        bookmarkItemAdapter.notifyDataSetChanged();
                    } else {
                        Iterator<BookmarkMultipleEntity> iterator = bookmarkItemAdapter.getData().iterator(); // 必须用迭代器
                        while (iterator.hasNext()) {
                            synchronized (bookmarkItemAdapter.getData()) {
                                BookmarkMultipleEntity next = iterator.next();
                                bookmarkModel.deleteBookmarks(next.getBookmarkItem().getId());
                                iterator.remove();
                                RecordUserAction.record("Android.BookmarkPage.RemoveItem");
                            }
                        }
                        bookmarkItemAdapter.notifyDataSetChanged();
                    }
                    // Button state follows what is left: an empty list greys out both edit and
                    // delete.
                    if (bookmarkItemAdapter != null && bookmarkItemAdapter.getItemCount() > 0) {
                        setEditEnable(true);
                    } else {
                        setEditEnable(false);
                    }
                }
                changeToNormalState();
                dialog.dismiss();//关闭ActionSheetDialog
                //toast deletesuc
                VelretixToast.deleteSuc(this.getWindow().getDecorView());
            });

            dialog.setContentView(contentView);
            Window dialogWindow = dialog.getWindow();
            // The dialog sits at the bottom edge, full width and 240dp tall.
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ConvertUtils.dp2px(this, 240);
            dialogWindow.setAttributes(lp);
            dialog.show();
        });
        ivNewFolder = findViewById(R.id.iv_newFolder);
        ivNewFolder.setOnClickListener(view -> {
            Intent intent = new Intent(BookmarkListActivity.this, BookmarkNewFolderActivity.class);
            // The new folder is created under the folder shown here; on success onActivityResult
            // shows a toast and onRestart reloads the list.
            intent.putExtra(INTENT_CREATE_FOLDER, bookmarkId);
            startActivityForResult(intent, CREATE_FOLDER_REQUEST_CODE);
        });
        ivEdit = findViewById(R.id.iv_edit_bookmark);
        // Toggles between edit and normal state; notifyDataSetChanged redraws the rows so check
        // marks appear or vanish.
        ivEdit.setOnClickListener(view -> {
            if (bookmarkItemAdapter.isEditState()) {
                changeToNormalState();
            } else {
                changeToEditState();
            }
            bookmarkItemAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        // Only night-yes and night-no set icons; an undefined mode keeps whatever the layout
        // declares.
        int mode = (this.getResources().getConfiguration().uiMode) & Configuration.UI_MODE_NIGHT_MASK;
        currentNightMode = mode;
        switch (mode) {
            case Configuration.UI_MODE_NIGHT_YES:
                //night
                ivDelete.setBackgroundResource(R.drawable.selector_btn_del);
                ivEdit.setBackgroundResource(R.drawable.selector_edit_dark);
                ivNewFolder.setImageResource(R.drawable.new_folder);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                //day
                ivDelete.setBackgroundResource(R.drawable.selector_btn_del_light);
                ivEdit.setBackgroundResource(R.drawable.selector_edit_light);
                ivNewFolder.setImageResource(R.drawable.new_folder_dark_nor);
                break;
        }
        mRvBookmark = findViewById(R.id.recycler_view);
        mRvBookmark.setItemAnimator(null);//删除时去掉闪动
        mRvBookmark.setSwipeMenuCreator(swipeMenuCreator);
        mRvBookmark.setOnItemMenuClickListener(mMenuItemClickListener);
        // The extra must name an existing bookmark, because its item is read at once for the
        // title.
        bookmarkId = getIntent().getParcelableExtra("BookmarkId");
        bookmarkModel = BookmarkModel.getForProfile(Profile.getLastUsedRegularProfile());
        BookmarkItem currentFolder = bookmarkModel.getBookmarkById(bookmarkId);
        tvtitle.setText(currentFolder.getTitle());
        mTopLevelFolders.clear();

        // The adapter receives the model and the folder id along with the list and the view;
        // onDestroy calls its destroy.
        bookmarkItemAdapter = new BookmarkItemAdapter(BookmarkListActivity.this, data, mRvBookmark, bookmarkModel, bookmarkId);
        bookmarkItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // In edit state a tap only flips that row's check. Otherwise a bookmark opens its URL
            // and a folder opens a new instance of this screen for the child id.
            if (bookmarkItemAdapter.isEditState()) {//isEditorModel
                bookmarkItemAdapter.getData().get(position).setChecked(!bookmarkItemAdapter.getData().get(position).isChecked());
                bookmarkItemAdapter.notifyItemChanged(position);
                updateDeleteEnable();
            } else {
                if (!bookmarkItemAdapter.getData().get(position).getBookmarkItem().isFolder()) {
                    BookmarkUtils.openBookMark(bookmarkItemAdapter.getData().get(position).getBookmarkItem().getUrl());
                } else {
                    Intent intent = new Intent(this, BookmarkListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("BookmarkId", bookmarkItemAdapter.getData().get(position).getBookmarkItem().getId());
                    startActivity(intent);
                }
            }
        });
        bookmarkItemAdapter.setOnItemLongClickListener((BaseQuickAdapter adapter, View view, final int position) -> {
            // Only content rows, not folders, get the popup; returning false leaves the long press
            // unhandled for other row types.
            if (adapter.getItemViewType(position) != BookmarkMultipleEntity.CONTENT) {
                return false;
            }
            // The handlers below capture position from the long press, so each reads whatever
            // entry sits at that index when it is tapped.
            PopupWindow bookMarkPop = VelretixCommonUtils.makePopupWindow(BookmarkListActivity.this, bookmarkItemAdapter.getData().get(position).getBookmarkItem().getUrl());
            // The mark-as-read entry is hidden in this popup.
            bookMarkPop.getContentView().findViewById(R.id.tv_set_readed).setVisibility(View.GONE);
            bookMarkPop.getContentView().findViewById(R.id.tv_open).setOnClickListener(v -> {
                if (!bookmarkItemAdapter.getData().get(position).getBookmarkItem().isFolder()) {
                    IntentHandler.startActivityForTrustedIntent(VelretixCommonUtils.getOpenUrlIntent(this, bookmarkItemAdapter.getData().get(position).getBookmarkItem().getUrl(), false, true));
                    bookMarkPop.dismiss();

                } else {
                    Intent intent = new Intent(this, BookmarkListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("BookmarkId", bookmarkItemAdapter.getData().get(position).getBookmarkItem().getId());
                    startActivity(intent);
                }
            });
            bookMarkPop.getContentView().findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit screen gets the item id under the lowercase "bookmarkId" key;
                    // success comes back with EDIT_BOOK_MARK_REQUEST_CODE.
                    Intent intent = new Intent(BookmarkListActivity.this, CustomBookmarkEditActivity.class);
                    intent.putExtra("bookmarkId", bookmarkItemAdapter.getData().get(position).getBookmarkItem().getId());
                    startActivityForResult(intent, EDIT_BOOK_MARK_REQUEST_CODE);
                    bookMarkPop.dismiss();
                }
            });
            bookMarkPop.getContentView().findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bookmarkModel != null) {
                        // Removes the item from the model first, then from the list by index.
                        bookmarkModel.deleteBookmarks(bookmarkItemAdapter.getData().get(position).getBookmarkItem().getId());
                        RecordUserAction.record("Android.BookmarkPage.RemoveItem");
                        bookmarkItemAdapter.getData().remove(position);
                        bookmarkItemAdapter.notifyDataSetChanged();
                        VelretixToast.deleteSuc(BookmarkListActivity.this.getWindow().getDecorView());
                    }
                    bookMarkPop.dismiss();
                }
            });
            bookMarkPop.getContentView().findViewById(R.id.tv_share).setOnClickListener(v -> {
                BookmarkItem bookmarkItem = bookmarkItemAdapter.getData().get(position).getBookmarkItem();
                // Shares the URL spec and the title as plain text.
                VelretixCommonUtils.share(BookmarkListActivity.this, bookmarkItem.getUrl().getSpec(), bookmarkItem.getTitle(), null, "text/plain");
                bookMarkPop.dismiss();
            });
            // Popup placement: displayScreen is the room from the row's top to the screen bottom
            // minus the navigation bar, and px is the popup's assumed height of 276dp. With a
            // 2000px screen, the row top at 1600 and a 100px bar, the room is 300; at density 3,
            // px is 828, so the popup moves up by 528 from its drop-down spot. Otherwise it
            // overlaps the row by half the row's height. Both cases shift it 55dp to the right.
            int[] location = new int[2];//获取左上角相对屏幕位置
            view.getLocationOnScreen(location);
            Resources mResources = Resources.getSystem();
            DisplayMetrics dm = mResources.getDisplayMetrics();//获取屏幕
            int navigationHeight = VelretixCommonUtils.getToastNavigationBarHeight(this);
            int displayScreen = dm.heightPixels - location[1] - navigationHeight;//减去底部虚拟和toast的高度
            int px = ViewUtils.dpToPx(this, 276);
            if (px > displayScreen) {
                bookMarkPop.showAsDropDown(view, ConvertUtils.dp2px(BookmarkListActivity.this, 55), displayScreen - px);
            } else {
                bookMarkPop.showAsDropDown(view, ConvertUtils.dp2px(BookmarkListActivity.this, 55), -view.getHeight() / 2);
            }
            return true;
        });
        mRvBookmark.setLayoutManager(new LinearLayoutManager(this));
        mRvBookmark.setAdapter(bookmarkItemAdapter);
        // The first fill happens after the adapter is attached, so setNewData updates a list that
        // is already bound.
        loadBookmarkData();
    }

    /**
     * Enables or greys out edit and delete together; disabled buttons drop to half opacity and
     * stop taking clicks.
     */
    private void setEditEnable(boolean isShow) {
        ivDelete.setAlpha(isShow ? 1f : 0.5f);
        ivDelete.setClickable(isShow);
        ivEdit.setAlpha(isShow ? 1f : 0.5f);
        ivEdit.setClickable(isShow);
    }

    /**
     * Only the delete button changes here: in edit state it needs at least one checked item,
     * otherwise at least one listed item.
     */
    private void updateDeleteEnable() {
        if (bookmarkItemAdapter.isEditState()) {
            boolean isHave = false;
            for (BookmarkMultipleEntity itemEntity : bookmarkItemAdapter.getData()) {
                if (itemEntity.isChecked()) {
                    isHave = true;
                    break;
                }
            }
            ivDelete.setAlpha(isHave ? 1f : 0.5f);
            ivDelete.setClickable(isHave);
        } else {
            if (bookmarkItemAdapter.getData().size() > 0) {
                ivDelete.setAlpha(1f);
                ivDelete.setClickable(true);
            } else {
                ivDelete.setAlpha(0.5f);
                ivDelete.setClickable(false);
            }
        }
    }

    /**
     * Edit state shows the invert-selection control, hides new-folder and swaps the edit icon for
     * a confirm icon.
     */
    private void changeToEditState() {
        tvChooseState.setVisibility(View.VISIBLE);
        ivNewFolder.setVisibility(View.GONE);
        bookmarkItemAdapter.setEditState(true);
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                //night
                ivEdit.setBackgroundResource(R.drawable.ok_dark_nor);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                //day
                ivEdit.setBackgroundResource(R.drawable.ok_light_nor);
                break;
        }
        updateDeleteEnable();
    }

    /**
     * Leaves edit state and restores the edit icon; check flags on entries are left as they are.
     */
    private void changeToNormalState() {
        tvChooseState.setVisibility(View.GONE);
        ivNewFolder.setVisibility(View.VISIBLE);
        bookmarkItemAdapter.setEditState(false);
        updateDeleteEnable();
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                //night
                ivEdit.setBackgroundResource(R.drawable.edit_dark_nor);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                //day
                ivEdit.setBackgroundResource(R.drawable.edit_light_nor);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extra; the same instance then retitles
        // and reloads for the new folder.
        setIntent(intent);
        bookmarkId = getIntent().getParcelableExtra("BookmarkId");
        BookmarkItem currentFolder = bookmarkModel.getBookmarkById(bookmarkId);
        tvtitle.setText(currentFolder.getTitle());
        loadBookmarkData();
    }

    /**
     * 处理书签原始数据
     */
    public List<BookmarkMultipleEntity> dealBookOriginData(BookmarkModel bookmarkModel, List<BookmarkId> ids) {
        // Builds entities from any list of ids, skipping ids the model no longer knows, then
        // reverses them: ids a, b, c give entries for c, b, a.
        List<BookmarkMultipleEntity> datas = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            BookmarkItem bookmarkItem = bookmarkModel.getBookmarkById(ids.get(i));
            if (bookmarkItem == null) {
                continue;
            }
            if (bookmarkItem.isFolder()) {
                BookmarkMultipleEntity itemEntity = new BookmarkMultipleEntity(BookmarkMultipleEntity.FOLDER, bookmarkItem);
                datas.add(itemEntity);
            } else {
                BookmarkMultipleEntity itemEntity = new BookmarkMultipleEntity(BookmarkMultipleEntity.CONTENT, bookmarkItem);
                datas.add(itemEntity);
            }
        }
        Collections.reverse(datas);
        return datas;
    }

    /**
     * Rebuilds the list from the child ids of bookmarkId. Unlike dealBookOriginData it does not
     * skip missing items, and it creates every entry unchecked. Edit and delete are enabled only
     * if the folder has children.
     */
    private void loadBookmarkData() {
        // Get the child items of the current folder
        mTopLevelFolders.clear();
        mTopLevelFolders.addAll(bookmarkModel.getChildIDs(bookmarkId));
        data = new ArrayList<BookmarkMultipleEntity>();
        for (int i = 0; i < mTopLevelFolders.size(); i++) {
            BookmarkItem bookmarkItem = bookmarkModel.getBookmarkById(mTopLevelFolders.get(i));
            BookmarkMultipleEntity itemEntity;
            if (bookmarkItem.isFolder()) {
                itemEntity = new BookmarkMultipleEntity(BookmarkMultipleEntity.FOLDER, bookmarkItem, false);
            } else {
                itemEntity = new BookmarkMultipleEntity(BookmarkMultipleEntity.CONTENT, bookmarkItem, false);
            }
            data.add(itemEntity);
        }
        Collections.reverse(data);//倒叙插入list中的数据，先添加的在最后面，这样新添加的就在前面了
        bookmarkItemAdapter.setNewData(data);
        if (data != null && data.size() > 0) {
            setEditEnable(true);
        } else {
            setEditEnable(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the two child screens are handled here.
        if ((requestCode == CREATE_FOLDER_REQUEST_CODE || requestCode == EDIT_BOOK_MARK_REQUEST_CODE) &&
                resultCode == Activity.RESULT_OK) {
            // Writing the same search text back fires onTextChanged, which reruns the search so
            // new or edited items show. With an empty box, onRestart reloads the folder instead.
            if (!TextUtils.isEmpty(searchText.getText().toString())) {
                searchText.setText(searchText.getText().toString());
            }
            if (requestCode == CREATE_FOLDER_REQUEST_CODE) {
                VelretixToast.addSuc(getWindow().getDecorView());
            } else if (requestCode == EDIT_BOOK_MARK_REQUEST_CODE) {
                VelretixToast.fixSuc(getWindow().getDecorView());
            }
        }
    }

    /**
     * Opens each id in its own tab through the delegate, using the bookmark's URL; the 5 and null
     * arguments go to createNewTab unchanged.
     */
    private static void openBookmarksInNewTabs(
            List<BookmarkId> bookmarkIds, TabDelegate tabDelegate, BookmarkModel bookmarkModel) {
        for (BookmarkId id : bookmarkIds) {
            tabDelegate.createNewTab(
                    new LoadUrlParams(bookmarkModel.getBookmarkById(id).getUrl()),
                    5, null);
        }
    }

    private void reportNewTabShortcutUsed(boolean incognito) {
        // ShortcutManager exists only from API 25, so older systems return early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return;
        getSystemService(ShortcutManager.class)
                .reportShortcutUsed(incognito ? "new-incognito-tab-shortcut" : "new-tab-shortcut");
    }

    /**
     * The caller must pass a valid index into the adapter's current list. The model entry goes
     * first, then the row, then the button state and a toast.
     */
    private void removeItem(final int position) {
        bookmarkModel.deleteBookmarks(bookmarkItemAdapter.getData().get(position).getBookmarkItem().getId());
        bookmarkItemAdapter.getData().remove(position);
        bookmarkItemAdapter.notifyDataSetChanged();
        if (bookmarkItemAdapter.getData() != null && bookmarkItemAdapter.getData().size() > 0) {
            setEditEnable(true);
        } else {
            setEditEnable(false);
        }
        VelretixToast.deleteSuc(this.getWindow().getDecorView());
    }

    /**
     * Folders get this confirmation before removeItem; plain bookmarks deleted from the swipe menu
     * skip it.
     */
    private void showDeleteFolder(final int position) {
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyleWithAnim);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_delete_history, null);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(R.string.velretix_bookmark_new_folder_delete_title);
        ((TextView) contentView.findViewById(R.id.tv_des)).setText(R.string.velretix_bookmark_new_folder_delete_content);
        Button btnCancel = contentView.findViewById(R.id.btn_cancel);
        Button btnDone = contentView.findViewById(R.id.btn_sure);
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btnDone.setOnClickListener(v -> {
            removeItem(position);
            dialog.dismiss();//关闭ActionSheetDialog
        });
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ConvertUtils.dp2px(this, 240);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in edit state clears every check and returns to normal state instead of leaving the
        // screen, and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && bookmarkItemAdapter.isEditState()) {
            for (int i = 0; i < bookmarkItemAdapter.getData().size(); i++) {
                bookmarkItemAdapter.getData().get(i).setChecked(false);
            }
            bookmarkItemAdapter.setEditState(false);
            bookmarkItemAdapter.notifyDataSetChanged();
            changeToNormalState();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bookmarkItemAdapter.destroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from a child screen reloads the folder only when no search is active; an
        // active search is refreshed through onActivityResult.
        if (TextUtils.isEmpty(searchText.getText().toString())) {
            loadBookmarkData();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch passes through the helper first; its result is ignored and normal dispatch
        // always follows.
        VelretixCommonUtils.isHideKeyBord(ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every Enter key event, down or up, is consumed here. It hides the soft keyboard for the
        // focused view and never reaches that view, so the search box never receives Enter.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // Only direction -1 is handled; menu positions follow the order in which
            // swipeMenuCreator adds items, 0 for edit and 1 for delete.
            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();

            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            if (direction == -1) {
                menuBridge.closeMenu();
                if (menuPosition == 0) {
                    Intent intent = new Intent(BookmarkListActivity.this, CustomBookmarkEditActivity.class);
                    intent.putExtra("bookmarkId", bookmarkItemAdapter.getData().get(adapterPosition).getBookmarkItem().getId());
                    startActivityForResult(intent, EDIT_BOOK_MARK_REQUEST_CODE);
                } else if (menuPosition == 1) {
                    if (bookmarkModel != null) {
                        // Folders go through a confirmation dialog; plain bookmarks are removed at
                        // once.
                        if (bookmarkItemAdapter.getData().get(adapterPosition).getItemType() == BookmarkMultipleEntity.FOLDER) {
                            showDeleteFolder(adapterPosition);
                        } else {
                            removeItem(adapterPosition);
                        }
                    }
                }
            }
        }
    };

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Both menu items share this width and fill the row height.
            int width = getResources().getDimensionPixelSize(io.adx3.library.R.dimen.dp_88);



            SwipeMenuItem editItem = new SwipeMenuItem(BookmarkListActivity.this) // 各种文字和图标属性设置。
                    .setBackground(R.color.color_black_545454)
                    .setText(getString(R.string.bookmark_item_edit))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(editItem); // 添加菜单到右侧。

            // Added second, so it is menu position 1 in mMenuItemClickListener.
            SwipeMenuItem deleteItem = new SwipeMenuItem(BookmarkListActivity.this) // 各种文字和图标属性设置。
                    .setBackground(R.color.color_red_FF0202)
                    .setText(getString(R.string.bookmark_item_delete))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem); // 添加菜单到右侧。


        }
    };

}
