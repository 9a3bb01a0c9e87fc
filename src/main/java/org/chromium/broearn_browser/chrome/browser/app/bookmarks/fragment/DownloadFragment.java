/*
 * Lists downloads from the offline content provider as rows grouped under date headers, and lets
 * the user search, open, swipe-delete or bulk-delete them. The fragment observes the provider from
 * onCreate to onDestroy. Each change path (first view, search keystroke, deletion, cancelled
 * update) calls getAllItems. onItemsAdded then merges that result with the earlier list, filters
 * it, rebuilds header and content rows, and diffs them into the adapter. offlineItems holds the
 * last merged list and is shared by onItemsAdded, onItemRemoved and the delete dialog. An edit
 * mode, toggled from the bottom bar, makes rows checkable so that bulk delete removes only checked
 * rows.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.adx3.library.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.chromium.broearn_browser.chrome.browser.app.bookmarks.DownloadDiffCallback;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.DownloadHistoryAdapter;
import org.chromium.broearn_browser.chrome.browser.app.bookmarks.DownloadHistoryMultipleItem;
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
import org.chromium.chrome.browser.download.items.OfflineContentAggregatorFactory;
import org.chromium.components.offline_items_collection.ContentId;
import org.chromium.components.offline_items_collection.OfflineContentProvider;
import org.chromium.components.offline_items_collection.OfflineItem;
import org.chromium.components.offline_items_collection.OfflineItemState;
import org.chromium.components.offline_items_collection.OpenParams;
import org.chromium.components.offline_items_collection.UpdateDelta;
import org.chromium.components.url_formatter.UrlFormatter;

/**
 * The observer callbacks are onItemsAdded, onItemRemoved and onItemUpdated; the fragment also
 * calls onItemsAdded itself with every getAllItems result.
 */
public class DownloadFragment extends Fragment implements OfflineContentProvider.Observer {


    private SwipeRecyclerView srv;
    /**
     * Row list given to the adapter at construction, and walked by the inverse-selection button.
     * Type 1 rows are date headers; type 2 rows carry an OfflineItem and a checked flag.
     */
    private List<DownloadHistoryMultipleItem> downloadHistoryMultipleItems =
            new ArrayList<DownloadHistoryMultipleItem>();
    private DownloadHistoryAdapter downloadHistoryAdapter;
    /**
     * Last merged item list from onItemsAdded, taken before transient and search filtering; null
     * until the first listing. onItemRemoved prunes it and the delete dialog counts it.
     */
    private List<OfflineItem> offlineItems;
    private TextView tvChooseState;
    private ImageView ivNewFolderCenterBottom;
    private RelativeLayout ivDelete;
    private FrameLayout flCenterBtnContainer;
    private RelativeLayout ivEditBookmark;
    /**
     * Night-mode bits read once in initView; changeToNormalState and changeToEditState reuse them
     * to pick the edit icon.
     */
    private int currentNightMode;
    private OfflineContentProvider offlineContentProvider;
    private EditText searchText;
    private ImageView searchDeleteIv;
    /**
     * Lowercased search query, null until the first keystroke; a null or empty value turns
     * filtering off.
     */
    private String searchTextStr;
    /**
     * True only around removal calls made by this fragment, so onItemUpdated ignores CANCELLED
     * updates arriving in that span instead of issuing another removal.
     */
    private boolean isClearAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is registered here, before any view exists, so provider callbacks reach
        // this fragment from creation until onDestroy.
        offlineContentProvider = OfflineContentAggregatorFactory.get();
        offlineContentProvider.addObserver(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View inflate = inflater.inflate(
                com.velretix.browser.R.layout.fragment_other_label, container, false);
        initView(inflate);
        // getAllItems hands back the full item list, which onItemsAdded lists in place of the
        // earlier one. The same call is reused after every delete and on every search keystroke.
        offlineContentProvider.getAllItems(list -> onItemsAdded(list));
        return inflate;
    }

    @Override
    public void onDestroy() {
        // The provider lives as long as the process: removing the observer stops its callbacks
        // into this destroyed fragment and lets the fragment go.
        offlineContentProvider.removeObserver(this);
        super.onDestroy();
    }

    private SwipeMenuCreator swipeMenuCreator =
            new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu,
                        int position) {
                    // 如果是title就不进行滑动
                    DownloadHistoryMultipleItem downloadHistoryMultipleItem =
                            downloadHistoryAdapter.getData().get(
                                    position);
                    if (downloadHistoryMultipleItem.getItemType() == 1) {
                        return;
                    }
                    // Each content row gets one right-side delete item, 88dp wide and the full row
                    // height.
                    int width = getResources().getDimensionPixelSize(R.dimen.dp_88);

                    SwipeMenuItem deleteItem =
                            new SwipeMenuItem(getContext())
                                    .setBackground(com.velretix.browser.R.color.color_red_FF0202)
                                    .setText(com.velretix.browser.R.string.velretix_bottom_dialog_delete)
                                    .setTextColor(Color.WHITE)
                                    .setWidth(width)
                                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            };

    private OnItemMenuClickListener mMenuItemClickListener =
            new OnItemMenuClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                    int direction = menuBridge.getDirection();
                    // -1 is the right-side menu
                    if (direction == -1) {
                        menuBridge.closeMenu();
                        isClearAll = true;
                        // adapterPosition indexes the adapter's row list directly, headers
                        // included; header rows never get a menu, so the index always lands on a
                        // content row.
                        offlineContentProvider.removeItem(downloadHistoryAdapter.getData()
                                        .get(adapterPosition)
                                        .getOfflineItem()
                                        .id);
                        // Re-listing drops the row only if onItemRemoved has already pruned
                        // offlineItems, since the merge in onItemsAdded keeps older items the new
                        // list lacks.
                        offlineContentProvider.getAllItems(list -> onItemsAdded(list));
                        isClearAll = false;
                        VelretixToast.deleteSuc(getActivity().getWindow().getDecorView());
                    }
                }
            };

    private void initView(View inflate) {
        searchText = inflate.findViewById(com.velretix.browser.R.id.search_text);
        searchText.setHint(com.velretix.browser.R.string.velretix_bottom_download_search_tip);

        VelretixChatInfoStatus.getInstance().setEditTextActionMode(searchText);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchTextStr = s.toString();
                if (searchTextStr == null) {
                    searchTextStr = "";
                }
                // Lowercasing here and in fieldContainsQuery makes matching case-insensitive:
                // typing "PDF" stores "pdf", which is found in a title "Report.PDF" once that is
                // lowercased to "report.pdf".
                searchTextStr = searchTextStr.toLowerCase(Locale.getDefault());
                // Every keystroke re-fetches all items, and onItemsAdded applies the new query
                // while rebuilding the rows.
                offlineContentProvider.getAllItems(list -> onItemsAdded(list));
                // The clear icon is visible only while there is text.
                if (TextUtils.isEmpty(s)) {
                    searchDeleteIv.setVisibility(View.INVISIBLE);
                } else {
                    searchDeleteIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        searchDeleteIv = inflate.findViewById(com.velretix.browser.R.id.iv_search_delete);
        // Setting empty text fires onTextChanged, which re-lists without a filter and hides this
        // icon.
        searchDeleteIv.setOnClickListener(view -> searchText.setText(""));

        initBottomWidget(inflate);

        // Starts in normal mode: the delete and edit buttons are shown and the center edit-mode
        // bar is hidden.
        ivDelete.setVisibility(View.VISIBLE);
        flCenterBtnContainer.setVisibility(View.INVISIBLE);
        ivEditBookmark.setVisibility(View.VISIBLE);

        // Both buttons stay dimmed and unclickable until onItemsAdded lists at least one row.
        setEditEnable(false);
        // Masking uiMode keeps only the night bits. A value other than NO or YES, such as
        // undefined, matches neither case and leaves the layout's own backgrounds.
        currentNightMode = getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                ivDelete.setBackgroundResource(com.velretix.browser.R.drawable.selector_btn_del_light);
                ivEditBookmark.setBackgroundResource(com.velretix.browser.R.drawable.selector_edit_light);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                ivDelete.setBackgroundResource(com.velretix.browser.R.drawable.selector_btn_del);
                ivEditBookmark.setBackgroundResource(com.velretix.browser.R.drawable.selector_edit_dark);
                break;
        }
        // The search cursor shows only while the soft keyboard is up.
        SoftKeyBoardListener.setListener(
                getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        searchText.setCursorVisible(true);
                        // 显示软键盘时的handle
                    }

                    @Override
                    public void keyBoardHide(int height) {
                        searchText.setCursorVisible(false);
                        // 隐藏软键盘的handle
                    }
                });

        srv = inflate.findViewById(com.velretix.browser.R.id.srv);
        // With no item animator, the diff updates from onItemsAdded are applied without row
        // animations.
        srv.setItemAnimator(null);
        srv.setSwipeMenuCreator(swipeMenuCreator);
        srv.setOnItemMenuClickListener(mMenuItemClickListener);

        downloadHistoryAdapter =
                new DownloadHistoryAdapter(getContext(), downloadHistoryMultipleItems,
                        offlineContentProvider);
        // Only content rows (type 2) react to taps; a header tap falls to default and does
        // nothing.
        downloadHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (adapter.getItemViewType(position)) {
                case 2:
                    // In edit mode a tap flips the row's check, redraws just that row and
                    // re-evaluates the delete button instead of opening the file.
                    if (downloadHistoryAdapter.isEditState()) {
                        // 更改标签状态
                        downloadHistoryAdapter.getData()
                                .get(position)
                                .setChecked(
                                        !downloadHistoryAdapter.getData().get(position).isChecked());
                        downloadHistoryAdapter.notifyItemChanged(position);
                        updateDeleteEnable();
                    } else {
                        try {
                            OpenParams openParams = new OpenParams(0);
                            offlineContentProvider.openItem(openParams,
                                    downloadHistoryAdapter.getData().get(position).getOfflineItem()
                                            .id);
                        } catch (Exception e) {
                            // Any exception thrown while opening is reported to the user as a
                            // file-not-found toast.
                            Toast.makeText(getContext(),
                                         com.velretix.browser.R.string.velretix_download_file_not_exist,
                                         Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                    break;
                default:
                    break;
            }
        });
        srv.setLayoutManager(new LinearLayoutManager(getContext()));
        srv.setAdapter(downloadHistoryAdapter);
    }

    /**
     * Dims both the delete and edit buttons to half opacity and blocks their clicks, or restores
     * both; onItemsAdded passes whether any row is listed.
     */
    private void setEditEnable(boolean enable) {
        ivDelete.setAlpha(enable ? 1.0f : 0.5f);
        ivDelete.setClickable(enable);
        ivEditBookmark.setAlpha(enable ? 1.0f : 0.5f);
        ivEditBookmark.setClickable(enable);
    }

    /**
     * Touches only the delete button. In edit mode it is enabled once any row is checked;
     * otherwise it is enabled when the adapter holds any rows, header rows included.
     */
    private void updateDeleteEnable() {
        if (downloadHistoryAdapter.isEditState()) {
            // 只要有一项被选中，删除按钮就可用
            boolean isCheck = false;
            for (DownloadHistoryMultipleItem item : downloadHistoryAdapter.getData()) {
                if (item.isChecked()) {
                    isCheck = true;
                    break;
                }
            }
            if (isCheck) {
                ivDelete.setAlpha(1.0f);
                ivDelete.setClickable(true);
            } else {
                ivDelete.setAlpha(0.5f);
                ivDelete.setClickable(false);
            }
        } else {
            if (downloadHistoryAdapter.getData().size() > 0) {
                ivDelete.setAlpha(1.0f);
                ivDelete.setClickable(true);
            } else {
                ivDelete.setAlpha(0.5f);
                ivDelete.setClickable(false);
            }
        }
    }

    /**
     * initView relies on this running before it sets visibilities and backgrounds, since it
     * assigns ivDelete, flCenterBtnContainer and ivEditBookmark.
     */
    private void initBottomWidget(View view) {
        ivDelete = view.findViewById(com.velretix.browser.R.id.iv_delete);
        ivDelete.setOnClickListener(
                v -> {
                    // Each click builds a new bottom-sheet dialog that states how many items will
                    // be deleted before anything is removed.
                    Dialog dialog =
                            new Dialog(
                                    getContext(),
                                    com.velretix.browser.R.style.ActionSheetDialogStyleWithAnim);
                    View inflate =
                            LayoutInflater.from(getContext())
                                    .inflate(com.velretix.browser.R.layout.dialog_delete_download,
                                            null);
                    Button btnCancel = inflate.findViewById(com.velretix.browser.R.id.btn_cancel);
                    Button btnSure = inflate.findViewById(com.velretix.browser.R.id.btn_sure);
                    TextView tvDeleteCount =
                            inflate.findViewById(com.velretix.browser.R.id.tv_delete_count);
                    // In edit mode the count is the number of checked rows. Otherwise it is the
                    // number of items last listed, taken before transient and search filtering.
                    int count = 0;
                    if (downloadHistoryAdapter.isEditState()) {
                        for (int i = 0; i < downloadHistoryAdapter.getData().size(); i++) {
                            if (downloadHistoryAdapter.getData().get(i).isChecked()) {
                                count++;
                            }
                        }
                    } else {
                        if (offlineItems != null) {
                            count = offlineItems.size();
                        }
                    }
                    SpannableString text =
                            new SpannableString(
                                    getString(
                                                    com.velretix.browser.R.string
                                                            .velretix_bottom_download_delete_detailes_frount)
                                            + count
                                            + getString(
                                                    com.velretix.browser.R.string
                                                            .velretix_bottom_download_delete_detailes));
                    // The span colors only the count's digits, which follow the leading text: with
                    // a 7-character leading string and a count of 12 it covers characters 7 to 9,
                    // end exclusive.
                    text.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#603AFD")),
                            getString(com.velretix.browser.R.string
                                            .velretix_bottom_download_delete_detailes_frount)
                                    .length(),
                            getString(com.velretix.browser.R.string
                                            .velretix_bottom_download_delete_detailes_frount)
                                            .length()
                                    + String.valueOf(count).length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvDeleteCount.setText(text);
                    btnCancel.setOnClickListener(view1 -> dialog.dismiss());
                    btnSure.setOnClickListener(
                            view12 -> {
                                isClearAll = true;
                                List<DownloadHistoryMultipleItem> data =
                                        downloadHistoryAdapter.getData();
                                // Removal walks the adapter's current rows. Outside edit mode it
                                // removes every content row shown, so with a search active only
                                // the matching items go. Header rows and rows without an item are
                                // skipped.
                                for (DownloadHistoryMultipleItem it : data) {
                                    synchronized (data) {
                                        if (it.getItemType() == 2) {
                                            if (it.getOfflineItem() != null) {
                                                if (downloadHistoryAdapter.isEditState()) {
                                                    // 把所有选中的content都删除
                                                    if (it.isChecked()) {
                                                        offlineContentProvider.removeItem(
                                                                it.getOfflineItem().id);
                                                    }
                                                } else {
                                                    // 把所有content都删除
                                                    offlineContentProvider.removeItem(
                                                            it.getOfflineItem().id);
                                                }
                                            }
                                        }
                                    }
                                }

                                dialog.dismiss();
                                // isClearAll is reset before the re-listing. After onItemsAdded
                                // applies its diff, notifyDataSetChanged redraws every row again.
                                isClearAll = false;
                                offlineContentProvider.getAllItems(list -> {
                                    onItemsAdded(list);
                                    downloadHistoryAdapter.notifyDataSetChanged();
                                });
                                // A confirmed deletion always returns the bar to normal mode; the
                                // check flags on rows are not cleared here.
                                changeToNormalState();
                                VelretixToast.deleteSuc(getActivity().getWindow().getDecorView());
                            });

                    dialog.setContentView(inflate);
                    Window dialogWindow = dialog.getWindow();
                    // The sheet sits on the bottom edge, spans the full width and is 240dp tall.
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.y = 0;
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = ConvertUtils.dp2px(getContext(), 240.0f);
                    dialogWindow.setAttributes(lp);
                    dialog.show();
                });
        flCenterBtnContainer = view.findViewById(com.velretix.browser.R.id.fl_center_btn_container);
        ivNewFolderCenterBottom =
                view.findViewById(com.velretix.browser.R.id.iv_newFolder_centerBottom);
        tvChooseState = view.findViewById(com.velretix.browser.R.id.tv_choose_state);
        tvChooseState.setOnClickListener(
                v -> {
                    // 反选，切换所有content类型item的选中状态
                    for (int i = 0; i < downloadHistoryMultipleItems.size(); i++) {
                        if (downloadHistoryMultipleItems.get(i).getItemType() == 2) {
                            downloadHistoryMultipleItems
                                    .get(i)
                                    .setChecked(!downloadHistoryMultipleItems.get(i).isChecked());
                        }
                    }
                    downloadHistoryAdapter.notifyDataSetChanged();
                    updateDeleteEnable();
                });
        ivEditBookmark = view.findViewById(com.velretix.browser.R.id.iv_edit_bookmark);
        ivEditBookmark.setOnClickListener(
                v -> {
                    // The edit button toggles between modes, and the full refresh lets every row
                    // redraw for the new mode.
                    if (!downloadHistoryAdapter.isEditState()) {
                        changeToEditState();
                    } else {
                        changeToNormalState();
                    }
                    downloadHistoryAdapter.notifyDataSetChanged();
                });
    }

    /**
     * Leaves edit mode. It hides the center bar, resets the edit icon to the normal one for the
     * theme, and recomputes the delete button by the normal-mode rule. Row check flags are left as
     * they are.
     */
    public void changeToNormalState() {
        flCenterBtnContainer.setVisibility(View.INVISIBLE);
        downloadHistoryAdapter.setEditState(false);
        updateDeleteEnable();
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                ivEditBookmark.setBackgroundResource(com.velretix.browser.R.drawable.edit_light_nor);

                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                ivEditBookmark.setBackgroundResource(com.velretix.browser.R.drawable.edit_dark_nor);
                break;
        }
    }

    /**
     * Enters edit mode. It shows the center bar with the choose-state text but without the
     * new-folder icon, and swaps the edit icon for the ok icon. Delete is recomputed and stays
     * disabled until a row is checked.
     */
    public void changeToEditState() {
        flCenterBtnContainer.setVisibility(View.VISIBLE);
        ivNewFolderCenterBottom.setVisibility(View.INVISIBLE);
        tvChooseState.setVisibility(View.VISIBLE);
        downloadHistoryAdapter.setEditState(true);
        updateDeleteEnable();
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                ivEditBookmark.setBackgroundResource(com.velretix.browser.R.drawable.ok_light_nor);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                ivEditBookmark.setBackgroundResource(com.velretix.browser.R.drawable.ok_dark_nor);
                break;
        }
    }

    /**
     * Turns off edit mode in the adapter and unchecks every row. It returns true if edit mode was
     * on and false otherwise, so a caller can tell whether anything was undone. The bottom bar
     * views and icons are not changed.
     */
    public boolean changeViewState() {
        if (downloadHistoryAdapter.isEditState()) {
            // 退出编辑模式并清除所有选中状态
            for (int i = 0; i < downloadHistoryAdapter.getData().size(); i++) {
                downloadHistoryAdapter.getData().get(i).setChecked(false);
            }
            downloadHistoryAdapter.setEditState(false);
            downloadHistoryAdapter.notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the whole row list from the given items and the earlier listed items that the
     * given list lacks (the provider reports only newly added items; getAllItems hands over every
     * item), skipping transient and filtered-out items.
     * A header is inserted whenever an item's date differs from the previous kept item's date.
     * Grouping is therefore by run, not by date: dates A, A, B, A give header A, two rows, header
     * B, one row, header A, one row.
     */
    @Override
    public void onItemsAdded(List<OfflineItem> items) {
        // Keeps the older items the new list lacks, then appends the new ones: with offlineItems
        // [a, b] and items [b, c] the result is [a, b, c]. Each older item is compared with every
        // new item, so the cost is the product of the two sizes.
        List<OfflineItem> allItems = new ArrayList<OfflineItem>();
        if (offlineItems != null) {
            for (OfflineItem old : offlineItems) {
                boolean given = false;
                for (OfflineItem item : items) given |= item.id.equals(old.id);
                if (!given) allItems.add(old);
            }
        }
        allItems.addAll(items);
        offlineItems = allItems;
        List<DownloadHistoryMultipleItem> downloadHistoryMultipleItems =
                new ArrayList<DownloadHistoryMultipleItem>();
        if (offlineItems != null) {
            // Dates use the default time zone. The empty starting date never equals a formatted
            // date, so the first kept item always opens with a header.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = "";
            for (OfflineItem item : offlineItems) {
                // Transient items stay in offlineItems but get no row.
                if (item.isTransient) {
                    continue;
                }
                if (isFilteredOut(item)) {
                    continue;
                }
                if (currentDate.equals(sdf.format(item.creationTimeMs))) {
                    downloadHistoryMultipleItems.add(
                            new DownloadHistoryMultipleItem(2, item, false));
                } else {
                    currentDate = sdf.format(item.creationTimeMs);
                    downloadHistoryMultipleItems.add(
                            new DownloadHistoryMultipleItem(1, currentDate));
                    downloadHistoryMultipleItems.add(
                            new DownloadHistoryMultipleItem(2, item, false));
                }
            }
        }
        // The diff must be computed while the adapter still holds the old rows. The list is then
        // replaced in place, and dispatchUpdatesTo sends only the changed ranges.
        DiffUtil.DiffResult result =
                DiffUtil.calculateDiff(
                        new DownloadDiffCallback(
                                downloadHistoryAdapter.getData(), downloadHistoryMultipleItems));
        downloadHistoryAdapter.getData().clear();
        downloadHistoryAdapter.getData().addAll(downloadHistoryMultipleItems);
        result.dispatchUpdatesTo(downloadHistoryAdapter);
        // Edit and delete are enabled when any row, header or content, is listed; a search with no
        // matches disables both.
        if (downloadHistoryAdapter.getData() != null
                && downloadHistoryAdapter.getData().size() > 0) {
            setEditEnable(true);
        } else {
            setEditEnable(false);
        }
    }

    @Override
    public void onItemRemoved(ContentId id) {
        // Removed items must not be kept by the next onItemsAdded.
        if (offlineItems != null) offlineItems.removeIf(item -> item.id.equals(id));
    }

    @Override
    public void onItemUpdated(OfflineItem item, UpdateDelta updateDelta) {
        // A cancelled download is removed from the provider and the list is re-fetched, unless
        // this fragment is itself in the middle of removing items.
        if (item.state == OfflineItemState.CANCELLED) {
            if (isClearAll) {
                return;
            }
            List<DownloadHistoryMultipleItem> data = downloadHistoryAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                // Header rows carry no OfflineItem, so they are excluded before its id is read.
                // Only the first matching row triggers a removal.
                if (data.get(i).getItemType() != 1
                        && data.get(i).getOfflineItem().id.equals(item.id)) {
                    offlineContentProvider.removeItem(downloadHistoryAdapter.getData().get(i).getOfflineItem().id);
                    offlineContentProvider.getAllItems(list -> onItemsAdded(list));
                    break;
                }
            }
        } else {
            // Any state other than CANCELLED goes to the adapter's updateItemState without
            // re-listing.
            downloadHistoryAdapter.updateItemState(item);
        }
    }

    /**
     * Whether or not the given item should be displayed in the filtered list of recent downloads.
     * This method decides based off the current search query.
     * @param item The {@link OfflineItem} to check.
     * @return Whether or not the item should be shown based off of the current search.
     */
    protected boolean isFilteredOut(OfflineItem item) {
        // With no query, every item is shown.
        if (TextUtils.isEmpty(searchTextStr)) return false;

        // The formatted URL is checked as well as the title, so text in the download's address
        // finds a file whose title lacks it.
        boolean matchesQuery =
                fieldContainsQuery(formatUrl(item.originalUrl.getSpec()))
                        || fieldContainsQuery(item.title);
        return !matchesQuery;
    }

    /**
     * @param field A string to check query against.
     * @return Whether or not the query is contained in the provided string (case does not matter).
     */
    private boolean fieldContainsQuery(String field) {
        // Null or empty fields never match, so an item with no title can be found only through its
        // URL.
        if (TextUtils.isEmpty(field)) return false;
        return field.toLowerCase(Locale.getDefault()).contains(searchTextStr);
    }

    /**
     * Formats the provide url into a user presentable value.
     * @param url The url to format.
     * @return A String of the formatted URL.
     */
    protected String formatUrl(String url) {
        return UrlFormatter.formatUrlForSecurityDisplay(url, 1);
    }
}
